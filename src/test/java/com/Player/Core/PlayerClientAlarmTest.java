/*
 * Walks a logged-in user through device alarm arming, notification settings, push delivery and
 * alarm records against the P2P model. Pushes queue on the client, and GetPushMsg returns 0 when
 * none are waiting. Records are kept whether or not the device is armed. The last part checks that
 * a push goes to the user named when arming, while records follow whoever holds the device.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;

import org.junit.Test;


public class PlayerClientAlarmTest extends P2pTestBase {

	/**
	 * Counts the records left from the list's current position, so after a GetNext it counts only
	 * the rest; it releases the handle, which can't be used afterwards.
	 */
	private int records(long list) {
		int n = 0;
		while (client.Client_AlarmRecordGetNext(list) != null) n++;
		client.AlarmRecordRelease(list);
		return n;
	}

	@Test
	public void p5_armingNotifyPushesAndAlarmRecords() {
		assertEquals(1, login("alice", "pw1"));
		assertTrue(client.UMEye_AddP2pCloudCamera(root(), "UMID1", "Door", "admin", "pw", 0, 0) > 0);
		// Adding a device queues one node-update push whose node GetModifyNode returns; the next
		// GetPushMsg finds the queue empty.
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE, client.GetPushMsg());
		assertEquals("Door", client.GetModifyNode().sNodeName);
		assertEquals(0, client.GetPushMsg());
		// An alarm raised before arming gives no push but is still recorded, as the record list
		// shows later.
		model.raiseAlarm("UMID1", PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, "not armed yet");
		assertEquals(0, client.GetPushMsg());

		assertNull(client.QueryArmInfo("UMID9"));
		assertEquals(1, client.ARMSetAlarm("UMID1", "alice"));
		assertEquals(1, client.ARMSetNotifyParam("UMID1", PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL, "alice@example.com"));
		TAlarmSetInfor arm = client.QueryArmInfo("UMID1");
		assertEquals(1, arm.iArmState);
		assertEquals(PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL + ":alice@example.com", arm.sNotifyParam);
		// Cancelling a notify type that was never set fails with -1.
		assertEquals(-1, client.CancelNotifyParam("UMID1", PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_SMS, "alice@example.com"));
		assertEquals(1, client.CancelNotifyParam("UMID1", PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL, "alice@example.com"));
		assertEquals(1, client.ARMSetAlarmAction("UMID1", 1, PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, 0, 60, 0));
		assertEquals(60, client.QueryArmInfo("UMID1").iNotifyInterval);
		// Only action 1 was set, so cancelling action 2 fails, while cancelling 1 puts the
		// interval back to 0.
		assertEquals(-1, client.ARMCancelAlarmAction("UMID1", 2));
		assertEquals(1, client.ARMCancelAlarmAction("UMID1", 1));
		assertEquals(0, client.QueryArmInfo("UMID1").iNotifyInterval);
		assertEquals(1, client.PlayerClient_SetClientAlarmNotifyParam(2));
		assertEquals(2, client.PlayerClient_GetClientAlarmNotifyParam());

		// With push off, the alarm is held rather than dropped: turning push back on delivers it.
		assertTrue(client.SetClientPush(false));
		model.raiseAlarm("UMID1", PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, "motion");
		assertEquals(0, client.GetPushMsg());
		assertTrue(client.SetClientPush(true));
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM, client.GetPushMsg());
		TAlarmPushInfor pushed = client.GetPushAlarmInfo();
		assertEquals("UMID1", pushed.sDevId);
		assertEquals(PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, pushed.iAlarmType);
		assertEquals("motion", pushed.sAlarmInfo);
		assertEquals(1, client.ARMCancelAlarm("UMID1"));
		// A second cancel fails, and the probe alarm raised while disarmed gives no push but does
		// leave a record.
		assertEquals(-1, client.ARMCancelAlarm("UMID1"));
		model.raiseAlarm("UMID1", PlayerClient.NPC_D_MON_ALARM_TYPE_PROBE, "probe");
		assertEquals(0, client.GetPushMsg());

		long now = System.currentTimeMillis();
		// Queries by type over a window from one hour before now to one hour after.
		long probes = client.AlarmRecordQuery("UMID1", PlayerClient.NPC_D_MON_ALARM_TYPE_PROBE, dateTime(now - 3600000), dateTime(now + 3600000));
		TAlarmPushInfor probe = client.Client_AlarmRecordGetNext(probes);
		assertEquals("probe", probe.sAlarmInfo);
		// The cursor has already passed the only probe record, so none remain.
		assertEquals(0, records(probes));
		assertEquals(0, records(client.AlarmRecordQuery("UMID1", 0, dateTime(now + 3600000), dateTime(now + 7200000))));
		// All three alarms so far: not armed yet, motion, probe.
		assertEquals(3, records(client.AlarmRecordQueryAll("UMID1")));
		assertEquals(1, client.Client_AlarmRecordDelete(probe.sAlarmId));
		assertEquals(-1, client.Client_AlarmRecordDelete(probe.sAlarmId));
		long rest = client.AlarmRecordQueryAll("UMID1");
		// Records come back in the order they were raised.
		assertEquals("not armed yet", client.Client_AlarmRecordGetNext(rest).sAlarmInfo);
		assertEquals("motion", client.Client_AlarmRecordGetNext(rest).sAlarmInfo);
		assertEquals(0, records(rest));
		assertEquals(1, client.Client_AlarmRecordDeleteAll(0, "UMID1"));
		assertEquals(0, records(client.AlarmRecordQueryAll("UMID1")));

		// Pushes go to the users the arming names; records are for the users who hold the device.
		model.addAccount("tomas", "pwt", "tomas@example.com");
		model.addAccount("eve", "pwe", "eve@example.com");
		assertEquals(1, client.EMPDevEmpower("UMID1", "tomas", "pwt"));
		assertEquals(1, client.ARMSetAlarm("UMID1", "tomas"));
		model.raiseAlarm("UMID1", PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, "for tomas");
		// The arming now names tomas, so alice gets no push.
		assertEquals(0, client.GetPushMsg());
		assertEquals(1, client.Logout());
		assertEquals(1, login("tomas", "pwt"));
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM, client.GetPushMsg());
		String id = client.GetPushAlarmInfo().sAlarmId;
		// tomas holds the device through empowerment, so he sees the record.
		assertEquals(1, records(client.AlarmRecordQueryAll("UMID1")));
		assertEquals(1, client.Logout());
		assertEquals(1, login("eve", "pwe"));
		// eve holds nothing: she gets no push and no records, and her deletes fail.
		assertEquals(0, client.GetPushMsg());
		assertEquals(0, records(client.AlarmRecordQueryAll("UMID1")));
		assertEquals(-1, client.Client_AlarmRecordDelete(id));
		assertEquals(-1, client.Client_AlarmRecordDeleteAll(0, "UMID1"));
		assertEquals(1, client.Logout());
		assertEquals(1, login("alice", "pw1"));
		// eve's failed deletes left alice's record in place.
		assertEquals(1, records(client.AlarmRecordQueryAll("UMID1")));
	}
}
