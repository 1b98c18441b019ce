package com.Player.Source;

public class TDevStorageInfo {
}
