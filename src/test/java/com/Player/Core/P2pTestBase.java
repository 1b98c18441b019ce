/*
 * Shared setup for the P2P client tests. Each test starts with a reset server model holding one
 * account, zeroed client id counters and a new PlayerClient. The model is reset again afterwards
 * so no state leaks between tests. Helpers convert milliseconds to Date_Time, log in, and walk a
 * node's children through the list-handle calls.
 */
package com.Player.Core;

import com.Player.Source.Date_Time;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.stub.nat.P2pModel;
import com.stub.nat.ShadowNewAllStreamParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A fresh P2P server model with the account alice / pw1, and a PlayerClient as an app makes one. */
@RunWith(RobolectricTestRunner.class)
public abstract class P2pTestBase {
	static final String HOST = "127.0.0.1";
	static final int PORT = 8300;
	protected P2pModel model;
	protected PlayerClient client;

	@Before
	public void startModel() {
		model = ShadowNewAllStreamParser.reset();
		// Both id counters are static, so they are zeroed here to make every test start from the
		// same ids.
		PlayerClient.ClientID = 0;
		RtsCustomClient.ClientID = 0;
		model.addAccount("alice", "pw1", "alice@example.com");
		client = new PlayerClient();
	}

	@After
	public void clearModel() {
		ShadowNewAllStreamParser.reset();
	}

	public static Date_Time dateTime(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		Date_Time t = new Date_Time();
		t.year = (short) c.get(Calendar.YEAR);
		// Calendar months count from 0 and Date_Time months from 1; all fields use the default
		// time zone.
		t.month = (byte) (c.get(Calendar.MONTH) + 1);
		t.day = (byte) c.get(Calendar.DAY_OF_MONTH);
		t.hour = (byte) c.get(Calendar.HOUR_OF_DAY);
		t.minute = (byte) c.get(Calendar.MINUTE);
		t.second = (byte) c.get(Calendar.SECOND);
		return t;
	}

	protected int login(String user, String pwd) {
		client.InitParam(HOST, PORT, user, pwd, "token-1", new TLoginParam());
		// Returns the LoginEx code: the tests expect 1 on success and -3 for a wrong password.
		return client.LoginEx();
	}

	protected static TFileListNode root() {
		TFileListNode root = new TFileListNode();
		root.dwNodeId = "0";
		return root;
	}

	protected List<TFileListNode> children(String parent) {
		List<TFileListNode> r = new ArrayList<>();
		// The parent id must be numeric; the handle is walked from the first node until null and
		// then released.
		long list = client.DevListQuery(Integer.parseInt(parent));
		client.DevListMoveFirst(list);
		for (TFileListNode n; (n = client.DevListGetNextNode(list)) != null; ) r.add(n);
		client.DevListRelease(list);
		return r;
	}
}
