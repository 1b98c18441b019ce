package com.Player.Source;

/**
 * Address, netmask, gateway, DNS and DHCP flag for a device.
 */
public class TDevIpInfo {
	public String sIpaddr;
	public String sNetmask;
	public String sGateway;
	public String sDns;
	public int bDhcp;
}
