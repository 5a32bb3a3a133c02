/*
 * Copies each top-level key of one org.json object into another, replacing any value dest already
 * has under that key.
 */
package com.lorrorex.courser.statistical.json;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void copyAll(JSONObject src, JSONObject dest) {
        try {
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt returns the stored value for a key that keys() yielded.
                dest.put(key, src.opt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
