/*
 * Runs PlayerCore against simulated cameras to check snapshots, MP4 recording, audio playback,
 * talk and alarms pushed over a live connection. Each test first brings a channel live through
 * live(), which waits until the view shows that camera's picture, and every later step depends on
 * that stream. The audio tests install Robolectric AudioTrack and AudioRecord hooks and remove
 * them in finally blocks, so no later test inherits them. Files land in a per-test temporary
 * folder, so counting its entries counts only what this test produced.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.Player.Source.TAlarmFrame;
import com.stub.media.Mpeg4Clip;
import com.stub.media.SimCamera;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** PlayerCore snapshot (C6), recording (C7), audio and talk (C8) and alarms while connected (C11). */
public class PlayerCoreMediaTest extends MediaTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Pads the camera's channel list until index ch exists; for example, a list of size 1 with ch
	 * 2 gets two entries added. RGBA32 output is chosen before InitParam so that the view's raw
	 * pixels can be compared with the camera's colours.
	 */
	private PlayerCore live(PlayerCore pc, int ch) {
		while (cam1.channels.size() <= ch) cam1.channels.add("CH");
		pc.SetFMT_RGB(PlayerCore.FMT_RGBA32);
		pc.InitParam(connect(cam1, ch, "secret"), view);
		pc.Play();
		waitFor("the picture", 10000, () -> showsCamera(view, cam1, ch));
		return pc;
	}

	@Test
	public void c6SnapshotOfTheShownPictureInTheAlbum() throws Exception {
		File album = tmp.newFolder("album");
		PlayerCore pc = live(player(), 1);
		pc.SetAlbumPath(album.getPath() + "/");
		pc.SetSnapPicture(true, "snap_");
		// The test relies on GetIsSnapPicture dropping back to false once the snapshot has been
		// written, so the folder is listed only after that.
		waitFor("the snapshot", 5000, () -> !pc.GetIsSnapPicture());
		File[] shots = album.listFiles();
		assertEquals(1, shots.length);
		// The name must be the given prefix, exactly 17 digits and the .jpeg extension.
		assertTrue(shots[0].getName(), shots[0].getName().matches("snap_\\d{17}\\.jpeg"));
		BufferedImage jpeg = ImageIO.read(shots[0]);
		assertEquals(SimCamera.WIDTH, jpeg.getWidth());
		assertEquals(SimCamera.HEIGHT, jpeg.getHeight());
		// JPEG keeps no alpha: the host writes each colour times alpha, which leaves a device's opaque picture as it is.
		int shown = rawPixels(view)[BACKGROUND], a = shown >>> 24;
		// Worked example: a shown pixel 0x80FF0000 has alpha 128, so red becomes 255*128/255 = 128
		// and the expected RGB is 0x800000; an alpha of 255 leaves every channel unchanged.
		int flat = (shown >> 16 & 255) * a / 255 << 16 | (shown >> 8 & 255) * a / 255 << 8 | (shown & 255) * a / 255;
		// BACKGROUND indexes the row-major pixel array, so taking it modulo and divided by the
		// width gives its column and row in the JPEG.
		assertTrue(near(flat, jpeg.getRGB(BACKGROUND % SimCamera.WIDTH, BACKGROUND / SimCamera.WIDTH)));
		List<Uri> scanned = new ArrayList<>();
		// Collects the data URI of every broadcast the app sent; the snapshot file's URI has to be
		// among them.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) scanned.add(i.getData());
		assertTrue(scanned.contains(Uri.fromFile(shots[0])));
		pc.Stop();
	}

	/**
	 * Counts frames from the MP4 video track's header, without decoding any picture.
	 */
	private static int frames(File mp4) throws Exception {
		return MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(mp4)).getVideoTrack().getMeta().getTotalFrames();
	}

	@Test
	public void c7RecordingToMp4WithCyclingAndTimeLimit() throws Exception {
		File dir = tmp.newFolder("video");
		List<String> finished = Collections.synchronizedList(new ArrayList<>());
		PlayerCore pc = new PlayerCore(Robolectric.buildActivity(Activity.class).setup().get());
		pc.setStopRecodeVideoListener((ok, path) -> finished.add(ok + " " + path));
		live(pc, 2);
		pc.SetVideoPath(dir.getPath() + "/");
		// With true, a one-second limit makes recording roll over into a new file. The wait below
		// therefore sees the first finished file appear while recording is still running.
		pc.SetVideorecordtime(1, true);
		pc.SetSnapVideo(true, "rec_");
		waitFor("a file rolled over", 10000, () -> dir.list().length == 1);
		File rolled = dir.listFiles()[0];
		assertTrue(rolled.getName(), rolled.getName().matches("rec_\\d{17}\\.mp4"));
		idle(1200);
		// A rolled one-second file must hold FPS + 1 frames; for example, 26 frames when FPS is
		// 25.
		assertEquals(SimCamera.FPS + 1, frames(rolled));
		Picture first = FrameGrab.createFrameGrab(NIOUtils.readableChannel(rolled)).getNativeFrame();
		Picture want = SimCamera.picture(cam1.umid, 2, 0);
		// Compares the luma plane at the background pixel with the picture the simulator draws for
		// channel 2, frame 0, allowing a difference of up to 6.
		assertEquals(want.getPlaneData(0)[BACKGROUND], first.getPlaneData(0)[BACKGROUND], 6);
		// Recording is paused for a second and then resumed before stopping, and the finished file
		// must still be reported as good and contain frames.
		pc.onPauseSnapVideo(true);
		idle(1000);
		pc.onPauseSnapVideo(false);
		idle(300);
		pc.SetSnapVideo(false);
		waitFor("the finish listener", 5000, () -> !finished.isEmpty());
		// Listener entries are "ok path", so splitting on the space assumes the path contains no
		// spaces.
		String[] last = finished.get(0).split(" ");
		assertEquals("true", last[0]);
		assertTrue(last[1], last[1].matches(".*/rec_\\d{17}_fps\\d+\\.mp4"));
		assertTrue(frames(new File(last[1])) > 0);
		assertEquals(SimCamera.FPS, pc.GetMp4FileInfo(last[1]).fps);

		// With false, the same one-second limit ends recording instead of rolling over, so
		// GetIsSnapVideo must turn false and the listener must get its second entry.
		pc.SetVideorecordtime(1, false);
		pc.SetSnapVideo(true, "limit_");
		waitFor("the time limit", 10000, () -> finished.size() == 2);
		assertFalse(pc.GetIsSnapVideo());
		String[] limited = finished.get(1).split(" ");
		assertEquals("true", limited[0]);
		assertEquals(SimCamera.FPS + 1, frames(new File(limited[1])));
		pc.Stop();

		// A second camera sends MPEG-4 video with G.711 A-law audio. Its recording is then played
		// back from the file through a separate local PlayerCore, to show that the MP4 holds
		// decodable MPEG-4.
		cam2.codecs = "MPEG4,G711A";
		pc.InitParam(connect(cam2, 0, "1234"), view);
		pc.Play();
		waitFor("the MPEG-4 clip", 10000, () -> pixels(view) != null && near(Mpeg4Clip.BACKGROUND, pixels(view)[BACKGROUND]));
		pc.SetSnapVideo(true, "mpeg4_");
		idle(1500);
		pc.SetSnapVideo(false);
		waitFor("the MPEG-4 recording", 5000, () -> finished.size() == 3);
		pc.Stop();
		String[] mpeg4 = finished.get(2).split(" ");
		assertEquals("true", mpeg4[0]);
		PlayerCore local = new PlayerCore(RuntimeEnvironment.getApplication(), 100);
		local.SetFMT_RGB(PlayerCore.FMT_RGBA32);
		ImageView shown = new ImageView(RuntimeEnvironment.getApplication());
		local.InitParam(mpeg4[1], shown);
		local.Play();
		waitFor("the recorded clip played back", 10000, () -> pixels(shown) != null && near(Mpeg4Clip.BACKGROUND, pixels(shown)[BACKGROUND]));
		local.Stop();
	}

	/**
	 * Works on a toArray snapshot so that audio threads can keep appending while the count runs;
	 * each 16-bit sample is two bytes.
	 */
	private static int samples(List<byte[]> heard) {
		int n = 0;
		for (byte[] b : heard.toArray(new byte[0][])) n += b.length / 2;
		return n;
	}

	@Test
	public void c8AudioIsPlayedOnlyWhileOn() {
		List<byte[]> heard = Collections.synchronizedList(new ArrayList<>());
		// Copies each written buffer, so the list keeps what was played even if the array is later
		// reused.
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> heard.add(data.clone());
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			PlayerCore pc = player();
			// Talk cannot start before the player is connected, so -1 is expected here.
			assertEquals(-1, pc.StartPPTAudio());
			live(pc, 0);
			waitFor("sound", 5000, () -> samples(heard) >= SimCamera.AUDIO_RATE / 2);
			int crossings = 0, n = 0;
			short previous = 0;
			for (byte[] b : heard.toArray(new byte[0][])) {
				for (int i = 0; i + 1 < b.length; i += 2, n++) {
					// Decodes little-endian PCM: the low byte is masked and the high byte is
					// sign-extended, so the bytes 0x00 then 0xFF give -256.
					short s = (short) (b[i] & 255 | b[i + 1] << 8);
					if (n > 0 && (s < 0) != (previous < 0)) crossings++;
					previous = s;
				}
			}
			// A sine wave crosses zero twice per cycle, so crossings/2 cycles over n/AUDIO_RATE
			// seconds gives the frequency; for example, 880 crossings in 8000 samples at 8000 Hz
			// measure 440 Hz. The allowed error is 20 Hz.
			assertEquals(SimCamera.toneHz(cam1.umid, 0), crossings / 2.0 * SimCamera.AUDIO_RATE / n, 20);
			pc.CloseAudio();
			assertTrue(pc.GetIsVoicePause());
			// The short idle lets writes already in flight finish; after it, the sample count must
			// not grow for 600 ms.
			idle(300);
			int off = samples(heard);
			idle(600);
			assertEquals(off, samples(heard));
			pc.OpenAudio();
			waitFor("sound again", 5000, () -> samples(heard) > off);
			pc.Stop();
		} finally {
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}

	@Test
	public void c8TalkReachesTheCamera() {
		short[] mic = new short[SimCamera.AUDIO_RATE * 4];
		// Four seconds of a 1000 Hz tone at amplitude 6000, well inside the 16-bit range.
		for (int i = 0; i < mic.length; i++) mic[i] = (short) (6000 * Math.sin(2 * Math.PI * 1000 * i / SimCamera.AUDIO_RATE));
		// A one-element array, so the anonymous source can advance the read position.
		int[] next = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] b, int offset, int size, boolean blocking) {
				try {
					// Sleeps for as long as the requested audio would take to record: size/2
					// samples at AUDIO_RATE; for example, 320 bytes at 8000 Hz sleep 20 ms.
					Thread.sleep(size * 1000L / 2 / SimCamera.AUDIO_RATE);
				} catch (InterruptedException e) {
					return 0;
				}
				// Writes samples little-endian and wraps around the tone with the modulo, so reads
				// never run past its end.
				for (int i = 0; i + 1 < size; i += 2, next[0]++) {
					short s = mic[next[0] % mic.length];
					b[offset + i] = (byte) s;
					b[offset + i + 1] = (byte) (s >> 8);
				}
				return size;
			}
		});
		try {
			PlayerCore pc = live(player(), 0);
			pc.SetPPTAudioType(PlayerCore.AUDIOPPT_G711A);
			assertEquals(1, pc.StartPPTAudioEx());
			assertTrue(pc.GetIsPPT());
			// Waits until one and a half talk buffers of RecordVocSize bytes have reached the
			// camera.
			waitFor("talk at the camera", 5000, () -> cam1.talk.size() >= 3 * pc.RecordVocSize / 2);
			byte[] got = cam1.talk.toByteArray();
			// A-law encodes each sample as one byte, so the first got.length microphone samples
			// must encode exactly to the bytes received.
			assertArrayEquals(SimCamera.alaw(Arrays.copyOf(mic, got.length)), got);
			assertEquals(PlayerCore.NPC_D_MON_CODEC_ID_AUDIO_PCMA, cam1.talkCodec);
			pc.StopPPTAudio();
			assertFalse(pc.GetIsPPT());
			// After StopPPTAudio, no more talk bytes may arrive within 300 ms.
			int sent = cam1.talk.size();
			idle(300);
			assertEquals(sent, cam1.talk.size());
			pc.Stop();
		} finally {
			ShadowAudioRecord.clearSource();
		}
	}

	@Test
	public void c11AlarmsPushedByTheCameraWhileConnected() {
		PlayerCore pc = live(player(), 0);
		// An alarm raised before CameraStartGetAlarmInfo is not queued.
		model.raiseAlarm(cam1.umid, 1, "before listening");
		assertNull(pc.CameraGetAlarmInfo());
		assertEquals(0, pc.CameraStartGetAlarmInfo());
		// The other camera's alarm is filtered out, and this camera's alarms come back in the
		// order they were raised, followed by null once the queue is empty.
		model.raiseAlarm(cam2.umid, 1, "another camera");
		model.raiseAlarm(cam1.umid, 1, "motion");
		model.raiseAlarm(cam1.umid, 2, "probe");
		TAlarmFrame motion = pc.CameraGetAlarmInfo();
		assertEquals(cam1.umid + " 1", motion.sDevId + " " + motion.iAlarmEvent);
		assertTrue(motion.sAlarmTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		TAlarmFrame probe = pc.CameraGetAlarmInfo();
		assertEquals(cam1.umid + " 2", probe.sDevId + " " + probe.iAlarmEvent);
		assertNull(pc.CameraGetAlarmInfo());
		assertEquals(0, pc.CameraStopGetAlarmInfo());
		model.raiseAlarm(cam1.umid, 1, "after stopping");
		assertNull(pc.CameraGetAlarmInfo());
		pc.Stop();
	}
}
