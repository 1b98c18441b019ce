package com.Player.Source;

/**
 * Channel number paired with a channel name.
 */
public class TDvrInfoSetting {
	public int iChannel;
	public String sChannelName;
}
