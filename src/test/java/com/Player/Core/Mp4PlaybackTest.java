/*
 * Records short H.264 clips of a simulated camera into MP4 files and plays them back through
 * PlayerCore in local-file mode, under Robolectric with native graphics. One recorder uses MP4make
 * alone; the other uses jcodec's muxer and adds an A-law sound track. Both return the set of frame
 * codes they wrote, so the playback test can accept whichever frame happens to be on screen when
 * it looks. waitForPicture drains the main looper until the ImageView holds a bitmap. The sound
 * half catches PCM through a ShadowAudioTrack listener, which is registered statically and so must
 * be removed after use.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.Player.Source.TDateTime;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TVideoFile;
import com.mp4.maker.MP4make;
import com.stub.media.SimCamera;
import com.video.h264.DefualtVideoDecodeThread;

import org.jcodec.common.Codec;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.MP4TrackType;
import org.jcodec.containers.mp4.boxes.AudioSampleEntry;
import org.jcodec.containers.mp4.muxer.CodecMP4MuxerTrack;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mp4PlaybackTest {
	/**
	 * Clock of the first frame in milliseconds; every frame time is an offset from it, and MP4make
	 * receives only that offset.
	 */
	public static final long BEGIN = 1_700_000_000_000L;
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Writes count frames of the camera's picture with MP4make, named as a recording names its files; returns the codes they show. */
	public static Set<Integer> record(File file, int count) {
		SimCamera cam = new SimCamera("MP4CAM", 0);
		MP4make mp4 = new MP4make();
		mp4.initMP4Writer();
		Set<Integer> codes = new HashSet<>();
		for (int k = 0; k < count; k++) {
			// Frame times step by 1000 / FPS ms with truncation: at 15 fps, frame 1 is at +66 ms
			// and frame 2 at +133 ms; the long literal keeps k * 1000 in long arithmetic.
			long clock = BEGIN + k * 1000L / SimCamera.FPS;
			SimCamera.Frame f = cam.encode(clock, k == 0);
			// The timestamp passed is milliseconds since the first frame, cast to int, so frame 0
			// is written at 0; the second argument to encode is true only for that first frame.
			mp4.writevideoframeEx(f.data, f.data.length, SimCamera.FPS, DefualtVideoDecodeThread.H264, (int) (clock - BEGIN));
			codes.add(SimCamera.code(clock));
		}
		// The path is first given here, so the file is written by this call, after all frames were
		// added.
		mp4.WriteMP4(file.getPath());
		return codes;
	}

	/** Writes count frames of the camera's picture and as much of its tone in A-law as a sound track, with jcodec's muxer; returns the codes they show. */
	public static Set<Integer> recordWithSound(File file, int count) throws IOException {
		SimCamera cam = new SimCamera("MP4CAM", 0);
		// try-with-resources closes the channel after finish() has run, and also when a write
		// throws.
		try (SeekableByteChannel out = NIOUtils.writableChannel(file)) {
			MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
			CodecMP4MuxerTrack video = muxer.addTrack(new CodecMP4MuxerTrack(muxer.getNextTrackId(), MP4TrackType.VIDEO, Codec.H264));
			CodecMP4MuxerTrack sound = muxer.addTrack(new CodecMP4MuxerTrack(muxer.getNextTrackId(), MP4TrackType.SOUND, Codec.ALAW));
			sound.addSampleEntry(AudioSampleEntry.compressedAudioSampleEntry("alaw", 1, 16, 1, SimCamera.AUDIO_RATE, 0, 0, 0));
			Set<Integer> codes = new HashSet<>();
			for (int k = 0; k < count; k++) {
				long clock = BEGIN + k * 1000L / SimCamera.FPS;
				// Video packets use FPS as the timescale with pts k and duration 1, so each frame
				// lasts 1/FPS s; the frame type is left UNKNOWN.
				video.addFrame(Packet.createPacket(ByteBuffer.wrap(cam.encode(clock, k == 0).data), k, SimCamera.FPS, 1, k, Packet.FrameType.UNKNOWN, null));
				codes.add(SimCamera.code(clock));
			}
			// Writes as many whole audio frames as fit the video's length: with, say, 15 frames,
			// 8000 Hz, 15 fps and 160 samples per frame, that is 15 * 8000 / 15 / 160 = 50;
			// integer division drops a trailing part frame.
			for (int i = 0; i < count * SimCamera.AUDIO_RATE / SimCamera.FPS / SimCamera.AUDIO_FRAME; i++) {
				byte[] a = SimCamera.audio("MP4CAM", 0, (long) i * SimCamera.AUDIO_FRAME);
				// A-law has one byte per sample, so pts i * a.length counts samples at AUDIO_RATE
				// and each packet lasts a.length samples.
				sound.addFrame(Packet.createPacket(ByteBuffer.wrap(a), (long) i * a.length, SimCamera.AUDIO_RATE, a.length, i, Packet.FrameType.KEY, null));
			}
			// finish() writes the movie header that indexes the samples added above.
			muxer.finish();
			return codes;
		}
	}

	public static Bitmap waitForPicture(ImageView view) throws InterruptedException {
		// Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s, before giving
		// up; idling runs the posted tasks that set the drawable.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (view.getDrawable() instanceof BitmapDrawable) return ((BitmapDrawable) view.getDrawable()).getBitmap();
			Thread.sleep(20);
		}
		throw new AssertionError("no picture");
	}

	/** C4: a file that MP4make recorded plays on an ImageView (ServerType 100); GetMp4FileInfo gives its frame count and length; a file's sound track reaches the AudioTrack. */
	@Test
	public void c4LocalMp4PlaysAndReportsItsFrames() throws Exception {
		File file = new File(dir.getRoot(), "MP4CAM_20231114_fps" + SimCamera.FPS + ".mp4");
		Set<Integer> codes = record(file, 45);
		// Server type 100 plays the local file whose path InitParam gives.
		PlayerCore pc = new PlayerCore(RuntimeEnvironment.getApplication(), 100);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		pc.InitParam(file.getPath(), view);

		TMp4FileInfo info = pc.GetMp4FileInfo(file.getPath());
		// The expected length of 3000 ms for these 45 frames ties the assertion to SimCamera.FPS;
		// changing the count or the rate moves both numbers.
		assertEquals(45, info.totalframenum);
		assertEquals(3000, info.totaltime);
		assertEquals(SimCamera.FPS, info.fps);

		// In this mode the recording-search entry points refuse and return false; only Play()
		// starts the file.
		assertFalse(pc.PlayTimeFile(new TVideoFile(), new TDateTime(), new TDateTime()));
		assertFalse(pc.Play(new TVideoFile()));
		Thread.sleep(200);
		pc.Play();
		Bitmap bm = waitForPicture(view);
		int[] px = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		assertEquals(SimCamera.WIDTH, bm.getWidth());
		// Which frame is up depends on timing, so any recorded code is accepted.
		assertTrue(codes.contains(SimCamera.codeShown(px, bm.getWidth(), bm.getHeight())));
		// Samples a pixel 20 rows below the code bar rows and 5 in from the left, where the
		// camera's flat colour shows.
		int want = SimCamera.rgb("MP4CAM", 0), got = px[(SimCamera.BAR_ROWS + 20) * bm.getWidth() + 5];
		// Compares blue, green and red (shifts 0, 8, 16) each within 12 levels, allowing for
		// compression loss; alpha is not checked.
		for (int shift = 0; shift <= 16; shift += 8) assertEquals(want >> shift & 255, got >> shift & 255, 12);
		assertEquals(1, pc.GetPlayerState());
		pc.Stop();
		// Drains what is left on the main looper before the second player starts.
		shadowOf(Looper.getMainLooper()).idle();

		File withSound = new File(dir.getRoot(), "MP4CAM_20231115_fps" + SimCamera.FPS + ".mp4");
		recordWithSound(withSound, 15);
		ByteArrayOutputStream heard = new ByteArrayOutputStream();
		// The lock guards heard, which the test reads below while the player writes into it.
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, pcm, format) -> {
			synchronized (heard) {
				heard.write(pcm, 0, pcm.length);
			}
		};
		ShadowAudioTrack.addAudioDataListener(listener);
		PlayerCore sound = new PlayerCore(RuntimeEnvironment.getApplication(), 100);
		sound.InitParam(withSound.getPath(), new ImageView(RuntimeEnvironment.getApplication()));
		sound.Play();
		// The first two audio frames of the tone, as 16-bit samples, are the reference.
		short[] tone = SimCamera.tone("MP4CAM", 0, 0, 2 * SimCamera.AUDIO_FRAME);
		// Waits up to 500 rounds of 10 ms until two bytes per reference sample have arrived.
		for (int i = 0; i < 500 && heard.size() < 2 * tone.length; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
		sound.Stop();
		// The listener is registered statically and would outlive this test if left in place.
		ShadowAudioTrack.removeAudioDataListener(listener);
		byte[] pcm = heard.toByteArray();
		assertTrue(pcm.length >= 2 * tone.length);
		// Rebuilds little-endian 16-bit samples from byte pairs, e.g. bytes 0x34, 0x12 give
		// 0x1234; the tolerance of 300 allows for A-law rounding.
		for (int i = 0; i < tone.length; i++) assertEquals(tone[i], (short) (pcm[2 * i] & 255 | pcm[2 * i + 1] << 8), 300);
	}
}
