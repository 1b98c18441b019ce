package com.Player.Source;

/**
 * Current and new version numbers and strings, plus a need-upgrade flag.
 */
public class TDevUpgradeInfo {
	public int usCurVerNo;
	public String sCurVersion;
	public int usNewVerNo;
	public String sNewVersion;
	public int bNeedUpgrade;
}
