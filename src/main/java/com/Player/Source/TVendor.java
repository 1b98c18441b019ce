package com.Player.Source;

public class TVendor {
}
