/*
 * Covers LAN device search and administration, the vendor list, demo devices, system messages,
 * pre-school lists and the file operation relay, all against the P2P model. Each list is read
 * through a handle: query, move to first, get next until null, then release. Changes made over the
 * LAN are checked by searching again, since each search reflects the device's current settings.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TSearchDev;
import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;

import org.junit.Test;

public class PlayerClientLanTest extends P2pTestBase {

	@Test
	public void p7_lanSearchAndDeviceAdmin() {
		// The third device has no address or port and is left out of the search, which finds two.
		SimDevice cam = model.addDevice("UMID1", "10.0.0.20", 5800, "admin", "pw");
		model.addDevice("UMID2", "10.0.0.21", 5800, "admin", "pw2");
		model.addDevice("UMID3", "", 0, "admin", "pw3");
		assertEquals(1, client.StartSearchDev());
		assertEquals(2, client.GetSearchDevNum());
		assertEquals("UMID2", client.SearchDevByIndex(1).sDevId);
		assertNull(client.SearchDevByIndex(2));
		// Unlike most calls here, stopping the search returns 0.
		assertEquals(0, client.StopSearchDev());

		// 1009 matches the VendorId in the connect string further down; a wrong password refuses
		// the change.
		assertEquals(-1, client.ModifyDevIpaddr(1009, "10.0.0.20", "10.0.0.30", "255.255.0.0", "10.0.0.1", "10.0.0.1", "wrong"));
		assertEquals(1, client.ModifyDevIpaddr(1009, "10.0.0.20", "10.0.0.30", "255.255.0.0", "10.0.0.1", "10.0.0.1", "pw"));
		assertEquals(-1, client.EnableDevDhcp(1009, "10.0.0.20", "admin", "pw", 1));
		assertEquals(1, client.EnableDevDhcp(1009, "10.0.0.30", "admin", "pw", 1));
		assertEquals(1, client.ModifyDevName(1009, "10.0.0.30", "Garage", "pw"));
		assertEquals(1, client.ModifyDevPwd(1009, "10.0.0.30", "pw", "pw9", "pw"));
		// The password changed on the line before, so the old one no longer works.
		assertEquals(-1, client.ModifyDevName(1009, "10.0.0.30", "Shed", "pw"));
		// Searching again shows the new address, name and DHCP flag on the first device found.
		client.StartSearchDev();
		assertEquals(2, client.GetSearchDevNum());
		TSearchDev found = client.SearchDevByIndex(0);
		assertEquals("10.0.0.30", found.sIpaddr);
		assertEquals("Garage", found.sDevName);
		assertEquals(1, found.bDhcp);
		assertEquals(1, cam.login("admin", "pw9"));

		// Returns 0 here, with no vendors in the model and no login yet.
		assertEquals(0, client.GetQueryMnVendor());
		model.vendors.add(P2pModel.rec("iVendorId", 1009, "sVendorName", "UMSP"));
		model.vendors.add(P2pModel.rec("iVendorId", 2060, "sVendorName", "HZXM"));
		assertEquals(1, login("alice", "pw1"));
		assertEquals(2, client.GetQueryMnVendor());
		assertEquals("HZXM", client.GetMnVendor(1).sVendorName);
		// An index past the two vendors gives null.
		assertNull(client.GetMnVendor(2));

		// The device's address follows its IP setting.
		TDevIpInfo ip = client.CameraGetIpConfig("UMID1", "admin", "pw9");
		ip.sIpaddr = "10.0.0.31";
		assertEquals(1, client.CameraSetIpConfig("UMID1", "admin", "pw9", ip));
		client.StartSearchDev();
		assertEquals(2, client.GetSearchDevNum());
		assertEquals("10.0.0.31", client.SearchDevByIndex(0).sIpaddr);
		TDevSystemInfo info = new TDevSystemInfo();
		// Addresses the device by IP with an empty DevId; this call returns 0 on success and fills
		// info.
		assertEquals(0, client.CameraGetCameraSystemInfo("VendorId=1009,DevId=,DevIp=10.0.0.31,DevPort=5800,DevUserName=admin,DevUserPwd=pw9,DevChNo=0,DevStreamNo=1", info));
		assertEquals("UMID1", info.sDevId);
		assertEquals("10.0.0.31", info.sIpaddr);
	}

	@Test
	public void p13_demoDevicesSystemMessagesAndPreSchoolLists() {
		for (int i = 1; i <= 3; i++) {
			model.demoDevices.add(P2pModel.rec("sDevId", "DEMO" + i));
			model.sysMsgs.add(P2pModel.rec("iMsgId", i, "sTitle", "notice " + i));
		}
		model.foods.add(P2pModel.rec("sName", "rice"));
		model.curriculum.add(P2pModel.rec("sName", "music"));
		model.curriculum.add(P2pModel.rec("sName", "painting"));
		model.baby.put("sName", "Lily");
		assertEquals(1, login("alice", "pw1"));

		TDemoSrvInfo server = new TDemoSrvInfo();
		// Only two of the three demo devices come back with 2 passed here, and the server address
		// is filled in.
		long demo = client.Client_DLQueryVideodemoList(HOST, PORT, server, 2, "");
		assertEquals(HOST, server.sSvrAddr);
		client.Client_DLMoveFirstDev(demo);
		assertEquals("DEMO1", client.Client_DLGetNextDev(demo).sDevId);
		assertEquals("DEMO2", client.Client_DLGetNextDev(demo).sDevId);
		assertNull(client.Client_DLGetNextDev(demo));
		assertEquals(0, client.Client_DLReleaseList(demo));

		// With "1" passed, the list holds messages 2 and 3, in id order.
		long msgs = client.Client_SMLQuerySysMsgList("1");
		assertEquals(2, client.Client_SMLQueryMsgNum(msgs));
		client.Client_SMLMoveFirstMsg(msgs);
		assertEquals("notice 2", client.Client_SMLGetNextMsg(msgs).sTitle);
		assertEquals(3, client.Client_SMLGetNextMsg(msgs).iMsgId);
		assertNull(client.Client_SMLGetNextMsg(msgs));
		client.Client_SMLRelSysMsgList(msgs);

		long food = client.preSchoolGetFoodList();
		client.preSchoolGetFoodListMoveFirst(food);
		assertEquals("rice", client.preSchoolGetFoodListNext(food).sName);
		assertNull(client.preSchoolGetFoodListNext(food));
		client.preSchoolGetFoodListRelease(food);
		long lessons = client.preSchoolGetCurriculumTable();
		client.preSchoolGetCurriculumMoveFirst(lessons);
		assertEquals("music", client.preSchoolGetCurriculumNext(lessons).sName);
		assertEquals("painting", client.preSchoolGetCurriculumNext(lessons).sName);
		assertNull(client.preSchoolGetCurriculumNext(lessons));
		client.preSchoolGetCurriculumRelease(lessons);
		assertEquals("Lily", client.preSchoolGetBabyInfo().sName);
	}

	@Test
	public void p16_fileOperationRelay() {
		// Two queued orders: a write of type 1 carrying data, then a read of type 0.
		model.fileOrders.add(P2pModel.rec("iOrderId", 7, "iOpType", 1, "sFileName", "/cfg/a.txt", "data", "hello".getBytes()));
		model.fileOrders.add(P2pModel.rec("iOrderId", 8, "iOpType", 0, "sFileName", "/cfg/b.txt"));
		TFileOpOrder order = new TFileOpOrder();
		// The first order is taken and its data returned cut to the 3 bytes asked for.
		assertEquals("hel", new String(client.PlayerClient_SFIGetOpFileOrder(order, 3)));
		assertEquals(1, order.iOpType);
		// A reply is accepted only for the order in hand; id 8 belongs to the next order and is
		// refused.
		assertEquals(-1, client.PlayerClient_SFIReturnWriteFileResp(8, 0, order.sFileName));
		assertEquals(0, client.PlayerClient_SFIReturnWriteFileResp(order.iOrderId, 0, order.sFileName));
		// The read order carries no data, so an empty array comes back.
		assertEquals(0, client.PlayerClient_SFIGetOpFileOrder(order, 1024).length);
		assertEquals("/cfg/b.txt", order.sFileName);
		assertEquals(-1, client.PlayerClient_SFIReturnReadFileResp(0, 5, order.sFileName, "world!".getBytes(), 5));
		// Only 5 bytes of world! are kept, per the last argument, as the stored answer shows.
		assertEquals(0, client.PlayerClient_SFIReturnReadFileResp(order.iOrderId, 5, order.sFileName, "world!".getBytes(), 5));
		// With both orders answered the queue is empty, so null comes back.
		assertNull(client.PlayerClient_SFIGetOpFileOrder(new TFileOpOrder(), 1024));
		assertEquals(2, model.fileAnswers.size());
		assertEquals("/cfg/a.txt", model.fileAnswers.get(0).get("sFileName"));
		assertArrayEquals("world".getBytes(), (byte[]) model.fileAnswers.get(1).get("data"));
	}
}
