// Stand-in for BigImageViewer's ProgressIndicator (com.github.piasy.biv.b.b under its obfuscated
// name), which is not served. A BigImageView shows the indicator's view while it loads a picture.
package com.github.piasy.biv.b;

import android.view.View;

import com.github.piasy.biv.view.BigImageView;

public interface b {
    /** getView: the indicator's view, added on top of the picture. */
    View a(BigImageView parent);

    /** onStart: a load began. */
    void a();

    /** onProgress, 0 to 100. */
    void a(int progress);

    /** onFinish: the load ended, with or without a picture. */
    void b();
}
