/*
 * deriveKey's 32 hex characters are split by the caller into the 16-character key and IV strings
 * that encrypt turns into bytes. Both methods use only local objects and no shared state, so any
 * thread can call them.
 */
package com.chuanglan.shanyan_sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Token encryption: AES-128 in CBC mode with PKCS#5 padding, key and IV derived from the app's
 * secret key.
 */
public class CryptoUtils {

    /**
     * The lower-case hex MD5 of the secret: 32 characters, the first 16 used as the AES key and the
     * last 16 as the IV.
     */
    public static String deriveKey(String secretKey) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(secretKey.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // b & 0xff turns a negative byte into 0..255 and %02x pads to two digits; for example,
            // byte -1 gives ff and byte 10 gives 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * @param key 16 characters, used as UTF-8 bytes
     * @param iv  16 characters, used as UTF-8 bytes
     */
    public static byte[] encrypt(byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must yield 16 bytes for AES-128; hex characters are one byte each in UTF-8, so
        // either half of a deriveKey result fits.
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // PKCS#5 padding always adds 1 to 16 bytes, so 20 input bytes give 32 output bytes, and 16
        // input bytes also give 32.
        return cipher.doFinal(data);
    }
}
