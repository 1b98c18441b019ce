package com.Player.Source;

public class TKeyboardCmd {
	public int iCmd;
	public int iParam;
}
