package com.Player.Source;

/**
 * Login result: an all-pop flag plus a pop count and table.
 */
public class TLoginBackParam {
	public int bIfAllPop;
	public int iUserPopNum;
	public int[] ucUserPopTable;
}
