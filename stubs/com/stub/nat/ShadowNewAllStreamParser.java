// Stand-in for libNewAllStreamParser: a Robolectric shadow of com.stream.NewAllStreamParser whose natives work on P2pModel and its SimDevices.
package com.stub.nat;

import com.Player.Core.UserImg.UserImgEntity.*;
import com.Player.Source.*;
import com.alibaba.fastjson.JSONObject;
import com.stream.NewAllStreamParser;
import com.stub.cloud.CloudModel.Account;
import com.stub.cloud.CloudModel;
import com.stub.media.CameraStream;
import com.stub.nat.P2pModel.Camera;
import com.stub.nat.P2pModel.Session;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.stub.nat.P2pModel.fill;
import static com.stub.nat.P2pModel.rec;

/**
 * Robolectric shadow that replaces the natives of NewAllStreamParser with Java logic over one
 * shared in-memory P2pModel, which it reaches through P2pModel.get(). Client, camera, list and
 * alarm-server handles are keys into the model's maps, so an unknown handle gives -1, 0 or null
 * instead of a crash. Destroying a client also removes every camera created on it. Calls tied to
 * an account go through the session's logged-in user, so they fail until CLTLogin succeeds on that
 * handle. List natives follow a query, move-first, get-next, release order over model cursors, and
 * rec and fill copy field maps into the library's structs. Camera media work goes to CameraStream,
 * record and MP3 work to Records, and device settings and controls to DeviceNatives, all after
 * RTSCreateCameraOf… and CameraConnectAtTimeout. reset() sets the parser's static client flags and
 * handle back and gives a fresh model.
 */
@Implements(NewAllStreamParser.class)
public class ShadowNewAllStreamParser {

	/** A fresh model and a parser class as if the library were loaded anew. */
	public static P2pModel reset() {
		for (String f : new String[]{"clientConnected", "clientLoggedIn", "clientCreated"}) ReflectionHelpers.setStaticField(NewAllStreamParser.class, f, false);
		ReflectionHelpers.setStaticField(NewAllStreamParser.class, "monClientHandle", 0L);
		return P2pModel.reset();
	}

	private static P2pModel m() {
		return P2pModel.get();
	}

	private static Session s(long h) {
		return m().sessions.get(h);
	}

	private static Account user(long h) {
		Session s = s(h);
		return s == null ? null : s.user;
	}

	private static int ok(boolean done) {
		return done ? 1 : -1;
	}

	// ---- client, session and login (P1)

	@Implementation
	protected int CLTInitClientEnv() {
		boolean was = m().envInit;
		m().envInit = true;
		return was ? 1 : 0;
	}

	@Implementation
	protected int CLTUninitClientEnv() {
		boolean was = m().envInit;
		m().envInit = false;
		return was ? 0 : -1;
	}

	@Implementation
	protected static long CLTCreateClient(String sServer, int iPort, int iDevListSaveMode) {
		return sServer == null ? 0 : m().newSession(sServer, iPort).handle;
	}

	@Implementation
	protected static long RTSCreateClientEx(String sServer, int iPort, boolean flag, int mode) {
		if (sServer == null) return 0;
		Session s = m().newSession(sServer, iPort);
		Account a = m().reachable(sServer) ? null : m().account(sServer);
		// RtsCustomClient passes a user id and its auto-start flag in place of server and port
		s.connected = a == null ? m().reachable(sServer) : iPort != 0;
		s.user = s.connected ? a : null;
		return s.handle;
	}

	@Implementation
	protected static long RTSCreateClientEx(String sServer, int iPort, boolean flag, int mode, boolean flag2) {
		return RTSCreateClientEx(sServer, iPort, flag, mode);
	}

	@Implementation
	protected int CLTStartClient(String server, int port) {
		int h = (int) RTSCreateClientEx(server, port, false, 1);
		m().startedClient = h;
		return h;
	}

	@Implementation
	protected int CLTStopClient() {
		return RTSDestroyClient(m().startedClient);
	}

	@Implementation
	protected static int CLTSetVendorClientFlag(long h, String vendorName, String clientFlag) {
		Session s = s(h);
		if (s == null) return -1;
		s.vendor = vendorName;
		s.clientFlag = clientFlag;
		return 0;
	}

	@Implementation
	protected static int CLTSetVendorClientFlagEx(long h, String vendorName, String clientFlag, String licenseKey, int vendorExtra) {
		return CLTSetVendorClientFlag(h, vendorName, clientFlag);
	}

	@Implementation
	protected static int SetDevP2pConnTimeout(long h, int time) {
		if (s(h) == null) return -1;
		s(h).p2pTimeout = time;
		return 0;
	}

	@Implementation
	protected int SetPrivateTrans(long h, boolean bPU, int userId) {
		return s(h) == null ? -1 : 0;
	}

	@Implementation
	protected static int CLTSetClientFlag(int iClientFlag) {
		m().clientFlag = iClientFlag;
		return 0;
	}

	@Implementation
	protected static int CLTSetCharset(long h, int charset) {
		return s(h) == null ? -1 : 0;
	}

	@Implementation
	protected static int CLTConnectServer(long h, int iTimeOut) {
		Session s = s(h);
		if (s == null) return -1;
		s.connected = m().reachable(s.server);
		return s.connected ? 1 : P2pModel.fail(s, -2, "server not reachable");
	}

	@Implementation
	protected static int CLTLogin(long h, String sUserId, String sPwd, String sExten) {
		return s(h) == null ? -1 : m().login(s(h), sUserId, sPwd);
	}

	@Implementation
	protected static int CLTLoginEx(long h, String sUserId, String sPwd, String sExten, TLoginParam p, TLoginBackParam back) {
		int r = CLTLogin(h, sUserId, sPwd, sExten);
		P2pModel.User u = r > 0 ? m().user(user(h)) : null;
		if (u != null && back != null) fill(back, rec("bIfAllPop", u.allPop, "iUserPopNum", u.pops.length, "ucUserPopTable", u.pops));
		return r;
	}

	@Implementation
	protected static int CLTLogout(long h) {
		Session s = s(h);
		if (s == null || s.user == null) return -1;
		s.user = null;
		return 1;
	}

	@Implementation
	protected static int CLTDisconnectServer(long h) {
		Session s = s(h);
		if (s == null) return -1;
		s.connected = false;
		s.user = null;
		return 1;
	}

	@Implementation
	protected static int CLTDestroyClient(long h) {
		m().cameras.values().removeIf(c -> c.session.handle == h);
		return ok(m().sessions.remove(h) != null);
	}

	@Implementation
	protected static int RTSDestroyClient(long h) {
		return CLTDestroyClient(h);
	}

	@Implementation
	protected static int GetClientState(long h) {
		return m().state(s(h));
	}

	@Implementation
	protected int GetLoginStatus(long h) {
		return user(h) != null ? 1 : 0;
	}

	@Implementation
	protected int QueryP2pServerConnState(long h) {
		Session s = s(h);
		return s == null ? 0 : s.connected ? 2 : 1;
	}

	@Implementation
	protected static String CLTGetMessage(long h, int type) {
		Account a = user(h);
		if (a == null) return null;
		for (Object[] msg : m().user(a).messages) {
			if ((int) msg[0] == type) {
				m().user(a).messages.remove(msg);
				return (String) msg[1];
			}
		}
		return null;
	}

	@Implementation
	protected static String CLTGetLastError(long h) {
		return s(h) == null ? "" : s(h).lastErrorText;
	}

	@Implementation
	protected static int CLTGetLastErrorEx(long h) {
		return s(h) == null ? -1 : s(h).lastError;
	}

	@Implementation
	protected static int CLTCheckGlobalPop(long h, int popId) {
		Account a = user(h);
		if (a == null) return -1;
		P2pModel.User u = m().user(a);
		return u.allPop ? 1 : contains(u.pops, popId) ? 2 : 0;
	}

	@Implementation
	protected static int CLTCheckDevPop(long h, TFileListNode node, int popId) {
		JSONObject n = node(h, node);
		return n == null ? -1 : contains((int[]) m().state(n).getOrDefault("pops", new int[0]), popId) ? 1 : 0;
	}

	private static boolean contains(int[] a, int v) {
		for (int x : a) if (x == v) return true;
		return false;
	}

	// ---- account (P2)

	@Implementation
	protected static int CLTRequestSendSecurityCode(long h, String address) {
		Session s = s(h);
		if (!m().online(s)) return P2pModel.fail(s, -1, "not connected");
		return m().sendCode(address);
	}

	@Implementation
	protected static int CLTRegisterBySecurityCode(long h, String id, String pwd, String cardNo, int session, String code) {
		String address = m().codeSessions.get(session);
		if (address == null || code == null || !code.equals(P2pModel.cloud().codes.get(address))) return P2pModel.fail(s(h), -2, "wrong security code");
		int r = register(h, id, pwd, address);
		if (r == 1) P2pModel.cloud().codes.remove(address);
		return r;
	}

