/*
 * Mutable pair of an SSID string and an integer signal reading, with no validation.
 */
package com.Player.Source;

public class TWifiApInfor {
	public String sSsid;
	public int iSignal;
}
