package com.Player.Core.UserImg.UserImgEntity;

/**
 * Delete-image payload that names the image by its integer id.
 */
public class DelImgStruct {
	public int iImgId;
}