	private static int register(long h, String id, String pwd, String email) {
		Session s = s(h);
		if (!m().online(s)) return P2pModel.fail(s, -1, "not connected");
		return m().addAccount(id, pwd, email) == null ? P2pModel.fail(s, -3, "user exists") : 1;
	}

	@Implementation
	protected static int CLTRegisterAccountByNoActive(long h, String user, int port, String pwd, String email, String phone, String notifyType, String notifyParam) {
		return register(h, user, pwd, email);
	}

	@Implementation
	protected static int CLTRegisterAccountByNoActiveV2(long h, String user, int port, String pwd, String email, String phone, String notifyType, String notifyParam, String other) {
		return register(h, user, pwd, email);
	}

	private static String email(Account a) {
		return a.profile.getString("user_email");
	}

	private static int mail(Session s, String user, String kind, String to) {
		Account a = m().account(user);
		if (!m().online(s) || a == null) return P2pModel.fail(s, -1, "no such user");
		if (to != null && !to.equals(email(a))) return P2pModel.fail(s, -2, "not the registered address");
		m().mails.add(new String[]{email(a), kind, a.user_id});
		return 1;
	}

	@Implementation
	protected static int CLTForgetPwd(long h, String user) {
		return mail(s(h), user, "forget", null);
	}

	@Implementation
	protected static int CLTSendResetPasswordEmail(long h, String user) {
		return mail(s(h), user, "reset", null);
	}

	@Implementation
	protected static String CLTQueryRegEmail(long h, String user) {
		Account a = m().account(user);
		return s(h) == null || a == null ? "" : email(a);
	}

	@Implementation
	protected long createSendResetPWDHandle(String server, int port, String user, String pwd) {
		if (!m().reachable(server)) return 0;
		Session s = m().newSession(server, port);
		s.connected = true;
		return s.handle;
	}

	@Implementation
	protected String queryRegEmailSendResetPWD(long h, String user, String server) {
		return CLTQueryRegEmail(h, user);
	}

	@Implementation
	protected int SendResetPWD(long h, String user, String email) {
		return mail(s(h), user, "reset", email);
	}

	@Implementation
	protected int destroySendResetPWDHandle(long h) {
		return CLTDestroyClient(h);
	}

	@Implementation
	protected static int CLTModifyUserPwd(long h, String oldPwd, String newPwd, String newPwd2) {
		Account a = user(h);
		if (a == null) return P2pModel.fail(s(h), -1, "not logged in");
		if (!a.checkPassword(oldPwd)) return P2pModel.fail(s(h), -2, "wrong password");
		if (newPwd == null || newPwd.isEmpty() || !newPwd.equals(newPwd2)) return P2pModel.fail(s(h), -3, "new passwords differ");
		a.setPassword(newPwd);
		m().user(a).pushes.add(new Object[]{P2pModel.PUSH_PWD_MODIFIED, a.user_id});
		return 1;
	}

	// ---- device tree (P3)

	private static JSONObject node(long h, TFileListNode node) {
		return node == null ? null : m().node(user(h), node.dwNodeId);
	}

	private static Map<String, Object> listNode(JSONObject n) {
		int[] pops = (int[]) m().state(n).getOrDefault("pops", new int[0]);
		return rec("dwNodeId", n.get("node_id"), "dwParentNodeId", n.get("parent_node_id"), "sNodeName", n.get("node_name"), "iNodeType", n.get("node_type"),
				"iConnMode", n.get("conn_mode"), "iDevPopNum", pops.length, "ucDevPopTable", pops);
	}

	private static JSONObject add(long h, TFileListNode father, int type, String name, int connMode, String devId, int port, String user, String pwd) {
		Account a = user(h);
		String parent = father == null || father.dwNodeId == null ? "0" : father.dwNodeId;
		boolean cloud = connMode == 2;
		JSONObject n = a == null ? null : P2pModel.cloud().addNode(a.user_id, parent, type, name, connMode, 0, cloud ? devId : "", cloud ? "" : devId, port, user, pwd, 0);
		if (n != null) m().nodeChanged(a, n);
		return n;
	}

	private static String id(JSONObject n) {
		return n == null ? null : n.getString("node_id");
	}

	private static int intId(JSONObject n) {
		return n == null ? -1 : n.getIntValue("node_id");
	}

	@Implementation
	protected static String CLTAddDevNode(long h, TFileListNode father, int type, String name, int devType, int port, String devId, String user, int pwd) {
		return id(type == 0 ? add(h, father, 0, name, 0, "", 0, "", "") : add(h, father, type, name, 2, devId, port, user, String.valueOf(pwd)));
	}

	@Implementation
	protected static String CLTAddDevNodeEx(long h, TFileListNode father, int type, String name, int connMode, int port, String devId, String user, String pwd, int order, int alarmType) {
		JSONObject n = add(h, father, type, name, connMode, devId, port, user, pwd);
		if (n != null) n.put("node_order", order);
		return id(n);
	}

	@Implementation
	protected static String CLTAddDevNodeExEx(long h, TFileListNode father, int type, String name, int connMode, int port, String devId, String user, int vendorId, String pwd, String ddns, int order, int shared, int alarmType) {
		JSONObject n = add(h, father, type, name, connMode, devId, port, user, pwd);
		if (n != null) {
			n.put("vendor_id", vendorId);
			n.put("node_order", order);
			reconnect(n);
		}
		return id(n);
	}

	@Implementation
	protected static int CLTAddP2pCloudDev(long h, TFileListNode father, String devId, String name, String user, String pwd, int alarmType, int order) {
		return intId(add(h, father, 1, name, 2, devId, 0, user, pwd));
	}

	@Implementation
	protected static int CLTAddP2pCloudCamera(long h, TFileListNode father, String devId, String name, String user, String pwd, int alarmType, int order) {
		return intId(add(h, father, 2, name, 2, devId, 0, user, pwd));
	}

	@Implementation
	protected static int CLTAddDirectDev(long h, TFileListNode father, String name, int devType, String ip, int port, String user, String pwd, int alarmType, int order) {
		return intId(add(h, father, 1, name, 0, ip, port, user, pwd));
	}

	@Implementation
	protected static int CLTAddDirectCamera(long h, TFileListNode father, String name, int devType, String ip, int port, String user, String pwd, int alarmType, int order) {
		return intId(add(h, father, 2, name, 0, ip, port, user, pwd));
	}

	private static int modify(long h, TFileListNode node, Object... kv) {
		JSONObject n = node(h, node);
		if (n == null) return -1;
		n.putAll(rec(kv));
		reconnect(n);
		m().nodeChanged(user(h), n);
		return 1;
	}

	private static void reconnect(JSONObject n) {
		CloudModel.setConnection(n, new JSONObject());
	}

	@Implementation
	protected static int CLTModifyDirectCamera(long h, TFileListNode node, String name, int type, String ip, int port, String user, String pwd, int order, int shared, int alarmType) {
		return CLTModifyDirectDev(h, node, name, type, ip, port, user, pwd, order, alarmType);
	}

	@Implementation
	protected static int CLTModifyDirectDev(long h, TFileListNode node, String name, int type, String ip, int port, String user, String pwd, int order, int alarmType) {
		return modify(h, node, "node_name", name, "ip", ip, "port", port, "dev_user", user, "dev_passaword", pwd, "node_order", order);
	}

	@Implementation
	protected static int CLTModifyP2pCloudDev(long h, TFileListNode node, String name, String devId, String user, String pwd, int alarmType, int order) {
		return modify(h, node, "node_name", name, "umid", devId, "dev_user", user, "dev_passaword", pwd);
	}

	@Implementation
	protected static int CLTModifyP2pCloudCamera(long h, TFileListNode node, String name, String devPwd, String user, String pwd, int alarmType, int order, int shared) {
		return modify(h, node, "node_name", name, "dev_user", user, "dev_passaword", pwd);
	}

	@Implementation
	protected static int CLTModifyNodeName(long h, TFileListNode node, String name) {
		return modify(h, node, "node_name", name);
	}

	@Implementation
	protected static int CLTDelDevNode(long h, TFileListNode node) {
		JSONObject n = node(h, node);
		if (n == null) return -1;
		m().deleteNode(user(h), n);
		return 1;
	}

	@Implementation
	protected static TDevNodeInfor CLTQueryDevNodeInfo(long h, TFileListNode node, TDevNodeInfor info) {
		JSONObject n = node(h, node);
		return n == null ? null : fill(info, rec("pAddress", n.get("ip"), "pDevId", n.get("umid"), "devport", n.get("port"), "pDevUser", n.get("dev_user"),
				"pDevPwd", n.get("dev_passaword"), "dwVendorId", n.get("vendor_id"), "iConnMode", n.get("conn_mode"), "iChNo", n.get("dev_ch_no"), "streamtype", n.get("dev_stream_no")));
	}

