/*
 * Converts bytes to single-line standard Base64 with padding, the form AesEncryptionUtil returns,
 * and decodes text back to bytes.
 */
package com.Player.web.websocket;

import java.util.Base64;

public class Base64Utils {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    // the MIME decoder skips line breaks and any other character outside the Base64 alphabet
    public static byte[] decode(String str) {
        return Base64.getMimeDecoder().decode(str);
    }
}
