/*
 * Plays live video from simulated cameras through PlayerCore, the way an app does, and checks the
 * picture, states and statistics. Each test connects by one route (connect string, address, P2P id
 * or demo), waits for the view to show the wanted camera and channel, then stops. Failures are
 * read from the camera player state rather than from exceptions. A player can be re-initialised
 * and played again without Stop.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TSourceFrame;
import com.Player.web.websocket.ClientCore;
import com.stub.media.Mpeg4Clip;
import com.stub.media.SimCamera;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;

/** PlayerCore live view, as an app drives it, over simulated cameras (C1). */
public class PlayerCoreLiveTest extends MediaTestBase {

	@Test
	public void c1LiveViewByConnectString() {
		PlayerCore pc = player();
		List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
		// The synchronized list lets the callback add values while the test reads them.
		pc.setLoadProgeressListener((core, p) -> progress.add(p));
		// Adds a second channel so that channel 1 exists.
		cam1.channels.add("CH2");
		pc.InitParam(connect(cam1, 1, "secret"), view);
		assertTrue(pc.Play());
		waitFor("picture of cam1 channel 1", 10000, () -> showsCamera(view, cam1, 1));
		int code = codeShown(view);
		// The code shown must rise, proving frames keep coming rather than one still picture.
		waitFor("moving picture", 5000, () -> codeShown(view) > code);
		assertEquals(1, pc.GetPlayerState());
		// While live, the player state is 1, the camera state 2 and the connection type P; after
		// Stop they become 2 and 4.
		assertEquals(2, pc.PlayCoreGetCameraPlayerState());
		assertEquals("P", pc.GetConnectedType());
		// Load progress passes through 0, 30, 60 and 90.
		assertTrue(progress.toString(), progress.containsAll(Arrays.asList(0, 30, 60, 90)));
		assertEquals(SimCamera.WIDTH, pc.GetPlayFrameWidht());
		assertEquals(SimCamera.HEIGHT, pc.GetPlayFrameHeight());
		assertEquals(SimCamera.FPS, pc.GetFrameRate());
		long start = System.currentTimeMillis();
		waitFor("bit rate", 10000, () -> pc.GetFrameBitRate() > 0);
		// FrameBitRate is bytes * 8 / 4096 over a window of just over 4 s: compare with what arrived.
		double perSecond = pc.getDataCount() * 1000.0 / (System.currentTimeMillis() - start + 1000);
		// Converts back to bytes per second: a rate of 40 gives 40 * 4096 / 8 / 4 = 5120; this
		// must lie between half and twice the observed rate.
		double measured = pc.GetFrameBitRate() * 4096 / 8 / 4.0;
		assertTrue(measured + " vs " + perSecond, measured > perSecond * 0.5 && measured < perSecond * 2);
		pc.Stop();
		assertEquals(4, pc.PlayCoreGetCameraPlayerState());
		assertEquals(2, pc.GetPlayerState());
	}