	@Implementation
	protected static int CLTModifyDevNodeInfo(long h, TFileListNode node, TDevNodeInfor i) {
		return i == null ? -1 : modify(h, node, "ip", i.pAddress, "umid", i.pDevId, "port", i.devport, "dev_user", i.pDevUser, "dev_passaword", i.pDevPwd,
				"vendor_id", i.dwVendorId, "conn_mode", i.iConnMode, "dev_ch_no", i.iChNo, "dev_stream_no", i.streamtype);
	}

	@Implementation
	protected static long CLTDevListQuery(long h, int parent) {
		Account a = user(h);
		return a == null ? 0 : m().list(m().children(a, String.valueOf(parent)));
	}

	@Implementation
	protected static int CLTDevListMoveFirst(long h, long list) {
		return m().first(list);
	}

	@Implementation
	protected static TFileListNode CLTDevListGetNextDevNode(long h, long list, TFileListNode node) {
		JSONObject n = (JSONObject) m().next(list);
		return n == null ? null : fill(node, listNode(n));
	}

	@Implementation
	protected static int CLTDevListRelease(long h, long list) {
		return m().release(list);
	}

	// ---- shares, bind, coordinates (P4)

	private static boolean names(JSONObject share, String devId) {
		return devId.equals(share.getString("node_id")) || devId.equals(share.getString("dev_id")) || devId.equals(share.getString("umid"));
	}

	/** True when a holds the device: a node of its tree, or a share to it, names devId. */
	private static boolean holds(Account a, String devId) {
		if (m().node(a, devId) != null) return true;
		for (JSONObject sh : P2pModel.cloud().shares) if (names(sh, devId) && a.user_id.equals(sh.getString("share_to"))) return true;
		return false;
	}

	@Implementation
	protected static int CLTEMPDevEmpower(long h, String devId, String userId, String userPwd) {
		Account a = user(h), to = m().account(userId);
		JSONObject n = m().node(a, devId);
		if (n == null) return P2pModel.fail(s(h), -1, "no such device");
		if (to == null || to == a || !to.checkPassword(userPwd)) return P2pModel.fail(s(h), -2, "no such user");
		CLTCancelDevEmpower(h, devId, to.user_id);
		JSONObject share = (JSONObject) n.clone();
		share.put("share_sou", a.user_id);
		share.put("share_to", to.user_id);
		P2pModel.cloud().shares.add(share);
		return 1;
	}

	@Implementation
	protected static int CLTCancelDevEmpower(long h, String devId, String userId) {
		Account a = user(h);
		return ok(a != null && P2pModel.cloud().shares.removeIf(r -> names(r, devId) && a.user_id.equals(r.getString("share_sou")) && r.getString("share_to").equals(userId)));
	}

	@Implementation
	protected static int CLTQueryDevAccepterUserList(long h, String devId) {
		Account a = user(h);
		if (a == null) return -1;
		List<Map<String, Object>> r = new ArrayList<>();
		for (JSONObject sh : P2pModel.cloud().shares) if (names(sh, devId) && a.user_id.equals(sh.getString("share_sou"))) r.add(rec("sUserId", sh.get("share_to"), "sDevId", devId));
		m().accepterTable = r;
		return r.size();
	}

	@Implementation
	protected static TAccepterUser CLTGetAccepterUserByIndex(int i, TAccepterUser user) {
		return i < 0 || i >= m().accepterTable.size() ? null : fill(user, m().accepterTable.get(i));
	}

	@Implementation
	protected static int CLTReleaseDevAccepterUserList() {
		m().accepterTable = new ArrayList<>();
		return 0;
	}

	@Implementation
	protected static String CLTQueryDevEmpowerUserId(long h, String devId) {
		Account a = user(h);
		if (a == null) return null;
		StringBuilder to = new StringBuilder();
		for (JSONObject sh : P2pModel.cloud().shares) {
			if (!names(sh, devId)) continue;
			if (a.user_id.equals(sh.getString("share_to"))) return sh.getString("share_sou");
			if (a.user_id.equals(sh.getString("share_sou"))) to.append(to.length() == 0 ? "" : ",").append(sh.getString("share_to"));
		}
		return to.toString();
	}

	@Implementation
	protected static int CLTGetBindLoginUser(long h) {
		return user(h) == null ? -1 : m().user(user(h)).bindLogin;
	}

	@Implementation
	protected static int CLTSetBindLoginUser(long h, int bind) {
		if (user(h) == null) return -1;
		m().user(user(h)).bindLogin = bind;
		return 1;
	}

	@Implementation
	protected static int CLTGetDevLimitAddPop(long h, String devId) {
		JSONObject n = m().node(user(h), devId);
		return n == null ? -1 : (int) m().state(n).getOrDefault("limit", 0);
	}

	@Implementation
	protected static int CLTSetDevLimitAddPop(long h, String devId, int lock) {
		JSONObject n = m().node(user(h), devId);
		if (n == null) return -1;
		m().state(n).put("limit", lock);
		return 1;
	}

	@Implementation
	protected static int CLTCoordinateSetDevCoor(long h, String devId, int longi, int lati) {
		JSONObject n = m().node(user(h), devId);
		if (n == null) return -1;
		n.put("longitude", longi);
		n.put("latitude", lati);
		return 1;
	}

	@Implementation
	protected static int CLTCoordinateDelDevCoor(long h, String devId) {
		JSONObject n = m().node(user(h), devId);
		if (n == null || n.remove("longitude") == null) return -1;
		n.remove("latitude");
		return 1;
	}

	// ---- arming, notify, pushes, alarm records (P5)

	private static Map<String, Object> armed(long h, String devId) {
		JSONObject n = m().node(user(h), devId);
		return n == null ? null : m().state(n);
	}

	private static int arm(long h, String devId, String accepters, String serverMap) {
		Map<String, Object> st = armed(h, devId);
		if (st == null) return -1;
		st.put("arm", rec("iArmState", 1, "sUserId", user(h).user_id, "sAcceptIds", accepters, "sArmServerMap", serverMap));
		return 1;
	}

	@Implementation
	protected static int CLTARMSetAlarm(long h, String userId, String devId) {
		return arm(h, devId, userId, "");
	}

	@Implementation
	protected static int CLTARMSetAlarmEx(long h, String devId, String accepters, String serverMap) {
		return arm(h, devId, accepters, serverMap);
	}

	@Implementation
	protected static int CLTARMCancelAlarm(long h, String devId) {
		Map<String, Object> st = armed(h, devId);
		return ok(st != null && st.remove("arm") != null);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Integer> notify(Map<String, Object> st) {
		return (Map<String, Integer>) st.computeIfAbsent("notify", k -> new LinkedHashMap<String, Integer>());
	}

	@Implementation
	protected static int CLTARMSetNotifyParam(long h, String devId, int type, String value) {
		Map<String, Object> st = armed(h, devId);
		if (st == null) return -1;
		notify(st).put(value, type);
		return 1;
	}

	@Implementation
	protected static int CLTARMCancelNotifyParam(long h, String devId, int type, String value) {
		Map<String, Object> st = armed(h, devId);
		return ok(st != null && notify(st).remove(value, type));
	}

	@Implementation
	protected static int CLTARMSetAlarmAction(long h, String devId, int notify, int alarmType, int comboId, int interval, int parity) {
		Map<String, Object> st = armed(h, devId);
		if (st == null) return -1;
		st.put("action", rec("iAlarmNotify", notify, "iAlarmType", alarmType, "iComboId", comboId, "iNotifyInterval", interval, "iParity", parity));
		return 1;
	}

	@Implementation
	@SuppressWarnings("unchecked")
	protected static int CLTARMCancelAlarmAction(long h, String devId, int notify) {
		Map<String, Object> st = armed(h, devId);
		Map<String, Object> action = st == null ? null : (Map<String, Object>) st.get("action");
		return ok(action != null && action.get("iAlarmNotify").equals(notify) && st.remove("action") != null);
	}

	@Implementation
	@SuppressWarnings("unchecked")
	protected static TAlarmSetInfor CLTARMArmQueryArmInfo(long h, String devId, TAlarmSetInfor info) {
		Map<String, Object> st = armed(h, devId);
		if (st == null) return null;
		StringBuilder params = new StringBuilder();
		for (Map.Entry<String, Integer> e : notify(st).entrySet()) params.append(params.length() == 0 ? "" : ";").append(e.getValue()).append(':').append(e.getKey());
		fill(info, rec("sDevId", devId, "iArmState", 0, "sNotifyParam", params.toString(), "iAlarmNotify", 0));
		for (String k : new String[]{"arm", "action"}) if (st.get(k) != null) fill(info, (Map<String, Object>) st.get(k));
		return info;
	}

	@Implementation
	protected static int CLTGetClientAlarmNotifyParam(long h) {
		return user(h) == null ? -1 : m().user(user(h)).notifyParam;
	}

	@Implementation
	protected static int CLTSetClientAlarmNotifyParam(long h, int type) {
		if (user(h) == null) return -1;
		m().user(user(h)).notifyParam = type;
		return 1;
	}

	@Implementation
	protected boolean SetClientPush(long h, boolean enable) {
		Session s = s(h);
		if (s != null) s.push = enable;
		return s != null;
	}

	@Implementation
	protected static int CLTGetPushMsg(long h, int type) {
		Account a = user(h);
		if (a == null) return -1;
		if (!s(h).push) return 0;
		Object[] p = m().user(a).pushes.poll();
		if (p == null) return 0;
		m().lastPush = p[1];
		return (int) p[0];
	}

	@Implementation
	protected static TAlarmPushInfor CLTGetPushAlarmInfo(TAlarmPushInfor info) {
		Object p = m().lastPush;
		return p instanceof JSONObject && ((JSONObject) p).containsKey("alarm_id") ? fill(info, alarm((JSONObject) p)) : null;
	}

	@Implementation
	protected static TFileListNode CLTGetModifyNode(TFileListNode node) {
		Object p = m().lastPush;
		return p instanceof JSONObject && ((JSONObject) p).containsKey("node_id") ? fill(node, listNode((JSONObject) p)) : null;
	}

	/** An alarm record of CloudModel under the names of TAlarmPushInfor. */
	private static Map<String, Object> alarm(Map<String, Object> r) {
		return rec("sAlarmId", r.get("alarm_id"), "sDevId", r.get("dev_id"), "sDevName", r.get("dev_name"), "iAlarmType", r.get("alarm_event"),
				"sAlarmTime", r.get("alarm_time"), "sAlarmInfo", r.get("alarm_info"));
	}

	private static String time(Date_Time t) {
		return P2pModel.time(com.stub.media.Records.millis(t));
	}

	private static long alarmList(long h, String devId, int type, String from, String to) {
		if (user(h) == null || !holds(user(h), devId)) return 0;
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject al : P2pModel.cloud().alarms) {
			String t = al.getString("alarm_time");
			if (al.getString("dev_id").equals(devId) && (type == 0 || al.getIntValue("alarm_event") == type) && t.compareTo(from) >= 0 && t.compareTo(to) <= 0) r.add(al);
		}
		return m().list(r);
	}

