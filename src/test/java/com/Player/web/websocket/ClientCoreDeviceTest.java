/*
 * Exercises the device tree that ClientCore keeps on the stub cloud server, in a local preferences
 * list, and in shares between accounts. Each test runs against CloudTestBase's freshly started
 * server and new ClientCore. Calls go through ok or fails, which wait for the reply Message on the
 * main-looper Handler, and results are read back with nodes. The server-backed tests log in before
 * adding nodes, because addDvr and nodes work on the logged-in account's tree.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.Core.PlayerClient;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevShareInfo;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseGetShareDeviceList;

import com.stub.cloud.CloudServer;
import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClientCoreDeviceTest extends CloudTestBase {

    @Test
    public void w7_deviceTreeOnServer() throws Exception {
        server.model().addAccount("alice", "pw1");
        login("alice", "pw1");
        // addDvr with two channels yields one root node plus two child channel nodes named after
        // the DVR with suffixes 1 and 2. Channel numbers start at 0, so the second child has
        // dev_ch_no 1.
        String dvr = addDvr("Hall DVR", "UMID0001", 2);
        List<DevItemInfo> root = nodes("0");
        assertEquals(1, root.size());
        assertEquals("Hall DVR", root.get(0).node_name);
        List<DevItemInfo> channels = nodes(dvr);
        assertEquals(Arrays.asList("Hall DVR 1", "Hall DVR 2"), Arrays.asList(channels.get(0).node_name, channels.get(1).node_name));
        assertEquals("UMID0001", channels.get(1).umid);
        assertEquals(1, channels.get(1).dev_ch_no);

        // Renaming the DVR and moving it to UMID0002 carries over to its channel children, as the
        // later name "Gate DVR 2" shows. A password containing = and , comes back unchanged on the
        // channel.
        ok(h -> core.modifyNodeInfo(dvr, "Gate DVR", 1, 2, 0, "UMID0002", "", 0, "admin", "p=w,1", 2, 1, null, 1, h));
        // Raising the channel count from 2 to 3 adds a third child, which the size check below
        // confirms.
        ok(h -> core.modifyDevNum(dvr, "UMID0002", 3, h));
        channels = nodes(dvr);
        assertEquals(3, channels.size());
        assertEquals("Gate DVR 2", channels.get(1).node_name);
        assertEquals("p=w,1", channels.get(1).dev_passaword);
        String first = channels.get(0).node_id;
        // Order 9 is above every other child's order, so the first channel moves to the last
        // place, index 2 of 3.
        ok(h -> core.modifyDevNodeOrder(first, 9, h));
        assertEquals(first, nodes(dvr).get(2).node_id);

        // A simulated P2P device registered under UMID0002 makes getDevState report state 1.
        // UMID0009 has no device and reports 0, and results come back in request order.
        SimDevice cam = P2pModel.get().addDevice("UMID0002", "", 0, "admin", "pw");
        ResponseDevState state = ok(h -> core.getDevState(Arrays.asList("UMID0002", "UMID0009"), h));
        assertEquals(1, state.b.getJSONArray("devs").getJSONObject(0).getIntValue("state"));
        assertEquals(0, state.b.getJSONArray("devs").getJSONObject(1).getIntValue("state"));
        // Changing online on the same SimDevice object is seen by the next state query without
        // registering the device again.
        cam.online = false;
        ResponseDevState offline = ok(h -> core.getDevState(Arrays.asList("UMID0002"), h));
        assertEquals(0, offline.b.getJSONArray("devs").getJSONObject(0).getIntValue("state"));

        // Deleting the DVR node empties the root. A second delete of the same id still delivers a
        // Message with what 200, but h.e is 404.
        ok(h -> core.deleteNodeInfo(dvr, 1, 2, h));
        assertTrue(nodes("0").isEmpty());
        assertEquals(404, fails(h -> core.deleteNodeInfo(dvr, 1, 2, h)));
    }

    @Test
    public void w8_offlineListKeptInPreferences() throws Exception {
        // With setLocalList(true) no login happens, and the tree is kept in the preferences of ctx
        // instead of on the server.
        core.setLocalList(true);
        String dvr = addDvr("Porch DVR", "UMIDL001", 2);
        ok(h -> core.modifyNodeInfo(dvr, "Yard DVR", 1, 2, 0, "UMIDL002", "", 0, "admin", "pw", 2, 1, null, 0, h));
        // The list is flat: index 0 is the renamed DVR, and 1 and 2 are its channels.
        ResponseDevList list = ok(h -> core.getNodeList(true, "0", 0, 0, h));
        assertEquals("pw", list.b.nodes.get(1).dev_passaword);
        String channel = list.b.nodes.get(2).node_id;
        // setPlayHistory marks this channel so that the reloaded list shows isSelectToPlay on it.
        assertTrue(core.setPlayHistory(channel));
        ok(h -> core.modifyDevNodeOrder(channel, 9, h));

        // Dropping the singleton and building a new ClientCore shows that names, the play mark and
        // the order are read back from preferences, not from the old object's memory.
        ClientCore.instance = null;
        ClientCore again = ClientCore.getInstance();
        again.setContext(ctx);
        again.setLocalList(true);
        list = ok(h -> again.getNodeList("0", 0, 0, h));
        assertEquals(3, list.b.nodes.size());
        assertEquals("Yard DVR", list.b.nodes.get(0).node_name);
        assertEquals("UMIDL002", list.b.nodes.get(1).umid);
        assertTrue(list.b.nodes.get(2).isSelectToPlay);
        assertEquals(9, list.b.nodes.get(2).node_order);
        // Only the moved channel took order 9; the untouched channel keeps order 0.
        assertEquals(0, list.b.nodes.get(1).node_order);

        ok(h -> again.deleteNodeInfo(dvr, 1, 2, h));
        list = ok(h -> again.getNodeList("0", 0, 0, h));
        assertTrue(list.b.nodes.isEmpty());

        // This part reads the server tree through a separately logged-in PlayerClient. GetDevList
        // returns the DVR followed by its two channels as one flat list.
        server.model().addAccount("alice", "pw1");
        server.model().addNode("alice", "0", 1, "Old DVR", 2, 0, "UMIDO001", "", 0, "admin", "", 2);
        PlayerClient.ClientID = 0;
        PlayerClient client = new PlayerClient();
        client.InitParam(CloudServer.HOST, 8300, "alice", "pw1", "", new TLoginParam());
        // LoginEx returns 1 when the login succeeds.
        assertEquals(1, client.LoginEx());
        List<TFileListNode> old = again.GetDevList(client, "0", new ArrayList<>());
        assertEquals(Arrays.asList("Old DVR", "Old DVR 1", "Old DVR 2"), Arrays.asList(old.get(0).sNodeName, old.get(1).sNodeName, old.get(2).sNodeName));
    }

    @Test
    public void w9_shares() throws Exception {
        server.model().addAccount("alice", "pw1");
        server.model().addAccount("bob", "pw2");
        login("alice", "pw1");
        String dvr = addDvr("Shop DVR", "UMIDS001", 1);
        // The DVR is shared to the second account with rights 1 and 2. Sharing to an account the
        // server does not know gives 404.
        ok(h -> core.addShareDevice(h, 0, 0, Arrays.asList(dvr), "bob", Arrays.asList(1, 2)));
        assertEquals(404, fails(h -> core.addShareDevice(h, 0, 0, Arrays.asList(dvr), "nobody", Arrays.asList(1))));
        // An argument of 1 lists shares the caller made, filled in share_to. An argument of 0
        // lists shares made to the caller, filled in share_sou.
        ResponseGetShareDeviceList mine = ok(h -> core.getShareDeviceList(h, 1));
        assertEquals("bob", mine.b.nodes.get(0).share_to);
        assertEquals(Arrays.asList(1, 2), mine.b.nodes.get(0).dev_rights);
        ResponseDevShareInfo info = ok(h -> core.getDevShareInfo("UMIDS001", h));
        assertEquals(1, info.b.nodes.size());

        login("bob", "pw2");
        ResponseGetShareDeviceList toMe = ok(h -> core.getShareDeviceList(h, 0));
        assertEquals("alice", toMe.b.nodes.get(0).share_sou);
        // Deleting the node while logged in as the recipient leaves the recipient's shared list
        // empty.
        ok(h -> core.deleteNodeInfo(dvr, 1, 2, h));
        toMe = ok(h -> core.getShareDeviceList(h, 0));
        assertTrue(toMe.b.nodes.isEmpty());
    }
}
