/*
 * Attendance records, each holding a user id and a long time.
 */
package com.Player.Source;

public class AttendRecordResponse {
	public AttendRecord[] records;

	public static class AttendRecord {
		public String sUserId;
		public long lTime;
	}
}
