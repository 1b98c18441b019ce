// Stands in for the vendor's crypto library class com.cryptlib.tool.ESEncAndDecTool that RSAUtils2 reflects: RSA encryption with a key the native parser hands out.
package com.cryptlib.tool;

import com.Player.web.websocket.Base64Utils;
import com.Player.web.websocket.RSAUtils;
import com.stream.NewAllStreamParser;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

public class ESEncAndDecTool {
    private static final ESEncAndDecTool INSTANCE = new ESEncAndDecTool();

    public static ESEncAndDecTool getInstance() {
        return INSTANCE;
    }

    /** Encrypts text with the public key that NewAllStreamParser's getter keyGetter returns ("-1-" for line breaks); Base64 out. */
    public String encryptRSAForBase64(String keyGetter, String keyFormat, String text) throws Exception {
        String key = (String) NewAllStreamParser.class.getMethod(keyGetter).invoke(new NewAllStreamParser());
        return Base64Utils.encode(RSAUtils.encryptByPublicKey(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64Utils.decode(key.replace("-1-", "\r")))), text.getBytes()));
    }
}
