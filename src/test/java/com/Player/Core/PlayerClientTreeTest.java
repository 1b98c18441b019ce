/*
 * Exercises the device tree and device sharing through PlayerClient. Folders and devices are added
 * under the root, renamed, modified and deleted, with children re-read after each change. Further
 * tests cover empowering another user, bind and add limits, map coordinates, and device groups.
 * Node objects are snapshots, so after a rename or modify the node is looked up again by name.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TLoginParam;
import com.stub.cloud.CloudModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayerClientTreeTest extends P2pTestBase {

	/**
	 * Linear search by node name; returns null when none matches.
	 */
	private TFileListNode named(List<TFileListNode> nodes, String name) {
		for (TFileListNode n : nodes) if (name.equals(n.sNodeName)) return n;
		return null;
	}

	@Test
	public void p3_foldersAndDevicesAddedRenamedModifiedDeleted() {
		// There is no LoginEx here; the tree calls succeed with only InitParam.
		client.InitParam(HOST, PORT, "alice", "pw1", "", new TLoginParam());
		assertEquals(1, client.AddFileFoldNode(root(), "Home"));
		TFileListNode home = children("0").get(0);
		// Folders have node type 0.
		assertEquals(0, home.iNodeType);
		assertTrue(client.UMEye_AddP2pCloudCamera(home, "UMID1", "Door", "admin", "pw", 0, 0) > 0);
		assertTrue(client.UMEye_AddDirectDev(home, "Shop", 1, "10.0.0.20", 5800, "admin", "pw", 0, 0) > 0);
		// Three ways to add a device: P2P cloud camera, direct address, and AddDevNodeEx; all
		// three land under home.
		assertNotNull(client.AddDevNodeEx(home, 2, "Yard", 2, 0, "UMID2", "admin", "pw", 0, 0));
		assertEquals(3, children(home.dwNodeId).size());

		TFileListNode door = named(children(home.dwNodeId), "Door");
		assertEquals(1, client.ModifyNodeName(door, "Front door"));
		door = named(children(home.dwNodeId), "Front door");
		TDevNodeInfor info = client.QueryDevNodeInfo(door);
		assertEquals("UMID1", info.pDevId);
		// The P2P cloud camera reports connection mode 2.
		assertEquals(2, info.iConnMode);
		info.pDevPwd = "pw2";
		assertEquals(1, client.ModifyDevNodeInfo(door, info));
		assertEquals("pw2", client.QueryDevNodeInfo(door).pDevPwd);

		TFileListNode shop = named(children(home.dwNodeId), "Shop");
		assertEquals(1, client.UMEye_ModifyDirectDev(shop, "Shop 2", 1, "10.0.0.21", 5800, "admin", "pw", 0, 0));
		assertEquals("10.0.0.21", client.QueryDevNodeInfo(named(children(home.dwNodeId), "Shop 2")).pAddress);

		assertEquals(1, client.DelDevNode(door));
		assertEquals(2, children(home.dwNodeId).size());
		// Deleting the folder takes its remaining device with it and leaves the root empty; a
		// second delete fails.
		assertEquals(1, client.DelDevNode(home));
		assertTrue(children("0").isEmpty());
		assertEquals(-1, client.DelDevNode(home));
	}

	@Test
	public void p4_empowerBindLimitAndCoordinates() {
		model.addAccount("bob", "pwb", "bob@example.com");
		assertEquals(1, login("alice", "pw1"));
		assertTrue(client.UMEye_AddP2pCloudCamera(root(), "UMID1", "Door", "admin", "pw", 0, 0) > 0);
		// Empowering fails for an unknown user and for a wrong password.
		assertTrue(client.EMPDevEmpower("UMID1", "nobody", "x") < 0);
		assertTrue(client.EMPDevEmpower("UMID1", "bob", "wrong") < 0);
		assertEquals(1, client.EMPDevEmpower("UMID1", "bob", "pwb"));
		assertEquals(1, client.QueryDevAccepterUserList("UMID1"));
		assertEquals("bob", client.GetAccepterUserByIndex(0).sUserId);
		assertNull(client.GetAccepterUserByIndex(1));
		client.ReleaseDevAccepterUserList();
		assertEquals("bob", client.QueryDevEmpowerUserId("UMID1"));

		assertEquals(1, client.SetBindLoginUser(1));
		assertEquals(1, client.GetBindLoginUser());
		assertEquals(1, client.SetDevLimitAddPop("UMID1", 1));
		assertEquals(1, client.GetDevLimitAddPop("UMID1"));
		// An unknown device gives -1.
		assertEquals(-1, client.GetDevLimitAddPop("UMID9"));
		assertEquals(1, client.CoordinateSetDevCoor("UMID1", 120, 30));
		CloudModel.Account alice = CloudModel.get().account("alice");
		// The coordinate is stored on alice's node in the cloud model.
		assertEquals(120, model.node(alice, "UMID1").getIntValue("longitude"));
		assertEquals(1, client.CoordinateDelDevCoor("UMID1"));
		assertEquals(-1, client.CoordinateDelDevCoor("UMID1"));

		assertEquals(1, client.Logout());
		assertEquals(1, login("bob", "pwb"));
		// From bob's side, the device shows who empowered it.
		assertEquals("alice", client.QueryDevEmpowerUserId("UMID1"));
		assertEquals(1, client.Logout());
		assertEquals(1, login("alice", "pw1"));
		assertEquals(1, client.CancelDevEmpower("UMID1", "bob"));
		// After cancelling, no accepting users remain.
		assertEquals(0, client.QueryDevAccepterUserList("UMID1"));
	}

	/**
	 * Reads the group list as "id name nodes" strings, in list order, and releases the handle.
	 */
	private List<String> groups() {
		int list = client.DevGroupQueryDevGroupList();
		client.DevGroupListGetFirsNodetPos(list);
		List<String> r = new ArrayList<>();
		for (TGroupInfor g; (g = client.Client_DevGroupListGetNextData(list)) != null; ) r.add(g.sGroupId + " " + g.sGroupName + " " + g.sNodeList);
		client.DevGroupListRelease(list);
		return r;
	}

	@Test
	public void p6_deviceGroupsAddDeleteList() {
		assertEquals(1, login("alice", "pw1"));
		int home = client.DevGroupAddDevGroup("Home", "1,2");
		int shop = client.DevGroupAddDevGroup("Shop", "3");
		// Groups are listed in the order added, each with the id its add returned.
		assertEquals(Arrays.asList(home + " Home 1,2", shop + " Shop 3"), groups());
		assertEquals(1, client.DevGroupDelDevGroup(String.valueOf(home)));
		// Deleting the same group again fails.
		assertEquals(-1, client.DevGroupDelDevGroup(String.valueOf(home)));
		assertEquals(Collections.singletonList(shop + " Shop 3"), groups());
	}
}
