package com.Player.Core;

/**
 * Callback that receives a boolean state and a notice string.
 */
public interface SwitchCallBackDateListener {
	void switchCallBackDate(boolean state, String notice);
}
