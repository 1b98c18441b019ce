/*
 * Drives PlayerClient against a simulated P2P device and checks settings, firmware upgrades and
 * JSON custom functions. device() prepares UMID1 before each test: two channels, vendor 1009, a
 * LAN address, one visible Wi-Fi access point, and a logged-in client. Calls name the device
 * either by a connection string from conn or by a UMID, user and password triple. Disconnect calls
 * between groups end the open connection before the next group. Expected codes: setters return 1
 * and getters 0 on success; a wrong password gives -102 and an unusable connection gives -1.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.Player.Core.CoustomFun.Entity.CFCodeConfig;
import com.Player.Core.CoustomFun.Entity.CFRecordPlan;
import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;
import com.Player.Core.CoustomFun.Entity.CFVideoImg;
import com.Player.Core.CoustomFun.Entity.CFWifi;
import com.Player.Core.CoustomFun.Entity.CFWiredNet;
import com.Player.Source.DevInfo;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TWifiApInfor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** P8 device settings, P9 firmware upgrade and P10 custom functions through PlayerClient. */
public class DeviceSettingsTest extends P2pTestBase {
	/**
	 * Replaced and reconfigured by device() before every test.
	 */
	SimDevice cam;

	/**
	 * Leaves DevIp empty and DevPort 0, naming the device only by DevId; VendorId 1009 matches the
	 * device's vendorId and the release key used in p9.
	 */
	static String conn(String umid, int ch, String pwd) {
		return "VendorId=1009,DevId=" + umid + ",DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=" + pwd + ",DevChNo=" + ch + ",DevStreamNo=1";
	}

	/**
	 * Only the six date and time fields are set; every other field keeps its default.
	 */
	static TDateTime time(int y, int mo, int d, int h, int mi, int s) {
		TDateTime t = new TDateTime();
		t.iYear = y;
		t.iMonth = mo;
		t.iDay = d;
		t.iHour = h;
		t.iMinute = mi;
		t.iSecond = s;
		return t;
	}

	@Before
	public void device() {
		// Password "pw" here is the one conn callers pass; the added "CH2" gives the device two
		// channels.
		cam = model.addDevice("UMID1", "", 0, "admin", "pw");
		cam.channels.add("CH2");
		cam.vendorId = 1009;
		cam.ip = "192.168.1.20";
		cam.gateway = "192.168.1.1";
		// One access point, which p8 reads back at index 0.
		cam.aps.add(P2pModel.rec("sSsid", "home", "iSignal", 80));
		assertEquals(1, login("alice", "pw1"));
	}

