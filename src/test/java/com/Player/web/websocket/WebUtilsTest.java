/*
 * Checks the helpers beside ClientCore under Robolectric: preference storage, permission checks,
 * bitmap-to-YUV conversion, host reachability, the SSL socket factory and PacketQueue frame
 * stepping. Each test stands alone. The SSL test starts its own stub server and stops it in
 * finally even when an assertion fails.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.Player.Source.PacketQueue;
import com.Player.Source.TSourceFrame;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;
import com.stub.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLSocket;

/** O14: the utilities apps use beside ClientCore. */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {

    @Test
    public void o14_sharedPrefsUtil() {
        Context ctx = RuntimeEnvironment.getApplication();
        // putValue is overloaded by value type, and the four-argument form writes into a
        // separately named preferences file.
        SharedPrefsUtil.putValue(ctx, "count", 7);
        SharedPrefsUtil.putValue(ctx, "on", true);
        SharedPrefsUtil.putValue(ctx, "other-file", "flag", true);
        assertTrue(SharedPrefsUtil.putValue(ctx, "name", "cam"));
        SharedPrefsUtil.putDeviceValue(ctx, "devices", "[]");
        ResponseServer server = new ResponseServer();
        server.b = new ResponseServerBody();
        server.b.ust_ip = "127.0.0.1";
        server.b.ust_port = 8300;
        // Login info stored with a non-empty ust_ip reads back with the same port.
        assertTrue(SharedPrefsUtil.setLoginInfo(ctx, SharedPrefsUtil.LOGIN_INFO, server));
        assertEquals(8300, SharedPrefsUtil.getLoginInfo(ctx, SharedPrefsUtil.LOGIN_INFO).b.ust_port);
        assertEquals(7, SharedPrefsUtil.getValue(ctx, "count", 0));
        assertTrue(SharedPrefsUtil.getValue(ctx, "on", false));

        server.b.ust_ip = "";
        // With ust_ip empty, setLoginInfo still reports true, but getLoginInfo returns null, so an
        // empty address reads as no saved login.
        assertTrue(SharedPrefsUtil.setLoginInfo(ctx, SharedPrefsUtil.LOGIN_INFO, server));
        assertNull(SharedPrefsUtil.getLoginInfo(ctx, SharedPrefsUtil.LOGIN_INFO));
        assertEquals("none", SharedPrefsUtil.getValue(ctx, "name", "none"));
        assertEquals("[]", SharedPrefsUtil.getDeviceValue(ctx, "devices", ""));
        // A value in the other file is found only through the matching four-argument getter.
        assertTrue(SharedPrefsUtil.getValue(ctx, "other-file", "flag", false));
    }

    @Test
    public void o14_permissionUtils() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before any grant, the camera check is false, and verifyCameraPermissions requests CAMERA
        // with the caller's request code, 7 here.
        assertFalse(PermissionUtils.checkCameraPermission(activity));
        PermissionUtils.verifyCameraPermissions(activity, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granting camera and audio makes those two checks pass, while storage stays denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionUtils.checkCameraPermission(activity));
        assertTrue(PermissionUtils.checkRecordePermission(activity));
        assertFalse(PermissionUtils.checkStoragePermission(activity));
    }

    @Test
    public void o14_imageUtilsToYuv420() {
        // The expected output has w*h*3/2 entries, six for this 2x2 bitmap; a null bitmap gives
        // null.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.RED);
        assertArrayEquals(new byte[]{82, (byte) 235, (byte) 235, (byte) 235, (byte) 128, (byte) 128}, ImageUtils.getYUVByBitmap(bitmap));
        assertNull(ImageUtils.getYUVByBitmap(null));
    }

    @Test
    public void o14_netTool() throws Exception {
        int closed;
        // Bound on a free port of the stub host with a backlog of 1. While it listens, the host is
        // reachable and HostConnectable returns the host; after closing, the same port makes both
        // report failure.
        try (ServerSocket listening = new ServerSocket(0, 1, java.net.InetAddress.getByName(CloudServer.HOST))) {
            assertTrue(NetTool.isHostConnectable(CloudServer.HOST, listening.getLocalPort()));
            assertEquals(CloudServer.HOST, NetTool.HostConnectable(CloudServer.HOST, listening.getLocalPort()));
            closed = listening.getLocalPort();
        }
        assertFalse(NetTool.isHostConnectable(CloudServer.HOST, closed));
        assertNull(NetTool.HostConnectable(CloudServer.HOST, closed));
        // getHost strips the scheme, port and path from a ws or wss URL.
        assertEquals(CloudServer.HOST, NetTool.getHost("ws://127.0.0.1:8888/umeye_ws_api"));
        assertEquals("news.example.com", NetTool.getHost("wss://news.example.com/umeye_ws_api"));
        assertEquals(CloudServer.HOST, NetTool.getServerIP(CloudServer.HOST));
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void o14_sslSocketFactoryTrustsItsStore() throws Exception {
        CloudServer server = CloudServer.start();
        try {
            KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
            // refusing is built while the store is still empty. The test expects it to reject the
            // server even though the store gains the certificate afterwards.
            trust.load(null, null);
            SSLSocketFactoryImp refusing = new SSLSocketFactoryImp(trust);
            trust.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(server.certificate()));
            SSLSocketFactoryImp factory = new SSLSocketFactoryImp(trust);
            assertTrue(factory.createSocket() instanceof SSLSocket);
            try (Socket plain = new Socket(CloudServer.HOST, server.httpsPort)) {
                // Wraps an already connected plain socket with autoClose true; the handshake must
                // succeed against the now trusted certificate.
                assertTrue(((SSLSocket) factory.createSocket(plain, CloudServer.HOST, server.httpsPort, true)).getSession().isValid());
            }
            try (Socket plain = new Socket(CloudServer.HOST, server.httpsPort)) {
                // The handshake is expected to throw IOException; reaching fail means the
                // connection was accepted.
                refusing.createSocket(plain, CloudServer.HOST, server.httpsPort, true);
                fail("a server not in the given store is refused");
            } catch (IOException expected) {
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void o14_packetQueue() {
        // Six frames 15000 PTS units apart, all 100 bytes long; frames 0 and 2 have Framekind 1,
        // the rest 0.
        PacketQueue queue = new PacketQueue();
        for (int i = 0; i < 6; i++) {
            TSourceFrame frame = new TSourceFrame();
            frame.iPTS = i * 15000;
            frame.Framekind = i % 2 == 0 && i < 4 ? 1 : 0;
            frame.iLen = 100;
            queue.enQueue(frame);
        }
        for (int i = 0; i < 5; i++)
            assertEquals(i * 15000, queue.getVideocurrent().iPTS);
        assertEquals(4, queue.allsize());
        assertEquals(1, queue.size());
        assertNull(queue.getVideocurrent());
        // Returns 30000, the PTS of frame 2, the last kind-1 frame, and size goes back to 4. No
        // kind-1 frame lies ahead, so the forward seek gives -1.
        assertEquals(30000, queue.gotoPlaybackIFrame());
        assertEquals(4, queue.size());
        assertEquals(-1, queue.gotoPlayfrontIFrame());
        // An audio seek to 200000 finds no audio frames, returns 0 and leaves size at 4.
        assertEquals(0, queue.gotoPlaybackAudio(200000));
        assertEquals(0, queue.gotoPlayfrontAudio(200000));
        assertEquals(4, queue.size());
        queue.clear();
        assertTrue(queue.isEmpty());
    }
}
