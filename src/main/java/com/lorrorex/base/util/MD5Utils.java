/*
 * Hashes a string's UTF-8 bytes with MD5. It returns the 16-byte digest as 32 lowercase hex
 * characters, or an empty string for null input or a failure.
 */
package com.lorrorex.base.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 字符串（UTF-8）的MD5，32位小写十六进制
     */
    public static String string2MD5(String inStr) {
        // Null input and a caught exception both give an empty string, so callers cannot tell them
        // apart.
        if (inStr == null) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(inStr.getBytes("UTF-8"));
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble goes first, and masking after the shift drops the sign bits, so
                // byte 0xA5 (-91) gives 'a' then '5'.
                hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0F];
                hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0F];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
