package com.Player.Source;

public class TAlarmSetInfor {
}
