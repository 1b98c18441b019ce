/*
 * Face contrast reply: a ret code plus records of user id and time.
 */
package com.Player.Source;

public class FaceContrastRecordResponse {
	public int ret;
	public FaceContrastRecord[] records;

	public static class FaceContrastRecord {
		public String sUserId;
		public long lTime;
	}
}
