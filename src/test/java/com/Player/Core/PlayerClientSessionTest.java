/*
 * Drives PlayerClient's account session against the P2P and cloud models. It covers login and its
 * error reporting, state queries, server messages, permission checks, releasing the client, and
 * the start/stop client session. The second test registers accounts by security code and without
 * activation, and sends reset mails. It then changes a password and proves the change by logging
 * in again.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TLoginParam;
import com.stub.cloud.CloudModel;
import com.stub.nat.P2pModel;

import org.junit.Test;

public class PlayerClientSessionTest extends P2pTestBase {

	@Test
	public void p1_loginStateMessagesPermissionsAndRelease() {
		// A wrong password returns -3, and GetLastErrorEx and GetLastError report the same
		// failure.
		assertEquals(-3, login("alice", "wrong"));
		assertFalse(client.IsLogin());
		assertEquals(-3, client.GetLastErrorEx());
		assertEquals("wrong password", client.GetLastError());

		assertEquals(1, login("alice", "pw1"));
		assertTrue(client.IsLogin());
		assertEquals(3, client.ClientGetState());
		assertEquals(1, client.GetLoginStatus());
		assertEquals(2, client.QueryP2pServerConnState());
		assertEquals(1, client.QueryUserGlobalPopIfExist(PlayerClient.NPC_D_MPI_MON_USER_POP_PTZ));
		model.postMessage("alice", 1, "maintenance at 2:00");
		// Messages are fetched by type and only once: the wrong type gives null, and so does a
		// second fetch of type 1.
		assertNull(client.GetMessage(2));
		assertEquals("maintenance at 2:00", client.GetMessage(1));
		assertNull(client.GetMessage(1));
		assertEquals(1, client.Logout());
		assertFalse(client.IsLogin());

		P2pModel.User alice = model.user(model.account("alice"));
		// With allPop the PTZ check gave 1; once alice is limited to real play, granted
		// permissions report 2 and others 0.
		alice.allPop = false;
		alice.pops = new int[]{PlayerClient.NPC_D_MPI_MON_USER_POP_REALPLAY};
		assertEquals(1, login("alice", "pw1"));
		assertEquals(2, client.QueryUserGlobalPopIfExist(PlayerClient.NPC_D_MPI_MON_USER_POP_REALPLAY));
		assertEquals(0, client.QueryUserGlobalPopIfExist(PlayerClient.NPC_D_MPI_MON_USER_POP_PTZ));
		assertEquals(2, client.CheckPoporNot(null, PlayerClient.NPC_D_MPI_MON_USER_POP_REALPLAY));
		assertEquals(0, client.CheckPoporNot(null, PlayerClient.NPC_D_MPI_MON_USER_POP_PTZ));
		// A failed login also ends the current session.
		assertEquals(-3, login("alice", "wrong"));
		assertFalse(client.IsLogin());

		client.RealseClient();
		// After RealseClient the server connection state is -1, yet CLTForgetPwd, which takes host
		// and port itself, still succeeds.
		assertEquals(-1, client.QueryP2pServerConnState());
		assertEquals(1, client.CLTForgetPwd(HOST, PORT, "alice"));
		// The returned id keys the model's session table, and stopping removes that entry.
		int started = client.CLTStartClient(HOST, PORT);
		assertTrue(model.sessions.get((long) started).connected);
		client.CLTStopClient();
		assertFalse(model.sessions.containsKey((long) started));
	}

	@Test
	public void p2_registerResetAndChangePassword() {
		// Empty credentials: the calls below need only the server address.
		client.InitParam(HOST, PORT, "", "", "", new TLoginParam());
		assertEquals(1, client.RequestSendSecurityCode("bob@example.com"));
		String code = CloudModel.get().code("bob@example.com");
		// A code that differs from the real one, whichever of the two that is, must be refused.
		assertTrue(client.RegisterBySecurityCode("bob", "pwb", "id-1", code.equals("000000") ? "000001" : "000000") < 0);
		assertEquals(1, client.RegisterBySecurityCode("bob", "pwb", "id-1", code));
		// The code already used for bob can't register dave.
		assertTrue(client.RegisterBySecurityCode("dave", "pwd", "id-2", code) < 0);
		// bob exists, so registering him again fails.
		assertTrue(client.RegisterAccountByNoActive("bob", 0, "other", "b2@example.com", "", "", "") < 0);
		assertEquals(1, client.RegisterAccountByNoActiveV2("carol", 0, "pwc", "carol@example.com", "", "", "", ""));
		assertEquals("bob@example.com", client.QueryRegEmail("bob"));

		assertEquals(1, client.CLTForgetPwd(HOST, PORT, "carol"));
		assertEquals(-1, client.SendResetPasswordEmail("nobody"));
		assertEquals("carol@example.com", client.QueryRegEmailEx(HOST, PORT, "carol", ""));
		assertTrue(client.SendResetPasswordEmailEx(HOST, PORT, "carol", "", "other@example.com") < 0);
		assertEquals(1, client.SendResetPasswordEmailEx(HOST, PORT, "carol", "", "carol@example.com"));
		client.destroySendResetPWDHandle();
		// There are two mails by now, the second being carol's reset mail.
		assertEquals(2, model.mails.size());
		assertArrayEquals(new String[]{"carol@example.com", "reset", "carol"}, model.mails.get(1));

		assertEquals(1, login("bob", "pwb"));
		// Fails on a wrong old password and on a confirmation that differs.
		assertTrue(client.ModifyUserPwd("bad", "pwb2", "pwb2") < 0);
		assertTrue(client.ModifyUserPwd("pwb", "pwb2", "typo") < 0);
		assertEquals(1, client.ModifyUserPwd("pwb", "pwb2", "pwb2"));
		assertEquals(1, client.Logout());
		assertEquals(-3, login("bob", "pwb"));
		assertEquals(1, login("bob", "pwb2"));
	}
}
