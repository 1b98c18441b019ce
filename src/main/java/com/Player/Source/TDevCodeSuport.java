package com.Player.Source;

/**
 * Holds a single codec string, sCodecs.
 */
public class TDevCodeSuport {
	public String sCodecs;
}
