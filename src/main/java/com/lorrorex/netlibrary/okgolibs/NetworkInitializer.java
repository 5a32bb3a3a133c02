/*
 * Sets up the shared OkGo client at startup, always with the given request interceptor and, when
 * logEnabled is true, a second interceptor that logs each finished call.
 */
package com.lorrorex.netlibrary.okgolibs;

import android.app.Application;
import android.util.Log;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络库初始化: the shared OkHttp client with the app's request interceptor and, when logging is
 * on, one log line per request.
 */
public class NetworkInitializer {

    private static final String TAG = "OkGo";

    public static void init(Application application, Interceptor requestInterceptor, boolean logEnabled) {
        if (logEnabled) {
            OkGo.getInstance().init(application, requestInterceptor, new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    long start = System.currentTimeMillis();
                    // The timing spans the rest of the chain, so the logged ms include network
                    // time and any interceptors after this one; an exception from proceed skips
                    // the log line and propagates.
                    Response response = chain.proceed(request);
                    // Example line: "GET <url> -> 200 (135ms)".
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                            + " (" + (System.currentTimeMillis() - start) + "ms)");
                    return response;
                }
            });
        } else {
            OkGo.getInstance().init(application, requestInterceptor);
        }
    }
}
