/*
 * Runs one session against a local CloudServer and one SimDevice: the cloud account flow through
 * ClientCore, a P2P login and device-list walk through PlayerClient, then live view, snapshot and
 * MP4 recording through PlayerCore on an ImageView. Each ClientCore call goes through ok, which
 * passes in a main-looper Handler and idles the looper with waitFor until a reply comes back. The
 * steps depend on their order: the ClientCore P2P address and port printed after
 * getCurrentBestServer feed PlayerClient.InitParam, and the node's conn_params from getNodeList
 * feed PlayerCore.InitParam.
 */
package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.Player.Core.PlayerClient;
import com.Player.Core.PlayerCore;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.websocket.ClientCore;
import com.stub.cloud.CloudServer;
import com.stub.nat.P2pModel;
import com.stub.nat.SimDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The SDK as an app uses it: cloud account and device tree, P2P login and device list, live view, snapshot, recording. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Stand-ins: the cloud server on loopback and one simulated camera.
        CloudServer server = CloudServer.start();
        // The device's umid, user and pwd are passed to addNodeInfo below, so the cloud node
        // refers back to this device.
        SimDevice cam = P2pModel.get().addDevice("UMCAM00001", "10.1.0.21", 5800, "admin", "secret");
        print("cloud server", "http://" + CloudServer.HOST + ":" + server.port);
        print("camera", cam.umid + " (user " + cam.user + ")");

        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // Snapshots and recordings are written here, and the directory starts empty, so the
        // snapshot wait can take any file in it as the snapshot.
        String out = Files.createTempDirectory("player-example").toString() + "/";

        // The cloud: best server, verification code, register, log in, add the camera, list the tree.
        ClientCore.isAppointServer = true;
        ClientCore core = ClientCore.getInstance();
        core.setupHost(app, CloudServer.HOST, server.port, "example-app", 1, "example", "1.0", "", "");
        // The P2P address and port printed next are read from ClientCore statics once this reply
        // has arrived.
        ok(h -> core.getCurrentBestServer(app, h));
        print("P2P server", ClientCore.ustServerAddress + ":" + ClientCore.ustServerPort);
        String user = "ann", pwd = "ann-pw", email = "ann@example.com";
        ok(h -> core.sendEmailCode(email, 1, h));
        // Reads the code that sendEmailCode made the server issue for the same address, so
        // registerUser can pass it back.
        String code = server.model().code(email);
        print("code sent to " + email, code);
        ok(h -> core.registeredUser(user, pwd, code, "+86", email, "Ann", h));
        print("registered", user);
        ResponseLogin login = ok(h -> core.loginServerAtUserId(app, user, pwd, h));
        print("cloud login", login.b.user_name + ", " + login.b.user_email);
        ResponseAddNode added = ok(h -> core.addNodeInfo("Front door", "0", 2, 2, 0, cam.umid, "", 0, cam.user, cam.pwd, 1, 0, 1, 0, 0, h));
        print("added node", added.b.node_id);
        // Exactly one node is expected because only one was added above; its conn_params string is
        // what the player opens later.
        ResponseDevList list = ok(h -> core.getNodeList("0", 0, 0, h));
        check(list.b.nodes.size() == 1, "one node in the tree");
        DevItemInfo node = list.b.nodes.get(0);
        print("cloud device tree", node.node_id + " \"" + node.node_name + "\" " + node.conn_params);

        // The P2P server: log in and read the device list.
        PlayerClient client = new PlayerClient();
        client.InitParam(ClientCore.ustServerAddress, ClientCore.ustServerPort, user, pwd, "example", new TLoginParam());
        check(client.LoginEx() == 1, "P2P login");
        print("P2P login", "client " + PlayerClient.ClientID);
        // The query returns a handle. MoveFirst rewinds it, GetNextNode yields nodes until it
        // returns null, and DevListRelease is called once the loop ends.
        long devs = client.DevListQuery(0);
        client.DevListMoveFirst(devs);
        for (TFileListNode n; (n = client.DevListGetNextNode(devs)) != null; )
            print("P2P device list", n.dwNodeId + " \"" + n.sNodeName + "\" type " + n.iNodeType);
        client.DevListRelease(devs);

        // Live view of the listed camera on an ImageView until a picture shows.
        ImageView view = new ImageView(app);
        PlayerCore player = new PlayerCore(app);
        player.SetFMT_RGB(PlayerCore.FMT_RGBA32); // the host's bitmaps take no RGB_565 pixel copies
        player.InitParam(node.conn_params, view);
        check(player.Play(), "Play");
        // Waits up to 10 s for the view to hold a BitmapDrawable, idling the main looper in the
        // meantime.
        waitFor("a picture", 10000, () -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        print("picture shown", shown.getWidth() + "x" + shown.getHeight() + ", " + player.GetFrameRate() + " fps, connected " + player.GetConnectedType());

        // Snapshot of the shown picture.
        player.SetAlbumPath(out);
        player.SetSnapPicture(true, "snap_");
        // Done when the snap flag has cleared and a file exists in out.
        waitFor("the snapshot", 5000, () -> !player.GetIsSnapPicture() && new File(out).list().length > 0);
        File snap = new File(out).listFiles()[0];
        print("snapshot", snap + " (" + snap.length() + " bytes)");

        // Record a few seconds to MP4, then stop.
        String[] recorded = new String[1];
        // The listener stores the path on success and an empty string on failure, so null means
        // still running and empty means failed.
        player.setStopRecodeVideoListener((ok, path) -> recorded[0] = ok ? path : "");
        player.SetVideoPath(out);
        player.SetSnapVideo(true, "rec_");
        long until = System.currentTimeMillis() + 3000;
        // Acts as a 3 s sleep that keeps idling the main looper; the 5 s limit leaves room for the
        // last idle round.
        waitFor("3 s of recording", 5000, () -> System.currentTimeMillis() >= until);
        player.SetSnapVideo(false);
        waitFor("the recording file", 5000, () -> recorded[0] != null);
        check(!recorded[0].isEmpty(), "recording finished");
        print("recording", recorded[0] + " (" + new File(recorded[0]).length() + " bytes)");

        player.Stop();
        print("stopped", "player state " + player.GetPlayerState());
        client.Logout();
        ok(h -> core.logoutServer(0, h));
        server.stop();
    }

    private static void print(String step, Object result) {
        System.out.println(step + ": " + result);
    }

    /**
     * Throws instead of asserting, so a failure aborts run with the step named in the message.
     */
    private static void check(boolean done, String what) {
        if (!done) throw new IllegalStateException("failed: " + what);
    }

    /** Idles the main looper, where the SDK posts its results, until done; fails after ms. */
    private static void waitFor(String what, long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            check(System.currentTimeMillis() < end, "timed out waiting for " + what);
            // Runs every task posted to the main looper so far; without it, Handler messages
            // posted there would never be delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Makes a ClientCore call with a Handler, as an app does, and returns its reply; fails unless it is 200. */
    @SuppressWarnings("unchecked")
    private static <T extends ResponseCommon> T ok(Consumer<Handler> call) throws InterruptedException {
        Message[] got = new Message[1];
        call.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original
                // after handleMessage returns.
                got[0] = Message.obtain(msg);
            }
        });
        waitFor("the server's reply", 20000, () -> got[0] != null);
        ResponseCommon r = got[0].obj instanceof ResponseCommon ? (ResponseCommon) got[0].obj : null;
        // Passes only when what is 200, obj is a ResponseCommon, and its header is absent or has e
        // 200; for example, what 200 with h.e 401 fails with "reply 200 / 401".
        check(got[0].what == 200 && r != null && (r.h == null || r.h.e == 200), "reply " + got[0].what + (r == null || r.h == null ? "" : " / " + r.h.e));
        // Unchecked cast: if the caller's declared type does not match the reply class, a
        // ClassCastException is thrown at the assignment.
        return (T) r;
    }
}
