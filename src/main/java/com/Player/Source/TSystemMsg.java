package com.Player.Source;

/**
 * System message given as an id with a title.
 */
public class TSystemMsg {
	public int iMsgId;
	public String sTitle;
}
