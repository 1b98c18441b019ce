package com.Player.Source;

public class AttendTimeWeek {
}
