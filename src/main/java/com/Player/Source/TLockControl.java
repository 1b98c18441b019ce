package com.Player.Source;

/**
 * Lock number paired with a password string.
 */
public class TLockControl {
	public int iLockNo;
	public String sPassword;
}
