package com.Player.Core.CoustomFun.Entity;

/**
 * Address, netmask, gateway, DNS and DHCP flag for wired network config.
 */
public class CFWiredNet {
	public String sIpaddr;
	public String sNetmask;
	public String sGateway;
	public String sDns;
	public int bDhcp;
}
