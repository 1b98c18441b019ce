package com.Player.Source;

/**
 * Bit rate and frame rate held as integers.
 */
public class TDevCodec {
	public int iBitRate;
	public int iFrameRate;
}
