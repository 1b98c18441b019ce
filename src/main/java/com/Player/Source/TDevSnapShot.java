package com.Player.Source;

/**
 * Snapshot target given as device id, channel and snap number.
 */
public class TDevSnapShot {
	public String sDevId;
	public int iChannel;
	public int iSnapNo;
}
