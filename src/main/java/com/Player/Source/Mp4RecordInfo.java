package com.Player.Source;

/**
 * Recording statistics with a frame rate derived from them.
 */
public class Mp4RecordInfo {
	public long startTime;
	public long endTime;
	public int framesTotal;
	public long size;
	public int iVideoFrameRate;

	public int frameRate() {
		long ms = endTime - startTime;
		// A positive stored rate wins; otherwise, for example, 300 frames over 10000 ms gives 30,
		// and a zero span returns the stored rate.
		return iVideoFrameRate > 0 || ms <= 0 ? iVideoFrameRate : (int) (framesTotal * 1000L / ms);
	}
}
