package com.Player.Source;

/**
 * Searched device: id, name, address, port, netmask, gateway, DNS, MAC, vendor id and DHCP flag.
 */
public class TSearchDev {
	public String sDevId;
	public String sDevName;
	public String sIpaddr;
	public int usPort;
	public String sNetmask;
	public String sGateway;
	public String sDns;
	public String sMac;
	public int iVendorId;
	public int bDhcp;
}
