package com.Player.Source;

/**
 * Device name with a copy method; copy throws NullPointerException on a null argument.
 */
public class TDevChannelInfo {
	public String sDevName;

	public static TDevChannelInfo copy(TDevChannelInfo info) {
		TDevChannelInfo copy = new TDevChannelInfo();
		copy.sDevName = info.sDevName;
		return copy;
	}
}
