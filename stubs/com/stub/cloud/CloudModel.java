// Stands in for the vendor cloud's account and device store, shared by CloudServer and the P2P-server model of the native stand-in.
package com.stub.cloud;

import com.Player.web.response.DevItemInfo;
import com.Player.web.websocket.AesEncryptionUtil;
import com.Player.web.websocket.DeviceTypeDef;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CloudModel {
    private static CloudModel current = new CloudModel();

    public static synchronized CloudModel get() {
        return current;
    }

    public static synchronized CloudModel reset() {
        return current = new CloudModel();
    }

    public static class Account {
        public final String user_id;
        public String password;
        String sent, flag, clientId;
        int clientType;
        public final JSONObject profile = new JSONObject();
        public final List<JSONObject> nodes = new ArrayList<>();
        final Map<String, List<JSONObject>> lists = new HashMap<>();

        Account(String userId) {
            user_id = userId;
        }

        public boolean checkPassword(String plain) {
            return plain != null && (plain.equals(password) || sent != null
                    && sent.equals(AesEncryptionUtil.encryptPassword(flag, clientType, clientId, plain)));
        }

        public void setPassword(String plain) {
            password = plain;
            sent = null;
        }

        boolean checkSent(String passwd, String f, int type, String cid) {
            if (sent != null)
                return sent.equals(passwd);
            return password != null && AesEncryptionUtil.encryptPassword(f, type, cid, password).equals(passwd);
        }

        void setSent(String passwd, String f, int type, String cid) {
            sent = passwd;
            flag = f;
            clientType = type;
            clientId = cid;
            password = null;
        }

        List<JSONObject> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, JSONObject> push = new HashMap<>();
    public final List<JSONObject> shares = new ArrayList<>();
    public final List<JSONObject> alarms = new ArrayList<>();
    public final List<JSONObject> subscriptions = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    final Map<String, List<JSONObject>> tables = new HashMap<>();
    final Random random = new Random();
    int seq;

    public synchronized Account addAccount(String userId, String password) {
        if (account(userId) != null)
            return null;
        Account a = new Account(userId);
        a.password = password;
        accounts.put(userId, a);
        return a;
    }

    public synchronized Account account(String idEmailOrPhone) {
        if (idEmailOrPhone == null || idEmailOrPhone.isEmpty())
            return null;
        if (accounts.containsKey(idEmailOrPhone))
            return accounts.get(idEmailOrPhone);
        for (Account a : accounts.values())
            if (idEmailOrPhone.equals(a.profile.getString("user_email")) || idEmailOrPhone.equals(a.profile.getString("user_phone")))
                return a;
        return null;
    }

    public synchronized void removeAccount(Account a) {
        accounts.remove(a.user_id);
        sessions.values().removeIf(a.user_id::equals);
        shares.removeIf(s -> a.user_id.equals(s.getString("share_sou")) || a.user_id.equals(s.getString("share_to")));
        subscriptions.removeIf(s -> a.user_id.equals(s.getString("owner")));
    }

    /** The code last "sent" to a phone number, e-mail address or account. */
    public synchronized String code(String target) {
        return codes.get(target);
    }

    synchronized String sendCode(String target) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(target, c);
        return c;
    }

    public synchronized String openSession(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.user_id);
        return token;
    }

    /** Ends every session, as the server does when they expire. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    public synchronized List<JSONObject> nodes(String userId) {
        Account a = accounts.get(userId);
        return a == null ? null : a.nodes;
    }

    public synchronized JSONObject node(Account a, String nodeId) {
        for (JSONObject n : a.nodes)
            if (n.getString("node_id").equals(nodeId))
                return n;
        return null;
    }

    /** Adds a device (node_type 1 gets its channel nodes, type 2) or a folder, as request 232 does. */
    public synchronized JSONObject addNode(String userId, String parentId, int nodeType, String name, int connMode,
                                           int vendorId, String umid, String ip, int port, String devUser, String devPwd, int chNum) {
        JSONObject f = new JSONObject();
        f.put("parent_node_id", parentId);
        f.put("node_type", nodeType);
        f.put("node_name", name);
        f.put("conn_mode", connMode);
        f.put("vendor_id", vendorId);
        f.put("dev_umid", umid);
        f.put("dev_addr", ip);
        f.put("dev_port", port);
        f.put("dev_user", devUser);
        f.put("dev_passwd", devPwd);
        f.put("dev_ch_num", chNum);
        f.put("dev_stream_no", 1);
        return addNode(accounts.get(userId), f);
    }

    synchronized JSONObject addNode(Account a, JSONObject f) {
        String parent = f.getString("parent_node_id");
        if (parent == null || parent.isEmpty())
            parent = "0";
        if (a == null || !"0".equals(parent) && node(a, parent) == null)
            return null;
        JSONObject n = new JSONObject();
        n.put("node_id", String.valueOf(++seq));
        n.put("parent_node_id", parent);
        n.put("node_name", f.getString("node_name"));
        n.put("custom_param", f.getString("custom_param"));
        for (String k : new String[]{"node_type", "conn_mode", "vendor_id", "dev_type", "dev_ch_num", "dev_ch_no", "dev_stream_no", "id_type"})
            n.put(k, f.getIntValue(k));
        setConnection(n, f);
        a.nodes.add(n);
        if (n.getIntValue("node_type") == 1) {
            JSONArray names = f.getJSONArray("sub_names");
            for (int ch = 0; ch < n.getIntValue("dev_ch_num"); ch++)
                addChannel(a, n, ch, names != null && names.size() > ch ? names.getString(ch) : null);
        }
        return n;
    }

    synchronized void addChannel(Account a, JSONObject dev, int ch, String name) {
        JSONObject c = new JSONObject();
        c.put("node_id", String.valueOf(++seq));
        c.put("parent_node_id", dev.getString("node_id"));
        c.put("node_type", 2);
        c.put("node_name", name == null || name.isEmpty() ? dev.getString("node_name") + " " + (ch + 1) : name);
        c.put("dev_type", DeviceTypeDef.DEVICE_CAMREA);
        c.put("dev_ch_no", ch);
        for (String k : new String[]{"conn_mode", "vendor_id", "dev_stream_no", "custom_param", "umid", "ip", "port", "dev_user", "dev_passaword"})
            c.put(k, dev.get(k));
        setConnection(c, new JSONObject());
        a.nodes.add(c);
    }

    /** Takes the request's connection fields that are present (dev_umid, dev_addr, ...) and rebuilds dev_id and conn_params. */
    public static void setConnection(JSONObject n, JSONObject f) {
        String[][] keys = {{"dev_umid", "umid"}, {"dev_addr", "ip"}, {"dev_port", "port"}, {"dev_user", "dev_user"}, {"dev_passwd", "dev_passaword"}};
        for (String[] k : keys)
            if (f.containsKey(k[0]))
                n.put(k[1], f.get(k[0]));
        String umid = n.getString("umid"), ip = n.getString("ip");
        int port = n.getIntValue("port");
        String devId = umid != null && !umid.isEmpty() ? umid : ip != null && !ip.isEmpty() ? ip + ":" + port : null;
        n.put("dev_id", devId);
        if (devId != null)
            n.put("conn_params", DevItemInfo.toConnectParams(n.getIntValue("vendor_id"), str(n, "umid"), str(n, "ip"),
                    port, str(n, "dev_user"), str(n, "dev_passaword"), n.getIntValue("dev_ch_num"),
                    n.getIntValue("dev_ch_no"), n.getIntValue("dev_stream_no")));
    }

    static String str(JSONObject n, String key) {
        String v = n.getString(key);
        return v == null ? "" : v;
    }

    /** Removes the node and everything under it; returns what was removed. */
    public synchronized List<JSONObject> removeNode(Account a, String nodeId) {
        List<JSONObject> gone = new ArrayList<>();
        JSONObject n = node(a, nodeId);
        if (n == null)
            return gone;
        gone.add(n);
        for (int i = 0; i < gone.size(); i++)
            for (JSONObject c : a.nodes)
                if (c.getString("parent_node_id").equals(gone.get(i).getString("node_id")))
                    gone.add(c);
        a.nodes.removeAll(gone);
        return gone;
    }

    /** A device's alarm as the server records it; time as "yyyy-MM-dd HH:mm:ss". */
    public synchronized JSONObject addAlarm(String devId, int event, String time, String info) {
        JSONObject r = new JSONObject();
        r.put("alarm_id", String.valueOf(++seq));
        r.put("dev_id", devId);
        r.put("alarm_event", event);
        r.put("alarm_time", time);
        r.put("alarm_info", info);
        for (Account a : accounts.values())
            for (JSONObject n : a.nodes)
                if (devId.equals(n.getString("dev_id")) && !r.containsKey("dev_name")) {
                    r.put("dev_name", n.getString("node_name"));
                    r.put("user_id", a.user_id);
                }
        alarms.add(r);
        return r;
    }

    /** A content table a test fills: banners, infomation, baby, cookbook, courses, versions, services, files. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }
}
