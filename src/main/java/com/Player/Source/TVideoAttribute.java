package com.Player.Source;

/**
 * Video title paired with a show-time flag.
 */
public class TVideoAttribute {
	public String sTitle;
	public int bShowTime;
}
