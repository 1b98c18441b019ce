/*
 * Drives ClientCore against a local cloud server for server discovery, HTTPS, verification codes,
 * registration, login, logout, passwords and profile. Each request hands a handler to a helper: ok
 * expects success and returns the parsed response, fails returns the error code, and send returns
 * the raw Message. Most tests add an account on the server model and log in before the calls that
 * need a session.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.alibaba.fastjson.JSON;

import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer;
import com.stub.cloud.CloudServer;

import org.junit.Test;

public class ClientCoreAccountTest extends CloudTestBase {

    @Test
    public void w1_bestServerServerListAndHttps() throws Exception {
        // With an empty user id, the best server is the local server and its HTTP port.
        ResponseServer s = ok(h -> core.authUstServerAtUserId("", "", h));
        assertEquals(CloudServer.HOST, s.b.ust_ip);
        assertEquals(server.port, s.b.http_port);
        assertTrue(core.CLTStartClient(s) != 0);
        server.model().addAccount("alice", "pw1");
        ResponseServer byUser = ok(h -> core.queryServerByUser(ctx, "alice", h));
        assertEquals(CloudServer.HOST, byUser.b.auth_ip);
        // An unknown user comes back as SERVER_CONNECT_FAILED, with the server's 404 carried in
        // the message object.
        Message unknown = send(h -> core.queryServerByUser(ctx, "nobody", h));
        assertEquals(WebRequest.SERVER_CONNECT_FAILED, unknown.what);
        assertEquals(404, e(unknown.obj));
        ResponseGetServerList list = ok(h -> core.getServerList(h));
        assertEquals(server.httpsPort, list.b.getJSONArray("servers").getJSONObject(1).getIntValue("port"));
        // In no-login mode request 100 names the client, not an account.
        core.setLocalList(true);
        WebRequest.postClient = null;
        ok(h -> core.getBanners(h));
        core.setLocalList(false);

        // Once the server's certificate is trusted, the HTTPS port answers; the host name must
        // match the certificate.
        assertTrue(ClientCore.setHttps(server.certificate()));
        WebRequest.postClient = null;
        setupHost(server.httpsPort);
        s = ok(h -> core.authUstServerAtUserId("", "", h));
        assertEquals(server.httpsPort, s.b.http_port);
        // The certificate names 127.0.0.1, so the same server reached as localhost is refused.
        WebRequest.postClient = null;
        core.setupHost(ctx, "localhost", server.httpsPort, "client-1", 1, "flag-1", "4.1", "", "");
        assertEquals(WebRequest.SERVER_CONNECT_FAILED, send(h -> core.authUstServerAtUserId("", "", h)).what);
    }

    @Test
    public void w2_verificationCodes() throws Exception {
        ok(h -> core.sendSMS(1, "13800000001", "+86", h));
        assertNotNull(server.model().code("13800000001"));
        ok(h -> core.sendEmailCode("bob@example.com", 1, h));
        assertNotNull(server.model().code("bob@example.com"));
        // An empty phone number gives a message with what 0, while type 3 is refused by the server
        // with 404.
        assertEquals(0, send(h -> core.sendSMS(1, "", "+86", h)).what);
        assertEquals(404, fails(h -> core.sendSMS(3, "13800000002", "+86", h)));
    }

    @Test
    public void w3_register() throws Exception {
        ok(h -> core.sendSMS(1, "13800000001", "+86", h));
        String code = server.model().code("13800000001");
        // A wrong code gives 403 and a second registration of the same number gives 409. The new
        // account can then log in by email.
        assertEquals(403, fails(h -> core.registeredUser("13800000001", "secret", "wrong", "+86", "bob@example.com", "Bob", h)));
        ok(h -> core.registeredUser("13800000001", "secret", code, "+86", "bob@example.com", "Bob", h));
        assertEquals(409, fails(h -> core.registeredUser("13800000001", "other", code, "+86", "", "Bob", h)));
        ResponseServer s = ok(h -> core.verifyRegist("13800000001", h));
        assertEquals(CloudServer.HOST, s.b.auth_ip);
        assertEquals(404, fails(h -> core.verifyRegist("13800000009", h)));
        ResponseLogin l = login("bob@example.com", "secret");
        assertEquals("Bob", l.b.user_name);
        // Builds the registration text offline; the first argument must appear as custom_flag
        // inside the b object.
        String scs = TextRequest.registSCS("flag-1", 1, "client-1", 1, "app", "bob", "secret", "", "Bob", "13800000001", 0, 1, code);
        assertEquals("flag-1", JSON.parseObject(scs).getJSONObject("b").getString("custom_flag"));
    }

    @Test
    public void w4_loginRefreshLogoutDelete() throws Exception {
        server.model().addAccount("alice", "pw1");
        assertEquals(401, fails(h -> core.loginServerAtUserId(ctx, "alice", "wrong", h)));
        assertFalse(core.IsLogin());
        login("alice", "pw1");
        assertTrue(core.IsLogin());
        ok(h -> core.refreshSession(h));
        ok(h -> core.logoutServer(0, h));
        assertFalse(core.IsLogin());
        // After logout, a request that needs a session gets 405.
        assertEquals(405, fails(h -> core.getNodeList("0", 0, 0, h)));

        login("alice", "pw1");
        // Deleting the account makes the next login fail with 404. RelaseClient must leave the
        // core logged out.
        ok(h -> core.logoutUserAccount(h));
        Message gone = send(h -> core.loginServerAtUserId(ctx, "alice", "pw1", h));
        assertEquals(WebRequest.SERVER_CONNECT_FAILED, gone.what);
        assertEquals(404, e(gone.obj));
        core.RelaseClient();
        assertFalse(core.IsLogin());
    }

    @Test
    public void w5_changeAndResetPassword() throws Exception {
        server.model().addAccount("alice", "pw1");
        login("alice", "pw1");
        // Changing the password requires the current one; afterwards only the new password logs
        // in.
        assertEquals(401, fails(h -> core.modifyUserPassword("nope", "pw2", h)));
        ok(h -> core.modifyUserPassword("pw1", "pw2", h));
        assertEquals(401, fails(h -> core.loginServerAtUserId(ctx, "alice", "pw1", h)));
        login("alice", "pw2");

        // The reset path needs the code the server sent for the account; a wrong code gives 403.
        ok(h -> core.resetUserPassword("alice", 0, h));
        String code = server.model().code("alice");
        assertEquals(403, fails(h -> core.modifyUserPassword("alice", "", "pw3", "wrong", h)));
        ok(h -> core.modifyUserPassword("alice", "", "pw3", code, h));
        login("alice", "pw3");
    }

    @Test
    public void w6_profile() throws Exception {
        server.model().addAccount("alice", "pw1");
        login("alice", "pw1");
        ok(h -> core.editUserInfo(h, "Alice", "13900000000", "alice@example.com", "+86"));
        ResponseQueryUserInfo info = ok(h -> core.queryUserInfo(ctx, "alice", h));
        assertEquals("Alice", info.b.user_name);
        assertEquals("13900000000", info.b.user_phone);
        assertEquals("alice@example.com", info.b.user_email);
        assertEquals(404, fails(h -> core.queryUserInfo(ctx, "nobody", h)));
    }
}
