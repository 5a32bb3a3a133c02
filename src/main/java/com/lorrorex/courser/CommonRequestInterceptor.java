/*
 * Adds the app's common headers to every outgoing OkHttp request, then passes the request down the
 * chain. For each header from AppUtils.getHeaders, a null value or a name the request already
 * carries is skipped. Any other value is checked, URL-encoded if needed, and then set.
 */
package com.lorrorex.courser;

import com.lorrorex.courser.common.util.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头拦截器: 每个请求都带上 User-Agent, token, userInfo, deviceInfo, appInfo (AppUtils.getHeaders).
 * Headers the request already sets are kept. A value with characters outside printable ASCII is
 * sent URL-encoded, because HTTP headers cannot carry them.
 */
public class CommonRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        Map<String, String> headers = AppUtils.getHeaders();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String value = entry.getValue();
            // Skipping names already present lets a single call override a common header;
            // builder.header() would otherwise replace its value.
            if (value == null || original.header(entry.getKey()) != null) {
                continue;
            }
            builder.header(entry.getKey(), toHeaderValue(value));
        }
        return chain.proceed(builder.build());
    }

    private static String toHeaderValue(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // One control character (tab excepted) or non-ASCII character encodes the whole value:
            // "Café" becomes "Caf%C3%A9", and any space in that value becomes "+".
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return "";
                }
            }
        }
        return value;
    }
}
