/*
 * Exercises RtsCustomClient against the simulated P2P model (client creation, LAN search, Wi-Fi
 * scan and configuration, teardown) and the AlarmServerClient singleton (login, polling and stop).
 * Devices are added to the model with an address, port and credentials, and the client calls must
 * use the same values to reach them.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TDevWifiInfor;
import com.stub.cloud.CloudModel;
import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;

import org.junit.Test;

public class RtsAlarmServerTest extends P2pTestBase {

	@Test
	public void o6_rtsClientLanSearchWifiScanAndSet() {
		SimDevice cam = model.addDevice("UMID1", "10.0.0.20", 5800, "admin", "pw");
		cam.aps.add(P2pModel.rec("sSsid", "home"));
		cam.aps.add(P2pModel.rec("sSsid", "office"));
		RtsCustomClient rts = new RtsCustomClient();
		// Creation with 0 returns 0 and creates no client; with 1 it returns a positive value,
		// after which the server connection state is 2.
		assertEquals(0, rts.PlayerClient_RTS_CreateClient("alice", 0));
		assertTrue(rts.PlayerClient_RTS_CreateClient("alice", 1) > 0);
		assertEquals(2, rts.QueryP2pServerConnState());

		assertEquals(1, rts.StartSearchDev(1));
		assertEquals(1, rts.GetSearchDevNum());
		assertEquals("10.0.0.20", rts.SearchDevByIndex(0).sIpaddr);
		assertEquals(0, rts.StopSearchDev());

		// Returns the number of access points found, so index 1 is the second one and index 2 is
		// past the end.
		assertEquals(2, rts.CameraSearchWifiAp(1009, "10.0.0.20", 5800, "admin", "pw"));
		assertEquals("office", rts.CLTGetWifiApInfo(1).sSsid);
		assertNull(rts.CLTGetWifiApInfo(2));
		assertEquals(1, rts.CameraSetWIFIConfig("10.0.0.20", 5800, 1009, "admin", "pw", new TDevWifiInfor()));
		assertNotNull(cam.get("TDevWifiInfor", new TDevWifiInfor()));

		model.addDevice("UMID2", "10.0.0.21", 5800, "admin", "pw2").aps.add(P2pModel.rec("sSsid", "cafe"));
		assertEquals(1, rts.CameraSearchWifiAp(1009, "10.0.0.21", 5800, "admin", "pw2"));
		// A wrong password finds no access points, on an existing client and on a fresh one alike,
		// and the connection state stays 2.
		assertEquals(0, rts.CameraSearchWifiAp(1009, "10.0.0.21", 5800, "admin", "wrong"));
		assertEquals(0, new RtsCustomClient().CameraSearchWifiAp(1009, "10.0.0.20", 5800, "admin", "wrong"));
		assertEquals(2, rts.QueryP2pServerConnState());
		assertEquals(2, rts.CameraSearchWifiAp(1009, "10.0.0.20", 5800, "admin", "pw"));
		// After DestroyCamera the scan still works. After DestroyClient and a second
		// create-and-destroy cycle, the model must hold no sessions.
		assertEquals(0, rts.PlayerClient_RTS_DestroyCamera());
		assertEquals(2, rts.CameraSearchWifiAp(1009, "10.0.0.20", 5800, "admin", "pw"));
		assertEquals(1, rts.PlayerClient_RTS_DestroyClient());
		assertTrue(rts.PlayerClient_RTS_CreateClient("alice", 1) > 0);
		assertEquals(1, rts.PlayerClient_RTS_DestroyClient());
		assertTrue(model.sessions.isEmpty());
	}

	@Test
	public void o7_alarmServerLoginPollStateStop() {
		CloudModel.get().addNode("alice", "0", 2, "Door", 2, 0, "UMID1", "", 0, "admin", "pw", 0);
		AlarmServerClient server = AlarmServerClient.getInstanse();
		// A failed login leaves the state at -1; a successful one gives 1.
		assertFalse(server.startAlarmServer(HOST, PORT, "alice", 0, "wrong", "", "", ""));
		assertEquals(-1, server.queryAlarmServerState());
		assertTrue(server.startAlarmServer(HOST, PORT, "alice", 0, "pw1", "", "", ""));
		assertEquals(1, server.queryAlarmServerState());
		assertNull(server.getAlarmServerMsg());
		model.raiseAlarm("UMID1", PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, "motion");
		// Only the logged-in account's device is queued, so the second alarm is dropped and one
		// read empties the queue.
		model.raiseAlarm("UMID9", PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, "someone else's");
		assertEquals("UMID1", server.getAlarmServerMsg().sDevId);
		assertNull(server.getAlarmServerMsg());
		server.stopAlarmServer();
		assertEquals(-1, server.queryAlarmServerState());
		assertTrue(model.alarmServers.isEmpty());
	}
}
