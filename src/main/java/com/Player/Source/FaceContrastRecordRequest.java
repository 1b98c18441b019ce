/*
 * Face contrast record request that names the user by id.
 */
package com.Player.Source;

public class FaceContrastRecordRequest {
	public String sUserId;
}
