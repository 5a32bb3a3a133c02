/*
 * Keys are tried in MESSAGE_KEYS order, and optString yields an empty string for a missing key, so
 * {"desc":"","msg":"ok"} gives ok, while {"code":1} comes back as its own JSON text.
 */
package com.chuanglan.shanyan_sdk.utils;

import org.json.JSONObject;

/**
 * Reads the readable message out of an operator's JSON response.
 */
public class ResponseParser {
    private static final String[] MESSAGE_KEYS = {"resultDesc", "desc", "msg", "message"};

    /**
     * The first non-empty message field, else the whole response as text.
     */
    public static String extractMessage(JSONObject response) {
        for (String key : MESSAGE_KEYS) {
            String value = response.optString(key);
            if (StringUtils2.isNotEmpty(value)) {
                return value;
            }
        }
        return response.toString();
    }
}
