/*
 * Keeps one port-server handle from the parser's static calls and routes port adding, deleting and
 * state checks through it. A handle of 0 means none exists, and each call then returns 0 without
 * reaching the parser.
 */
package com.Player.Core;

import com.stream.NewAllStreamParser;

public class PortServerClient {

	long portServerHandle = 0;
	
	public long DNPCreatePortServer(String server_address, int server_port,
			String device_address, String device_password) {
		portServerHandle = NewAllStreamParser.DNPCreatePortServer(server_address,
				server_port, device_address, device_password);
		
		return portServerHandle;
	}

	public int DNPDestroyPortServer() {
		System.out.println("jiPortSrvHandle is "+portServerHandle);
		int Ret = 0;
		// Clearing the handle after destroying it turns further calls into no-ops that return 0.
		if (portServerHandle != 0) {
			Ret = NewAllStreamParser.DNPDestroyPortServer(portServerHandle);
			portServerHandle = 0;
			return Ret;
		}
		return Ret;
	}

	public int DNPAddPort(String DeviceId) {
		if (portServerHandle != 0) {
			return NewAllStreamParser.DNPAddPort(portServerHandle, DeviceId);
		}
		return 0;
	}

	public int DNPAddPortByChNo(String DeviceId, int channelno) {
		if (portServerHandle != 0) {
			return NewAllStreamParser.DNPAddPortByChNo(portServerHandle, DeviceId, channelno);
		}
		return 0;
	}

	public int DNPDelPort(int localPort) {
		// Local ports of 0 or below are rejected with 0.
		if (localPort > 0 && portServerHandle != 0) {
			return NewAllStreamParser.DNPDelPort(portServerHandle, localPort);
		}
		return 0;
	}

	public int DNPCheckSrvConnState() {
		int connState = 0;
		if (portServerHandle != 0) {
			connState = NewAllStreamParser.DNPCheckSrvConnState(portServerHandle);
		}
		return connState;
	}
}