	@Implementation
	protected static long CLTAlarmRecordQuery(long h, String devId, int type, Date_Time from, Date_Time to) {
		return alarmList(h, devId, type, time(from), time(to));
	}

	@Implementation
	protected static long CLTAlarmRecordQueryAll(long h, String devId) {
		return alarmList(h, devId, 0, "", "~");
	}

	@Implementation
	protected static TAlarmPushInfor CLTAlarmRecordGetNext(long h, long list, TAlarmPushInfor info) {
		JSONObject r = (JSONObject) m().next(list);
		return r == null ? null : fill(info, alarm(r));
	}

	@Implementation
	protected static int CLTAlarmRecordRelease(long h, long list) {
		return m().release(list);
	}

	@Implementation
	protected static int CLTAlarmRecordDelete(long h, String alarmId) {
		Account a = user(h);
		return ok(a != null && P2pModel.cloud().alarms.removeIf(r -> r.getString("alarm_id").equals(alarmId) && holds(a, r.getString("dev_id"))));
	}

	@Implementation
	protected static int CLTAlarmRecordDeleteAll(long h, int purgeType, String devId) {
		Account a = user(h);
		boolean all = devId == null || devId.isEmpty();
		if (a == null || !all && !holds(a, devId)) return -1;
		P2pModel.cloud().alarms.removeIf(r -> (all || r.getString("dev_id").equals(devId)) && holds(a, r.getString("dev_id")));
		return 1;
	}

	// ---- device groups (P6)

	@Implementation
	protected static int CLTDevGroupAddDevGroup(long h, String name, String nodeList) {
		Account a = user(h);
		if (a == null) return -1;
		int id = (int) m().handle();
		m().user(a).groups.add(rec("sGroupId", String.valueOf(id), "sGroupName", name, "sNodeList", nodeList));
		return id;
	}

	@Implementation
	protected static int CLTDevGroupDelDevGroup(long h, String groupId) {
		Account a = user(h);
		return ok(a != null && m().user(a).groups.removeIf(g -> g.get("sGroupId").equals(groupId)));
	}

	@Implementation
	protected static int CLTDevGroupQueryDevGroupList(long h) {
		Account a = user(h);
		return a == null ? -1 : (int) m().list(new ArrayList<>(m().user(a).groups));
	}

	@Implementation
	protected static int CLTDevGroupListGetFirsNodetPos(int list) {
		return m().first(list);
	}

	@Implementation
	@SuppressWarnings("unchecked")
	protected static TGroupInfor CLTDevGroupListGetNextData(int list, TGroupInfor info) {
		Map<String, Object> g = (Map<String, Object>) m().next(list);
		return g == null ? null : fill(info, g);
	}

	@Implementation
	protected static int CLTDevGroupListRelease(int list) {
		return m().release(list);
	}

	// ---- LAN search and device admin (P7)

	@Implementation
	protected static long CLTStartSearchDev() {
		return m().handle();
	}

	@Implementation
	protected static long CLTStartSearchDevEx(long h) {
		return s(h) == null ? 0 : m().handle();
	}

	@Implementation
	protected static int CLTGetSearchDevTable(long hSearch) {
		List<Map<String, Object>> t = new ArrayList<>();
		for (SimDevice d : m().devices) if (d.online && d.ip != null && !d.ip.isEmpty()) t.add(d.searchRecord());
		m().searchTable = t;
		return t.size();
	}

	@Implementation
	protected static TSearchDev CLTSearchDevByIndex(int i, TSearchDev dev) {
		return i < 0 || i >= m().searchTable.size() ? null : fill(dev, m().searchTable.get(i));
	}

	@Implementation
	protected static int CLTStopSearchDev(long hSearch) {
		return 0;
	}

	private static SimDevice lan(String addr, String user, String pwd) {
		SimDevice d = m().device(addr, 0);
		return d == null ? null : d.login(user == null ? d.user : user, pwd) > 0 ? d : null;
	}

	@Implementation
	protected static int CLTModifyDevIpaddr(int vendorId, String addr, String newAddr, String mask, String gateway, String dns, String pwd) {
		SimDevice d = lan(addr, null, pwd);
		if (d == null) return -1;
		d.ip = newAddr;
		d.mask = mask;
		d.gateway = gateway;
		d.dns = dns;
		return 1;
	}

	@Implementation
	protected static int CLTEnableDevDhcp(int vendorId, String addr, String user, String pwd, int enable) {
		SimDevice d = lan(addr, user, pwd);
		if (d == null) return -1;
		d.dhcp = enable;
		return 1;
	}

	@Implementation
	protected static int CLTModifyDevPwd(int vendorId, String addr, String oldPwd, String newPwd, String devPwd) {
		SimDevice d = lan(addr, null, oldPwd);
		if (d == null || newPwd == null || newPwd.isEmpty()) return -1;
		d.pwd = newPwd;
		return 1;
	}

	@Implementation
	protected static int CLTModifyDevName(int vendorId, String addr, String name, String pwd) {
		SimDevice d = lan(addr, null, pwd);
		if (d == null) return -1;
		d.name = name;
		return 1;
	}

	@Implementation
	protected static int CLTGetQueryMnVendor(long h) {
		return m().vendors.size();
	}

	@Implementation
	protected static TVendor CLTGetMnVendor(int i, TVendor vendor) {
		return i < 0 || i >= m().vendors.size() ? null : fill(vendor, m().vendors.get(i));
	}

	// ---- demo devices, system messages, pre-school content (P13)

	private static <T> T nextInto(long list, T into) {
		@SuppressWarnings("unchecked")
		Map<String, Object> r = (Map<String, Object>) m().next(list);
		return r == null ? null : fill(into, r);
	}

	@Implementation
	protected static long DLQueryVideodemoList(long h, String uid, int maxNum, TDemoSrvInfo server) {
		List<Map<String, Object>> all = m().demoDevices;
		if (s(h) == null) return 0;
		if (server != null) fill(server, rec("sSvrAddr", s(h).server, "iSvrPort", s(h).port));
		return m().list(new ArrayList<>(all.subList(0, maxNum > 0 ? Math.min(maxNum, all.size()) : all.size())));
	}

	@Implementation
	protected static int DLMoveFirstDev(long list) {
		return m().first(list);
	}

	@Implementation
	protected static TDemoDevInfo DLGetNextDev(long list, TDemoDevInfo info) {
		return nextInto(list, info);
	}

	@Implementation
	protected static int DLReleaseList(long list) {
		return m().release(list);
	}

