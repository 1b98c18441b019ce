/*
 * Turns identifiers and passwords into Base64 ciphertext. Each public method joins its fields with
 * slashes into a key text and a plain text, then passes both to encrypt. Changing any field, the
 * field order or the separator changes the output.
 */
package com.Player.web.websocket;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptionUtil {
    public static String encryptDevId(String custom_flag, int client_type, String client_id,
            String node_id, String umid, int dev_ch_no) {
        return encrypt(custom_flag + "/" + client_type + "/" + client_id,
                node_id + "/" + umid + "/" + dev_ch_no);
    }

    public static String encryptUser(String custom_flag, int client_type, String client_id) {
        return encrypt(custom_flag + "/" + client_type, client_id);
    }

    public static String encryptPassword(String custom_flag, int client_type, String client_id,
            String password) {
        return encrypt(custom_flag + "/" + client_type + "/" + client_id, password);
    }

    public static String encryptPasswordSCS(String user_id, String password) {
        // Unlike the other methods, this one does not turn nulls into text, so a null user_id or
        // password makes encrypt throw NullPointerException.
        return encrypt(user_id, password);
    }

    // AES-128/ECB keyed by the SHA-256 of the key text, so the same inputs always give the same output
    private static String encrypt(String keyText, String plainText) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // Padding adds 1 to 16 bytes, so a 16-byte input encrypts to 32 bytes, which is 44
            // Base64 characters.
            return Base64Utils.encode(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Rethrows as an unchecked exception so the public methods declare no checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }
}
