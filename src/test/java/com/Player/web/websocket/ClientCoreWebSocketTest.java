/*
 * Runs login, node listing, an alarm query and node deletion with ClientCore.isWebSocket set, so
 * the calls used over HTTP elsewhere take the WebSocket path. setupHost is repeated after the flag
 * changes, because the base class set the host while the flag was still false.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseQueryAlarm;

import org.junit.Test;

public class ClientCoreWebSocketTest extends CloudTestBase {

    @Test
    public void w17_sessionTreeAndAlarmOverWebSocket() throws Exception {
        server.model().addAccount("alice", "pw1");
        ClientCore.isWebSocket = true;
        setupHost(server.port);
        login("alice", "pw1");
        String dvr = addDvr("Door", "UMIDW001", 1);
        server.model().addAlarm("UMIDW001", 1, "2024-05-01 08:00:00", "motion");

        ResponseDevList list = ok(h -> core.getNodeList("0", 0, 0, h));
        assertEquals("Door", list.b.nodes.get(0).node_name);
        ResponseQueryAlarm alarms = ok(h -> core.queryAlarmList(h));
        assertEquals("motion", alarms.b.alarms.get(0).alarm_info);
        ok(h -> core.deleteNodeInfo(dvr, 1, 2, h));
        assertTrue(nodes("0").isEmpty());
    }
}
