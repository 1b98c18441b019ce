package com.Player.Source;

/**
 * Server address string paired with an integer port.
 */
public class TDemoSrvInfo {
	public String sSvrAddr;
	public int iSvrPort;
}
