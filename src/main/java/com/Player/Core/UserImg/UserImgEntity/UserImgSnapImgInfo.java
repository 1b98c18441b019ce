package com.Player.Core.UserImg.UserImgEntity;

/**
 * Snapshot record: a long time and raw image bytes.
 */
public class UserImgSnapImgInfo {
	public long lTime;
	public byte[] ucImgData;
}
