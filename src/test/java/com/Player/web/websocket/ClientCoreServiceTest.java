/*
 * Covers ClientCore's service calls beyond the device tree: rooms and scenes, content feeds and
 * reports, firmware versions, paid and cloud-storage services, cloud recording lookup, and the
 * server self-check. Tests seed the stub server's tables directly through server.model().table
 * with rows built by row, then call ClientCore and check the typed replies. addFiles places two
 * recordings of one device, one alarm-created and one not, which several tests filter against.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseFileDetail;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.stub.cloud.CloudServer;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ClientCoreServiceTest extends CloudTestBase {

    /**
     * Pairs up alternating key and value arguments. Keys must be Strings, and an odd argument
     * count throws when kv[i + 1] runs past the end; for example, row("a") fails at index 1.
     */
    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2)
            o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /**
     * Both files belong to UMIDC001 channel 0. f1 has create_mode 1 and alarm_event 3, while f2
     * has 0 for both and a later start time.
     */
    private void addFiles() {
        server.model().table("files").add(row("file_id", "f1", "dev_id", "UMIDC001", "channel", 0, "create_mode", 1,
                "alarm_event", 3, "start_time", "2024-05-01 08:00:00", "file_name", "motion.mp4", "data", "clip one"));
        server.model().table("files").add(row("file_id", "f2", "dev_id", "UMIDC001", "channel", 0, "create_mode", 0,
                "alarm_event", 0, "start_time", "2024-05-01 09:00:00", "file_name", "plan.mp4", "data", "clip two"));
    }

    @Test
    public void w12_roomsAndScenes() throws Exception {
        server.model().addAccount("alice", "pw1");
        login("alice", "pw1");
        String dvr = addDvr("Door", "UMIDR001", 1);
        // The room links node ids; its own id is assigned by the server and is learned only by
        // reading getRooms.
        ok(h -> core.addRoom(h, "Living room", "living.png", Arrays.asList(dvr)));
        ResponseGetRooms rooms = ok(h -> core.getRooms(h));
        String room = rooms.b.rooms.get(0).id;
        assertEquals(Arrays.asList(dvr), rooms.b.rooms.get(0).link_ids);
        // The edit passes an empty link list, and only the new name is checked afterwards.
        ok(h -> core.editRoom(h, room, "Hall", "hall.png", Collections.emptyList()));
        rooms = ok(h -> core.getRooms(h));
        assertEquals("Hall", rooms.b.rooms.get(0).name);

        // A scene item refers to its room by id alone.
        SenceRoom item = new SenceRoom();
        item.id = room;
        ok(h -> core.addSence(h, "Night", "night.png", Arrays.asList(item)));
        ResponseGetSences scenes = ok(h -> core.getSences(h));
        String scene = scenes.b.scenes.get(0).id;
        assertEquals(room, scenes.b.scenes.get(0).scene_items.get(0).id);
        ok(h -> core.editSences(h, scene, "Away", "away.png", Arrays.asList(item)));
        // The cast is needed because ok's type parameter cannot be inferred when the result is
        // used directly in a field access.
        assertEquals("Away", ((ResponseGetSences) ok(h -> core.getSences(h))).b.scenes.get(0).name);

        ok(h -> core.deleteRooms(h, Arrays.asList(room)));
        ok(h -> core.deleteSences(h, Arrays.asList(scene)));
        assertTrue(((ResponseGetRooms) ok(h -> core.getRooms(h))).b.rooms.isEmpty());
        assertTrue(((ResponseGetSences) ok(h -> core.getSences(h))).b.scenes.isEmpty());
        // Once the room is deleted, editing it gives 404.
        assertEquals(404, fails(h -> core.editRoom(h, room, "Gone", "", null)));
    }

    @Test
    public void w13_contentAndFeedback() throws Exception {
        // Each pair names a server table and a title stored in it. The calls list must keep the
        // same order, because index i pairs calls.get(i) with tables[i].
        String[][] tables = {{"banners", "Spring sale"}, {"infomation", "Firmware notes"}, {"baby", "Sleep tips"},
                {"cookbook", "Porridge"}, {"courses", "Painting"}};
        for (String[] t : tables)
            server.model().table(t[0]).add(row("title", t[1]));
        List<Call> calls = Arrays.asList(h -> core.getBanners(h), h -> core.queryInfomation(h), h -> core.getBabyInfo(h),
                h -> core.getCookbook(h), h -> core.getCoursesInfo(h));
        for (int i = 0; i < tables.length; i++) {
            Object reply = ok(calls.get(i));
            // The reply classes differ, so the body field b is read by reflection as a JSONObject
            // whose array is named after the table.
            JSONObject b = (JSONObject) reply.getClass().getField("b").get(reply);
            assertEquals(tables[i][1], b.getJSONArray(tables[i][0]).getJSONObject(0).getString("title"));
        }

        server.model().addAccount("alice", "pw1");
        login("alice", "pw1");
        ok(h -> core.addReport("1", "The picture froze", h));
        assertEquals("The picture froze", server.model().reports.get(0).getString("content"));
        // An empty report content is rejected with 400.
        assertEquals(400, fails(h -> core.addReport("1", "", h)));
    }

    @Test
    public void w14_versionsAndPaidServices() throws Exception {
        server.model().table("versions").add(row("enter_id", "fw", "model", "IPC-1", "version", "1.9.0", "url", "u1"));
        // 1.10.2 must win over 1.9.0. A plain string comparison would pick 1.9.0, because '9'
        // sorts after '1', so the server has to compare version parts as numbers.
        server.model().table("versions").add(row("enter_id", "fw", "model", "IPC-1", "version", "1.10.2", "url", "u2"));
        server.model().table("versions").add(row("enter_id", "fw", "model", "IPC-2", "version", "7.0.0", "url", "u3"));
        server.model().table("services").add(row("dev_id", "UMIDC001", "service", "cloud-7d"));
        server.model().table("services").add(row("dev_id", "UMIDC002", "service", "cloud-30d"));
        addFiles();

        ResponseDeviceLastVersion v = ok(h -> core.getDeviceLastVersion(h, "fw", "IPC-1"));
        assertEquals("1.10.2", v.b.version);
        // A model with no row gives 404.
        assertEquals(404, fails(h -> core.getDeviceLastVersion(h, "fw", "IPC-9")));
        // Only the requested device's service row comes back, although a row for UMIDC001 is also
        // stored.
        ResponseGetDevicePayMsg pay = ok(h -> core.getDeviceServiceList(h, Arrays.asList("UMIDC002")));
        assertEquals("cloud-30d", pay.b.devs.get(0).getString("service"));

        RequestGetDeviceCloudStorageBody.camera cam = new RequestGetDeviceCloudStorageBody.camera();
        cam.dev_id = "UMIDC001";
        ResponseGetDeviceCloudStorageMsg cloud = ok(h -> core.getDeviceCloudStorage(h, Arrays.asList(cam), 3, 0, 10, 1,
                "2024-05-01 00:00:00", "2024-05-02 00:00:00"));
        // Of the two seeded files for UMIDC001, only f1, the alarm-created one, is returned for
        // these arguments.
        assertEquals(1, cloud.b.files.size());
        assertEquals("f1", cloud.b.files.get(0).getString("file_id"));
        ResponseDeviceHtmlMsg html = ok(h -> core.getDeviceHtmlMsg(h, "UMIDC001", "key", "alice", "", 0, 3600, 1));
        // The HTML page lists the device's files, including the non-alarm plan.mp4.
        assertTrue(html.b.html.contains("plan.mp4"));
    }

    @Test
    public void w15_cloudRecordings() throws Exception {
        addFiles();
        server.model().table("files").add(row("file_id", "f3", "dev_id", "UMIDC002", "channel", 0, "file_name", "other.mp4", "data", "clip three"));
        server.model().addAccount("alice", "pw1");
        server.model().addAccount("bob", "pwb");
        // Each account owns one device, so file access is checked against the owner of the node.
        server.model().addNode("alice", "0", 1, "Door", 0, 0, "UMIDC001", "", 0, "admin", "", 1);
        server.model().addNode("bob", "0", 1, "Gate", 0, 0, "UMIDC002", "", 0, "admin", "", 1);
        // Of the four ids, f3 belongs to another device and f9 does not exist, so only f1 and f2
        // get URLs. The second URL is then fetched over HTTP and must return f2's data.
        ResponseBatchQueryFileUrl urls = ok(h -> core.batchCloudQueryFileURL("alice", "UMIDC001", new String[]{"f1", "f2", "f3", "f9"}, 0, 1, h));
        JSONArray files = urls.b.getJSONArray("files");
        assertEquals(2, files.size());
        try (InputStream in = new URL(files.getJSONObject(1).getString("url")).openStream()) {
            assertEquals("clip two", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        ResponseFileDetail detail = ok(h -> core.getCloudFileDetail("alice", "UMIDC001", "f1", 0, 1, h));
        assertEquals("motion.mp4", detail.b.getString("file_name"));
        // f3 under the wrong device gives 404, and f3 under its own owner and device resolves.
        // Asking for the other account's device gives 403.
        assertEquals(404, fails(h -> core.getCloudFileDetail("alice", "UMIDC001", "f3", 0, 1, h)));
        assertEquals("other.mp4", ((ResponseFileDetail) ok(h -> core.getCloudFileDetail("bob", "UMIDC002", "f3", 0, 1, h))).b.getString("file_name"));
        assertEquals(403, fails(h -> core.getCloudFileDetail("alice", "UMIDC002", "f3", 0, 1, h)));
        WebRequest forged = new WebRequest(core);
        // A user name with a CR LF pair inside is placed straight into a WebRequest. Running the
        // service call with it must be refused with 401.
        forged.setCloudFileDetail("alice\r\nUMIDC002", "f3", 0, 1);
        assertEquals(401, fails(h -> forged.excuteCloudService(20001, h)));
    }

    @Test
    public void w16_serverSelfCheck() throws Exception {
        // registAll resolves the host set in CloudTestBase and reports the server URL and auth
        // address. registAlls gives one CheckInfo per server, which is one here.
        CheckInfo check = core.registAll(new Reply());
        assertEquals("http://" + CloudServer.HOST + ":" + server.port, check.serverUrl);
        assertEquals(CloudServer.HOST, check.responseServer.b.auth_ip);
        List<CheckInfo> checks = core.registAlls(new Reply());
        assertEquals(1, checks.size());
        assertEquals(server.port, checks.get(0).responseServer.b.http_port);

        // The server is stopped and the host is pointed at its old port, so nothing answers.
        // registAll then returns null and posts SERVER_CONNECT_FAILED to the handler.
        int closed = server.port;
        server.stop();
        setupHost(closed);
        Reply r = new Reply();
        assertNull(core.registAll(r));
        Message m = r.await();
        assertEquals(WebRequest.SERVER_CONNECT_FAILED, m.what);
        // A new server is started so that stopCloud in the base class has one to stop.
        server = CloudServer.start();
    }
}
