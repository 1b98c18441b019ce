package com.Player.Source;

/**
 * Camera mirror and flip values held as integers.
 */
public class TCameraParam {
	public int iMirror;
	public int iFlip;
}
