/*
 * Checks the RSA helpers against the simulated server's key pair: a long local round trip,
 * client-to-server encryption, and data the server encrypts with its private key.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;

import com.Player.web.websocket.Base64Utils;
import com.Player.web.websocket.RSAUtils;
import com.Player.web.websocket.RSAUtils2;
import com.stub.nat.P2pModel;

import org.junit.Test;

import javax.crypto.Cipher;

public class RsaKeysTest extends P2pTestBase {

	private static String serverDecrypt(String base64) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, P2pModel.KEYS.getPrivate());
		return new String(c.doFinal(Base64Utils.decode(base64)));
	}

	@Test
	public void o14_rsaLocalAndNetworkData() throws Exception {
		StringBuilder text = new StringBuilder();
		// Builds 310 characters, more than one RSA block can hold for keys of 2048 bits or fewer,
		// so the round trip must handle several blocks.
		for (int i = 0; i < 40; i++) text.append("node-").append(i).append(';');
		assertEquals(text.toString(), RSAUtils.localDataDecryptWithRSA(RSAUtils.localDataEncryptWithRSA(text.toString())));
		assertEquals("to server", serverDecrypt(RSAUtils.NetDataEncryptWithRSA("to server")));
		assertEquals("to cloud", serverDecrypt(RSAUtils2.localDataEncryptWithRSA("to cloud")));
		// Encrypting with the private key lets NetDataDecryptWithRSA recover the text with the
		// public key.
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.ENCRYPT_MODE, P2pModel.KEYS.getPrivate());
		assertEquals("from server", RSAUtils.NetDataDecryptWithRSA(Base64Utils.encode(c.doFinal("from server".getBytes()))));
	}
}
