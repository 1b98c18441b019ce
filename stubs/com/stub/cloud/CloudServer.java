// Stands in for the vendor's cloud server: loopback HTTP with the websocket (/umeye_ws_api) on the same port, and HTTPS, answering {"h","b"} requests from CloudModel.
package com.stub.cloud;

import com.Player.web.websocket.Base64Utils;
import com.Player.web.websocket.RSAUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.stub.cloud.CloudModel.Account;
import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudServer {
    public static final String HOST = "127.0.0.1";
    private static final char[] STORE_PASS = "cloudpass".toCharArray();

    public int port, httpsPort;
    public int ustPort = 8300;
    static final Set<Integer> OPEN = new HashSet<>(Arrays.asList(100, 101, 201, 202, 210, 211, 213, 217, 280, 304, 312, 401, 402, 403, 404, 3008, 3014, 20001, 20002));
    static final Set<Integer> BY_OWNER = new HashSet<>(Arrays.asList(261, 262, 271, 272, 279, 302));
    HttpServer http;
    HttpsServer https;
    WebSocketServer ws;
    ServerSocket front;
    KeyStore keyStore;
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-server");
        t.setDaemon(true);
        return t;
    });

    /** The shared model; start() begins from an empty one. */
    public CloudModel model() {
        return CloudModel.get();
    }

    /** An empty cloud listening on loopback: HTTP and the websocket endpoint on port, HTTPS (certificate()) on httpsPort. */
    public static CloudServer start() throws Exception {
        CloudModel.reset();
        CloudServer s = new CloudServer();
        InetSocketAddress any = new InetSocketAddress(InetAddress.getByName(HOST), 0);
        s.http = HttpServer.create(any, 0);
        s.https = HttpsServer.create(any, 0);
        s.keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = CloudServer.class.getResourceAsStream("/cloud-server.p12")) {
            s.keyStore.load(in, STORE_PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(s.keyStore, STORE_PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer h : new HttpServer[]{s.http, s.https}) {
            h.createContext("/", s::exchange);
            h.setExecutor(s.pool);
            h.start();
        }
        s.httpsPort = s.https.getAddress().getPort();
        CountDownLatch started = new CountDownLatch(1);
        s.ws = new WebSocketServer(any) {
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                if (!"/umeye_ws_api".equals(handshake.getResourceDescriptor()))
                    conn.close(1008, "unknown path");
            }

            public void onMessage(WebSocket conn, String message) {
                conn.send(s.handle(message, s.port));
            }

            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            public void onError(WebSocket conn, Exception ex) {
            }

            public void onStart() {
                started.countDown();
            }
        };
        s.ws.setReuseAddr(true);
        s.ws.start();
        started.await();
        s.front = new ServerSocket(0, 50, InetAddress.getByName(HOST));
        s.port = s.front.getLocalPort();
        s.pool.execute(s::accept);
        return s;
    }

    void accept() {
        try {
            while (true) {
                Socket c = front.accept();
                pool.execute(() -> route(c));
            }
        } catch (IOException closed) {
        }
    }

    /** A connection to port: one that asks to upgrade to a websocket goes to the websocket endpoint, any other to HTTP. */
    void route(Socket c) {
        try (Socket client = c) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) != -1)
                head.write(b);
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase().contains("\nupgrade: websocket");
            try (Socket back = new Socket(HOST, upgrade ? ws.getPort() : http.getAddress().getPort())) {
                back.getOutputStream().write(head.toByteArray());
                pool.execute(() -> {
                    try {
                        in.transferTo(back.getOutputStream());
                        back.shutdownOutput();
                    } catch (IOException ended) {
                    }
                });
                back.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException ended) {
        }
    }

    public void stop() throws Exception {
        front.close();
        http.stop(0);
        https.stop(0);
        ws.stop(1000);
        pool.shutdownNow();
    }

    /** The server's certificate, as ClientCore.setHttps(InputStream) takes it. */
    public InputStream certificate() throws Exception {
        return new ByteArrayInputStream(keyStore.getCertificate(keyStore.aliases().nextElement()).getEncoded());
    }

    void exchange(HttpExchange ex) throws java.io.IOException {
        int via = ex.getLocalAddress().getPort() == httpsPort ? httpsPort : port;
        byte[] out;
        int status = 200;
        if ("GET".equals(ex.getRequestMethod())) {
            String path = ex.getRequestURI().getPath();
            JSONObject file = null;
            CloudModel model = model();
            synchronized (model) {
                for (JSONObject f : model.table("files"))
                    if (path.equals("/cloud/" + f.getString("file_id")))
                        file = f;
            }
            status = file == null ? 404 : 200;
            out = file == null ? new byte[0] : String.valueOf(file.get("data")).getBytes(StandardCharsets.UTF_8);
        } else {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            out = handle(body, via).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers one request text; via is the port it came in on. */
    public String handle(String text, int via) {
        JSONObject req = JSON.parseObject(text);
        JSONObject h = req.getJSONObject("h");
        JSONObject b = req.getJSONObject("b");
        JSONObject rh = new JSONObject();
        JSONObject rb = new JSONObject();
        rh.put("i", h.getIntValue("i"));
        rh.put("v", 2);
        CloudModel model = model();
        synchronized (model) {
            rh.put("e", dispatch(h.getIntValue("i"), h.getString("s"), b == null ? new JSONObject() : b, rh, rb, via));
        }
        JSONObject reply = new JSONObject();
        reply.put("h", rh);
        if (!rb.isEmpty())
            reply.put("b", rb);
        return reply.toJSONString();
    }

    int dispatch(int op, String session, JSONObject b, JSONObject rh, JSONObject rb, int via) {
        CloudModel model = model();
        String sessionUser = session == null ? null : model.sessions.get(session);
        Account me = sessionUser == null ? null : model.accounts.get(sessionUser);
        boolean noLogin = b.getIntValue("no_login_mode") == 1;
        String owner = noLogin ? "client:" + b.getString("client_id") : me == null ? null : me.user_id;
        Account a;
        if (!OPEN.contains(op) && (BY_OWNER.contains(op) ? owner == null : me == null))
            return 405;
        switch (op) {
            case 100:
                if (b.getIntValue("no_login_mode") != 1 && !empty(b.getString("user_id")) && model.account(b.getString("user_id")) == null)
                    return 404;
                for (String k : new String[]{"auth", "ust", "cloud", "pay"})
                    rb.put(k + "_ip", HOST);
                rb.put("http_port", via);
                rb.put("auth_port", via);
                rb.put("cloud_port", via);
                rb.put("pay_port", via);
                rb.put("ust_port", ustPort);
                return 200;
            case 101: {
                JSONArray list = new JSONArray();
                int[][] ports = {{port, 0}, {httpsPort, 1}, {port, 2}};
                for (int[] p : ports) {
                    JSONObject s = new JSONObject();
                    s.put("ip", HOST);
                    s.put("port", p[0]);
                    s.put("scheme", new String[]{"http", "https", "ws"}[p[1]]);
                    s.put("custom_flag", b.getString("custom_flag"));
                    list.add(s);
                }
                rb.put("servers", list);
                return 200;
            }
            case 213: {
                String phone = b.getString("phone_num");
                if (empty(phone))
                    return 400;
                int type = b.getIntValue("type");
                if (type == 1 && model.account(phone) != null)
                    return 409;
                if (type == 3 && model.account(phone) == null)
                    return 404;
                model.sendCode(phone);
                return 200;
            }
            case 217:
                if (empty(b.getString("user_id")))
                    return 400;
                model.sendCode(b.getString("user_id"));
                return 200;
            case 211:
                a = model.account(b.getString("user_id"));
                if (a == null)
                    return 404;
                model.sendCode(b.getString("user_id"));
                return 200;
            case 201: {
                String id = b.getString("user_id"), code = b.getString("code");
                if (empty(id) || empty(b.getString("user_passwd")))
                    return 400;
                if (model.account(id) != null || model.account(b.getString("user_phone")) != null || model.account(b.getString("user_email")) != null)
                    return 409;
                String target = null;
                for (String t : new String[]{id, b.getString("user_phone"), b.getString("user_email")})
                    if (!empty(code) && !empty(t) && code.equals(model.codes.get(t)))
                        target = t;
                if (empty(code) ? b.getIntValue("email_active") == 2 : target == null)
                    return 403;
                model.codes.remove(target);
                a = model.addAccount(id, null);
                a.setSent(b.getString("user_passwd"), b.getString("custom_flag"), b.getIntValue("client_type"), b.getString("client_id"));
                for (String k : new String[]{"user_email", "user_name", "user_phone"})
                    a.profile.put(k, b.getString(k));
                return 200;
            }
            case 202:
                a = model.account(b.getString("user_id"));
                if (a == null)
                    return 404;
                if (!a.checkSent(b.getString("user_passwd"), b.getString("custom_flag"), b.getIntValue("client_type"), b.getString("client_id")))
                    return 401;
                rh.put("s", model.openSession(a));
                rb.putAll(a.profile);
                return 200;
            case 210: {
                a = empty(b.getString("user_id")) ? me : model.account(b.getString("user_id"));
                if (a == null)
                    return me == null ? 405 : 404;
                String old = b.getString("old_passwd"), code = b.getString("ver_code");
                if (!empty(old)) {
                    if (!a.checkSent(old, b.getString("custom_flag"), b.getIntValue("client_type"), b.getString("client_id")))
                        return 401;
                } else {
                    String target = null;
                    for (String t : new String[]{a.user_id, a.profile.getString("user_email"), a.profile.getString("user_phone"), b.getString("user_id")})
                        if (!empty(code) && !empty(t) && code.equals(model.codes.get(t)))
                            target = t;
                    if (target == null)
                        return 403;
                    model.codes.remove(target);
                }
                a.setSent(b.getString("new_passwd"), b.getString("custom_flag"), b.getIntValue("client_type"), b.getString("client_id"));
                return 200;
            }
            case 20001:
            case 20002:
                return cloudFiles(op, session, b, rb);
            case 312:
                return content(rb, "banners");
            case 401:
                return content(rb, "infomation");
            case 402:
                return content(rb, "baby");
            case 403:
                return content(rb, "cookbook");
            case 404:
                return content(rb, "courses");
            case 304: {
                JSONObject best = null;
                for (JSONObject v : model.table("versions"))
                    if (matches(v, b, "enter_id") && matches(v, b, "model") && (best == null || compareVersions(v.getString("version"), best.getString("version")) > 0))
                        best = v;
                if (best == null)
                    return 404;
                for (String k : new String[]{"version", "url", "content"})
                    rb.put(k, best.get(k));
                return 200;
            }
            case 3014:
                rb.put("devs", filter(model.table("services"), s -> b.getJSONArray("devs") != null && b.getJSONArray("devs").contains(s.getString("dev_id"))));
                return 200;
            case 280:
                return cloudStorage(b, rb);
            case 3008: {
                StringBuilder html = new StringBuilder("<html><body><h1>" + b.getString("dev_id") + " / " + b.getIntValue("channel") + "</h1>");
                List<JSONObject> files = filter(model.table("files"), f -> f.getString("dev_id").equals(b.getString("dev_id")) && f.getIntValue("channel") == b.getIntValue("channel"));
                if (files.isEmpty())
                    return 404;
                for (JSONObject f : files)
                    html.append("<a href=\"").append(url(f, 1)).append("\">").append(f.getString("file_name")).append("</a>");
                rb.put("html", html.append("</body></html>").toString());
                return 200;
            }
            case 261:
            case 262: {
                Set<String> devs = devIds(owner), ids = new HashSet<>();
                if (b.getJSONArray("alarm_ids") != null)
                    ids.addAll(b.getJSONArray("alarm_ids").toJavaList(String.class));
                if (!empty(b.getString("alarm_id")))
                    ids.add(b.getString("alarm_id"));
                List<JSONObject> found = filter(model.alarms, r -> devs.contains(r.getString("dev_id"))
                        && (op == 262 && !ids.isEmpty() ? ids.contains(r.getString("alarm_id")) : alarmMatches(r, b)));
                if (op == 262) {
                    model.alarms.removeAll(found);
                    return 200;
                }
                found.sort(Comparator.comparing(r -> r.getString("alarm_time")));
                if ("1".equals(b.getString("sort")))
                    java.util.Collections.reverse(found);
                rb.put("alarms", page(found, b));
                return 200;
            }
            case 271: {
                Object d = b.get("dev_id");
                rb.put("settings", filter(model.subscriptions, s -> s.getString("owner").equals(owner)
                        && (d == null || "".equals(d) || (d instanceof Collection ? (Collection<?>) d : Arrays.asList(d)).contains(s.getString("dev_id")))));
                return 200;
            }
            case 272: {
                List<String> devs = new ArrayList<>();
                if (b.getJSONArray("devs") != null)
                    devs.addAll(b.getJSONArray("devs").toJavaList(String.class));
                if (b.getJSONArray("no_login_devs") != null)
                    for (int i = 0; i < b.getJSONArray("no_login_devs").size(); i++) {
                        JSONObject d = b.getJSONArray("no_login_devs").getJSONObject(i);
                        devs.add(empty(d.getString("dev_id")) ? d.getString("umid") : d.getString("dev_id"));
                    }
                devs.removeIf(CloudServer::empty);
                model.subscriptions.removeIf(s -> s.getString("owner").equals(owner) && devs.contains(s.getString("dev_id")));
                if (b.getIntValue("opcode") == 1)
                    for (String d : devs) {
                        JSONObject s = new JSONObject();
                        s.put("owner", owner);
                        s.put("dev_id", d);
                        for (String k : new String[]{"client_id", "notify_type", "notify_param", "alarm_events", "disable_notify"})
                            s.put(k, b.get(k));
                        model.subscriptions.add(s);
                    }
                return 200;
            }
            case 279: {
                JSONObject p = (JSONObject) b.clone();
                p.put("owner", owner);
                model.push.put(owner + "/" + b.getString("client_id"), p);
                return 200;
            }
            case 302:
                if (empty(b.getString("content")))
                    return 400;
                JSONObject r = (JSONObject) b.clone();
                r.put("user_id", owner);
                model.reports.add(r);
                return 200;
            case 203:
                model.sessions.remove(session);
                if (b.getIntValue("disable_push") == 1)
                    model.push.keySet().removeIf(k -> k.startsWith(me.user_id + "/"));
                return 200;
            case 215:
                rh.put("s", session);
                return 200;
            case 216:
                model.removeAccount(me);
                return 200;
            case 208:
                a = empty(b.getString("user_id")) ? me : model.account(b.getString("user_id"));
                if (a == null)
                    return 404;
                rb.putAll(a.profile);
                return 200;
            case 209:
                for (String k : new String[]{"user_email", "user_name", "user_phone", "img", "telephone", "address", "birth_time", "online_duration"})
                    if (b.getString(k) != null)
                        me.profile.put(k, b.getString(k));
                if (b.getString("sex") != null && b.getString("sex").matches("\\d+"))
                    me.profile.put("sex", Integer.parseInt(b.getString("sex")));
                return 200;
            case 231: {
                String parent = empty(b.getString("parent_node_id")) ? "0" : b.getString("parent_node_id");
                List<JSONObject> nodes = filter(me.nodes, n -> n.getString("parent_node_id").equals(parent));
                nodes.sort(Comparator.comparingInt(n -> n.getIntValue("node_order")));
                rb.put("nodes", page(nodes, b));
                return 200;
            }
            case 232: {
                JSONObject n = model.addNode(me, b);
                if (n == null)
                    return 404;
                rb.put("node_id", n.getString("node_id"));
                return 200;
            }
            case 233: {
                List<String> ids = b.getJSONArray("node_ids") != null ? b.getJSONArray("node_ids").toJavaList(String.class) : Arrays.asList(b.getString("node_id"));
                String to = b.getString("share_to");
                for (String id : ids) {
                    if (model.node(me, id) != null && empty(to)) {
                        for (JSONObject gone : model.removeNode(me, id))
                            model.shares.removeIf(s -> s.getString("node_id").equals(gone.getString("node_id")));
                    } else if (!model.shares.removeIf(s -> s.getString("node_id").equals(id) && (me.user_id.equals(s.getString("share_to"))
                            || me.user_id.equals(s.getString("share_sou")) && (empty(to) || to.equals(s.getString("share_to")))))) {
                        return 404;
                    }
                }
                return 200;
            }
            case 234: {
                JSONObject n = model.node(me, b.getString("node_id"));
                if (n == null)
                    return 404;
                if (b.getString("node_name") != null)
                    n.put("node_name", b.getString("node_name"));
                for (String k : new String[]{"id_type", "vendor_id", "dev_ch_no", "dev_stream_no", "custom_param"})
                    n.put(k, b.get(k));
                CloudModel.setConnection(n, b);
                for (JSONObject c : me.nodes)
                    if (c.getString("parent_node_id").equals(n.getString("node_id"))) {
                        for (String k : new String[]{"vendor_id", "dev_stream_no", "custom_param"})
                            c.put(k, b.get(k));
                        if (b.getIntValue("update_channelname") == 1)
                            c.put("node_name", n.getString("node_name") + " " + (c.getIntValue("dev_ch_no") + 1));
                        CloudModel.setConnection(c, b);
                    }
                return 200;
            }
            case 235:
            case 237: {
                JSONArray states = new JSONArray();
                Set<String> armed = new HashSet<>();
                for (JSONObject s : model.subscriptions)
                    if (s.getString("owner").equals(me.user_id) && s.getIntValue("disable_notify") == 0)
                        armed.add(s.getString("dev_id"));
                JSONArray devs = b.getJSONArray("devs");
                for (int i = 0; devs != null && i < devs.size(); i++) {
                    JSONObject s = new JSONObject();
                    s.put("dev_id", devs.getString(i));
                    s.put("state", online(me, devs.getString(i)) ? 1 : 0);
                    if (b.getIntValue("need_arm_state") == 1)
                        s.put("arm_state", armed.contains(devs.getString(i)) ? 1 : 0);
                    states.add(s);
                }
                rb.put("devs", states);
                return 200;
            }
            case 238: {
                JSONObject n = model.node(me, b.getString("node_id"));
                if (n == null)
                    return 404;
                if (n.getIntValue("node_type") != 1)
                    return 400;
                int num = b.getIntValue("dev_ch_num");
                for (JSONObject c : filter(me.nodes, c -> c.getString("parent_node_id").equals(n.getString("node_id")) && c.getIntValue("dev_ch_no") >= num))
                    model.removeNode(me, c.getString("node_id"));
                for (int ch = n.getIntValue("dev_ch_num"); ch < num; ch++)
                    model.addChannel(me, n, ch, null);
                n.put("dev_ch_num", num);
                return 200;
            }
            case 2301: {
                JSONObject n = model.node(me, b.getString("node_id"));
                if (n == null)
                    return 404;
                n.put("node_order", b.getIntValue("node_order"));
                return 200;
            }
            case 230:
                rb.put("nodes", filter(model.shares, s -> me.user_id.equals(s.getString("share_sou"))
                        && (b.getString("dev_id") == null || b.getString("dev_id").equals(s.getString("dev_id")))));
                return 200;
            case 239:
                rb.put("nodes", filter(model.shares, s -> me.user_id.equals(s.getString(b.getIntValue("share_type") == 0 ? "share_to" : "share_sou"))));
                return 200;
            case 240:
                return share(me, b);
            case 241:
            case 245:
                rb.put(op == 241 ? "scenes" : "rooms", me.list(op == 241 ? "scenes" : "rooms"));
                return 200;
            case 242:
            case 246: {
                if (empty(b.getString("name")))
                    return 400;
                JSONObject item = (JSONObject) b.clone();
                item.put("id", String.valueOf(++model.seq));
                me.list(op == 242 ? "scenes" : "rooms").add(item);
                rb.put("id", item.getString("id"));
                return 200;
            }
            case 243:
            case 247: {
                JSONArray ids = b.getJSONArray("ids");
                return me.list(op == 243 ? "scenes" : "rooms").removeIf(i -> ids != null && ids.contains(i.getString("id"))) ? 200 : 404;
            }
            case 244:
            case 248:
                for (JSONObject item : me.list(op == 244 ? "scenes" : "rooms"))
                    if (item.getString("id").equals(b.getString("id"))) {
                        for (String k : b.keySet())
                            if (b.get(k) != null)
                                item.put(k, b.get(k));
                        return 200;
                    }
                return 404;
        }
        return 400;
    }

    int share(Account me, JSONObject b) {
        CloudModel model = model();
        List<String> ids = b.getJSONArray("node_ids") == null ? new ArrayList<>() : b.getJSONArray("node_ids").toJavaList(String.class);
        String to = b.getString("to_userid");
        Account other = model.account(to);
        if (other == null || other == me)
            return 404;
        int opcode = b.getIntValue("opcode");
        for (String id : ids) {
            JSONObject n = model.node(me, id);
            if (n == null)
                return 404;
            JSONObject s = null;
            for (JSONObject x : model.shares)
                if (x.getString("node_id").equals(id) && x.getString("share_to").equals(other.user_id))
                    s = x;
            if (opcode == 1) {
                model.shares.remove(s);
                continue;
            }
            if (s == null) {
                if (opcode == 2)
                    return 404;
                s = (JSONObject) n.clone();
                s.put("share_sou", me.user_id);
                s.put("share_to", other.user_id);
                model.shares.add(s);
            }
            s.put("share_type", b.getIntValue("share_type"));
            s.put("dev_rights", b.get("dev_rights"));
        }
        return 200;
    }

    /** The token is "user\r\ndevice\r\nclient type\r\nclient id\r\ntime", RSA-encrypted with the cloud-service public key. */
    int cloudFiles(int op, String token, JSONObject b, JSONObject rb) {
        String[] user;
        try {
            user = new String(RSAUtils.decryptByPrivateKey(P2pModel.KEYS.getPrivate(), Base64Utils.decode(token)), StandardCharsets.UTF_8).split("\r\n");
        } catch (Exception e) {
            return 401;
        }
        String dev = user[1];
        if (!devIds(user[0]).contains(dev))
            return 403;
        List<JSONObject> files = filter(model().table("files"), f -> f.getString("dev_id").equals(dev));
        int schema = b.getIntValue("schema");
        if (op == 20001) {
            for (JSONObject f : files)
                if (f.getString("file_id").equals(b.getString("file_id"))) {
                    rb.putAll(f);
                    rb.remove("data");
                    rb.put("url", url(f, schema));
                    return 200;
                }
            return 404;
        }
        JSONArray ids = b.getJSONArray("file_ids");
        JSONArray urls = new JSONArray();
        for (JSONObject f : files)
            if (ids != null && ids.contains(f.getString("file_id"))) {
                JSONObject u = new JSONObject();
                u.put("file_id", f.getString("file_id"));
                u.put("url", url(f, schema));
                urls.add(u);
            }
        rb.put("files", urls);
        return 200;
    }

    /** Whether the simulated device that the caller's node dev_id names is online. */
    static boolean online(Account me, String devId) {
        for (JSONObject n : me.nodes)
            if (devId.equals(n.getString("dev_id"))) {
                SimDevice d = empty(n.getString("umid")) ? P2pModel.get().device(n.getString("ip"), n.getIntValue("port")) : P2pModel.get().device(n.getString("umid"), 0);
                return d != null && d.online;
            }
        return false;
    }

    int cloudStorage(JSONObject b, JSONObject rb) {
        CloudModel model = model();
        JSONArray cams = b.getJSONArray("cameras");
        List<JSONObject> files = filter(model.table("files"), f -> {
            boolean cam = false;
            for (int i = 0; cams != null && i < cams.size(); i++)
                cam |= cams.getJSONObject(i).getString("dev_id").equals(f.getString("dev_id")) && cams.getJSONObject(i).getIntValue("channel") == f.getIntValue("channel");
            return cam && f.getIntValue("create_mode") == b.getIntValue("create_mode")
                    && (b.getIntValue("alarm_event") == 0 || f.getIntValue("alarm_event") == b.getIntValue("alarm_event"))
                    && (empty(b.getString("start_time")) || f.getString("start_time").compareTo(b.getString("start_time")) >= 0)
                    && (empty(b.getString("end_time")) || f.getString("start_time").compareTo(b.getString("end_time")) <= 0);
        });
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : page(files, b)) {
            JSONObject c = (JSONObject) f.clone();
            c.remove("data");
            out.add(c);
        }
        rb.put("files", out);
        return 200;
    }

    String url(JSONObject file, int schema) {
        return (schema == 0 ? "https://" + HOST + ":" + httpsPort : "http://" + HOST + ":" + port) + "/cloud/" + file.getString("file_id");
    }

    int content(JSONObject rb, String table) {
        rb.put(table, model().table(table));
        return 200;
    }

    Set<String> devIds(String owner) {
        CloudModel model = model();
        Set<String> ids = new HashSet<>();
        Account a = model.accounts.get(owner);
        if (a != null)
            for (JSONObject n : a.nodes)
                ids.add(n.getString("dev_id"));
        for (JSONObject s : model.shares)
            if (owner.equals(s.getString("share_to")))
                ids.add(s.getString("dev_id"));
        for (JSONObject s : model.subscriptions)
            if (owner.equals(s.getString("owner")))
                ids.add(s.getString("dev_id"));
        return ids;
    }

    static boolean alarmMatches(JSONObject r, JSONObject b) {
        JSONArray events = b.getJSONArray("alarm_events");
        String t = r.getString("alarm_time");
        return (empty(b.getString("dev_id")) || b.getString("dev_id").equals(r.getString("dev_id")))
                && (events == null || events.isEmpty() || events.contains(r.getIntValue("alarm_event")))
                && (empty(b.getString("start_time")) || t.compareTo(b.getString("start_time")) >= 0)
                && (empty(b.getString("end_time")) || t.compareTo(b.getString("end_time")) <= 0);
    }

    static List<JSONObject> page(List<JSONObject> list, JSONObject b) {
        int size = b.getIntValue("page_size"), from = b.getIntValue("page_index") * size;
        if (size <= 0)
            return list;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static List<JSONObject> filter(List<JSONObject> list, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list)
            if (p.test(o))
                out.add(o);
        return out;
    }

    static boolean matches(JSONObject row, JSONObject b, String key) {
        return row.getString(key) == null || row.getString(key).equals(b.getString(key));
    }

    static int compareVersions(String x, String y) {
        String[] p = x.split("\\."), q = y.split("\\.");
        for (int i = 0; i < Math.max(p.length, q.length); i++) {
            int d = Integer.compare(i < p.length ? Integer.parseInt(p[i]) : 0, i < q.length ? Integer.parseInt(q[i]) : 0);
            if (d != 0)
                return d;
        }
        return 0;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
