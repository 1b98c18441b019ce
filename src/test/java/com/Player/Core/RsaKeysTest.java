package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Player.web.response.DevItemInfo;
import com.Player.web.websocket.Base64Utils;
import com.Player.web.websocket.ClientCore;
import com.Player.web.websocket.RSAUtils;
import com.Player.web.websocket.RSAUtils2;
import com.Player.web.websocket.SharedPrefsUtil;
import com.stub.nat.P2pModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RsaKeysTest extends P2pTestBase {

	private static String serverDecrypt(String base64) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, P2pModel.KEYS.getPrivate());
		return new String(c.doFinal(Base64Utils.decode(base64)));
	}

	@Test
	public void o14_rsaLocalAndNetworkDataAndOfflineDeviceList() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 40; i++) text.append("node-").append(i).append(';');
		assertEquals(text.toString(), RSAUtils.localDataDecryptWithRSA(RSAUtils.localDataEncryptWithRSA(text.toString())));
		assertEquals("to server", serverDecrypt(RSAUtils.NetDataEncryptWithRSA("to server")));
		assertEquals("to cloud", serverDecrypt(RSAUtils2.localDataEncryptWithRSA("to cloud")));
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.ENCRYPT_MODE, P2pModel.KEYS.getPrivate());
		assertEquals("from server", RSAUtils.NetDataDecryptWithRSA(Base64Utils.encode(c.doFinal("from server".getBytes()))));

		ClientCore core = ClientCore.getInstance();
		core.setContext(RuntimeEnvironment.getApplication());
		List<DevItemInfo> devices = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			DevItemInfo d = new DevItemInfo();
			d.node_id = String.valueOf(i + 1);
			d.node_name = "camera " + i;
			d.conn_mode = 2;
			d.conn_params = DevItemInfo.toConnectParams(1009, "UMID" + i, "", 0, "admin", "pw" + i, 1, 0, 1);
			devices.add(d);
		}
		assertTrue(core.writeLocalNodeList("offline_list", devices));
		assertFalse(SharedPrefsUtil.getDeviceValue(RuntimeEnvironment.getApplication(), "offline_list", "").contains("camera"));
		List<DevItemInfo> back = core.readLocalNodeList("offline_list").b.nodes;
		assertEquals(3, back.size());
		assertEquals("camera 2", back.get(2).node_name);
		assertEquals("UMID2", back.get(2).umid);
	}
}
