/*
 * OkGo calls convertResponse on its worker thread, and the object it returns reaches the request's
 * Callback through the hooks inherited from Converters.
 */
package com.lorrorex.netlibrary.okgolibs.callback;

import com.google.gson.Gson;
import com.lorrorex.netlibrary.request.Callback;

import okhttp3.ResponseBody;

/**
 * Parses the response body, JSON, into the request's response class (a String class takes the
 * text as it is) and hands the result to the request's Callback.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BeanCallback<T> extends Converters<T> {

    // One Gson shared by all instances; Gson is thread-safe, so parallel responses can use it
    // together.
    private static final Gson GSON = new Gson();

    private final Class<T> responseClass;

    public BeanCallback(Class<T> responseClass, Callback callback) {
        super(callback);
        this.responseClass = responseClass;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields null rather than an error.
        if (body == null) return null;
        String text = body.string();
        // A null, String or Object response class yields the raw text, unchecked-cast to T.
        if (responseClass == null || responseClass == String.class || responseClass == Object.class) {
            return (T) text;
        }
        // Malformed JSON makes Gson throw, and OkGo reports the thrown exception through onError.
        return GSON.fromJson(text, responseClass);
    }
}
