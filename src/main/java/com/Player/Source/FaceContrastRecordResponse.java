package com.Player.Source;

public class FaceContrastRecordResponse {
	public int ret;
}
