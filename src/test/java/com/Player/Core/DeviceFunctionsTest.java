package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.OnP2PDataListener;
import com.Player.Source.TDCleanPlanInfo;
import com.stub.nat.DeviceNatives;
import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** P11 face library, P12 attendance, P14 robot cleaner, P15 smart switch, O8 smart home and O9 port server. */
public class DeviceFunctionsTest extends P2pTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	SimDevice cam;
	String conn = DeviceSettingsTest.conn("UMID1", 0, "pw");

	@Before
	public void device() {
		cam = model.addDevice("UMID1", "", 0, "admin", "pw");
		cam.channels.add("CH2");
		assertEquals(1, login("alice", "pw1"));
	}

	private String picture(int w, int h) throws Exception {
		File f = tmp.newFile();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
		return f.getPath();
	}

	@Test
	public void p11_faceLibraryAddListGetDelete() throws Exception {
		AddImgStruct bob = new AddImgStruct(), eve = new AddImgStruct();
		bob.sName = "bob";
		eve.sName = "eve";
		assertEquals(0, client.addUserImg(conn, bob, picture(8, 6)));
		assertEquals(0, client.addUserImg(conn, eve, picture(4, 4)));
		assertEquals(-2, client.addUserImg(conn, eve, tmp.getRoot() + "/none.png"));
		List<UserImgStruct> all = client.getAllUserImg(conn, 0);
		assertEquals(2, all.size());
		assertEquals("bob", all.get(0).sName);
		Bitmap b = client.getUserImgByIndex(conn, all.get(0));
		assertEquals(8, b.getWidth());
		assertEquals(6, b.getHeight());
		DelImgStruct ref = new DelImgStruct();
		ref.iImgId = all.get(0).iImgId;
		assertEquals(0, client.deleteUserImg(conn, ref));
		assertEquals(-1, client.deleteUserImg(conn, ref));
		List<UserImgStruct> left = client.getAllUserImg(conn, 0, 1);
		assertEquals(1, left.size());
		assertEquals("eve", left.get(0).sName);
		assertNull(client.getUserImgByIndex(conn, all.get(0)));

		client.CameraDisconnect();
		cam.verNo = 532;
		assertEquals(1, client.getAllUserImg(conn, 0).size());
		assertEquals(4, client.getUserImgByIndex(conn, client.getAllUserImg(conn, 0).get(0)).getWidth());

		byte[] pic = {1, 2, 3};
		List<long[]> heard = new ArrayList<>();
		PlayerCore.setP2pPortDataCallback(new OnP2PDataListener() {
			public void callBackData(long handle, int type, long data, int len) {
				heard.add(new long[]{handle, type, data, len});
			}

			public void callBackDataEx(long handle, int type, byte[] data, int len) {
			}
		});
		PlayerCore live = MediaTestBase.player();
		live.InitParam(conn, new ImageView(RuntimeEnvironment.getApplication()));
		live.Play();
		MediaTestBase.waitFor("live view", 10000, () -> live.PlayCoreGetCameraPlayerState() == 2);
		DeviceNatives.pushFaceEvent(cam, P2pModel.rec("type", "face", "sUserId", "eve", "ucImgData", pic));
		long handle = live.getCamreaHandler();
		live.Stop();
		PlayerCore.setP2pPortDataCallback(null);
		assertEquals(1, heard.size());
		long ptr = heard.get(0)[2];
		assertEquals(handle, heard.get(0)[0]);
		assertEquals(3, heard.get(0)[3]);
		assertEquals("eve", client.JLImageCompareInfo2(ptr, 3).sUserId);
		assertArrayEquals(pic, client.JLImageSnapInfo(ptr, 3).ucImgData);
		assertNull(client.JLImageCompareInfo(ptr, 2));
		assertNull(client.JLImageSnapInfo2(ptr + 1, 3));
	}

	@Test
	public void p12_attendanceTimeAndRecords() {
		AttendTimeWeek w = new AttendTimeWeek(), back = new AttendTimeWeek();
		w.iStartHour = 9;
		assertEquals(1, client.CameraSetAttendTime(conn, w));
		assertEquals(0, client.CameraGetAttendTime(conn, back));
		assertEquals(9, back.iStartHour);
		DeviceNatives.pushFaceEvent(cam, P2pModel.rec("type", "attend", "sUserId", "bob"));
		DeviceNatives.pushFaceEvent(cam, P2pModel.rec("type", "face", "sUserId", "eve"));
		DeviceNatives.pushFaceEvent(cam, P2pModel.rec("type", "face", "sUserId", "bob"));
		AttendRecordResponse.AttendRecord[] attended = client.CameraGetAttendRecords(conn, new AttendRecordRequest()).records;
		assertEquals(1, attended.length);
		assertEquals("bob", attended[0].sUserId);
		FaceContrastRecordRequest eve = new FaceContrastRecordRequest();
		eve.sUserId = "eve";
		FaceContrastRecordResponse seen = client.CameraGetFaceContrastRecords(conn, eve);
		assertEquals(0, seen.ret);
		assertEquals(1, seen.records.length);
		assertEquals("eve", seen.records[0].sUserId);

		client.CameraDisconnect();
		String bad = DeviceSettingsTest.conn("UMID1", 0, "bad");
		assertNull(client.CameraGetFaceContrastRecords(bad, eve));
		client.CameraDisconnect();
		client.needRequestResult = true;
		assertEquals(-102, client.CameraGetFaceContrastRecords(bad, eve).ret);
	}

	@Test
	public void p14_robotCleanerStateAndPlans() {
		cam.battery = 57;
		assertEquals(1, client.KlGetPowerState(conn));
		assertEquals(0, client.KlPowerOff(conn));
		assertEquals(0, client.KlGetPowerState(conn));
		assertEquals(0, client.KlPowerOn(conn));
		assertEquals(57, client.KlGetBatteryState(conn));
		assertEquals(0, client.KlSetWorkState(conn, 3));
		assertEquals(3, client.KlGetWorkState(conn));
		assertEquals(0, client.KlSyncTime(conn, DeviceSettingsTest.time(2023, 1, 2, 3, 4, 5)));
		assertEquals(2023, client.CameraGetDevTime(conn).iYear);
		assertEquals(0, client.KlControlDirection(conn, 2));
		assertEquals(P2pModel.rec("cmd", "direction", "channel", 0, "args", java.util.Arrays.asList(2)), cam.controls.get(0));
		TDCleanPlanInfo[] plan = {new TDCleanPlanInfo(), new TDCleanPlanInfo()};
		plan[1].iHour = 8;
		assertEquals(0, client.KlSetCleanPlan(conn, plan, DeviceSettingsTest.time(2023, 1, 2, 3, 4, 5), true));
		TDCleanPlanInfo[] back = client.KlGetCleanPlan(conn);
		assertEquals(2, back.length);
		assertEquals(8, back[1].iHour);
		assertEquals(0, client.KlSetApPassword(conn, "robot123"));
		assertEquals("robot123", client.KlGetApPassword(conn));
		assertNull(client.KlGetApPassword(DeviceSettingsTest.conn("UMID1", 0, "bad")));
	}

	@Test
	public void p15_smartSwitchAnswersThroughTheListener() {
		List<String> heard = new ArrayList<>();
		client.setSwitchCallBack((ok, notice) -> heard.add(ok + " " + notice));
		assertNull(client.SmartSwitchSendRequest("{\"power\":1}", 2));
		assertEquals(0, client.initSmartSwitch("app-key", 7));
		String reply = client.SmartSwitchSendRequest("{\"power\":1}", 2);
		assertEquals("{\"channel\":2,\"power\":1,\"result\":0}", reply);
		assertEquals("{\"channel\":2,\"power\":1,\"timer\":30,\"result\":0}", client.SmartSwitchSendRequest("{\"timer\":30}", 2));
		assertEquals("true " + reply, heard.get(0));
		assertEquals(2, heard.size());
		assertEquals(0, client.SmartSwitchStop());
		assertNull(client.SmartSwitchSendRequest("{\"power\":0}", 2));

		SimDevice fresh = model.addDevice("UMID9", "", 0, "admin", "pw");
		fresh.online = false;
		assertEquals(1, client.YXSmartWifiConfig("home", "wifi-pw"));
		assertTrue(fresh.online);
		assertEquals("home", client.CameraGetWIFIConfig(DeviceSettingsTest.conn("UMID9", 0, "pw")).sSsid);
	}

	@Test
	public void o8_smartHomeHubPairsSubDevices() {
		SimDevice hub = model.addDevice("HUB1", "", 0, "admin", "pw");
		SmartHomeClient home = new SmartHomeClient();
		assertEquals(-1, home.initSmartHome(HOST, PORT, "alice", "bad"));
		assertEquals(0, home.initSmartHome(HOST, PORT, "alice", "pw1"));
		assertEquals(-1, home.smartHomeConnect("NOHUB"));
		assertEquals(0, home.smartHomeConnect("HUB1"));
		assertEquals("5.3.3", home.smartHomeGetVersion());
		hub.nearby.add(P2pModel.rec("umid", "SW1", "type", 3));
		hub.nearby.add(P2pModel.rec("umid", "PIR1", "type", 5));
		assertEquals(2, home.smartHomeAddDev());
		assertEquals(0, home.smartHomeStopAddOrRemove());
		assertArrayEquals(new int[]{3, 5}, home.smartHomeGetDevList());
		assertEquals("PIR1", home.smartHomeGetUmid(1));
		assertEquals(5, home.smartHomeGetType(1));
		hub.nearby.add(P2pModel.rec("umid", "SW1", "type", 3));
		assertEquals(1, home.smartHomeRemoveDev());
		assertArrayEquals(new int[]{5}, home.smartHomeGetDevList());
		assertEquals(0, home.smartHomeSetDefualt());
		assertEquals(0, home.smartHomeGetDevList().length);
		assertEquals(0, home.smartHomeStop());
		assertNull(home.smartHomeGetDevList());
	}

	private static String ask(int port, String line) throws Exception {
		try (Socket s = new Socket("127.0.0.1", port); PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			 BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
			out.println(line);
			return in.readLine();
		}
	}

	@Test
	public void o9_portServerForwardsLoopbackPortsToDevices() throws Exception {
		PortServerClient ports = new PortServerClient();
		assertEquals(0, ports.DNPCheckSrvConnState());
		assertTrue(ports.DNPCreatePortServer(HOST, PORT, "UMID1", "pw") != 0);
		assertEquals(2, ports.DNPCheckSrvConnState());
		int p0 = ports.DNPAddPort("UMID1"), p1 = ports.DNPAddPortByChNo("UMID1", 1);
		assertTrue(p0 > 0 && p1 > 0 && p0 != p1);
		assertEquals(-1, ports.DNPAddPortByChNo("UMID1", 2));
		assertEquals(-1, ports.DNPAddPort("NODEV"));
		assertEquals("UMID1/CH1: hello", ask(p0, "hello"));
		assertEquals("UMID1/CH2: hi", ask(p1, "hi"));
		assertEquals(0, ports.DNPDelPort(p0));
		assertEquals(-1, ports.DNPDelPort(p0));
		try {
			ask(p0, "x");
			throw new AssertionError("port still open");
		} catch (ConnectException expected) {
		}
		assertEquals(0, ports.DNPDestroyPortServer());
		assertEquals(0, ports.DNPCheckSrvConnState());

		PortServerClient far = new PortServerClient();
		far.DNPCreatePortServer("p2p.example.invalid", PORT, "UMID1", "pw");
		assertEquals(1, far.DNPCheckSrvConnState());
		assertEquals(-1, far.DNPAddPort("UMID1"));

		PortServerClient wrong = new PortServerClient();
		wrong.DNPCreatePortServer(HOST, PORT, "UMID1", "bad");
		assertEquals(-102, wrong.DNPAddPort("UMID1"));
		wrong.DNPDestroyPortServer();
	}
}