	@Test
	public void p8_settingsSetThenGetReturnWhatWasSet() throws Exception {
		String c0 = conn("UMID1", 0, "pw"), c1 = conn("UMID1", 1, "pw");
		TDevWifiInfor wifi = new TDevWifiInfor();
		wifi.sSsid = "office";
		assertEquals(1, client.CameraSetWIFIConfig(c0, wifi));
		assertEquals("office", client.CameraGetWIFIConfig(c0).sSsid);
		// After a search, CLTGetWifiApInfo indexes the found access points; index 1 is past the
		// single one and gives null.
		assertEquals(1, client.CameraSearchWifiAp(c0));
		TWifiApInfor ap = client.CLTGetWifiApInfo(0);
		assertEquals("home", ap.sSsid);
		assertEquals(80, ap.iSignal);
		assertNull(client.CLTGetWifiApInfo(1));
		assertEquals(1, client.CameraSetDevTime(c0, time(2024, 5, 6, 7, 8, 9)));
		TDateTime t = client.CameraGetDevTime(c0);
		assertEquals(2024, t.iYear);
		assertEquals(9, t.iSecond);
		TDevIpInfo ip = client.CameraGetIpConfig("UMID1", "admin", "pw");
		assertEquals("192.168.1.20", ip.sIpaddr);
		ip.sIpaddr = "192.168.1.50";
		assertEquals(1, client.CameraSetIpConfig("UMID1", "admin", "pw", ip));
		assertEquals("192.168.1.50", client.CameraGetIpConfig("UMID1", "admin", "pw").sIpaddr);
		// Closes the connection before the next group of calls.
		client.RtsCameraDisconnect();

		TAlarmMotionDetect m0 = new TAlarmMotionDetect(), m1 = new TAlarmMotionDetect(), got = new TAlarmMotionDetect();
		m0.iSensitivity = 7;
		m1.iSensitivity = 3;
		assertEquals(1, client.CameraSetAlarmMotion(c0, m0));
		assertEquals(1, client.CameraSetAlarmMotion(c1, m1));
		assertEquals(0, client.CameraGetAlarmMotion(c0, got));
		assertEquals(7, got.iSensitivity);
		// The client's Ex variant takes the connection string before the channel, and c1 reads
		// back its own value 3, not channel 0's 7.
		assertEquals(0, client.CameraGetAlarmMotionEx(c1, 0, got));
		assertEquals(3, got.iSensitivity);
		assertEquals(1, client.CameraSetFaceDetectAlarm(c0, m1));
		// The face-detect setter stores the struct's fields as a map under "FaceDetectAlarm".
		assertEquals(3, ((java.util.Map<?, ?>) cam.settings.get("FaceDetectAlarm")).get("iSensitivity"));
		TEmailConfig mail = new TEmailConfig(), mailBack = new TEmailConfig();
		mail.sSmtpServer = "smtp.example.com";
		assertEquals(1, client.CameraSetEmailConfig(c0, mail));
		assertEquals(0, client.CameraGetEmailConfig(c0, mailBack));
		assertEquals("smtp.example.com", mailBack.sSmtpServer);
		TVideoAttribute osd = new TVideoAttribute(), osdBack = new TVideoAttribute();
		osd.sTitle = "Door";
		assertEquals(1, client.CameraSetVideoWidgetAttribute(c0, osd));
		assertEquals(0, client.CameraGetVideoWidgetAttribute(c0, osdBack));
		assertEquals("Door", osdBack.sTitle);
		TCameraParam param = new TCameraParam(), paramBack = new TCameraParam();
		param.iFlip = 1;
		assertEquals(1, client.CameraSetCameraParam(c0, param));
		assertEquals(0, client.CameraGetCameraParam(c0, paramBack));
		assertEquals(1, paramBack.iFlip);
		TDevRecordPlanEx plan = new TDevRecordPlanEx(), planBack = new TDevRecordPlanEx();
		plan.iPlanMode = 2;
		assertEquals(1, client.CameraSetRecordPlan(c1, plan));
		// The record plan getter takes the channel again as a separate argument.
		assertEquals(0, client.CameraGetRecordPlan(c1, 1, planBack));
		assertEquals(2, planBack.iPlanMode);
		client.CameraDisconnect();

		TDevCodeInfo main = new TDevCodeInfo(), sub = new TDevCodeInfo();
		main.iBitRate = 2048;
		sub.iBitRate = 512;
		// The main stream is written over a stream-0 connection; the disconnect that follows ends
		// it before stream 1 is written over c0's stream-1 connection.
		assertEquals(1, client.CameraSetDevCode(c0.replace("DevStreamNo=1", "DevStreamNo=0"), main));
		client.CameraDisconnect();
		assertEquals(1, client.CameraSetDevCode(c0, sub));
		// Stream 0 reads back 2048 and stream 1 reads back 512, so the two streams keep separate
		// settings.
		assertEquals(2048, client.CameraGetDevCode(c0, 0).iBitRate);
		assertEquals(512, client.CameraGetDevCode(c0, 1).iBitRate);
		// Renaming channel 1 replaces its entry in the device's channel list.
		assertEquals(1, client.CameraSetChName(c0, 1, "Yard"));
		assertEquals("Yard", cam.channels.get(1));
		assertEquals(2, client.CameraGetDevChNum(c0));
		TDevSystemInfo sys = new TDevSystemInfo();
		assertEquals(0, client.CameraGetCameraSystemInfo(c0, sys));
		// The device reports its default version as "5.3.3" here and as 533 in DevInfo below; p9
		// starts from these values.
		assertEquals("5.3.3", sys.sSoftwareVersion);
		TDevCodeSuport codecs = new TDevCodeSuport();
		assertEquals(0, client.CameraGetCodeSuportParam(c0, codecs));
		assertEquals("H264,G711A", codecs.sCodecs);
		DevInfo info = new DevInfo();
		assertEquals(0, client.CameraGetDevInfo(c0, info));
		assertEquals(533, info.usDevVerNo);
		// 2 while a camera is connected; after a failed connect p8_failedConnectsReportFailure
		// sees -201.
		assertEquals(2, client.GetCameraPlayState(0));
		client.CameraDisconnect();
		TDevSnapShot shot = new TDevSnapShot();
		// A snapshot over c1 reports channel 1 back in the struct.
		assertEquals(0, client.remoteSnapShot(c1, shot));
		assertEquals(1, shot.iChannel);

		// disks[0][1] holds the used size; 5L << 30 is 5368709120, beyond int range, hence the
		// long shift.
		cam.disks[0][1] = 5L << 30;
		assertEquals(5L << 30, client.CameraGetDevStorage("UMID1", "admin", "pw").lUsedSize);
		client.RtsCameraDisconnect();
		List<Message> done = new ArrayList<>();
		// The formatter reports completion through the callback, here collected by done::add; the
		// first message has what 0, and the used size reads 0 afterwards.
		assertEquals(1, client.CameraFormateStorage("UMID1", "admin", "pw", done::add, 0));
		assertEquals(0, done.get(0).what);
		client.RtsCameraDisconnect();
		assertEquals(0, client.CameraGetDevStorage("UMID1", "admin", "pw").lUsedSize);
		client.RtsCameraDisconnect();

		// A wrong old password gives -102 and leaves the password unchanged; after the change, the
		// old password no longer connects and the new one does.
		assertEquals(-102, client.CameraSetPassword(c0, "admin", "bad", "pw2"));
		assertEquals(1, client.CameraSetPassword(c0, "admin", "pw", "pw2"));
		assertNull(client.CameraGetDevTime(c0));
		assertNotNull(client.CameraGetDevTime(conn("UMID1", 0, "pw2")));
		// The device is added to the client's list with the current password pw2 before
		// Client_ModifyDevPwd is called by UMID; a wrong old password there gives -1.
		client.UMEye_AddP2pCloudCamera(root(), "UMID1", "Door", "admin", "pw2", 0, 0);
		assertEquals(-1, client.Client_ModifyDevPwd("UMID1", "bad", "pw3"));
		assertEquals(1, client.Client_ModifyDevPwd("UMID1", "pw2", "pw3"));
		// The device itself now accepts pw3.
		assertEquals(1, cam.login("admin", "pw3"));
	}

