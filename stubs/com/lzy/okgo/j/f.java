// Stand-in for OkGo's response (com.lzy.okgo.model.Response under its short name j.f, not served).
package com.lzy.okgo.j;

public class f<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private f(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> f<T> success(T body, okhttp3.Response rawResponse) {
        return new f<T>(body, null, rawResponse);
    }

    public static <T> f<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new f<T>(null, exception, rawResponse);
    }

    /** the parsed body */
    public T e() {
        return body;
    }

    /** the failure, null on success */
    public Throwable f() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public String toString() {
        return exception == null ? "Response{body=" + body + "}" : "Response{error=" + exception + "}";
    }
}
