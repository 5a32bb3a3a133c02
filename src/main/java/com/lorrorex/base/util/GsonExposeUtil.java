/*
 * Converts between JSON text and Java objects through one shared Gson that reads and writes only
 * fields carrying Gson's @Expose annotation. The instance is built once in the static initializer,
 * and every method uses that same object. Each method would return null if gson were null;
 * otherwise it returns exactly what Gson produces.
 */
package com.lorrorex.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonExposeUtil {
    private static Gson gson;

    static {
        if (gson == null) {
            // excludeFieldsWithoutExposeAnnotation drops every field that lacks @Expose in both
            // directions. Such fields are left out of the output and are not filled when parsing,
            // so an object with no annotated fields serializes to "{}".
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
    }

    private GsonExposeUtil() {
    }

    /**
     * 将map转成json形式
     */
    public static <T> String mapToJson(Map<String, T> obj) {
        String content = null;
        if (gson != null) {
            content = gson.toJson(obj);
        }
        return content;
    }

    /**
     * 将对象装成json形式
     */
    public static String GsonString(Object obj) {
        String content = null;
        if (gson != null) {
            content = gson.toJson(obj);
        }
        return content;
    }

    /**
     * 将json格式转变成对象
     */
    public static <T> T GsonToBean(String str, Class<T> cl) {
        T content = null;
        if (gson != null) {
            content = gson.fromJson(str, cl);
        }
        return content;
    }

    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // TypeToken.getParameterized builds List<cls> at runtime, so the elements are decoded
            // as instances of cls rather than as Gson's default maps.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }

    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased here, so Gson sees only an unresolved type variable. The values are
            // decoded as Gson's default untyped values (numbers become Double, for example),
            // whatever T the caller expects.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // As in GsonToListMaps, the erased T makes the map values Gson's default untyped
            // values.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }
}
