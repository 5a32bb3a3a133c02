/*
 * Null and zero length count as empty; a string holding only spaces is not empty.
 */
package com.chuanglan.shanyan_sdk.utils;

public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
