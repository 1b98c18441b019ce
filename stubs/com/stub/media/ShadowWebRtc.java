// Stand-in for libWebRtc's echo canceller: finds the far-end signal in the near-end frame by delay and gain and subtracts it.
package com.stub.media;

import com.stream.WebRtc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebRtc.class)
public class ShadowWebRtc {
	private int maxDelay;
	private short[] history = new short[0];

	@Implementation
	protected int AcemInit(int nSampleRate, int nSamplePerFrame, int delayMs) {
		maxDelay = 2 * nSampleRate * delayMs / 1000;
		history = new short[maxDelay];
		return 0;
	}

	/** Both buffers are 16-bit little-endian PCM; near is written back without the echo of far. */
	@Implementation
	protected int AecmProcess(byte[] farend, byte[] nearend_data) {
		int n = Math.min(farend.length, nearend_data.length) / 2;
		short[] ref = new short[history.length + n];
		System.arraycopy(history, 0, ref, 0, history.length);
		for (int i = 0; i < n; i++) ref[history.length + i] = (short) (farend[2 * i] & 0xFF | farend[2 * i + 1] << 8);
		System.arraycopy(ref, n, history, 0, history.length);
		double[] near = new double[n];
		for (int i = 0; i < n; i++) near[i] = (short) (nearend_data[2 * i] & 0xFF | nearend_data[2 * i + 1] << 8);
		int bestLag = -1;
		double bestGain = 0, bestScore = 0;
		for (int lag = 0; lag <= history.length; lag++) {
			int from = history.length - lag;
			double xr = 0, rr = 0;
			for (int i = 0; i < n; i++) {
				xr += near[i] * ref[from + i];
				rr += (double) ref[from + i] * ref[from + i];
			}
			if (rr > 0 && xr > 0 && xr * xr / rr > bestScore) {
				bestScore = xr * xr / rr;
				bestGain = xr / rr;
				bestLag = lag;
			}
		}
		if (bestLag < 0) return 0;
		int from = history.length - bestLag;
		for (int i = 0; i < n; i++) {
			int v = (int) Math.round(near[i] - bestGain * ref[from + i]);
			v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
			nearend_data[2 * i] = (byte) v;
			nearend_data[2 * i + 1] = (byte) (v >> 8);
		}
		return 0;
	}
}
