package com.Player.Core.UserImg.UserImgEntity;

/**
 * Add-image payload that carries a user id and a name.
 */
public class AddImgStruct {
	public String sUserId;
	public String sName;
}
