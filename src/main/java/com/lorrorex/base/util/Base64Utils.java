/*
 * Decodes with DEFAULT, which also accepts text split by line breaks, and encodes with NO_WRAP, so
 * the output is a single line.
 */
package com.lorrorex.base.util;

import android.util.Base64;

/**
 * Base64 text for keys and encrypted request bodies.
 */
public class Base64Utils {

    /**
     * Base64 文本解码为字节
     */
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * 字节编码为不换行的 Base64 文本
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
