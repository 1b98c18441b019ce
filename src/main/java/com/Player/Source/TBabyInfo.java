package com.Player.Source;

/**
 * Holds a single name string, sName.
 */
public class TBabyInfo {
	public String sName;
}
