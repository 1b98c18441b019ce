/*
 * Gives media tests two simulated cameras, a logged-in client and an ImageView, together with
 * helpers that run the main looper and read what the view shows. waitFor and idle pump
 * Robolectric's main looper between short sleeps, so work posted to the UI thread (such as setting
 * a new bitmap) actually runs. pixels reads the view's bitmap and normalises its byte order. near,
 * showsCamera and codeShown compare the result with the colours and time code SimCamera draws.
 * player builds a PlayerCore with 32-bit output, matching what the bitmap reads here can take.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.stub.media.SimCamera;
import com.stub.nat.SimDevice;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

/** Two simulated cameras, a logged-in client and an ImageView, with helpers that wait for and read the shown picture. */
public abstract class MediaTestBase extends P2pTestBase {
	/**
	 * cam1 logs in as admin/secret and cam2 as guest/1234; both listen on port 5800.
	 */
	protected SimDevice cam1, cam2;
	protected ImageView view;

	@Before
	public void addCameras() {
		cam1 = model.addDevice("UMCAM00001", "10.1.0.21", 5800, "admin", "secret");
		cam2 = model.addDevice("UMCAM00002", "10.1.0.22", 5800, "guest", "1234");
		assertEquals(1, login("alice", "pw1"));
		view = new ImageView(RuntimeEnvironment.getApplication());
	}

	protected static String connect(SimDevice d, int ch, String pwd) {
		// VendorId is 0 here; DeviceSettingsTest uses 1009 for its releases.
		return "VendorId=0,DevId=" + d.umid + ",DevIp=,DevPort=0,DevUserName=" + d.user + ",DevUserPwd=" + pwd + ",DevChNo=" + ch + ",DevStreamNo=1";
	}

	/** Idles the main looper until done, for at most ms. */
	protected static void waitFor(String what, long ms, BooleanSupplier done) {
		long end = System.currentTimeMillis() + ms;
		// The condition is checked before the deadline, so a condition that is already true passes
		// even with ms 0; otherwise it is polled about every 20 ms.
		while (!done.getAsBoolean()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			idle(20);
		}
	}

	/** Idles the main looper for ms. */
	protected static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The do-while idles the looper at least once even when ms is 0, and sleeps min(20, ms)
		// between passes.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(Math.min(20, ms));
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** The shown bitmap's pixels as the host keeps them, or null before the first picture. */
	protected static int[] rawPixels(ImageView v) {
		// Null until the view holds a BitmapDrawable.
		if (!(v.getDrawable() instanceof BitmapDrawable)) return null;
		Bitmap bm = ((BitmapDrawable) v.getDrawable()).getBitmap();
		int[] p = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(p, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		return p;
	}

	/** The shown picture as ARGB pixels, or null before the first one. */
	protected static int[] pixels(ImageView v) {
		int[] p = rawPixels(v);
		if (p == null) return null;
		// The host's legacy bitmaps keep each R,G,B,A pixel of the copied buffer as one big-endian int.
		Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// A probe pixel of bytes 10 20 30 FF should read as 0xFF102030; when it does not, each int
		// is rotated right by 8 bits, turning 0x102030FF into 0xFF102030.
		probe.copyPixelsFromBuffer(ByteBuffer.wrap(new byte[]{0x10, 0x20, 0x30, (byte) 0xFF}));
		if (probe.getPixel(0, 0) != 0xFF102030) {
			for (int i = 0; i < p.length; i++) p[i] = p[i] >>> 8 | p[i] << 24;
		}
		return p;
	}

	/** True when the background of the shown picture has the colour of d's camera channel ch. */
	protected static boolean showsCamera(ImageView v, SimDevice d, int ch) {
		int[] p = pixels(v);
		if (p == null) return false;
		return near(SimCamera.rgb(d.umid, ch), p[BACKGROUND]);
	}

	/** Index of a background pixel: below the bar, above the time code. */
	protected static final int BACKGROUND = 176 * SimCamera.WIDTH + 160;

	/**
	 * Compares the blue, green and red bytes (shifts 0, 8, 16) and ignores alpha; each may differ
	 * by at most 14, so blue 0x30 against 0x3E passes and against 0x3F fails.
	 */
	protected static boolean near(int rgb, int other) {
		for (int shift = 0; shift <= 16; shift += 8) {
			if (Math.abs((rgb >> shift & 255) - (other >> shift & 255)) > 14) return false;
		}
		return true;
	}

	/** The time code of the shown picture. */
	protected static int codeShown(ImageView v) {
		// Assumes a full-size frame; for the small frame, call SimCamera.codeShown with the small
		// size directly.
		return SimCamera.codeShown(pixels(v), SimCamera.WIDTH, SimCamera.HEIGHT);
	}

	/** A PlayerCore as an app makes one; 32-bit pixels, since the host's bitmaps take no RGB_565 pixel copies. */
	protected static PlayerCore player() {
		PlayerCore pc = new PlayerCore(RuntimeEnvironment.getApplication());
		pc.SetFMT_RGB(PlayerCore.FMT_RGBA32);
		return pc;
	}
}
