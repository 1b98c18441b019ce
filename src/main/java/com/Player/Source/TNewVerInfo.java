package com.Player.Source;

public class TNewVerInfo {
}
