/*
 * Converts between JSON and objects like GsonExposeUtil, but keeps a GsonBuilder with HTML
 * escaping turned off and builds a new Gson from it on each use. A method can build two in one
 * call, once for the null check and once for the conversion. Both serializing methods then strip
 * every pair of consecutive backslashes from the JSON text.
 */
package com.lorrorex.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static GsonBuilder gson;

    static {
        if (gson == null) {
            gson = new GsonBuilder();
            gson.disableHtmlEscaping();
        }
    }

    private GsonUtil() {
    }

    /**
     * 将map转成json形式
     */
    public static <T> String mapToJson(Map<String, T> obj) {
        String content = null;
        if (gson.create() != null) {
            content = gson.create().toJson(obj);
        }
        // This removes every run of two backslashes. For example, a value a\b is written by Gson
        // as "a\\b" and comes out as "ab".
        content = content.replace("\\\\", "");
        return content;
    }

    /**
     * 将对象装成json形式
     */
    public static String GsonString(Object obj) {
        String content = null;
        if (gson.create() != null) {
            content = gson.create().toJson(obj);
        }
        // The same backslash stripping as in mapToJson is applied here to any object's JSON.
        content = content.replace("\\\\", "");
        return content;
    }

    /**
     * 将json格式转变成对象
     */
    public static <T> T GsonToBean(String str, Class<T> cl) {
        T content = null;
        if (gson.create() != null) {
            content = gson.create().fromJson(str, cl);
        }
        return content;
    }

    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        // A default Gson is used here instead of the shared builder. The only setting it lacks,
        // disableHtmlEscaping, affects writing and not parsing.
        Gson gson = new Gson();
        List<T> list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        return list;
    }

    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson.create() != null) {
            list = gson.create().fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson.create() != null) {
            // T is erased, so the map values come back as Gson's default untyped values, such as
            // Double for numbers.
            map = gson.create().fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }
}