	@Test
	public void p8_failedConnectsReportFailure() {
		// An empty DevId gives -1, and a wrong password gives null from the triple-based getter
		// and -102 from the string-based one.
		assertEquals(-1, client.remoteSnapShot(conn("", 0, "pw"), new TDevSnapShot()));
		assertNull(client.CameraGetIpConfig("UMID1", "admin", "bad"));
		assertNotNull(client.CameraGetIpConfig("UMID1", "admin", "pw"));
		assertEquals(-102, client.CameraGetCameraSystemInfo(conn("UMID1", 0, "bad"), new TDevSystemInfo()));
		// After a failed call on device A, the same call on device B reaches B.
		model.addDevice("UMID2", "", 0, "admin", "pw2");
		// Each pair checks that a failure on UMID1 does not keep that device: the next call with
		// UMID2's details answers for UMID2.
		assertEquals(-102, client.CameraGetDevChNum(conn("UMID1", 0, "bad")));
		assertEquals(1, client.CameraGetDevChNum(conn("UMID2", 0, "pw2")));
		assertEquals(-102, client.CameraGetCameraParam(conn("UMID1", 0, "bad"), new TCameraParam()));
		assertEquals(0, client.CameraGetCameraParam(conn("UMID2", 0, "pw2"), new TCameraParam()));
		assertEquals(-102, client.KlPowerOn(conn("UMID1", 0, "bad")));
		assertEquals(0, client.KlPowerOn(conn("UMID2", 0, "pw2")));
		// After a good UMID call on device A, the next one on device B reaches B.
		TDevWifiInfor a = new TDevWifiInfor(), b = new TDevWifiInfor();
		a.sSsid = "net-a";
		b.sSsid = "net-b";
		assertEquals(1, client.CameraSetWIFIConfig("UMID1", "admin", "pw", a));
		assertEquals(1, client.CameraSetWIFIConfig("UMID2", "admin", "pw2", b));
		// Each device reads back the SSID written to it, so the second set went to UMID2 rather
		// than UMID1.
		assertEquals("net-a", client.CameraGetWIFIConfig("UMID1", "admin", "pw").sSsid);
		assertEquals("net-b", client.CameraGetWIFIConfig("UMID2", "admin", "pw2").sSsid);
		// A failed login connects nothing and keeps no camera: the calls with it fail, and a retry
		// with the right password connects.
		String bad = conn("UMID1", 0, "bad");
		assertEquals(-102, client.CameraConnect(bad));
		b.sSsid = "Intruder";
		// With no camera kept after the -102, the Ex calls give -1 and the play state is -201.
		assertEquals(-1, client.CameraSetWIFIConfigEx(bad, b));
		assertEquals(-1, client.CameraSearchWifiApEx(bad));
		assertEquals(-201, client.GetCameraPlayState(0));
		// "Intruder" was never stored, so UMID1 still reports net-a.
		assertEquals("net-a", client.CameraGetWIFIConfig("UMID1", "admin", "pw").sSsid);
		a.sSsid = "net-c";
		assertEquals(1, client.CameraSetWIFIConfigEx(conn("UMID1", 0, "pw"), a));
		// Closes the Ex connection before the triple-based read.
		client.CameraDisconnect();
		assertEquals("net-c", client.CameraGetWIFIConfig("UMID1", "admin", "pw").sSsid);
	}

