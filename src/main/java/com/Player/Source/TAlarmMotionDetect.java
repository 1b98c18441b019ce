package com.Player.Source;

public class TAlarmMotionDetect {
}
