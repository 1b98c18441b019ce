package com.Player.Source;

/**
 * Bit rate and frame rate held as integers.
 */
public class TDevCodeInfo {
	public int iBitRate;
	public int iFrameRate;
}