	@Test
	public void p9_upgradeChangesTheVersionTheDeviceReports() {
		// The release for vendor 1009 is 540, reported as "5.4.0"; vendor 2060 has no entry and
		// gives null.
		model.releases.put(1009, 540);
		assertEquals("5.4.0", client.QueryNewVerInfo(1009, "UMID1").sNewVersion);
		assertNull(client.QueryNewVerInfo(2060, "UMID1"));
		String c = conn("UMID1", 0, "pw");
		TDevUpgradeInfo u = new TDevUpgradeInfo();
		// 533 below the released 540 gives bNeedUpgrade 1.
		assertEquals(0, client.CameraQueryDevVersion(c, "app", u));
		assertEquals(533, u.usCurVerNo);
		assertEquals(540, u.usNewVerNo);
		assertEquals(1, u.bNeedUpgrade);
		TDevVersionInfo to = new TDevVersionInfo();
		to.usDevVerNo = 999;
		// A target of 999, above the 540 release, is refused with -1; 535 is accepted and the
		// device then reports 535.
		assertEquals(-1, client.CameraSendUpgrade(c, to));
		to.usDevVerNo = 535;
		assertEquals(1, client.CameraSendUpgrade(c, to));
		DevInfo info = new DevInfo();
		client.CameraGetDevInfo(c, info);
		assertEquals(535, info.usDevVerNo);
		// Downloading moves the device to the released 540; a second download from 540 returns -1.
		assertEquals(1, client.CameraDownloadNewVersion(c, 0));
		client.CameraGetDevInfo(c, info);
		assertEquals(540, info.usDevVerNo);
		assertEquals(-1, client.CameraDownloadNewVersion(c, 0));
	}

	/**
	 * Adds a brightness field that CFVideoImg lacks; the test reads it back from the raw JSON
	 * through lastValue.
	 */
	public static class Img extends CFVideoImg {
		public int brightness = 60;
	}

	/**
	 * Parses the answer left by the most recent custom function call, asserts Result 0 and returns
	 * Value, so call it straight after the call it checks.
	 */
	private JSONObject lastValue() {
		JSONObject r = JSON.parseObject(new String(client.CallCustomFuncData()));
		assertEquals(0, r.getIntValue("Result"));
		return r.getJSONObject("Value");
	}

