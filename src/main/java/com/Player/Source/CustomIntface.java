/*
 * Callback that receives a key together with a TCustomData payload.
 */
package com.Player.Source;

public interface CustomIntface {
	void CallBack(String key, TCustomData data);
}
