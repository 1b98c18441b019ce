package com.Player.Source;

public class AttendRecordRequest {
}
