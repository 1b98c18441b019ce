package com.stream;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebRtcTest {

	private static byte[] pcm(double[] s) {
		byte[] b = new byte[s.length * 2];
		for (int i = 0; i < s.length; i++) {
			int v = (int) Math.round(s[i]);
			b[2 * i] = (byte) v;
			b[2 * i + 1] = (byte) (v >> 8);
		}
		return b;
	}

	private static double errorEnergy(byte[] b, double[] want) {
		double e = 0;
		for (int i = 0; i < want.length; i++) {
			double d = (short) (b[2 * i] & 0xFF | b[2 * i + 1] << 8) - want[i];
			e += d * d;
		}
		return e;
	}

	/** O12: the near-end frame holds the talker plus the far-end signal 10 ms late at half level; AecmProcess leaves the talker. reset drops the canceller, so the next getInstance makes a new one. */
	@Test
	public void o12AecmProcessRemovesTheFarEndEcho() {
		WebRtc aec = WebRtc.getInstance();
		int n = 320, lag = 80;
		double[] far = new double[3 * n], talker = new double[3 * n];
		java.util.Random r = new java.util.Random(7);
		for (int i = 0; i < far.length; i++) {
			far[i] = 6000 * r.nextGaussian();
			talker[i] = 3000 * Math.sin(2 * Math.PI * 440 * i / 8000.0);
		}
		double echo = 0, left = 0;
		for (int f = 0; f < 3; f++) {
			double[] farFrame = new double[n], near = new double[n], want = new double[n];
			for (int i = 0; i < n; i++) {
				int t = f * n + i;
				farFrame[i] = far[t];
				want[i] = talker[t];
				near[i] = talker[t] + (t >= lag ? 0.5 * far[t - lag] : 0);
			}
			byte[] nearBytes = pcm(near);
			aec.AecmProcess(pcm(farFrame), nearBytes);
			if (f > 0) {
				echo += errorEnergy(pcm(near), want);
				left += errorEnergy(nearBytes, want);
			}
		}
		assertTrue("echo left " + left + " of " + echo, left < echo / 100);
		WebRtc.reset(aec);
		assertNotSame(aec, WebRtc.getInstance());
	}
}
