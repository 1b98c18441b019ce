package com.Player.Source;

/**
 * Holds a single integer usDevVerNo field.
 */
public class TDevVersionInfo {
	public int usDevVerNo;
}
