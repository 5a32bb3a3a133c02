/*
 * Builds canonical strings from request parameters and signs them with PickerConfig.sign, using
 * the bytes of AppConfig.envAppKey as the key. signSortedParams relies on TreeMap order.
 * signGetParams decodes a url and sorts its query pairs case-insensitively. signPostParams sorts
 * map entries by key with case-sensitive comparison. Empty or missing input signs the empty
 * string. These three methods turn a null or empty signature into "", while signString returns
 * sign's result as is.
 */
package com.lorrorex.base.net;

import android.text.TextUtils;
import android.util.Log;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.util.MyLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SignatureUtil {
    /**
     * 计算SignString
     */
    public static String signSortedParams(TreeMap<String, String> treeMap) {
        // TreeMap already iterates in ascending key order, so no extra sort is needed: {b=2, a=1}
        // gives "a=1&b=2".
        String signString = buildQueryString(treeMap);
        try {
            // Decoding after joining means an encoded value such as "x%26y" appears as "x&y" in
            // the signed text.
            signString = URLDecoder.decode(signString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MyLogger.e("signature", "signature query =>" + signString);
        String signature = PickerConfig.sign(signString.getBytes(), AppConfig.envAppKey.getBytes());
        MyLogger.e("signature", "signature =>" + signature);

        if (signature == null || signature.equals("")) {
            signature = "";
        }
        return signature;
    }

    /**
     * Signs the text as given, with no sorting or decoding. Null yields "" without calling sign.
     */
    public static String signString(String signingString) {
        if (signingString == null) {
            return "";
        }

        return PickerConfig.sign(signingString.getBytes(), AppConfig.envAppKey.getBytes());
    }

    /**
     * Joins entries in iteration order as key=value pairs separated by '&', skipping null values,
     * then drops the trailing '&'. A null, empty or all-null map gives "".
     */
    private static String buildQueryString(Map<String, String> params) {
        StringBuilder queryStringBuilder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value != null) {
                    queryStringBuilder.append(key).append("=").append(value).append("&");
                }
            }
            if (queryStringBuilder.length() > 0) {
                queryStringBuilder.deleteCharAt(queryStringBuilder.length() - 1);
            }
        }
        return queryStringBuilder.toString();
    }

    /**
     * The whole url is percent-decoded before sortUrlQuery keeps only the text after the first
     * '?'. A url without '?' therefore signs the empty string.
     */
    public static String signGetParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String signingString;
        if (url != null && !url.equals("")) {
            signingString = sortUrlQuery(url);
        } else {
            signingString = "";
        }
        if (signingString == null || signingString.equals("")) {
            signingString = "";
        }
        Log.e("CommonRequest", "url =>" + url);
        Log.e("CommonRequest", "param =>" + signingString);
        String signature = PickerConfig.sign(signingString.getBytes(), AppConfig.envAppKey.getBytes());
        if (signature == null || signature.equals("")) {
            signature = "";
        }
        MyLogger.e("czg", "czg getSignatureHeaderForGet param=" + signingString + " url=" + url + " signature=" + signature);
        return signature;
    }

    public static String signPostParams(Map<String, String> mParams) {
        String signParams;
        // In effect only a non-null, non-empty map is built into a query; otherwise the empty
        // string is signed.
        if (mParams != null && !mParams.equals("") && !mParams.isEmpty() && mParams.size() > 0) {
            signParams = buildPostQuery(mParams);
        } else {
            signParams = "";
        }
        if (signParams == null || signParams.equals("")) {
            signParams = "";
        }
        String signature = PickerConfig.sign(signParams.getBytes(), AppConfig.envAppKey.getBytes());
        if (signature == null || signature.equals("")) {
            signature = "";
        }
        MyLogger.e("czg", "czg getSignatureHeaderForPost param= [" + signParams + "] signature=" + signature);
        return signature;
    }

    private static String sortUrlQuery(String s) {
        String params = "";
        MyLogger.e("czg", "czg getUrlParam url=" + s);
        if (TextUtils.isEmpty(s)) {
            return params;
        }

        s = s.trim();
        String[] paramPairs;
        // A url of one character cannot hold a query, so it returns "".
        if (s.length() <= 1) {
            return params;
        }
        int outStart = s.indexOf("?");
        if (outStart >= 0) {
            params = s.substring(outStart + 1);
            paramPairs = params.split("\\&");
        } else {
            return params;
        }

        // A single pair is returned as found; an empty query splits to one empty element and also
        // lands here.
        if (paramPairs != null && paramPairs.length <= 1) {
            MyLogger.e("czg", "czg getUrlParam param=" + params);
            return params;
        }
        // Whole pairs are compared, not just keys. For "a=1" and "ab=2", '=' sorts before 'b', so
        // "a=1" comes first.
        Arrays.sort(paramPairs, String.CASE_INSENSITIVE_ORDER);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < paramPairs.length; i++) {
            if (i != 0) {
                sb.append("&");
            }
            sb.append(paramPairs[i]);
        }

        MyLogger.e("czg", "czg getUrlParam param=" + params + " sortparam= " + sb.toString());
        return sb.toString();
    }

    /**
     * Skips null values without leaving a stray '&': {b=2, a=1, c=null} gives "a=1&b=2". Ordering
     * is case-sensitive, so keys "a" and "B" come out as "B" then "a", the reverse of the GET
     * ordering.
     */
    private static String buildPostQuery(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        boolean isFreeFirst = true;
        List<Map.Entry<String, String>> mappingList;
        mappingList = sortEntries(params);
        for (Map.Entry<String, String> mapping : mappingList) {
            String key = mapping.getKey();
            String value = mapping.getValue();
            if (value != null) {
                if (isFreeFirst) {
                    isFreeFirst = false;
                } else {
                    sb.append("&");
                }
                sb.append(key + "=" + value);
                MyLogger.e("czg", "czg getUrlParam key=" + key + "  value=" + value);
            } else {
                MyLogger.e("czg", "czg getUrlParam key=" + key + "  value=" + value);
            }
        }
        return sb.toString();
    }

    /**
     * Sorts a new list of the entries and leaves the map itself untouched. A null key would throw
     * from toString during sorting.
     */
    public static List<Map.Entry<String, String>> sortEntries(Map<String, String> paramMap) {

        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(paramMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            public int compareEntries(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return lhs.getKey().toString().compareTo(rhs.getKey().toString());
            }

            @Override
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return compareEntries(lhs, rhs);
            }
        });
        return list;
    }
}
