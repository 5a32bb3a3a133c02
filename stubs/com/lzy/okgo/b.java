// Stand-in for OkGo's entry point (com.lzy.okgo.OkGo under its short name b, not served):
// the GET request the download manager starts from.
package com.lzy.okgo;

public class b {

    /** GET */
    public static com.lzy.okgo.request.b a(String url) {
        return new com.lzy.okgo.request.b(url);
    }
}