	@Test
	public void c1LiveViewByAddressP2pIdAndDemo() {
		while (cam1.channels.size() < 3) cam1.channels.add("CH");
		while (cam2.channels.size() < 4) cam2.channels.add("CH");
		PlayerCore byAddress = player();
		byAddress.InitParam("", view);
		byAddress.PlayAddress(0, cam2.ip, cam2.port, "guest", "1234", 2, 1);
		waitFor("cam2 channel 2 by address", 10000, () -> showsCamera(view, cam2, 2));
		// Connecting by address reports type I.
		assertEquals("I", byAddress.GetConnectedType());
		byAddress.Stop();

		PlayerCore byId = player();
		byId.InitParam("", view);
		byId.PlayP2P(cam1.umid, "admin", "secret", 0, 1);
		waitFor("cam1 channel 0 by P2P id", 10000, () -> showsCamera(view, cam1, 0));
		byId.Stop();

		PlayerCore demo = player();
		demo.InitParam("", view);
		demo.PlayDemo(cam2.umid, 1, "guest", 0, 3, "1234");
		waitFor("cam2 channel 3 as demo", 10000, () -> showsCamera(view, cam2, 3));
		demo.Stop();

		PlayerCore p2pDemo = player();
		p2pDemo.InitParam("", view);
		p2pDemo.PlayP2PDemo(cam1.umid, 1, "admin", 0, 2, "secret");
		waitFor("cam1 channel 2 as P2P demo", 10000, () -> showsCamera(view, cam1, 2));
		p2pDemo.Stop();

		// Switches cam2 to MPEG-4 video with G.711 A-law sound.
		cam2.codecs = "MPEG4,G711A";
		while (cam2.channels.size() <= SimCamera.SMALL_CHANNEL) cam2.channels.add("CH");
		PlayerCore mpeg4 = player();
		mpeg4.InitParam("", view);
		mpeg4.PlayP2P(cam2.umid, "guest", "1234", SimCamera.SMALL_CHANNEL, 1);
		// Returns the first x on row 64 whose colour is near the clip's bar, or -1 while the view
		// is empty or the background pixel doesn't match.
		IntSupplier barX = () -> {
			int[] p = pixels(view);
			for (int x = 0; p != null && near(Mpeg4Clip.BACKGROUND, p[BACKGROUND]) && x < SimCamera.WIDTH; x++) if (near(Mpeg4Clip.BAR, p[64 * SimCamera.WIDTH + x])) return x;
			return -1;
		};
		waitFor("the MPEG-4 clip of cam2", 10000, () -> barX.getAsInt() >= 0);
		int x = barX.getAsInt();
		// The bar must move, showing the decoder advances.
		waitFor("the clip's bar moving", 5000, () -> barX.getAsInt() >= 0 && barX.getAsInt() != x);
		// A one-element array lets the lambda store the frame it fetched.
		TSourceFrame[] frame = {null};
		waitFor("a frame of the clip", 5000, () -> (frame[0] = mpeg4.GetNextVideoFrame()) != null);
		assertEquals(SimCamera.WIDTH, frame[0].iVideoWidth);
		assertEquals(SimCamera.HEIGHT, frame[0].iVideoHeight);
		mpeg4.Stop();
	}

	@Test
	public void c1WrongUserOrPasswordIsTheCameraState() {
		PlayerCore pc = player();
		pc.InitParam(connect(cam1, 0, "wrong"), view);
		pc.Play();
		// A wrong password shows as camera state -102, an unknown user as -101 and a missing
		// channel as -19, with no picture drawn.
		waitFor("password state", 5000, () -> pc.PlayCoreGetCameraPlayerState() == -102);
		pc.Stop();
		PlayerCore other = player();
		other.InitParam("", view);
		other.PlayP2P(cam1.umid, "nobody", "secret", 0, 1);
		waitFor("user state", 5000, () -> other.PlayCoreGetCameraPlayerState() == -101);
		assertEquals(null, view.getDrawable());
		other.Stop();
		PlayerCore missing = player();
		missing.InitParam(connect(cam1, 7, "secret"), view);
		missing.Play();
		waitFor("no such channel", 5000, () -> missing.PlayCoreGetCameraPlayerState() == -19);
		assertEquals(null, view.getDrawable());
		idle(50);
		// The same player is re-initialised and played after the failure without Stop.
		missing.InitParam(connect(cam1, 0, "secret"), view);
		assertTrue(missing.Play());
		waitFor("a retry without Stop", 10000, () -> showsCamera(view, cam1, 0));
		missing.Stop();

		// cam2 answers P2P only after 5000 ms, beyond the 1000 ms timeout set next, so the state
		// becomes -1.
		cam2.p2pMillis = 5000;
		assertEquals(0, ClientCore.getInstance().SetDevP2pConnTimeout(1000));
		PlayerCore slow = player();
		slow.InitParam("", view);
		slow.PlayP2P(cam2.umid, "guest", "1234", 0, 1);
		waitFor("P2P connect timed out", 5000, () -> slow.PlayCoreGetCameraPlayerState() == -1);
		slow.Stop();
	}
}
