package com.Player.Source;

/**
 * New version number paired with a version string.
 */
public class TNewVerInfo {
	public int usNewVerNo;
	public String sNewVersion;
}
