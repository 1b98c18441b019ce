/*
 * Attendance record request that names the user by id.
 */
package com.Player.Source;

public class AttendRecordRequest {
	public String sUserId;
}
