package com.Player.Source;

/**
 * Disk count plus total, used and free sizes as longs.
 */
public class TDevStorageInfo {
	public int iDiskNum;
	public long lTotalSize;
	public long lUsedSize;
	public long lFreeSize;
}
