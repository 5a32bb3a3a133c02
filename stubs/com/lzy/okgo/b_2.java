// Stand-in for OkGo's entry point (com.lzy.okgo.OkGo under its short name b_2, not served):
// builds requests by method and reaches the shared instance.
package com.lzy.okgo;

public class b_2 {

    /** The shared OkGo (cancel by tag: a().a(tag)). */
    public static OkGo a() {
        return OkGo.getInstance();
    }

    /** GET */
    public static com.lzy.okgo.request.b a(String url) {
        return new com.lzy.okgo.request.b(url);
    }

    /** POST */
    public static com.lzy.okgo.request.f b(String url) {
        return new com.lzy.okgo.request.f(url);
    }

    /** PATCH */
    public static com.lzy.okgo.request.g c(String url) {
        return new com.lzy.okgo.request.g(url);
    }

    /** DELETE */
    public static com.lzy.okgo.request.c d(String url) {
        return new com.lzy.okgo.request.c(url);
    }

    /** PUT */
    public static com.lzy.okgo.request.a_2 e(String url) {
        return new com.lzy.okgo.request.a_2(url);
    }
}
