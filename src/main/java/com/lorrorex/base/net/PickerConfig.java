/*
 * Signs bytes through one stateless static call and returns "" instead of throwing, on bad input
 * or a crypto failure.
 */
package com.lorrorex.base.net;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名: HMAC-SHA256 of the data under the key, as lower-case hex. An empty key signs
 * nothing and gives "".
 */
public class PickerConfig {

    private static final String ALGORITHM = "HmacSHA256";

    public static String sign(byte[] data, byte[] key) {
        // A null key or null data also yields "".
        if (data == null || key == null || key.length == 0) {
            return "";
        }
        try {
            // A fresh Mac per call means no instance is shared between threads.
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key, ALGORITHM));
            byte[] digest = mac.doFinal(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xF drops sign extension, and each byte always gives two lower-case
                // digits; for example, 0xA3 becomes "a3" and 0x05 becomes "05".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // A crypto failure returns the same "" as bad input, so callers cannot tell the two
            // apart.
            return "";
        }
    }
}