	@Implementation
	protected static long SMLQuerySysMsgList(long h, String lastId) {
		if (s(h) == null) return 0;
		long after = lastId == null || !lastId.matches("\\d+") ? 0 : Long.parseLong(lastId);
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> msg : m().sysMsgs) if (((Number) msg.get("iMsgId")).longValue() > after) r.add(msg);
		return m().list(r);
	}

	@Implementation
	protected static int SMLQueryMsgNum(long list) {
		P2pModel.Cursor c = m().lists.get(list);
		return c == null ? -1 : c.items.size();
	}

	@Implementation
	protected static int SMLMoveFirstMsg(long list) {
		return m().first(list);
	}

	@Implementation
	protected static TSystemMsg SMLGetNextMsg(long list, TSystemMsg msg) {
		return nextInto(list, msg);
	}

	@Implementation
	protected static int SMLRelSysMsgList(long list) {
		return m().release(list);
	}

	@Implementation
	protected long preSchoolGetFoodList(long h) {
		return user(h) == null ? 0 : m().list(new ArrayList<>(m().foods));
	}

	@Implementation
	protected int preSchoolGetFoodListMoveFirst(long list) {
		return m().first(list);
	}

	@Implementation
	protected TFoodInfo preSchoolGetFoodListNext(long list, TFoodInfo info) {
		return nextInto(list, info);
	}

	@Implementation
	protected int preSchoolGetFoodListRelease(long list) {
		return m().release(list);
	}

	@Implementation
	protected long preSchoolGetCurriculumTable(long h) {
		return user(h) == null ? 0 : m().list(new ArrayList<>(m().curriculum));
	}

	@Implementation
	protected int preSchoolGetCurriculumMoveFirst(long list) {
		return m().first(list);
	}

	@Implementation
	protected TCurriculumInfo preSchoolGetCurriculumNext(long list, TCurriculumInfo info) {
		return nextInto(list, info);
	}

	@Implementation
	protected int preSchoolGetCurriculumRelease(long list) {
		return m().release(list);
	}

	@Implementation
	protected TBabyInfo preSchoolGetBabyInfo(long h, TBabyInfo info) {
		return user(h) == null || m().baby.isEmpty() ? null : fill(info, m().baby);
	}

	// ---- file-operation relay (P16)

	@Implementation
	protected static byte[] SFIGetOpFileOrder(TFileOpOrder order, int maxSize) {
		Map<String, Object> o = m().fileOrders.poll();
		if (o == null) return null;
		m().issuedOrders.add((Integer) o.get("iOrderId"));
		fill(order, o);
		byte[] data = (byte[]) o.get("data");
		return data == null ? new byte[0] : Arrays.copyOf(data, Math.min(data.length, maxSize));
	}

	private static int answer(int orderId, Map<String, Object> a) {
		if (!m().issuedOrders.contains(orderId)) return -1;
		m().fileAnswers.add(a);
		return 0;
	}

	@Implementation
	protected static int SFIReturnReadFileResp(int orderId, int nextPos, String name, byte[] data, int len) {
		return answer(orderId, rec("iOrderId", orderId, "iNextPos", nextPos, "sFileName", name, "data", data == null ? null : Arrays.copyOf(data, len)));
	}

	@Implementation
	protected static int SFIReturnWriteFileResp(int orderId, int result, String name) {
		return answer(orderId, rec("iOrderId", orderId, "iResult", result, "sFileName", name));
	}

	// ---- cameras: create, connect, tear down (shared by the device and media natives)

	private static Camera cam(long h) {
		return m().cameras.get(h);
	}

	@Implementation
	protected static long RTSCreateCameraOfAddr(long h, int vendorId, String addr, int port, String user, String pwd, int chNo, int stream) {
		return camera(h, vendorId, null, addr, port, user, pwd, chNo, stream);
	}

	@Implementation
	protected static long RTSCreateCameraOfCloud(long h, int vendorId, String umid, String user, String pwd, int chNo, int stream) {
		return camera(h, vendorId, umid, "", 0, user, pwd, chNo, stream);
	}

	private static long camera(long h, int vendorId, String id, String addr, int port, String user, String pwd, int chNo, int stream) {
		if (s(h) == null) return 0;
		Camera c = m().newCamera(s(h));
		c.vendorId = vendorId;
		c.id = id;
		c.addr = addr;
		c.port = port;
		c.user = user;
		c.pwd = pwd;
		c.chNo = chNo;
		c.stream = stream;
		return c.handle;
	}

	/** Over P2P (no address) a device whose link takes longer than the client's SetDevP2pConnTimeout, else the given timeout, is not reached. */
	@Implementation
	protected static int CameraConnectAtTimeout(long h, int timeout) {
		Camera c = cam(h);
		if (c == null) return -1;
		int r = m().connect(c);
		if (r > 0 && (c.addr == null || c.addr.isEmpty()) && c.device.p2pMillis > (c.session.p2pTimeout > 0 ? c.session.p2pTimeout : timeout)) {
			c.device = null;
			return -1;
		}
		return r;
	}

	@Implementation
	protected static int CameraStop(long h) {
		return CameraStream.stop(cam(h));
	}

	@Implementation
	protected static int CameraDisconnect(long h) {
		Camera c = cam(h);
		if (c == null) return -1;
		c.device = null;
		return 0;
	}

	@Implementation
	protected static int RTSDestroyCamera(long client, long h) {
		return m().cameras.remove(h) == null ? -1 : 0;
	}

	@Implementation
	protected static int CameraGetLastError(long h) {
		return cam(h) == null ? -1 : cam(h).lastError;
	}

	/** The device's P2P data (DeviceNatives.pushFaceEvent) goes to this parser's callBackData while the camera is connected. */
	@Implementation
	protected int setP2pPortDataCallback(long h) {
		if (cam(h) == null) return -1;
		cam(h).p2pData = realParser;
		return 0;
	}

	@Implementation
	protected static int CameraSearchWifiAp(long h) {
		Camera c = cam(h);
		if (c == null || c.device == null) return 0;
		m().apTable = new ArrayList<>(c.device.aps);
		return m().apTable.size();
	}

	@Implementation
	protected static TWifiApInfor CLTGetWifiApInfo(int i, TWifiApInfor info) {
		return i < 0 || i >= m().apTable.size() ? null : fill(info, m().apTable.get(i));
	}

	@Implementation
	protected static int CameraSetWIFIConfig(long h, TDevWifiInfor info) {
		Camera c = cam(h);
		if (c == null || c.device == null || info == null) return 0;
		c.device.put("TDevWifiInfor", info);
		return 1;
	}

	// ---- media: live view, playback, audio, talk, alarms while connected (C1, C3, C5-C8, C11), over com.stub.media.CameraStream

	// PlayerCore.PlayDemo(deviceId, type, user, port, channel, password) passes them here in this order.
	@Implementation
	protected static long CreateDemoCamera(long h, String umid, int type, String user, int port, int chNo, String pwd) {
		return camera(h, 0, umid, "", 0, user, pwd, chNo, 1);
	}

	// PlayerCore.PlayP2PDemo(deviceId, type, user, port, channel, password) reaches here as (channel, port, user, password, deviceId, type).
	@Implementation
	protected long RTSCreateCameraOfConnParam(long h, int chNo, int port, String user, String pwd, String umid, int type) {
		return camera(h, 0, umid, "", 0, user, pwd, chNo, 1);
	}

	@Implementation
	protected int CameraGetConnectedType(long h) {
		Camera c = cam(h);
		return c == null || c.device == null ? 0 : c.addr == null || c.addr.isEmpty() ? 1 : 3;
	}

	@Implementation
	protected static int CameraPlay(long h, int stream, int offset) {
		return CameraStream.playLive(cam(h));
	}

	@Implementation
	protected static int CameraPlayFile(long h, int playType, TVideoFile file) {
		return file == null ? -1 : CameraStream.playFile(cam(h), file.FileName, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	@Implementation
	protected static int CameraPlayTimeFile(long h, TRecFileInfo file, TDateTime b, TDateTime e, int decDelay) {
		return file != null && CameraStream.playFile(cam(h), file.sFileName, CameraStream.millis(b), CameraStream.millis(e)) == 0 ? 1 : -1;
	}

	@Implementation
	protected static int CameraStartPlaybackByTimeSect(long h, TDateTime b, TDateTime e, int playType) {
		return CameraStream.playRange(cam(h), b, e, 0);
	}

	@Implementation
	protected static int CameraStartPlaybackByTimeSectEventType(long h, TDateTime b, TDateTime e, int method, int event, int playType, byte[] path) {
		return CameraStream.playRange(cam(h), b, e, event);
	}

	@Implementation
	protected static TSourceFrame GetNextVideoFrame(NewAllStreamParser parser, long h, byte[] buf, TSourceFrame frame) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? null : s.nextVideo(buf, frame);
	}

	@Implementation
	protected static TSourceFrame GetNextAudioFrame(long h, byte[] buf, TSourceFrame frame) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? null : s.nextAudio(buf, frame);
	}

	@Implementation
	protected static int GetVideoFrameLeft(long h) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? 0 : s.videoLeft();
	}

	@Implementation
	protected static int GetAudioFrameLeft(long h) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? 0 : s.audioLeft();
	}

	@Implementation
	protected static int CameraGetState(long h) {
		return CameraStream.state(cam(h));
	}

	@Implementation
	protected static int CameraGetDisconnectCause(long h) {
		return cam(h) == null ? -1 : 0;
	}

	@Implementation
	protected static int CameraGetPlayState(long h) {
		return cam(h) == null ? -1 : CameraStream.playState(cam(h));
	}

	@Implementation
	protected static int CameraCtrlMediaStream(long h, int on, int kind) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? -1 : s.media(on, kind);
	}

	@Implementation
	protected static int CameraPlayControl(long h, int op, int value) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? -1 : s.control(op, value);
	}

	@Implementation
	protected static int CameraPlayBackSpeedControl(long h, int type, int level) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? -1 : s.speed(type, level);
	}

	@Implementation
	protected static int CameraRequForceIFrame(long h) {
		CameraStream s = CameraStream.of(cam(h));
		if (s == null) return -1;
		s.forceKey();
		return 0;
	}

	@Implementation
	protected static int CameraSwitchChannel(long h, int ch, int stream) {
		CameraStream s = CameraStream.of(cam(h));
		if (s == null || cam(h).device == null) return -1;
		if (cam(h).channelError(ch) != 0) return cam(h).lastError;
		if (s.switchChannel(ch) != 0) return -1;
		cam(h).chNo = ch;
		cam(h).stream = stream;
		return 0;
	}

	@Implementation
	protected static int CameraStartTalk(long h, int codec, int bits, int rate) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? -1 : s.startTalk(codec);
	}

	@Implementation
	protected static int CameraStopTalk(long h) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? -1 : s.stopTalk();
	}

	// NewLiveSource passes the byte count as iOffset and a fixed 100 as iLen.
	@Implementation
	protected static int CameraSendVocData(long h, byte[] buf, int size, int fixed) {
		CameraStream s = CameraStream.of(cam(h));
		return s == null ? -1 : s.talk(buf, size);
	}

	@Implementation
	protected static int CameraStartGetAlarmInfo(long h) {
		return CameraStream.startAlarms(cam(h));
	}

	@Implementation
	protected static int CameraStopGetAlarmInfo(long h) {
		return CameraStream.stopAlarms(cam(h));
	}

	@Implementation
	protected static TAlarmFrame CameraGetAlarmInfo(long h, TAlarmFrame frame) {
		return CameraStream.alarm(cam(h), frame);
	}

	// ---- alarm service (O7)

	@Implementation
	protected long startAlarmServer(String host, int port, String user, int userType, String pwd, String devNo, String devKey, String ext) {
		Account a = m().account(user);
		if (!m().reachable(host) || a == null || !a.checkPassword(pwd)) return 0;
		long h = m().handle();
		m().alarmServers.put(h, new P2pModel.AlarmService(a, devNo));
		return h;
	}

	@Implementation
	protected TAlarmPushInfor getAlarmServerMsg(long h, TAlarmPushInfor info) {
		P2pModel.AlarmService srv = m().alarmServers.get(h);
		Map<String, Object> r = srv == null ? null : srv.queue.poll();
		return r == null ? null : fill(info, alarm(r));
	}

	@Implementation
	protected int queryAlarmServerState(long h) {
		return m().alarmServers.containsKey(h) ? 1 : 0;
	}

	@Implementation
	protected int stopAlarmServer(long h) {
		return m().alarmServers.remove(h) == null ? -1 : 0;
	}

	// ---- record search, query and download, MP3 files, channel and record-type lists (O1-O5, C12; logic in com.stub.media.Records)

	@Implementation
	protected static long CameraSearchRecFile(long h, Date_Time from, Date_Time to, int channel) {
		return com.stub.media.Records.searchRecFile(h, from, to, channel);
	}

	@Implementation
	protected static long CameraQueryFile(long h, int channel, int fileKind, Date_Time from, Date_Time to, int alarmType, int createMode, int event) {
		return com.stub.media.Records.queryFile(h, channel, fileKind, from, to, alarmType, createMode, event, false);
	}

	@Implementation
	protected static long CameraQueryFileTimeRange(long h, int channel, int fileKind, Date_Time from, Date_Time to, int alarmType, int createMode, int event) {
		return com.stub.media.Records.queryFile(h, channel, fileKind, from, to, alarmType, createMode, event, false);
	}

	@Implementation
	protected static long CameraQueryFileDateRange(long h, int channel, int fileKind, Date_Time from, Date_Time to, int alarmType, int createMode, int event) {
		return com.stub.media.Records.queryFile(h, channel, fileKind, from, to, alarmType, createMode, event, true);
	}

	@Implementation
	protected static int CameraSearchMoveFirst(long h, long list) {
		return m().first(list);
	}

	@Implementation
	protected static int CameraFileListMoveFirst(long h, long list) {
		return m().first(list);
	}

	@Implementation
	protected static int CameraListMoveFirst(long list) {
		return m().first(list);
	}

	@Implementation
	protected static int CameraSearchRelease(long h, long list) {
		return m().release(list);
	}

	@Implementation
	protected static int CameraFileListRelease(long h, long list) {
		return m().release(list);
	}

	@Implementation
	protected static int CameraReleaseList(long list) {
		return m().release(list);
	}

	@Implementation
	protected static com.Player.Source.TVideoFile CameraGetNextRecFile(long h, long list, com.Player.Source.TVideoFile f) {
		return com.stub.media.Records.nextFile(list, f);
	}

	@Implementation
	protected static com.Player.Source.TVideoFile CameraGetNextFile(long h, long list, com.Player.Source.TVideoFile f) {
		return com.stub.media.Records.nextFile(list, f);
	}

	@Implementation
	protected static com.Player.Source.TVideoFile CameraGetNextFileDate(long h, long list, com.Player.Source.TVideoFile f) {
		return com.stub.media.Records.nextFile(list, f);
	}

	@Implementation
	protected static int CameraQueryChInfo(long h, TDevNodeInfor info) {
		return com.stub.media.Records.queryChInfo(h, info);
	}

	@Implementation
	protected static int CameraRecFileStartDown(long h, String name, int channel, com.Player.Source.TDateTime begin, com.Player.Source.TDateTime end) {
		return com.stub.media.Records.recFileStartDown(h, name, channel, begin, end);
	}

	@Implementation
	protected static int CameraRecFileStopDown(long h, int id) {
		return com.stub.media.Records.recFileStopDown(h, id);
	}

	@Implementation
	protected static int CameraRecFileQueryState(long h, int id) {
		return com.stub.media.Records.recFileQueryState(h, id);
	}

	@Implementation
	protected static int CameraRecFileGetPercent(long h, int id) {
		return com.stub.media.Records.recFileGetPercent(h, id);
	}

	@Implementation
	protected static byte[] CameraRecFileGetFrame(long h, int id, int type, com.Player.Source.TMediaFrameInfo info) {
		return com.stub.media.Records.recFileGetFrame(h, id, type, info);
	}

	@Implementation
	protected static long CameraCallCustomFuncQueryDevCHName(String idOrIp, long h) {
		return com.stub.media.Records.channelList(h);
	}

	@Implementation
	protected static com.Player.Source.TDevChannelInfo CameraListQueryNextChannel(long list, com.Player.Source.TDevChannelInfo info) {
		return com.stub.media.Records.next(list, info);
	}

	@Implementation
	protected static long CameraCallCustomFuncQueryDevRecordType(String idOrIp, long h) {
		return com.stub.media.Records.recordTypeList(h);
	}

	@Implementation
	protected static com.Player.Source.TDevRecordType CameraListQueryNextRecordType(long list, com.Player.Source.TDevRecordType info) {
		return com.stub.media.Records.next(list, info);
	}

	@Implementation
	protected static long CameraCallCustomFuncQueryMp3FileList(long h) {
		return com.stub.media.Records.mp3List(h);
	}

	@Implementation
	protected static com.Player.Source.TMp3FileInfo CameraListQueryNextNode(long list, com.Player.Source.TMp3FileInfo info) {
		return com.stub.media.Records.next(list, info);
	}

	@Implementation
	protected static int CameraCallCustomFuncDeleteMp3File(long h, String name) {
		return com.stub.media.Records.deleteMp3(h, name);
	}

	@Implementation
	protected static int CameraCallCustomFuncStartPlayMp3File(long h, String name) {
		return com.stub.media.Records.playMp3(h, name);
	}

	@Implementation
	protected static int CameraCallCustomFuncStopPlayMp3File(long h, String name) {
		return com.stub.media.Records.stopMp3(h, name);
	}

	@Implementation
	protected static int CameraCallCustomFuncCtrlVolume(long h, String file, int volume) {
		return com.stub.media.Records.volume(h, volume);
	}

	@Implementation
	protected static com.Player.Source.TUpMp3Info CameraStartUploadMp3File(long h, String name, int length, com.Player.Source.TUpMp3Info info) {
		return com.stub.media.Records.startUpload(h, name, length, info);
	}

	@Implementation
	protected static int CameraUploadFileData(long h, int id, byte[] data, int len) {
		return com.stub.media.Records.uploadData(h, id, data, len);
	}

	@Implementation
	protected static int CameraStopUploadMp3File(long h, int id) {
		return com.stub.media.Records.stopUpload(h, id);
	}

	// ---- keys and ids (O14)

	private static String key(byte[] der) {
		String b64 = Base64.getEncoder().encodeToString(der);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b64.length(); i += 64) sb.append(i == 0 ? "" : "-1-").append(b64, i, Math.min(b64.length(), i + 64));
		return sb.toString();
	}

	@Implementation
	protected String GetLocalDataRsaPublicKey() {
		return key(P2pModel.KEYS.getPublic().getEncoded());
	}

	@Implementation
	protected String GetLocalDataRsaPrivateKey() {
		return key(P2pModel.KEYS.getPrivate().getEncoded());
	}

	@Implementation
	protected String GetNetDataRsaPublicKey() {
		return GetLocalDataRsaPublicKey();
	}

	@Implementation
	protected String GetCloudServiceDataRsaPublicKey() {
		return GetLocalDataRsaPublicKey();
	}

	@Implementation
	protected static String StrOffset(String umid, int offset) {
		return umid;
	}

	// ---- device settings, upgrade, custom functions, face library, attendance, robot, controls (DeviceNatives)

	@RealObject
	private NewAllStreamParser realParser;

	@Implementation
	protected static TDevWifiInfor CameraGetWIFIConfig(long h, TDevWifiInfor info) { return DeviceNatives.get(h, info); }

	@Implementation
	protected static TDevIpInfo CameraGetIpConfig(long h, TDevIpInfo info) { return DeviceNatives.get(h, info); }

	@Implementation
	protected static int CameraSetIpConfig(long h, TDevIpInfo info) { return DeviceNatives.store(h, info); }

	@Implementation
	protected static TDateTime CameraGetDevTime(long h, TDateTime time) { return DeviceNatives.get(h, time); }

	@Implementation
	protected static int CameraSetDevTime(long h, TDateTime time) { return DeviceNatives.store(h, time); }

	@Implementation
	protected static int CameraGetCameraParam(long h, TCameraParam p) { return DeviceNatives.load(h, p); }

	@Implementation
	protected static int CameraSetCameraParam(long h, TCameraParam p) { return DeviceNatives.store(h, p); }

	@Implementation
	protected static int CameraGetCameraParamEx(long h, int ch, TCameraParam p) { return DeviceNatives.load(h, ch, p); }

	@Implementation
	protected int CameraGetAlarmMotion(long h, TAlarmMotionDetect a) { return DeviceNatives.load(h, a); }

	@Implementation
	protected int CameraSetAlarmMotion(long h, TAlarmMotionDetect a) { return DeviceNatives.store(h, a); }

	@Implementation
	protected static int CameraGetAlarmMotionEx(long h, int ch, TAlarmMotionDetect a) { return DeviceNatives.load(h, ch, a); }

	@Implementation
	protected static int CameraGetAlarmProbe(long h, TAlarmProbe a) { return DeviceNatives.load(h, a); }

	@Implementation
	protected static int CameraSetAlarmProbe(long h, TAlarmProbe a) { return DeviceNatives.store(h, a); }

	@Implementation
	protected static int CameraGetAlarmProbeEx(long h, int ch, TAlarmProbe a) { return DeviceNatives.load(h, ch, a); }

	@Implementation
	protected int CameraSetFaceDetectAlarm(long h, TAlarmMotionDetect a) { return DeviceNatives.store(h, "FaceDetectAlarm", a); }

	@Implementation
	protected int CameraGetEmailConfig(long h, TEmailConfig e) { return DeviceNatives.load(h, e); }

	@Implementation
	protected int CameraSetEmailConfig(long h, TEmailConfig e) { return DeviceNatives.store(h, e); }

	@Implementation
	protected int CameraGetVideoWidgetAttribute(long h, TVideoAttribute a) { return DeviceNatives.load(h, a); }

	@Implementation
	protected int CameraSetVideoWidgetAttribute(long h, TVideoAttribute a) { return DeviceNatives.store(h, a); }

	@Implementation
	protected int CameraGetDevRecordPlan(long h, int ch, TDevRecordPlanEx p) { return DeviceNatives.load(h, ch, p); }

	@Implementation
	protected int CameraSetDevRecordPlan(long h, TDevRecordPlanEx p) { return DeviceNatives.store(h, p); }

	@Implementation
	protected static TDevStorageInfo CameraGetDevStorage(long h, TDevStorageInfo info) { return DeviceNatives.get(h, info); }

	@Implementation
	protected static int CameraFormateStorage(long h, int disk) { return DeviceNatives.formatStorage(h, disk); }

	@Implementation
	protected static TDevCodeInfo CameraGetDevCode(long h, int codeType, TDevCodeInfo c) { return DeviceNatives.dev(h) == null ? null : DeviceNatives.get(h, cam(h).chNo, codeType, c); }

	@Implementation
	protected int CameraSetDevCode(long h, TDevCodeInfo c) { return DeviceNatives.store(h, c); }

	@Implementation
	protected int CameraGetDevCodec(long h, int index, TDevCodec c) { return DeviceNatives.load(h, c); }

	@Implementation
	protected int CameraSetDevCodec(long h, TDevCodec c) { return DeviceNatives.store(h, c); }

	@Implementation
	protected int CameraGetVideoImageColor(long h, TImageColor c) { return DeviceNatives.load(h, c); }

	@Implementation
	protected int CameraSetVideoImageColor(long h, TImageColor c) { return DeviceNatives.store(h, c); }

	@Implementation
	protected static int CameraGetCameraSystemInfo(long h, TDevSystemInfo info) { return DeviceNatives.load(h, info); }

	@Implementation
	protected static int CameraGetCodeSuportParam(long h, TDevCodeSuport s) { return DeviceNatives.load(h, s); }

	@Implementation
	protected int CameraGetDevInfo(long h, DevInfo info) { return DeviceNatives.load(h, info); }

	@Implementation
	protected static int CameraGetDevChNum(long h) { return DeviceNatives.chNum(h); }

	@Implementation
	protected int CameraSetChName(long h, int ch, String name) { return DeviceNatives.setChName(h, ch, name); }

	@Implementation
	protected static int CameraSetDevPassword(long h, String user, String oldPwd, String newPwd) { return DeviceNatives.setPassword(h, user, oldPwd, newPwd); }

	@Implementation
	protected static int CLTModifyDevPwd(long client, String newPwd, String devId, String oldPwd) { return DeviceNatives.modifyDevPwd(client, newPwd, devId, oldPwd); }

	@Implementation
	protected int remoteSnapShot(long h, int ch, TDevSnapShot shot) { return DeviceNatives.snapShot(h, ch, shot); }

	@Implementation
	protected static TNewVerInfo GetNewVerInfo(long client, int vendorId, String devId, String ddns, TNewVerInfo info) { return DeviceNatives.newVerInfo(client, vendorId, info); }

	@Implementation
	protected static int CameraQueryDevVersion(long h, String appId, TDevUpgradeInfo info) { return DeviceNatives.queryVersion(h, info); }

	@Implementation
	protected static int CameraSendUpgrade(long h, TDevVersionInfo info) { return DeviceNatives.upgrade(h, info); }

	@Implementation
	protected static int CameraDownloadNewVersion(long h, int type) { return DeviceNatives.upgrade(h, null); }

	@Implementation
	protected byte[] CallCustomFunc(long h, int cmd, byte[] in) { return DeviceNatives.custom(h, cmd, in); }

	@Implementation
	protected int CallCustomFuncEx(long h, int cmd, byte[] in) { return DeviceNatives.customEx(h, cmd, in); }

	@Implementation
	protected Object CallCustomFuncExEx(long h, int cmd, byte[] in) { return DeviceNatives.customExEx(h, cmd, in); }

	@Implementation
	protected byte[] CallCustomFuncData() { return DeviceNatives.customData(); }

	@Implementation
	protected int NativeAddUserImg(long h, AddImgStruct img, String path) { return DeviceNatives.addImg(h, img, path); }

	@Implementation
	protected int NativeAddUserImg2(long h, AddImgStruct img, String path) { return DeviceNatives.addImg(h, img, path); }

	@Implementation
	protected ArrayList<UserImgStruct> NativeGetUserImgList(long h, int power) { return DeviceNatives.imgList(h, UserImgStruct.class); }

	@Implementation
	protected ArrayList<UserImgStruct> NativeGetUserImgList2(long h, int power, int group) { return DeviceNatives.imgList(h, UserImgStruct.class); }

	@Implementation
	protected int NativeDelUserImg(long h, DelImgStruct img) { return DeviceNatives.delImg(h, img) > 0 ? 0 : -1; }

	@Implementation
	protected int NativeDelUserImg2(long h, DelImgStruct img) { return DeviceNatives.delImg(h, img) > 0 ? 1 : 0; }

	@Implementation
	protected byte[] NativeGetUserImg(long h, UserImgStruct img) { return DeviceNatives.getImg(h, img); }

	@Implementation
	protected byte[] NativeGetUserImg2(long h, UserImgStruct img) { return DeviceNatives.getImg(h, img); }

	@Implementation
	protected UserImgCompareInfo NativeChangeCompareImg(long ptr, int len) { return DeviceNatives.buffer(ptr, len, new UserImgCompareInfo()); }

	@Implementation
	protected UserImgCompareInfo NativeChangeCompareImg2(long ptr, int len) { return DeviceNatives.buffer(ptr, len, new UserImgCompareInfo()); }

	@Implementation
	protected UserImgSnapImgInfo NativeChangeSnapImg(long ptr, int len) { return DeviceNatives.buffer(ptr, len, new UserImgSnapImgInfo()); }

	@Implementation
	protected UserImgSnapImgInfo NativeChangeSnapImg2(long ptr, int len) { return DeviceNatives.buffer(ptr, len, new UserImgSnapImgInfo()); }

	@Implementation
	protected static int CameraGetAttendTime(long h, AttendTimeWeek t) { return DeviceNatives.load(h, t); }

	@Implementation
	protected static int CameraGetAttendTime2(long h, AttendTimeWeek t) { return DeviceNatives.load(h, t); }

	@Implementation
	protected static int CameraSetAttendTime(long h, AttendTimeWeek t) { return DeviceNatives.store(h, t); }

	@Implementation
	protected static int CameraSetAttendTime2(long h, AttendTimeWeek t) { return DeviceNatives.store(h, t); }

	@Implementation
	protected AttendRecordResponse CameraGetAttendRecords(long h, AttendRecordRequest r) { return DeviceNatives.records(h, "attend", r, new AttendRecordResponse()); }

	@Implementation
	protected AttendRecordResponse CameraGetAttendRecords2(long h, AttendRecordRequest r) { return DeviceNatives.records(h, "attend", r, new AttendRecordResponse()); }

	@Implementation
	protected FaceContrastRecordResponse CameraGetFaceContrastRecords(long h, FaceContrastRecordRequest r) { return DeviceNatives.records(h, "face", r, new FaceContrastRecordResponse()); }

	@Implementation
	protected FaceContrastRecordResponse CameraGetFaceContrastRecords2(long h, FaceContrastRecordRequest r) { return DeviceNatives.records(h, "face", r, new FaceContrastRecordResponse()); }

	@Implementation
	protected int KlGetPowerState(long h) { return DeviceNatives.klInt(h, "power"); }

	@Implementation
	protected int KlPowerOn(long h) { return DeviceNatives.klSet(h, "power", 1); }

	@Implementation
	protected int KlPowerOff(long h) { return DeviceNatives.klSet(h, "power", 0); }

	@Implementation
	protected int KlGetBatteryState(long h) { return DeviceNatives.klInt(h, "battery"); }

	@Implementation
	protected int KlGetWorkState(long h) { return DeviceNatives.klInt(h, "work"); }

	@Implementation
	protected int KlSetWorkState(long h, int mode) { return DeviceNatives.klSet(h, "work", mode); }

	@Implementation
	protected int KlSetMonitorMode(long h, int mode) { return DeviceNatives.klSet(h, "monitor", mode); }

	@Implementation
	protected int KlLedOn(long h) { return DeviceNatives.klSet(h, "led", 1); }

	@Implementation
	protected int KlLedOff(long h) { return DeviceNatives.klSet(h, "led", 0); }

	@Implementation
	protected int KlSyncTime(long h, TDateTime time) { return DeviceNatives.store(h, time) > 0 ? 0 : -1; }

	@Implementation
	protected int KlControlDirection(long h, int direction) { return DeviceNatives.control(h, "direction", direction); }

	@Implementation
	protected TDCleanPlanInfo[] KlGetCleanPlan(long h, TDCleanPlanInfo first) { return DeviceNatives.klGetPlan(h, first); }

	@Implementation
	protected int KlSetCleanPlan(long h, TDCleanPlanInfo[] plan, boolean weekNo) { return DeviceNatives.klSetPlan(h, plan, weekNo); }

	@Implementation
	protected String KlGetApPassword(long h) { return (String) DeviceNatives.klGet(h, "ap"); }

	@Implementation
	protected int KlSetApPassword(long h, String pwd) { return DeviceNatives.klSet(h, "ap", pwd); }

	@Implementation
	protected static int CameraPtzControl(long h, int cmd, int param, int pos, int ch) { return DeviceNatives.control(h, "ptz", cmd, param, pos, ch); }

	@Implementation
	protected int CameraSetLock(long h, int type, TLockControl lock) { return DeviceNatives.control(h, "lock", type, lock); }

	@Implementation
	protected int CameraKeyboard(long h, TKeyboardCmd cmd) { return DeviceNatives.control(h, "keyboard", cmd); }

	@Implementation
	protected static int CameraComOpen(long h, int port, int baud, int dataBits, int stopBits, int parity, int flow) { return DeviceNatives.comOpen(h, port, baud, dataBits, stopBits, parity, flow); }

	@Implementation
	protected static int CameraComClose(long h, int port, int handle) { return handle == port + 1 ? DeviceNatives.control(h, "comClose", port) : -1; }

	@Implementation
	protected static int CameraComSendData(long h, int port, int handle, byte[] data, int len) { return DeviceNatives.comSend(h, port, handle, data, len); }

	@Implementation
	protected static long CameraCallCustomFuncQueryDevAlarmType(String idOrIp, long h) { return DeviceNatives.alarmTypes(h); }

	@Implementation
	protected static TDevAlarmEvent CameraListQueryNextAlarmType(long list, TDevAlarmEvent e) { return DeviceNatives.next(list, e); }

	// ---- smart switch, smart Wi-Fi set-up, smart-home hub, port server (DeviceNatives)

	@Implementation
	protected int initSmartSwitch(String appKey, int appId) { return DeviceNatives.initSwitch(appKey); }

	@Implementation
	protected String SmartSwitchSendRequest(String request, int channel) { return DeviceNatives.switchRequest(realParser, request, channel); }

	@Implementation
	protected int SmartSwitchStop() { return DeviceNatives.stopSwitch(); }

	@Implementation
	protected int YXSmartWifiConfig(String ssid, String pwd) { return DeviceNatives.smartWifi(ssid, pwd); }

	@Implementation
	protected int initSmartHome(String server, int port, String user, String pwd) { return DeviceNatives.homeInit(this, server, port, user, pwd); }

	@Implementation
	protected int smartHomeConnect(String umid) { return DeviceNatives.homeConnect(this, umid); }

	@Implementation
	protected int smartHomeStop() { return DeviceNatives.homeStop(this); }

	@Implementation
	protected String smartHomeGetVersion() { return DeviceNatives.homeVersion(this); }

	@Implementation
	protected int[] smartHomeGetDevList() { return DeviceNatives.homeDevList(this); }

	@Implementation
	protected String smartHomeGetUmid(int i) { return (String) DeviceNatives.homeSub(this, i, "umid"); }

	@Implementation
	protected int smartHomeGetType(int i) { Object t = DeviceNatives.homeSub(this, i, "type"); return t == null ? -1 : (int) t; }

	@Implementation
	protected int smartHomeAddDev() { return DeviceNatives.homePair(this, true); }

	@Implementation
	protected int smartHomeRemoveDev() { return DeviceNatives.homePair(this, false); }

	@Implementation
	protected int smartHomeStopAddOrRemove() { return DeviceNatives.homeStopPairing(this); }

	@Implementation
	protected int smartHomeSetDefualt() { return DeviceNatives.homeReset(this); }

	@Implementation
	protected static long DNPCreatePortServer(String server, int port, String devAddr, String devPwd) { return DeviceNatives.portServer(server, port, devAddr, devPwd); }

	@Implementation
	protected static int DNPDestroyPortServer(long h) { return DeviceNatives.destroyPortServer(h); }

	@Implementation
	protected static int DNPAddPort(long h, String devId) { return DeviceNatives.addPort(h, devId, 0); }

	@Implementation
	protected static int DNPAddPortByChNo(long h, String devId, int ch) { return DeviceNatives.addPort(h, devId, ch); }

	@Implementation
	protected static int DNPDelPort(long h, int port) { return DeviceNatives.delPort(h, port); }

	@Implementation
	protected static int DNPCheckSrvConnState(long h) { return DeviceNatives.portState(h); }
}
