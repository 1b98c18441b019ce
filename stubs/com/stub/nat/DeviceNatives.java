// Stand-in for the device side of libNewAllStreamParser: settings, custom functions, upgrade, face library, attendance, robot, controls, smart switch, smart home and port server, over P2pModel's SimDevices.
package com.stub.nat;

import com.Player.Core.CoustomFun.Entity.CFOpCodeDef;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Source.TDevIpInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.stream.NewAllStreamParser;
import com.stub.cloud.CloudModel.Account;
import com.stub.nat.P2pModel.Camera;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.stub.nat.P2pModel.fill;
import static com.stub.nat.P2pModel.read;
import static com.stub.nat.P2pModel.rec;

public class DeviceNatives {
	private static final List<String> CHANNEL_KINDS = Arrays.asList("TCameraParam", "TAlarmMotionDetect", "TAlarmProbe", "TDevCodeInfo", "TDevCodec", "TDevRecordPlanEx", "TImageColor");
	private static final String[] CF_KINDS = {null, null, "TDevCodeInfo", "TDevIpInfo", "TDevWifiInfor", null, null, null, "TDevRecordPlanEx", null, "TImageColor"};
	private static final List<Integer> CF_OPS = Arrays.asList(1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16);
	public static final List<String> FACE_EVENTS = Arrays.asList("face", "attend");

	private static P2pModel m() {
		return P2pModel.get();
	}

	private static Camera cam(long h) {
		return m().cameras.get(h);
	}

	/** The device a camera is connected to with credentials it accepts, else null. */
	public static SimDevice dev(long h) {
		Camera c = cam(h);
		return c == null || c.device == null || c.device.login(c.user, c.pwd) <= 0 ? null : c.device;
	}

	private static String kind(Class<?> c) {
		while (c.getSuperclass() != Object.class) c = c.getSuperclass();
		return c.getSimpleName();
	}

	/** A setting's store: per channel for CHANNEL_KINDS, and also per stream type for the codec info. */
	private static String key(String kind, int ch, int stream) {
		return !CHANNEL_KINDS.contains(kind) ? kind : kind.equals("TDevCodeInfo") ? kind + "#" + ch + "#" + stream : kind + "#" + ch;
	}

	private static int ch(long h) {
		return cam(h).chNo;
	}

	// ---- settings: one store per kind (and channel), read-only kinds from the device's description

	public static <T> T get(long h, T into) {
		return dev(h) == null ? null : get(h, ch(h), into);
	}

