/*
 * Integer codes for custom function messages: COUSTOM_FUNC_COMMAND, an Operation of get or set,
 * Result values for success and failure, and the request types from the support list to remote
 * snap.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFOpCodeDef {
	public static final int COUSTOM_FUNC_COMMAND = 100;

	public static final int OP_CODE_GET = 0;
	public static final int OP_CODE_SET = 1;

	public static final int RESPONSE_SUCCESS = 0;
	public static final int RESPONSE_FAIL = -1;

	public static final int GET_SUPPORT_FUNCTION_LIST = 1;
	public static final int CODE_CONFIG = 2;
	public static final int WIRED_NET_CONFIG = 3;
	public static final int WIFI_NET_CONFIG = 4;
	public static final int DEVICE_MESSAGE = 7;
	public static final int RECORD_PLAN = 8;
	public static final int STORAGE_MESSAGE = 9;
	public static final int IMAGE_MANAGEMENT = 10;
	public static final int DEVICE_MANAGEMENT = 11;
	public static final int CHECK_UPDATE = 12;
	public static final int REQUEST_UPDATE = 13;
	public static final int GET_UPDATE_PROGRESS = 14;
	public static final int REMOTE_RECORD = 15;
	public static final int REMOTE_SNAP = 16;

	/**
	 * These sub-codes are meaningful only within their request type; STORAGE_GET_INFO and
	 * DEVICE_RESTART both equal 1.
	 */
	public static final int STORAGE_GET_INFO = 1;
	public static final int STORAGE_FORMAT = 2;
	public static final int DEVICE_RESTART = 1;
}
