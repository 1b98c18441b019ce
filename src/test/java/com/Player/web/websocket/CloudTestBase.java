/*
 * Gives each cloud test a freshly started stub server and a new ClientCore singleton pointed at
 * it, and turns the SDK's asynchronous Handler replies into blocking calls. startCloud first
 * resets the static flags and session fields that ClientCore and WebRequest keep between tests. It
 * then asks for the best server, which must answer 200 before any test body runs. A test passes a
 * lambda as a Call; send runs it with a Reply and waits, and ok and fails read the reply's header
 * code.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseLogin;
import com.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the replacement cloud server and points a fresh ClientCore at it, as an app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTestBase {
    protected CloudServer server;
    protected Context ctx;
    protected ClientCore core;

    @Before
    public void startCloud() throws Exception {
        server = CloudServer.start();
        ctx = RuntimeEnvironment.getApplication();
        ClientCore.isAppointServer = true;
        ClientCore.isWebSocket = false;
        ClientCore.httpsEnabled = false;
        ClientCore.SESSION_ID = "";
        // Clearing instance makes getInstance build a new ClientCore instead of reusing the
        // previous test's object and state.
        ClientCore.instance = null;
        WebRequest.userName = "";
        WebRequest.ipAddress = "";
        WebRequest.postClient = null;
        WebRequest.localLogin = false;
        WebRequest.client_token = "";
        core = ClientCore.getInstance();
        // The host must be set before getCurrentBestServer so that the lookup reaches this
        // server's port.
        setupHost(server.port);
        assertEquals(200, send(h -> core.getCurrentBestServer(ctx, h)).what);
    }

    @After
    public void stopCloud() throws Exception {
        server.stop();
        ClientCore.isAppointServer = false;
        ClientCore.isWebSocket = false;
        ClientCore.httpsEnabled = false;
    }

    protected void setupHost(int port) {
        // Every argument except the port is fixed, which lets a test point ClientCore at a closed
        // port.
        core.setupHost(ctx, CloudServer.HOST, port, "client-1", 1, "flag-1", "4.1", "", "");
    }

    /** Collects what the SDK hands to the app's Handler on the main looper. */
    protected static class Reply extends Handler {
        final List<Message> got = new ArrayList<>();

        public Reply() {
            // Bound to the main looper, which Robolectric runs only when idled, so replies arrive
            // during await's idle calls.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Stores a copy made with Message.obtain, because the delivered message is recycled
            // after handleMessage returns.
            got.add(Message.obtain(msg));
        }

        public Message await() throws InterruptedException {
            // Polls for up to 20 seconds, idling the main looper each round and sleeping 5 ms
            // while nothing has arrived. On timeout it fails with "no reply", and replies are
            // returned oldest first.
            long end = System.currentTimeMillis() + 20000;
            while (got.isEmpty()) {
                assertTrue("no reply", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                if (got.isEmpty())
                    Thread.sleep(5);
            }
            return got.remove(0);
        }
    }

    protected interface Call {
        void run(Handler h) throws Exception;
    }

    protected Message send(Call call) throws Exception {
        Reply r = new Reply();
        call.run(r);
        return r.await();
    }

    /** The reply's h.e, read from any response type. */
    protected static int e(Object reply) throws Exception {
        // Every response type has a public field h, whose e holds the server's result code.
        return ((Header) reply.getClass().getField("h").get(reply)).e;
    }

    @SuppressWarnings("unchecked")
    protected <T> T ok(Call call) throws Exception {
        Message m = send(call);
        // what 200 means a reply was delivered, and h.e 200 means the server accepted the request.
        assertEquals(200, m.what);
        assertEquals(200, e(m.obj));
        return (T) m.obj;
    }

    protected int fails(Call call) throws Exception {
        Message m = send(call);
        assertEquals(200, m.what);
        // Only delivery is asserted; the server code is returned so the test can compare it, for
        // example with 404.
        return e(m.obj);
    }

    protected ResponseLogin login(String user, String password) throws Exception {
        return ok(h -> core.loginServerAtUserId(ctx, user, password, h));
    }

    protected String addDvr(String name, String umid, int channels) throws Exception {
        // Adds the node under root "0" with the given channel count and returns the node id the
        // server assigned.
        ResponseAddNode r = ok(h -> core.addNodeInfo(name, "0", 1, 2, 0, umid, "", 0, "admin", "", channels, 0, 1, 0, 0, h));
        return r.b.node_id;
    }

    protected List<DevItemInfo> nodes(String parent) throws Exception {
        ResponseDevList l = ok(h -> core.getNodeList(parent, 0, 0, h));
        return l.b.nodes;
    }
}
