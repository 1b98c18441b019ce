package com.Player.Source;

/**
 * One media frame: data and length, encoding, kind, timestamp, video size and rate, and play
 * position.
 */
public class TSourceFrame {
	public byte[] iData;
	public int iLen;
	public int EncodeType;
	public int Framekind;
	public int iPTS;
	public int iVideoWidth;
	public int iVideoHeight;
	public int iVideoFrameRate;
	public int dwPlayPos;
}
