// Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request, not served): url, params,
// headers and tag, sent with OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * Collects url, params, headers and tag through chained setters; buildRequest takes body and
 * method from the subclass and puts params in the query when paramsInQuery allows. execute posts
 * to the main thread, calls onStart, then enqueues on OkGo's shared client. A failed connection is
 * sent again while retryCount lasts. The body is converted on the network thread, and onSuccess or
 * onError, then onFinish, are posted under the request tag and skipped once the call is canceled.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected Object tag;
    protected int retryCount;
    protected String cacheKey;
    protected com.lzy.okgo.cache.CacheMode cacheMode;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, List<String>> getParams() {
        return params;
    }

    /** params; isReplace[0] false adds a value beside the ones kept under the key */
    public R params(Map<String, String> map, boolean[] isReplace) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params(entry.getKey(), entry.getValue(), isReplace);
            }
        }
        return (R) this;
    }

    /** param */
    public R params(String key, String value, boolean[] isReplace) {
        if (key == null) return (R) this;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value == null ? "" : value);
        return (R) this;
    }

    /** header */
    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    /** tag, for cancelTag */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** the HTTP method */
    protected abstract String method();

    /** the request body, null for none */
    protected abstract okhttp3.RequestBody body(Callback<T> callback);

    /** whether the params travel in the url */
    protected boolean paramsInQuery() {
        return true;
    }

    /** url with the params as query, for requests without a body */
    protected HttpUrl urlWithQuery() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) builder.addQueryParameter(entry.getKey(), value);
        }
        return builder.build();
    }

    public okhttp3.Request buildRequest(Callback<T> callback) {
        okhttp3.RequestBody body = body(callback);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(paramsInQuery() ? urlWithQuery() : HttpUrl.parse(url))
                .method(method(), body)
                .tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public Call newCall(Callback<T> callback) {
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest(callback));
    }

    /** execute: sends the request, the callback hears on the main thread */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                final Call call;
                try {
                    call = newCall(callback);
                } catch (final RuntimeException e) {
                    callback.onError(Response.<T>error(e, null));
                    callback.onFinish();
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        if (retryCount > 0 && !c.isCanceled()) {
                            retryCount--;
                            c.clone().enqueue(this);
                            return;
                        }
                        deliverError(c, e, null);
                    }

                    @Override
                    public void onResponse(final Call c, okhttp3.Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                deliverError(c, new IOException("HTTP " + response.code()), response);
                                return;
                            }
                            final T body = callback.convertResponse(response);
                            final Response<T> result = Response.success(body, response);
                            okGo.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (c.isCanceled()) return;
                                    callback.onSuccess(result);
                                    callback.onFinish();
                                }
                            }, tag);
                        } catch (Throwable t) {
                            deliverError(c, t, response);
                        } finally {
                            response.close();
                        }
                    }

                    private void deliverError(final Call c, Throwable t, okhttp3.Response response) {
                        final Response<T> result = Response.error(t, response);
                        okGo.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (c.isCanceled()) return;
                                callback.onError(result);
                                callback.onFinish();
                            }
                        }, tag);
                    }
                });
            }
        });
    }

    /** execute at once on this thread */
    public okhttp3.Response execute() throws IOException {
        return newCall(null).execute();
    }
}
