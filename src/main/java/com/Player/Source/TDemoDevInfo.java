package com.Player.Source;

/**
 * Holds a single device id string, sDevId.
 */
public class TDemoDevInfo {
	public String sDevId;
}
