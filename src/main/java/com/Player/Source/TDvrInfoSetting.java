package com.Player.Source;

public class TDvrInfoSetting {
}
