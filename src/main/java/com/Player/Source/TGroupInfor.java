package com.Player.Source;

/**
 * Group id and name, plus its node list as a string.
 */
public class TGroupInfor {
	public String sGroupId;
	public String sGroupName;
	public String sNodeList;
}
