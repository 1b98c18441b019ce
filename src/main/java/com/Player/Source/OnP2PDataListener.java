package com.Player.Source;

/**
 * Data callbacks that take a handle and type, with either user data or a byte array.
 */
public interface OnP2PDataListener {
	void callBackData(long lHandle, int iType, long lUserData, int iLen);

	void callBackDataEx(long lHandle, int iType, byte[] pData, int iLen);
}
