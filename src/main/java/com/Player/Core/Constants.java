/*
 * Shared constants: a version string, two connection-state codes and two vendor ids, all used as
 * they stand.
 */
package com.Player.Core;

public class Constants {
	public static final String Version = "1.0";
	public static final int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK = 2;
	public static final int NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK = 3;
	public static final int NPC_D_MON_VENDOR_ID_UMSP = 1009;
	public static final int NPC_D_MON_VENDOR_ID_HZXM = 2060;
}
