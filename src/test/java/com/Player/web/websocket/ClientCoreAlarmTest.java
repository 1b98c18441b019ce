/*
 * Covers ClientCore's alarm calls against a local cloud server: listing, filtering and deleting
 * alarm records, and subscribing a device to alarm events. It also covers push-token registration
 * and how an expired session is reported. Each test logs in and adds a device first, because the
 * server returns alarms and settings only for the account's own devices.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ClientCoreAlarmTest extends CloudTestBase {

    /**
     * Lists the logged-in account's alarm records.
     */
    private List<AlarmInfo> alarms() throws Exception {
        ResponseQueryAlarm r = ok(h -> core.queryAlarmList(h));
        return r.b.alarms;
    }

    @Test
    public void w10_alarmRecords() throws Exception {
        server.model().addAccount("alice", "pw1");
        login("alice", "pw1");
        addDvr("Door", "UMIDA001", 1);
        String first = server.model().addAlarm("UMIDA001", 1, "2024-05-01 08:00:00", "motion").getString("alarm_id");
        server.model().addAlarm("UMIDA001", 2, "2024-05-02 08:00:00", "probe");
        // An alarm from a device outside the account's list is not returned, so the count is 2.
        server.model().addAlarm("UMIDX999", 1, "2024-05-02 09:00:00", "not alice's");
        assertEquals(2, alarms().size());

        // Filters by a one-day time range, event type 2 and device, which leaves only the second
        // alarm.
        ResponseQueryAlarm byFilter = ok(h -> core.queryAlarm(0, 10, "2024-05-02 00:00:00", "2024-05-03 00:00:00",
                new int[]{2}, "UMIDA001", "0", h));
        assertEquals(1, byFilter.b.alarms.size());
        assertEquals("probe", byFilter.b.alarms.get(0).alarm_info);

        ok(h -> core.deleteAlarm(first, h));
        assertEquals("probe", alarms().get(0).alarm_info);
        ok(h -> core.deleteAllAlarm(h));
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void w11_subscriptionsPushAndExpiredSession() throws Exception {
        server.model().addAccount("alice", "pw1");
        login("alice", "pw1");
        addDvr("Door", "UMIDA001", 1);
        core.setPushToken("push-token-1");
        // Subscribing with type 1 stores the push token set earlier and the event list [1,2] for
        // the device, and getDevState then reports it as armed.
        ok(h -> core.alarmSettings(1, "", new int[]{1, 2}, h, "UMIDA001"));
        ResponseQueryAlarmSettings settings = ok(h -> core.queryAlarmSettings("UMIDA001", h));
        JSONObject s = settings.b.getJSONArray("settings").getJSONObject(0);
        assertEquals("push-token-1", s.getString("notify_param"));
        assertEquals(JSONArray.parseArray("[1,2]"), s.getJSONArray("alarm_events"));
        ResponseDevState armed = ok(h -> core.getDevState(1, Arrays.asList("UMIDA001"), h));
        assertEquals(1, armed.b.getJSONArray("devs").getJSONObject(0).getIntValue("arm_state"));
        // Type 2 with no events removes the device's settings entirely.
        ok(h -> core.alarmSettings(2, "", new int[0], h, "UMIDA001"));
        settings = ok(h -> core.queryAlarmSettings(new String[]{"UMIDA001"}, h));
        assertTrue(settings.b.getJSONArray("settings").isEmpty());

        // The server keeps push registrations keyed by account and client id.
        ok(h -> core.setUserPush(1, 0, "push-token-2", 0, 0, h));
        assertEquals("push-token-2", server.model().push.get("alice/client-1").getString("client_token"));

        // Once the server expires all sessions, a request fails with 405, the token-invalid
        // listener fires, and the stored loginSession is emptied.
        CountDownLatch invalid = new CountDownLatch(1);
        core.setIotTokenInvalidListener(invalid::countDown);
        server.model().expireSessions();
        assertEquals(405, fails(h -> core.getNodeList("0", 0, 0, h)));
        assertTrue(invalid.await(5, TimeUnit.SECONDS));
        assertEquals("", SharedPrefsUtil.getValue(ctx, "loginSession", "x"));

        // Without a login, the registration is keyed by the client id on both sides of the slash.
        ok(h -> core.setUserPushWithNoLogin(1, "alice", "camera", "Door", h));
        assertEquals("Door", server.model().push.get("client:client-1/client-1").getString("param_content"));
    }
}