	@Test
	public void p10_customFunctionsAnswerFromTheDevice() {
		String c = conn("UMID1", 0, "pw");
		assertEquals(0, client.getDeviceSupportCoustomFun(c).Result);
		assertTrue(lastValue().getJSONArray("Functions").contains(4));
		CFWiredNet wired = client.getDeviceWiredNetConfig(c).Value;
		assertEquals("192.168.1.20", wired.sIpaddr);
		// The netmask was not set in device(); the expected value comes from the simulated device.
		assertEquals("255.255.255.0", wired.sNetmask);
		assertEquals("192.168.1.1", wired.sGateway);
		Img img = new Img();
		img.Channel = 1;
		CFCodeConfig code = new CFCodeConfig();
		code.iBitRate = 512;
		wired.sIpaddr = "10.0.0.5";
		CFWifi wifi = new CFWifi();
		wifi.sSsid = "home";
		CFRecordPlan plan = new CFRecordPlan();
		plan.iPlanMode = 2;
		cam.channels.add("CH2");
		assertEquals(0, client.setDeviceCodeConfig(c, 1, code).Result);
		assertEquals(0, client.setDeviceWiredNetConfig(c, wired).Result);
		assertEquals(0, client.setDeviceWifiConfig(c, wifi).Result);
		assertEquals(0, client.setDeviceWifiConfig(c, plan).Result);
		assertEquals(0, client.setDeviceVideoImgConfig(c, img).Result);
		assertEquals(512, client.getDeviceCodeConfig(c, 1).Value.iBitRate);
		// Only channel 1's code config was written, so channel 0 still reads bit rate 0.
		assertEquals(0, client.getDeviceCodeConfig(c, 0).Value.iBitRate);
		assertEquals("10.0.0.5", client.getDeviceWiredNetConfig(c).Value.sIpaddr);
		assertEquals("home", client.getDeviceWifiConfig(c).Value.sSsid);
		assertEquals(2, client.getDeviceRecordPlan(c, 0).Value.iPlanMode);
		client.getDeviceVideoImgConfig(c, 1);
		assertEquals(60, lastValue().get("brightness"));
		assertEquals(0, client.getDeviceInfo(c).Result);
		assertEquals("UMID1", lastValue().getString("sDevId"));

		// 1L << 30 is 1073741824 bytes used, cleared to 0 by the format below.
		cam.disks[0][1] = 1L << 30;
		assertEquals(0, client.getDeviceStorageInfo(c).Result);
		assertEquals(1L << 30, lastValue().getLongValue("lUsedSize"));
		assertEquals(0, client.setDeviceStorageFormat(c).Result);
		assertEquals(0, cam.disks[0][1]);
		// A restart increments restarts and keeps the Wi-Fi SSID; a recovery clears it to null.
		assertEquals(0, client.setDeviceRestart(c).Result);
		assertEquals(1, cam.restarts);
		assertEquals("home", client.getDeviceWifiConfig(c).Value.sSsid);
		assertEquals(0, client.setDeviceRecovery(c).Result);
		assertNull(client.getDeviceWifiConfig(c).Value.sSsid);

		model.releases.put(1009, 540);
		// With the device at "5.3.3" and a release of 540, the answer's nsv is "5.4.0".
		assertEquals(0, client.checkDeviceUpdate(c, "5.3.3").Result);
		assertEquals("5.4.0", lastValue().getString("nsv"));
		CFUpdateInfo update = new CFUpdateInfo();
		update.nsv = "5.3.5";
		// The answer carries an update id; each progress query for it advances 50, then 100, after
		// which the device reports 535, and an unknown id gives -1.
		assertEquals(0, client.setDeviceUpdate(c, update).Result);
		int ugid = lastValue().getIntValue("ugid");
		assertEquals(0, client.getDeviceUpdateProcess(c, ugid).Result);
		assertEquals(50, lastValue().getIntValue("progress"));
		client.getDeviceUpdateProcess(c, ugid);
		assertEquals(100, lastValue().getIntValue("progress"));
		client.getDeviceInfo(c);
		assertEquals(535, lastValue().getIntValue("usDevVerNo"));
		assertEquals(-1, client.getDeviceUpdateProcess(c, ugid + 1).Result);
		assertEquals(0, client.setDeviceRemoteRecord(c, 1).Result);
		assertEquals(1, cam.remoteRecord);
		assertEquals(0, client.setDeviceRemoteSnap(c).Result);
		// The remote snapshot is the first recorded control, so the custom call below is at index
		// 1.
		assertEquals("snapshot", cam.controls.get(0).get("cmd"));

		// The simulated device echoes the custom payload, and CallCustomFuncData afterwards holds
		// the same bytes.
		assertEquals("abc", new String(client.CallCustomFunc(c, 7, "abc".getBytes())));
		assertEquals(7, ((List<?>) cam.controls.get(1).get("args")).get(0));
		assertArrayEquals("abc".getBytes(), client.CallCustomFuncData());
		assertEquals(0, client.CallCustomFuncEx(c, 100, "{\"Operation\":7,\"Request_Type\":0}".getBytes()));
		// A wrong password gives -1 from these custom-function paths, not -102.
		assertEquals(-1, client.CallCustomFuncExEx(conn("UMID1", 0, "bad"), 100, "{}".getBytes()).ret);
		assertEquals(-1, client.getDeviceWifiConfig(conn("UMID1", 0, "bad")).Result);
	}
}
