package com.Player.Source;

/**
 * Frame data length paired with a frame flag.
 */
public class TMediaFrameInfo {
	public int iFrameDataLen;
	public int iFrameFlag;
}
