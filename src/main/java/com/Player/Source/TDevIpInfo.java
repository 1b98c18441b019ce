package com.Player.Source;

public class TDevIpInfo {
}
