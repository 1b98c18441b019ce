package com.stream;

import static com.Player.Core.P2pTestBase.dateTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Player.Core.Mp4PlaybackTest;
import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.stub.media.SimCamera;
import com.stub.nat.P2pModel;
import com.stub.nat.ShadowNewAllStreamParser;
import com.stub.nat.SimDevice;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreamParsersTest {
	private SimDevice dev;
	private P2pModel model;

	@Before
	public void device() {
		model = ShadowNewAllStreamParser.reset();
		dev = model.addDevice("OWSP1", "10.0.0.40", 6000, "admin", "pw");
		dev.channels.add("Yard");
	}

	@After
	public void clear() {
		ShadowNewAllStreamParser.reset();
	}

	private static Map<String, Object> lastControl(SimDevice d) {
		return d.controls.isEmpty() ? null : d.controls.get(d.controls.size() - 1);
	}

	/** The next key frame that arrives, decoded; null when none came within two seconds. */
	private static Picture nextPicture(AllStreamParser parser, ByteBuffer buf, TSourceFrame[] got) throws InterruptedException {
		for (int i = 0; i < 200; i++, Thread.sleep(10)) {
			TSourceFrame f = parser.getOneFrame(buf);
			if (f.Framekind != 1 || f.iLen == 0) continue;
			got[0] = f;
			return new H264Decoder().decodeFrame(ByteBuffer.wrap(buf.array(), 0, f.iLen), Picture.create(SimCamera.WIDTH, SimCamera.HEIGHT, ColorSpace.YUV420J).getData());
		}
		return null;
	}

	/** True when the picture's background has the colour of the device's channel ch. */
	private static boolean showsChannel(Picture pic, int ch) {
		Picture want = SimCamera.picture("OWSP1", ch, 0);
		int i = (SimCamera.BAR_ROWS / 2 + 20) * SimCamera.WIDTH / 2 + 4;
		return Math.abs(want.getPlaneData(1)[i] - pic.getPlaneData(1)[i]) < 6 && Math.abs(want.getPlaneData(2)[i] - pic.getPlaneData(2)[i]) < 6;
	}

	/** The time code that the picture shows. */
	private static int codeOf(Picture pic) {
		int[] px = new int[SimCamera.WIDTH * SimCamera.HEIGHT];
		for (int i = 0; i < px.length; i++) px[i] = (pic.getPlaneData(0)[i] + 128) << 8;
		return SimCamera.codeShown(px, SimCamera.WIDTH, SimCamera.HEIGHT);
	}

	/** C2: live view over the OWSP source (ServerType 1): the device's channel picture on the ImageView, playing state, PTZ reaching the device, stopped after Stop. */
	@Test
	public void c2OwspLiveViewShowsTheCamera() throws Exception {
		PlayerCore pc = new PlayerCore(RuntimeEnvironment.getApplication(), PlayerCore.OWSPSERVER);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		pc.InitParam("owsp://admin:pw@10.0.0.40:6000/1", view);
		pc.Play();
		Bitmap bm = Mp4PlaybackTest.waitForPicture(view);
		int want = SimCamera.rgb("OWSP1", 1), got = bm.getPixel(5, SimCamera.BAR_ROWS + 20);
		for (int shift = 0; shift <= 16; shift += 8) assertEquals(want >> shift & 255, got >> shift & 255, 12);
		assertEquals(1, pc.GetPlayerState());
		pc.SetPtz(21, 5);
		assertEquals(Arrays.asList(21, 5, 0, 0), lastControl(dev).get("args"));
		pc.Stop();
		assertEquals(2, pc.GetPlayerState());
	}

	/** O11: AllStreamParser and OwspLiveParser opened on URLs that name a simulated device: frames, pause and resume, channel switch, alarms, PTZ, channel settings, record search and playback with seek; a wrong password is refused. */
	@Test
	public void o11ParsersOpenADeviceUrl() throws Exception {
		OwspLiveParser owsp = new OwspLiveParser(0);
		assertEquals(-102, owsp.prepareEx("owsp://admin:bad@10.0.0.40:6000", 0));
		assertEquals(-1, owsp.play());
		owsp.destroy();

		AllStreamParser parser = new AllStreamParser(0);
		parser.setCompanyIdentity("ACME");
		assertEquals(1, parser.prepareEx("rtsp://admin:pw@OWSP1/1", 0));
		assertEquals(Arrays.asList("company", Arrays.asList("ACME")), Arrays.asList(lastControl(dev).get("cmd"), lastControl(dev).get("args")));
		assertEquals(1, parser.play());
		assertEquals(1, parser.getStatus());
		ByteBuffer buf = ByteBuffer.allocate(150 * 1024);
		List<Integer> pts = new ArrayList<>();
		TSourceFrame first = null;
		for (int i = 0; i < 500 && pts.size() < 3; i++) {
			TSourceFrame f = parser.getOneFrame(buf);
			if (f.iLen == 0) {
				Thread.sleep(10);
				continue;
			}
			if (first == null) {
				first = f;
				assertEquals(0x67, buf.get(4) & 0xFF);
			}
			pts.add(f.iPTS);
		}
		assertEquals(1, first.Framekind);
		assertEquals(SimCamera.WIDTH, first.iVideoWidth);
		assertTrue(pts.get(0) < pts.get(1) && pts.get(1) < pts.get(2));
		TSourceFrame audio = parser.getOneAudioFrame(buf);
		for (int i = 0; i < 100 && audio.iLen == 0; i++, Thread.sleep(10)) audio = parser.getOneAudioFrame(buf);
		assertEquals(SimCamera.AUDIO_FRAME, audio.iLen);

		assertEquals(0, parser.pause());
		assertEquals(6, parser.getStatus());
		Thread.sleep(200);
		assertEquals(0, parser.getOneFrame(buf).iLen);
		assertEquals(0, parser.resume());
		assertEquals(1, parser.getStatus());
		TSourceFrame[] got = new TSourceFrame[1];
		assertTrue(showsChannel(nextPicture(parser, buf, got), 1));
		assertEquals(0, parser.switchChannel(0));
		assertTrue(showsChannel(nextPicture(parser, buf, got), 0));
		assertEquals(-1, parser.switchChannel(2));
		assertEquals(0, parser.switchChannel(1));

		long raised = System.currentTimeMillis() / 1000 * 1000;
		model.addDevice("OTHER", "10.0.0.41", 6000, "admin", "pw");
		model.raiseAlarm("OTHER", 1, "another device");
		model.raiseAlarm("OWSP1", 2, "probe");
		TAlarmFrame alarmFrame = parser.getOneAlarm();
		assertEquals("OWSP1", alarmFrame.sDevId);
		assertEquals(2, alarmFrame.iAlarmEvent);
		long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alarmFrame.sAlarmTime).getTime();
		assertTrue(at >= raised && at <= System.currentTimeMillis());
		assertNull(parser.getOneAlarm());

		parser.setPtzCmdEx(23, 4, 1);
		assertEquals(Arrays.asList(23, 4, 0, 1), lastControl(dev).get("args"));

		assertEquals(2, parser.getDeviceSetting());
		parser.getOneChanelInfo();
		TDvrInfoSetting yard = parser.getOneChanelInfo();
		assertEquals("Yard", yard.sChannelName);
		assertNull(parser.getOneChanelInfo());
		yard.sChannelName = "Garden";
		assertEquals(0, parser.setDeviceSetting(yard));
		assertEquals(Arrays.asList("CH1", "Garden"), dev.channels);

		long day = Mp4PlaybackTest.BEGIN;
		Map<String, Object> timer = SimCamera.addRecording(dev, 1, day, 3, 3);
		Map<String, Object> alarm = SimCamera.addRecording(dev, 1, day + 600_000, 1, 1);
		SimCamera.addRecording(dev, 0, day + 900_000, 1, 3);
		assertEquals(2, parser.searchVideoFile(dateTime(day - 60_000), dateTime(day + 3_600_000), 0, 0));
		List<String> names = new ArrayList<>();
		for (TVideoFile f; (f = parser.getOneVideoFile()) != null; ) names.add(f.FileName);
		assertEquals(Arrays.asList(timer.get("FileName"), alarm.get("FileName")), names);
		assertEquals(1, parser.searchVideoFile(dateTime(day - 60_000), dateTime(day + 3_600_000), 1, 0));
		assertEquals(alarm.get("FileName"), parser.getOneVideoFile().FileName);

		parser.searchVideoFile(dateTime(day - 60_000), dateTime(day + 3_600_000), 0, 0);
		assertEquals(1, parser.playVideoFile(parser.getOneVideoFile()));
		assertEquals(SimCamera.code(day), codeOf(nextPicture(parser, buf, got)));
		assertEquals(0, got[0].dwPlayPos);
		assertEquals(0, parser.seek(dateTime(day + 2000)));
		assertEquals(SimCamera.code(day + 2000), codeOf(nextPicture(parser, buf, got)));
		assertEquals(2000, got[0].dwPlayPos);

		parser.stop();
		assertEquals(2, parser.getStatus());
		parser.destroy();
	}
}
