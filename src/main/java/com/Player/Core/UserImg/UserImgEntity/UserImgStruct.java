package com.Player.Core.UserImg.UserImgEntity;

/**
 * Stored image entry: image id, user id and name.
 */
public class UserImgStruct {
	public int iImgId;
	public String sUserId;
	public String sName;
}
