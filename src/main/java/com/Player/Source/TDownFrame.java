package com.Player.Source;

/**
 * Chunk of downloaded data: bytes, a length and a DownOver flag.
 */
public class TDownFrame {
	public byte[] iData;
	public int iLen;
	public int DownOver;
}
