package com.Player.Source;

public class TMp3FileInfo {
}
