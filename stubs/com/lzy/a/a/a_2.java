// Stand-in for OkDownload's listener (com.lzy.okserver.download.DownloadListener under its short
// name a.a_2, not served). Every hook runs on the main thread.
package com.lzy.a.a;

import com.lzy.okgo.j.e;

import java.io.File;

public abstract class a_2 {

    /** the tag this listener is registered under */
    public final Object b;

    public a_2(Object tag) {
        this.b = tag;
    }

    /** onStart */
    public abstract void a(e progress);

    /** onProgress */
    public abstract void b(e progress);

    /** onError (progress.L holds the failure) */
    public abstract void c(e progress);

    /** onFinish */
    public abstract void a(File file, e progress);

    /** onRemove */
    public abstract void d(e progress);
}
