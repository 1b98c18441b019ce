/*
 * Thin pass-through to a NewAllStreamParser made when the object is built. Each method forwards
 * its arguments unchanged and returns the parser's result, and the class holds no state beyond
 * that parser.
 */
package com.Player.Core;

import com.stream.NewAllStreamParser;

public class SmartHomeClient {
	
	/**
	 * Created at field initialization and never replaced here, so every call on one instance
	 * reaches the same parser.
	 */
	public NewAllStreamParser newAllStreamParser = new NewAllStreamParser();
	
	public int initSmartHome(String server_address, int server_port, String UserID,	String CltnPwd) {
		return newAllStreamParser.initSmartHome(server_address, server_port, UserID, CltnPwd);
	}
	
	public int smartHomeConnect(String umid) {
		return newAllStreamParser.smartHomeConnect(umid);
	}
	
	public int smartHomeStop() {
		return newAllStreamParser.smartHomeStop();
	}
	
	public String smartHomeGetVersion() {
		return newAllStreamParser.smartHomeGetVersion();
	}
	
	public  int[] smartHomeGetDevList() {
		return newAllStreamParser.smartHomeGetDevList();
	}
	
	public String smartHomeGetUmid(int i) {
		return newAllStreamParser.smartHomeGetUmid(i);
	}
	
	public int smartHomeGetType(int i) {
		return newAllStreamParser.smartHomeGetType(i);
	}
	
	public int  smartHomeAddDev() {
		return newAllStreamParser.smartHomeAddDev();
	}
	
	public int  smartHomeRemoveDev() {
		return newAllStreamParser.smartHomeRemoveDev();
	}
	
	public int smartHomeStopAddOrRemove() {
		return newAllStreamParser.smartHomeStopAddOrRemove();
	}
	
	public int smartHomeSetDefualt() {
		return newAllStreamParser.smartHomeSetDefualt();
	}
}
