package com.Player.Source;

/**
 * Device id, name, channel count, version, software version, MAC and address.
 */
public class TDevSystemInfo {
	public String sDevId;
	public String sDevName;
	public int iChNum;
	public int usDevVerNo;
	public String sSoftwareVersion;
	public String sMac;
	public String sIpaddr;
}
