package com.stream;

import static com.Player.Core.P2pTestBase.dateTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Player.Core.Mp4PlaybackTest;
import com.Player.Core.PlayerCore;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.stub.media.SimCamera;
import com.stub.nat.P2pModel;
import com.stub.nat.ShadowNewAllStreamParser;
import com.stub.nat.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreamParsersTest {
	private SimDevice dev;

	@Before
	public void device() {
		P2pModel model = ShadowNewAllStreamParser.reset();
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

	/** O11: AllStreamParser and OwspLiveParser opened on URLs that name a simulated device: frames, PTZ, channel settings, record search; a wrong password is refused. */
	@Test
	public void o11ParsersOpenADeviceUrl() throws Exception {
		OwspLiveParser owsp = new OwspLiveParser(0);
		assertEquals(-102, owsp.prepareEx("owsp://admin:bad@10.0.0.40:6000", 0));
		assertEquals(-1, owsp.play());
		owsp.destroy();

		AllStreamParser parser = new AllStreamParser(0);
		assertEquals(1, parser.prepareEx("rtsp://admin:pw@OWSP1/1", 0));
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
		Map<String, Object> timer = SimCamera.addRecording(dev, 1, day, 1, 3);
		Map<String, Object> alarm = SimCamera.addRecording(dev, 1, day + 600_000, 1, 1);
		SimCamera.addRecording(dev, 0, day + 900_000, 1, 3);
		assertEquals(2, parser.searchVideoFile(dateTime(day - 60_000), dateTime(day + 3_600_000), 0, 0));
		List<String> names = new ArrayList<>();
		for (TVideoFile f; (f = parser.getOneVideoFile()) != null; ) names.add(f.FileName);
		assertEquals(Arrays.asList(timer.get("FileName"), alarm.get("FileName")), names);
		assertEquals(1, parser.searchVideoFile(dateTime(day - 60_000), dateTime(day + 3_600_000), 1, 0));
		assertEquals(alarm.get("FileName"), parser.getOneVideoFile().FileName);

		parser.stop();
		assertEquals(2, parser.getStatus());
		parser.destroy();
	}
}
