package com.Player.Source;

import com.Player.web.request.ConnectInfo;

/**
 * Connection parameters for one device node, built from a cloud conn_params string by
 * changeToTDevNodeInfor.
 */
public class TDevNodeInfor {
	public String pAddress;
	public String pDevId;
	public int devport;
	public String pDevUser;
	public String pDevPwd;
	public int dwVendorId;
	public int iConnMode;
	public int iChNo;
	public int streamtype;

	/**
	 * Parses connParams with ConnectInfo.changetoConnectInfo and copies each field across; only
	 * connMode comes from the caller rather than from the string.
	 */
	public static TDevNodeInfor changeToTDevNodeInfor(String connParams, int connMode) {
		ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(connParams);
		TDevNodeInfor info = new TDevNodeInfor();
		info.pAddress = connectInfo.DevIp;
		info.pDevId = connectInfo.DevId;
		info.devport = connectInfo.DevPort;
		info.pDevUser = connectInfo.DevUserName;
		info.pDevPwd = connectInfo.DevUserPwd;
		info.dwVendorId = connectInfo.VendorId;
		info.iConnMode = connMode;
		info.iChNo = connectInfo.DevChNo;
		info.streamtype = connectInfo.DevStreamNo;
		return info;
	}
}
