// Stand-in for OkGo's response (com.lzy.okgo.model.Response, not served).
package com.lzy.okgo.model;

/**
 * Holds either a parsed body or a failure, plus the raw OkHttp response; isSuccessful means no
 * exception.
 */
public class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<T>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<T>(null, exception, rawResponse);
    }

    /** the parsed body */
    public T body() {
        return body;
    }

    /** the failure, null on success */
    public Throwable getException() {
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
