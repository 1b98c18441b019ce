package com.Player.Source;

/**
 * Holds a single integer file handle, iFileHandle.
 */
public class TUpMp3Info {
	public int iFileHandle;
}
