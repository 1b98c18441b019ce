package com.Player.Source;

public class TBabyInfo {
}
