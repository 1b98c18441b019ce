package com.Player.Source;

public class FaceContrastRecordRequest {
}
