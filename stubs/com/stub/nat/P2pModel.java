// Stand-in for the P2P server behind libNewAllStreamParser, in memory: sessions, logins, pushes, groups, arming, content lists and simulated devices, over the accounts, tree, shares and alarms of CloudModel.
package com.stub.nat;

import com.alibaba.fastjson.JSONObject;
import com.stub.cloud.CloudModel;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class P2pModel {
	public static final int PUSH_UPDATE_NODE = 4, PUSH_DEL_NODE = 5, PUSH_ALARM = 7, PUSH_PWD_MODIFIED = 10;
	public static final KeyPair KEYS = keyPair();
	private static volatile P2pModel model = new P2pModel();

	public static P2pModel get() {
		return model;
	}

	public static synchronized P2pModel reset() {
		CloudModel.reset();
		return model = new P2pModel();
	}

	public static class User {
		public final String id;
		public boolean allPop = true;
		public int[] pops = {};
		public int bindLogin, notifyParam;
		public final List<Map<String, Object>> groups = new ArrayList<>();
		public final ArrayDeque<Object[]> pushes = new ArrayDeque<>();
		public final List<Object[]> messages = new ArrayList<>();

		User(String id) {
			this.id = id;
		}
	}

	public static class Session {
		public final long handle;
		public final String server;
		public final int port;
		public int lastError, p2pTimeout;
		public String lastErrorText = "", vendor, clientFlag;
		public boolean connected, push = true;
		public CloudModel.Account user;

		Session(long handle, String server, int port) {
			this.handle = handle;
			this.server = server;
			this.port = port;
		}
	}

	public static class Camera {
		public final long handle;
		public final Session session;
		public String id, addr, user, pwd;
		public int port, vendorId, chNo, stream, lastError;
		public SimDevice device;
		public java.util.Queue<Map<String, Object>> alarms;
		public com.stream.NewAllStreamParser p2pData;

		Camera(long handle, Session session) {
			this.handle = handle;
			this.session = session;
		}

		/** 0 for a channel the device has; else the device's error 19, kept as the camera's last error. */
		public int channelError(int ch) {
			return ch < device.channels.size() ? 0 : (lastError = 19);
		}
	}

	public static class AlarmService {
		public final CloudModel.Account account;
		public final String devNo;
		public final ArrayDeque<Map<String, Object>> queue = new ArrayDeque<>();

		AlarmService(CloudModel.Account account, String devNo) {
			this.account = account;
			this.devNo = devNo == null ? "" : devNo;
		}
	}

	public static class Cursor {
		public final List<?> items;
		public int pos;

		Cursor(List<?> items) {
			this.items = items;
		}
	}

	public final Set<String> serverHosts = new HashSet<>(Arrays.asList("127.0.0.1", "localhost"));
	public final Map<String, User> users = new HashMap<>();
	public final Map<String, Map<String, Object>> nodeState = new HashMap<>();
	public final List<SimDevice> devices = new ArrayList<>();
	public final Map<Integer, String> codeSessions = new HashMap<>();
	public final List<String[]> mails = new ArrayList<>();
	public final List<Map<String, Object>> vendors = new ArrayList<>();
	public final List<Map<String, Object>> sysMsgs = new ArrayList<>();
	public final List<Map<String, Object>> demoDevices = new ArrayList<>();
	public final List<Map<String, Object>> foods = new ArrayList<>();
	public final List<Map<String, Object>> curriculum = new ArrayList<>();
	public final Map<String, Object> baby = new LinkedHashMap<>();
	public final ArrayDeque<Map<String, Object>> fileOrders = new ArrayDeque<>();
	public final List<Map<String, Object>> fileAnswers = new ArrayList<>();
	public final Set<Integer> issuedOrders = new HashSet<>();
	public final Map<Long, Session> sessions = new ConcurrentHashMap<>();
	public final Map<Long, Camera> cameras = new ConcurrentHashMap<>();
	public final Map<Long, Cursor> lists = new ConcurrentHashMap<>();
	public final Map<Long, AlarmService> alarmServers = new HashMap<>();
	public List<Map<String, Object>> searchTable = new ArrayList<>(), apTable = new ArrayList<>(), accepterTable = new ArrayList<>();
	public Object lastPush;
	public boolean envInit;
	public int clientFlag;
	public long startedClient;
	public final Map<Integer, Integer> releases = new HashMap<>();
	public final Map<Long, Object> buffers = new ConcurrentHashMap<>(), portServers = new ConcurrentHashMap<>();
	public final Map<Object, Object[]> smartHomes = new HashMap<>();
	public final Map<Integer, Map<String, Object>> switches = new HashMap<>();
	public byte[] customData;
	public String switchKey;
	private long nextHandle = 100;

	public synchronized long handle() {
		return nextHandle++;
	}

	public static CloudModel cloud() {
		return CloudModel.get();
	}

	public CloudModel.Account addAccount(String id, String pwd, String email) {
		CloudModel.Account a = cloud().addAccount(id, pwd);
		if (a != null) a.profile.put("user_email", email);
		return a;
	}

	public CloudModel.Account account(String id) {
		return cloud().account(id);
	}

	public User user(CloudModel.Account a) {
		return users.computeIfAbsent(a.user_id, User::new);
	}

	public SimDevice addDevice(String umid, String ip, int port, String user, String pwd) {
		SimDevice d = new SimDevice(umid, ip, port, user, pwd);
		devices.add(d);
		return d;
	}

	/** A device by UMID, or by LAN address when port is given (0 matches any port). */
	public SimDevice device(String umidOrIp, int port) {
		for (SimDevice d : devices) {
			if (umidOrIp != null && (umidOrIp.equals(d.umid) && port == 0 || umidOrIp.equals(d.ip) && (port == 0 || port == d.port))) return d;
		}
		return null;
	}

	public boolean reachable(String host) {
		return serverHosts.contains(host);
	}

	public Session newSession(String server, int port) {
		Session s = new Session(handle(), server, port);
		sessions.put(s.handle, s);
		return s;
	}

	/** Connects the session on demand, as the client library does. */
	public boolean online(Session s) {
		return s != null && (s.connected || (s.connected = reachable(s.server)));
	}

	public int login(Session s, String user, String pwd) {
		if (!online(s)) return fail(s, -2, "server not reachable");
		CloudModel.Account a = account(user);
		if (a == null) return fail(s, -4, "no such user");
		if (!a.checkPassword(pwd)) return fail(s, -3, "wrong password");
		s.user = a;
		return 1;
	}

	public static int fail(Session s, int code, String text) {
		if (s != null) {
			s.lastError = code;
			s.lastErrorText = text;
		}
		return code;
	}

	public int state(Session s) {
		return s == null ? 0 : s.user != null ? 3 : s.connected ? 2 : 0;
	}

	public Camera newCamera(Session s) {
		Camera c = new Camera(handle(), s);
		cameras.put(c.handle, c);
		return c;
	}

	/** Attaches the device to the camera only when it accepts the camera's credentials. */
	public int connect(Camera c) {
		SimDevice d = c.addr == null || c.addr.isEmpty() ? device(c.id, 0) : device(c.addr, c.port);
		int r = d == null ? -1 : d.login(c.user, c.pwd);
		c.device = r > 0 ? d : null;
		return r;
	}

	/** Records the code "sent" to address in CloudModel.codes; returns the code session. */
	public int sendCode(String address) {
		cloud().codes.put(address, String.format("%06d", new Random().nextInt(1000000)));
		codeSessions.put(codeSessions.size() + 1, address);
		return codeSessions.size();
	}

	/** The node of a's tree whose node id, else whose device id, UMID or address, is key. */
	public JSONObject node(CloudModel.Account a, String key) {
		if (a == null || key == null) return null;
		JSONObject n = cloud().node(a, key);
		if (n != null) return n;
		for (JSONObject c : a.nodes) if (key.equals(c.getString("dev_id")) || key.equals(c.getString("umid")) || key.equals(c.getString("ip"))) return c;
		return null;
	}

	public Map<String, Object> state(JSONObject node) {
		return nodeState.computeIfAbsent(node.getString("node_id"), k -> new HashMap<>());
	}

	public List<JSONObject> children(CloudModel.Account a, String parent) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject n : a.nodes) if (parent.equals(n.getString("parent_node_id"))) r.add(n);
		return r;
	}

	public void deleteNode(CloudModel.Account a, JSONObject n) {
		for (JSONObject gone : cloud().removeNode(a, n.getString("node_id"))) user(a).pushes.add(new Object[]{PUSH_DEL_NODE, gone});
	}

	public void nodeChanged(CloudModel.Account a, JSONObject n) {
		user(a).pushes.add(new Object[]{PUSH_UPDATE_NODE, n});
	}

	/** A device raises an alarm: CloudModel records it, the users that an arming of the device names (sAcceptIds) get a push, the alarm services of accounts that hold it queue it. */
	@SuppressWarnings("unchecked")
	public JSONObject raiseAlarm(String devId, int event, String info) {
		JSONObject r = cloud().addAlarm(devId, event, time(System.currentTimeMillis()), info);
		for (CloudModel.Account a : cloud().accounts.values()) {
			JSONObject n = node(a, devId);
			Map<String, Object> arm = n == null ? null : (Map<String, Object>) state(n).get("arm");
			if (arm == null) continue;
			for (String id : String.valueOf(arm.get("sAcceptIds")).split("[,;]")) {
				CloudModel.Account to = account(id.trim());
				if (to != null) user(to).pushes.add(new Object[]{PUSH_ALARM, r});
			}
		}
		for (AlarmService srv : alarmServers.values()) {
			if (node(srv.account, devId) != null && (srv.devNo.isEmpty() || srv.devNo.equals(devId))) srv.queue.add(r);
		}
		for (Camera c : cameras.values()) {
			java.util.Queue<Map<String, Object>> q = c.alarms;
			if (q != null && c.device != null && c.device.umid.equals(devId)) q.add(r);
		}
		return r;
	}

	public static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	public void postMessage(String user, int type, String text) {
		user(account(user)).messages.add(new Object[]{type, text});
	}

	public long list(List<?> items) {
		long h = handle();
		lists.put(h, new Cursor(items));
		return h;
	}

	public Object next(long h) {
		Cursor c = lists.get(h);
		return c == null || c.pos >= c.items.size() ? null : c.items.get(c.pos++);
	}

	public int first(long h) {
		Cursor c = lists.get(h);
		if (c == null) return -1;
		c.pos = 0;
		return 0;
	}

	public int release(long h) {
		return lists.remove(h) == null ? -1 : 0;
	}

	public static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** The public instance fields of src by name. */
	public static Map<String, Object> read(Object src) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Field f : src.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			try {
				Object v = f.get(src);
				if (v != null && v.getClass().isArray()) v = convert(v, v.getClass());
				m.put(f.getName(), v);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return m;
	}

	/** Sets each public field of dst that src names, converting numbers, booleans and text. */
	public static <T> T fill(T dst, Map<String, ?> src) {
		for (Field f : dst.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) || !src.containsKey(f.getName())) continue;
			try {
				f.set(dst, convert(src.get(f.getName()), f.getType()));
			} catch (IllegalAccessException | IllegalArgumentException e) {
				throw new IllegalStateException(f.getName(), e);
			}
		}
		return dst;
	}

	public static <T> T copy(Object src, T dst) {
		return fill(dst, read(src));
	}

	@SuppressWarnings("unchecked")
	private static Object convert(Object v, Class<?> t) {
		if (v == null) return t.isPrimitive() ? convert(0, t) : null;
		if (v instanceof List && t.isArray()) v = ((List<?>) v).toArray();
		if (v instanceof Map && !t.isInstance(v) && t != String.class) {
			try {
				return fill(t.getDeclaredConstructor().newInstance(), (Map<String, ?>) v);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		if (v instanceof Boolean && t != boolean.class && t != Boolean.class) v = (Boolean) v ? 1 : 0;
		if (t == String.class) return String.valueOf(v);
		if (v instanceof String && t.isPrimitive() && t != boolean.class) v = ((String) v).isEmpty() ? 0 : Double.parseDouble((String) v);
		if (v instanceof Number) {
			Number n = (Number) v;
			if (t == int.class || t == Integer.class) return n.intValue();
			if (t == long.class || t == Long.class) return n.longValue();
			if (t == short.class || t == Short.class) return n.shortValue();
			if (t == byte.class || t == Byte.class) return n.byteValue();
			if (t == double.class || t == Double.class) return n.doubleValue();
			if (t == float.class || t == Float.class) return n.floatValue();
			if (t == boolean.class || t == Boolean.class) return n.intValue() != 0;
		}
		if (v.getClass().isArray() && t.isArray()) {
			Object a = Array.newInstance(t.getComponentType(), Array.getLength(v));
			for (int i = 0; i < Array.getLength(v); i++) Array.set(a, i, convert(Array.get(v, i), t.getComponentType()));
			return a;
		}
		return v;
	}

	private static KeyPair keyPair() {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			return g.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
