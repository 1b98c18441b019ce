package com.Player.Core.UserImg.UserImgEntity;

/**
 * Comparison record: user id, a long time and raw image bytes.
 */
public class UserImgCompareInfo {
	public String sUserId;
	public long lTime;
	public byte[] ucImgData;
}
