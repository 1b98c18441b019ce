package com.Player.Source;

public class TAlarmPushInfor {
}
