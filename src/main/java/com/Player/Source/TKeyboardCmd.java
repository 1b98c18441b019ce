package com.Player.Source;

public class TKeyboardCmd {
}
