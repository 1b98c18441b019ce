package com.Player.Source;

public class TLockControl {
}
