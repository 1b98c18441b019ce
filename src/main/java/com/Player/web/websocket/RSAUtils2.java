/*
 * Encrypts text for a cloud service in one of two ways. The first uses a public key taken from a
 * lazily created NewAllStreamParser together with the block encryption in RSAUtils. The second
 * calls an external encryption tool through reflection. The key loader here repeats the X.509
 * loader in RSAUtils, because that one is private.
 */
package com.Player.web.websocket;

import com.stream.NewAllStreamParser;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class RSAUtils2 {
    private static String algorithm = "RSA";
    public static NewAllStreamParser Newstreamparser = null;
    /**
     * Encrypts with the cloud-service key after turning each "-1-" into a carriage return. The
     * result is the Base64 form of the RSA blocks joined end to end.
     */
    public static String localDataEncryptWithRSA(String plainText) throws Exception {
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        String cloudServiceRsaPublicKey = Newstreamparser.GetCloudServiceDataRsaPublicKey();
        return Base64Utils.encode(RSAUtils.encryptByPublicKey(
                loadPublicKey(cloudServiceRsaPublicKey.replace("-1-", "\r")), plainText.getBytes()));
    }

    private static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        try {
            byte[] buffer = Base64Utils.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * Looks up com.cryptlib.tool.ESEncAndDecTool at run time, gets its instance from the static
     * getInstance method, and calls the tool's encryptRSAForBase64 with the three strings. Any
     * failure, including the class being absent, prints a stack trace and returns an empty string.
     */
    public static String encryptRSAForBase64(String originalText, String publicKeyFormat, String publicKeyPEM) {
        try {
            Class<?> clazz = Class.forName("com.cryptlib.tool.ESEncAndDecTool");
            Method method = clazz.getDeclaredMethod("getInstance");
            Object tool = method.invoke(null);
            method = clazz.getDeclaredMethod("encryptRSAForBase64", String.class, String.class, String.class);
            String encryptText = (String) method.invoke(tool, originalText, publicKeyFormat, publicKeyPEM);
            return encryptText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