	public static <T> T get(long h, int ch, T into) {
		return dev(h) == null ? null : get(h, ch, cam(h).stream, into);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(long h, int ch, int stream, T into) {
		SimDevice d = dev(h);
		if (d == null || into == null) return null;
		String kind = kind(into.getClass());
		Map<String, Object> v = (Map<String, Object>) d.settings.get(key(kind, ch, stream));
		if (v == null) v = describe(d, kind, ch);
		return v == null ? into : fill(into, v);
	}

	public static int load(long h, Object into) {
		return get(h, into) == null ? -1 : 0;
	}

	public static int load(long h, int ch, Object into) {
		return get(h, ch, into) == null ? -1 : 0;
	}

	public static int store(long h, Object v) {
		SimDevice d = dev(h);
		if (d == null || v == null) return -1;
		if (v instanceof TDevIpInfo) return setAddress(d, read(v));
		d.put(key(kind(v.getClass()), ch(h), cam(h).stream), v);
		return 1;
	}

	/** Stores v under its own kind name, for settings that share a class with another kind. */
	public static int store(long h, String kind, Object v) {
		SimDevice d = dev(h);
		if (d == null || v == null) return -1;
		d.put(kind, v);
		return 1;
	}

	/** The device's LAN address follows its IP setting, which gets read back from the device's description. */
	private static int setAddress(SimDevice d, Map<String, ?> v) {
		TDevIpInfo ip = fill(new TDevIpInfo(), v);
		d.ip = ip.sIpaddr;
		d.mask = ip.sNetmask;
		d.gateway = ip.sGateway;
		d.dns = ip.sDns;
		d.dhcp = ip.bDhcp;
		return 1;
	}

	private static Map<String, Object> describe(SimDevice d, String kind, int ch) {
		long total = 0, used = 0;
		for (long[] disk : d.disks) {
			total += disk[0];
			used += disk[1];
		}
		switch (kind) {
			case "TDevSystemInfo":
				return rec("sDevId", d.umid, "sDevName", d.name, "iChNum", d.channels.size(), "usDevVerNo", d.verNo, "sSoftwareVersion", version(d.verNo), "sMac", d.mac, "sIpaddr", d.ip);
			case "DevInfo":
				return rec("usDevVerNo", d.verNo, "sDevId", d.umid, "iChNum", d.channels.size());
			case "TDevCodeSuport":
				return rec("sCodecs", d.codecs);
			case "TDevStorageInfo":
				return rec("iDiskNum", d.disks.length, "lTotalSize", total, "lUsedSize", used, "lFreeSize", total - used);
			case "TDevIpInfo":
				return d.searchRecord();
			case "TDateTime":
				Calendar c = Calendar.getInstance();
				return rec("iYear", c.get(Calendar.YEAR), "iMonth", c.get(Calendar.MONTH) + 1, "iDay", c.get(Calendar.DAY_OF_MONTH), "iHour", c.get(Calendar.HOUR_OF_DAY), "iMinute", c.get(Calendar.MINUTE), "iSecond", c.get(Calendar.SECOND));
			default:
				return null;
		}
	}

	private static String version(int no) {
		return String.join(".", String.valueOf(no).split(""));
	}

	public static int formatStorage(long h, int index) {
		SimDevice d = dev(h);
		if (d == null || index < 0 || index >= d.disks.length) return -1;
		d.disks[index][1] = 0;
		return 1;
	}

	public static int chNum(long h) {
		SimDevice d = dev(h);
		return d == null ? -1 : d.channels.size();
	}

	public static int setChName(long h, int ch, String name) {
		SimDevice d = dev(h);
		if (d == null || ch < 0 || ch >= d.channels.size() || name == null) return -1;
		d.channels.set(ch, name);
		return 1;
	}

	public static int setPassword(long h, String user, String oldPwd, String newPwd) {
		SimDevice d = dev(h);
		if (d == null) return -1;
		int r = d.login(user, oldPwd);
		if (r <= 0 || newPwd == null || newPwd.isEmpty()) return r <= 0 ? r : -1;
		d.pwd = cam(h).pwd = newPwd;
		return 1;
	}

	/** The password change the P2P server relays to a device of the logged-in user's tree. */
	public static int modifyDevPwd(long client, String newPwd, String devId, String oldPwd) {
		P2pModel.Session s = m().sessions.get(client);
		SimDevice d = m().device(devId, 0);
		if (s == null || s.user == null || m().node(s.user, devId) == null || d == null || !d.pwd.equals(oldPwd) || newPwd == null || newPwd.isEmpty()) return -1;
		d.pwd = newPwd;
		return 1;
	}

	// ---- controls: each is recorded on the device

	public static int control(long h, String cmd, Object... args) {
		SimDevice d = dev(h);
		if (d == null) return -1;
		Object[] a = args.clone();
		for (int i = 0; i < a.length; i++) {
			if (a[i] != null && a[i].getClass().getName().startsWith("com.Player.")) a[i] = read(a[i]);
			else if (a[i] instanceof byte[]) a[i] = ((byte[]) a[i]).clone();
		}
		d.controls.add(rec("cmd", cmd, "channel", ch(h), "args", Arrays.asList(a)));
		return 0;
	}

	public static int snapShot(long h, int ch, Object shot) {
		if (control(h, "snapshot", ch) != 0) return -1;
		fill(shot, rec("iChannel", ch, "sDevId", dev(h).umid, "iSnapNo", dev(h).controls.size()));
		return 0;
	}

	public static int comOpen(long h, int serial, int baud, int dataBits, int stopBits, int parity, int flow) {
		return control(h, "comOpen", serial, baud, dataBits, stopBits, parity, flow) == 0 ? serial + 1 : -1;
	}

	public static int comSend(long h, int serial, int handle, byte[] data, int len) {
		return handle != serial + 1 || data == null ? -1 : control(h, "comSend", serial, Arrays.copyOf(data, len));
	}

	public static long alarmTypes(long h) {
		SimDevice d = dev(h);
		if (d == null) return 0;
		List<Map<String, Object>> r = new ArrayList<>();
		for (String t : d.alarmTypes) r.add(rec("alarmName", t));
		return m().list(r);
	}

	@SuppressWarnings("unchecked")
	public static <T> T next(long list, T into) {
		Map<String, Object> r = (Map<String, Object>) m().next(list);
		return r == null ? null : fill(into, r);
	}

	// ---- robot cleaner: its state is one more store of the device

	@SuppressWarnings("unchecked")
	private static Map<String, Object> robot(SimDevice d) {
		return (Map<String, Object>) d.settings.computeIfAbsent("Kl", k -> rec("power", 1, "work", 0, "ap", ""));
	}

	public static int klSet(long h, String what, Object v) {
		SimDevice d = dev(h);
		if (d == null) return -1;
		robot(d).put(what, v);
		return 0;
	}

	public static Object klGet(long h, String what) {
		SimDevice d = dev(h);
		return d == null ? null : "battery".equals(what) ? d.battery : robot(d).get(what);
	}

	public static int klInt(long h, String what) {
		Object v = klGet(h, what);
		return v == null ? -1 : (int) v;
	}

	public static int klSetPlan(long h, Object[] plan, boolean weekNo) {
		List<Map<String, Object>> p = new ArrayList<>();
		for (Object o : plan) p.add(read(o));
		return klSet(h, "plan", rec("items", p, "weekNo", weekNo));
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] klGetPlan(long h, T first) {
		Map<String, Object> plan = (Map<String, Object>) klGet(h, "plan");
		if (dev(h) == null) return null;
		List<Map<String, Object>> items = plan == null ? new ArrayList<>() : (List<Map<String, Object>>) plan.get("items");
		T[] r = (T[]) Array.newInstance(first.getClass(), items.size());
		try {
			for (int i = 0; i < r.length; i++) r[i] = fill(i == 0 ? first : (T) first.getClass().newInstance(), items.get(i));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return r;
	}

	// ---- firmware: the server's newest release per vendor (it holds the versions up to it), the device's installed version

	public static <T> T newVerInfo(long client, int vendorId, T info) {
		Integer v = m().releases.get(vendorId);
		return m().sessions.get(client) == null || v == null ? null : fill(info, rec("usNewVerNo", v, "sNewVersion", version(v)));
	}

	private static int newest(SimDevice d) {
		return Math.max(d.verNo, m().releases.getOrDefault(d.vendorId, 0));
	}

	public static int queryVersion(long h, Object info) {
		SimDevice d = dev(h);
		if (d == null) return -1;
		fill(info, rec("usCurVerNo", d.verNo, "sCurVersion", version(d.verNo), "usNewVerNo", newest(d), "sNewVersion", version(newest(d)), "bNeedUpgrade", newest(d) > d.verNo));
		return 0;
	}

	public static int upgrade(long h, Object info) {
		SimDevice d = dev(h);
		Object v = info == null ? null : read(info).get("usDevVerNo");
		int to = v instanceof Number && ((Number) v).intValue() > 0 ? ((Number) v).intValue() : d == null ? 0 : newest(d);
		if (d == null || to == d.verNo || to > newest(d)) return -1;
		d.verNo = to;
		return 1;
	}

	// ---- custom functions: a JSON request answered from the device's stores

	public static byte[] custom(long h, int cmd, byte[] in) {
		if (dev(h) == null) return null;
		byte[] out;
		if (cmd == CFOpCodeDef.COUSTOM_FUNC_COMMAND) {
			CFResponse r = customExEx(h, cmd, in);
			out = r == null ? null : r.responseJson.getBytes(StandardCharsets.UTF_8);
		} else {
			control(h, "custom", cmd, in == null ? new byte[0] : in);
			out = in == null ? new byte[0] : in.clone();
		}
		return m().customData = out;
	}

	public static int customEx(long h, int cmd, byte[] in) {
		byte[] out = custom(h, cmd, in);
		return out == null ? -1 : cmd == CFOpCodeDef.COUSTOM_FUNC_COMMAND ? JSON.parseObject(new String(out, StandardCharsets.UTF_8)).getIntValue("Result") : 0;
	}

	public static CFResponse customExEx(long h, int cmd, byte[] in) {
		SimDevice d = dev(h);
		if (d == null || cmd != CFOpCodeDef.COUSTOM_FUNC_COMMAND || in == null) return null;
		JSONObject req;
		try {
			req = JSON.parseObject(new String(in, StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			req = null;
		}
		Map<String, Object> ans = req == null ? rec("Result", CFOpCodeDef.RESPONSE_FAIL) : answer(h, d, req);
		CFResponse r = new CFResponse();
		r.ret = CFOpCodeDef.RESPONSE_SUCCESS;
		r.responseJson = JSON.toJSONString(ans);
		m().customData = r.responseJson.getBytes(StandardCharsets.UTF_8);
		return r;
	}

	public static byte[] customData() {
		return m().customData;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> answer(long h, SimDevice d, JSONObject req) {
		int op = req.getIntValue("Operation");
		boolean set = req.getIntValue("Request_Type") == CFOpCodeDef.OP_CODE_SET;
		JSONObject v = req.getJSONObject("Value");
		if (v == null) v = new JSONObject();
		int ch = v.containsKey("Channel") ? v.getIntValue("Channel") : ch(h), child = v.getIntValue("Child");
		Object value = null;
		boolean done = true;
		String kind = op > 0 && op < CF_KINDS.length ? CF_KINDS[op] : null;
		if ("TDevIpInfo".equals(kind) && set) {
			setAddress(d, v);
		} else if (kind != null && set) {
			d.settings.put(key(kind, ch, cam(h).stream), new LinkedHashMap<>(v));
		} else if (kind != null) {
			Map<String, Object> s = (Map<String, Object>) d.settings.get(key(kind, ch, cam(h).stream));
			if (s == null) s = describe(d, kind, ch);
			Map<String, Object> val = new LinkedHashMap<>(s == null ? rec() : s);
			if (CHANNEL_KINDS.contains(kind)) val.put("Channel", ch);
			value = val;
		} else if (op == CFOpCodeDef.GET_SUPPORT_FUNCTION_LIST) {
			value = rec("Functions", CF_OPS);
		} else if (op == CFOpCodeDef.DEVICE_MESSAGE) {
			value = describe(d, "TDevSystemInfo", ch);
		} else if (op == CFOpCodeDef.STORAGE_MESSAGE && child == CFOpCodeDef.STORAGE_FORMAT) {
			for (long[] disk : d.disks) disk[1] = 0;
		} else if (op == CFOpCodeDef.STORAGE_MESSAGE) {
			value = describe(d, "TDevStorageInfo", ch);
		} else if (op == CFOpCodeDef.DEVICE_MANAGEMENT && (child == CFOpCodeDef.DEVICE_RESTART || child == 2)) {
			if (child == 2) d.settings.clear();
			d.restarts++;
		} else if (op == CFOpCodeDef.CHECK_UPDATE) {
			value = rec("nsv", version(newest(d)), "current", v.getString("nsv"));
		} else if (op == CFOpCodeDef.REQUEST_UPDATE && target(d, v) > d.verNo && target(d, v) <= newest(d)) {
			d.settings.put("CFUpdateInfo", v);
			int ugid = (int) m().handle();
			d.updates.put(ugid, 0);
			value = rec("ugid", ugid);
		} else if (op == CFOpCodeDef.GET_UPDATE_PROGRESS && d.updates.containsKey(v.getIntValue("ugid"))) {
			int ugid = v.getIntValue("ugid"), p = Math.min(100, d.updates.get(ugid) + 50);
			d.updates.put(ugid, p);
			if (p == 100) d.verNo = target(d, (Map<String, Object>) d.settings.get("CFUpdateInfo"));
			value = rec("ugid", ugid, "progress", p);
		} else if (op == CFOpCodeDef.REMOTE_RECORD) {
			d.remoteRecord = v.getIntValue("swtich");
			value = rec("swtich", d.remoteRecord);
		} else if (op == CFOpCodeDef.REMOTE_SNAP) {
			control(h, "snapshot", ch);
		} else {
			done = false;
		}
		Map<String, Object> ans = rec("Operation", op, "Result", done ? CFOpCodeDef.RESPONSE_SUCCESS : CFOpCodeDef.RESPONSE_FAIL);
		if (value != null) ans.put("Value", value);
		return ans;
	}

	/** The version a custom-function update installs: the one its CFUpdateInfo names, else the newest. */
	private static int target(SimDevice d, Map<String, Object> info) {
		String nsv = info == null || info.get("nsv") == null ? "" : String.valueOf(info.get("nsv")).replaceAll("\\D", "");
		return nsv.isEmpty() ? newest(d) : Integer.parseInt(nsv);
	}

	// ---- face library, pushed face pictures, attendance and face-contrast records

	public static int addImg(long h, Object info, String path) {
		SimDevice d = dev(h);
		byte[] data;
		try {
			data = Files.readAllBytes(Paths.get(path));
		} catch (IOException | RuntimeException e) {
			return -2;
		}
		if (d == null) return -1;
		Map<String, Object> r = read(info);
		r.put("iImgId", (int) m().handle());
		r.put("ucImgData", data);
		d.faces.add(r);
		return 0;
	}

	public static <T> ArrayList<T> imgList(long h, Class<T> type) {
		SimDevice d = dev(h);
		if (d == null) return null;
		ArrayList<T> r = new ArrayList<>();
		try {
			for (Map<String, Object> f : d.faces) r.add(fill(type.newInstance(), f));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return r;
	}

	private static Map<String, Object> face(SimDevice d, Object which) {
		Object id = read(which).get("iImgId");
		for (Map<String, Object> f : d.faces) if (f.get("iImgId").equals(id)) return f;
		return null;
	}

	public static byte[] getImg(long h, Object which) {
		SimDevice d = dev(h);
		Map<String, Object> f = d == null ? null : face(d, which);
		return f == null ? null : ((byte[]) f.get("ucImgData")).clone();
	}

	/** Deletes the picture whose id which names; the count deleted. */
	public static int delImg(long h, Object which) {
		SimDevice d = dev(h);
		Map<String, Object> f = d == null ? null : face(d, which);
		return d == null ? -1 : f != null && d.faces.remove(f) ? 1 : 0;
	}

	/** A device pushes a face event (type "face" or "attend"): it is stored, its picture buffer is registered, and the buffer's address and length go as P2P data of type FACE_EVENTS.indexOf(type) to each parser that asked for it on a camera connected to the device. */
	public static void pushFaceEvent(SimDevice d, Map<String, Object> event) {
		Map<String, Object> e = new LinkedHashMap<>(event);
		e.putIfAbsent("lTime", System.currentTimeMillis());
		d.events.add(e);
		long ptr = m().handle();
		m().buffers.put(ptr, e);
		byte[] data = (byte[]) e.get("ucImgData");
		for (Camera c : m().cameras.values()) {
			if (c.device == d && c.p2pData != null) c.p2pData.callBackData(c.handle, FACE_EVENTS.indexOf(e.get("type")), ptr, data == null ? 0 : data.length);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T buffer(long ptr, int len, T into) {
		Map<String, Object> e = (Map<String, Object>) m().buffers.get(ptr);
		byte[] data = e == null ? null : (byte[]) e.get("ucImgData");
		return e == null || (data == null ? 0 : data.length) != len ? null : fill(into, e);
	}

	public static <T> T records(long h, String type, Object request, T into) {
		SimDevice d = dev(h);
		if (d == null) return null;
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> e : d.events) if (type.equals(e.get("type")) && matches(e, request)) r.add(e);
		return fill(into, rec("ret", 0, "records", r));
	}

	/** True when each field of filter that is set (not null, 0, false or empty) equals the record's value of that name. */
	private static boolean matches(Map<String, Object> r, Object filter) {
		for (Map.Entry<String, Object> f : read(filter).entrySet()) {
			Object v = f.getValue();
			if (v == null || v.equals(0) || v.equals(0L) || v.equals(false) || "".equals(v) || !r.containsKey(f.getKey())) continue;
			if (!String.valueOf(v).equals(String.valueOf(r.get(f.getKey())))) return false;
		}
		return true;
	}

	// ---- smart switch and smart Wi-Fi set-up

	public static int initSwitch(String key) {
		m().switchKey = key == null || key.isEmpty() ? null : key;
		return m().switchKey == null ? -1 : 0;
	}

	/** Applies the request's fields to the switch of channel; the reply, that switch's state, also goes to the parser's switch callback. */
	public static String switchRequest(NewAllStreamParser parser, String in, int channel) {
		if (m().switchKey == null) return null;
		Map<String, Object> state = m().switches.computeIfAbsent(channel, k -> rec("channel", channel));
		int result = 0;
		try {
			state.putAll(JSON.parseObject(in));
		} catch (RuntimeException e) {
			result = -1;
		}
		Map<String, Object> reply = new LinkedHashMap<>(state);
		reply.put("result", result);
		String json = JSON.toJSONString(reply);
		parser.onSwitchCallBack(result == 0, json);
		return json;
	}

	public static int stopSwitch() {
		m().switchKey = null;
		return 0;
	}

	/** Devices waiting for set-up join the network whose name and password are broadcast; how many joined. */
	public static int smartWifi(String ssid, String pwd) {
		int n = 0;
		for (SimDevice d : m().devices) {
			if (d.online) continue;
			d.settings.put("TDevWifiInfor", rec("sSsid", ssid, "sPassword", pwd));
			d.online = true;
			n++;
		}
		return n;
	}

	// ---- smart-home hub: paired sub-devices, pairing modes; codes 0 ok, -1 failure

	public static int homeInit(Object client, String server, int port, String user, String pwd) {
		Account a = m().account(user);
		if (!m().reachable(server) || a == null || !a.checkPassword(pwd)) return -1;
		m().smartHomes.put(client, new Object[]{a, null});
		return 0;
	}

	private static SimDevice hub(Object client) {
		Object[] s = m().smartHomes.get(client);
		return s == null ? null : (SimDevice) s[1];
	}

	public static int homeConnect(Object client, String umid) {
		Object[] s = m().smartHomes.get(client);
		SimDevice d = m().device(umid, 0);
		if (s == null || d == null || !d.online) return -1;
		s[1] = d;
		return 0;
	}

	public static int homeStop(Object client) {
		return m().smartHomes.remove(client) == null ? -1 : 0;
	}

	public static String homeVersion(Object client) {
		SimDevice d = hub(client);
		return d == null ? null : version(d.verNo);
	}

	public static int[] homeDevList(Object client) {
		SimDevice d = hub(client);
		if (d == null) return null;
		int[] r = new int[d.subDevices.size()];
		for (int i = 0; i < r.length; i++) r[i] = (int) d.subDevices.get(i).get("type");
		return r;
	}

	public static Object homeSub(Object client, int i, String field) {
		SimDevice d = hub(client);
		return d == null || i < 0 || i >= d.subDevices.size() ? null : d.subDevices.get(i).get(field);
	}

	/** Pairs (add) or unpairs (remove) the sub-devices that announce themselves nearby; the count changed. */
	public static int homePair(Object client, boolean add) {
		SimDevice d = hub(client);
		if (d == null) return -1;
		int n = d.subDevices.size();
		for (Map<String, Object> s : d.nearby) {
			d.subDevices.removeIf(x -> x.get("umid").equals(s.get("umid")));
			if (add) d.subDevices.add(s);
		}
		d.nearby.clear();
		return Math.abs(d.subDevices.size() - n);
	}

	public static int homeStopPairing(Object client) {
		return hub(client) == null ? -1 : 0;
	}

	public static int homeReset(Object client) {
		SimDevice d = hub(client);
		if (d == null) return -1;
		d.subDevices.clear();
		return 0;
	}

	// ---- port server: one loopback listener per added device or channel, forwarding to the device's service

	private static class PortServer {
		final String server, devPwd;
		final Map<Integer, ServerSocket> ports = new LinkedHashMap<>();
		final Map<Integer, Thread> acceptors = new LinkedHashMap<>();

		PortServer(String server, String devPwd) {
			this.server = server;
			this.devPwd = devPwd;
		}
	}

	public static long portServer(String server, int port, String devAddr, String devPwd) {
		if (server == null) return 0;
		long h = m().handle();
		m().portServers.put(h, new PortServer(server, devPwd));
		return h;
	}

	private static PortServer ps(long h) {
		return (PortServer) m().portServers.get(h);
	}

	public static int addPort(long h, String devId, int ch) {
		PortServer ps = ps(h);
		SimDevice d = m().device(devId, 0);
		if (ps == null || d == null || !m().reachable(ps.server) || ch < 0 || ch >= d.channels.size()) return -1;
		int login = d.login(d.user, ps.devPwd);
		if (login <= 0) return login;
		try {
			ServerSocket ss = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
			ps.ports.put(ss.getLocalPort(), ss);
			Thread t = new Thread(() -> accept(ss, d, ch), "port-" + ss.getLocalPort());
			t.setDaemon(true);
			t.start();
			ps.acceptors.put(ss.getLocalPort(), t);
			return ss.getLocalPort();
		} catch (IOException e) {
			return -1;
		}
	}

	private static void accept(ServerSocket ss, SimDevice d, int ch) {
		while (!ss.isClosed()) {
			try {
				Socket s = ss.accept();
				Thread t = new Thread(() -> service(s, d, ch));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** The device's simulated service: each line sent is answered with the device, the channel and the line. */
	private static void service(Socket s, SimDevice d, int ch) {
		try (Socket c = s; BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
			 PrintWriter out = new PrintWriter(c.getOutputStream(), true)) {
			for (String line; (line = in.readLine()) != null; ) out.println(d.umid + "/" + d.channels.get(ch) + ": " + line);
		} catch (IOException ignored) {
		}
	}

	public static int delPort(long h, int port) {
		PortServer ps = ps(h);
		ServerSocket ss = ps == null ? null : ps.ports.remove(port);
		if (ss == null) return -1;
		try {
			ss.close();
			ps.acceptors.remove(port).join(1000);
		} catch (IOException | InterruptedException ignored) {
		}
		return 0;
	}

	public static int portState(long h) {
		PortServer ps = ps(h);
		return ps == null ? -1 : m().reachable(ps.server) ? 2 : 1;
	}

	public static int destroyPortServer(long h) {
		PortServer ps = ps(h);
		if (ps == null) return -1;
		for (Integer p : new ArrayList<>(ps.ports.keySet())) delPort(h, p);
		m().portServers.remove(h);
		return 0;
	}
}
