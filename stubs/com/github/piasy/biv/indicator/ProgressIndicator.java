// Stand-in for BigImageViewer's ProgressIndicator (com.github.piasy.biv.indicator.ProgressIndicator),
// which is not served. A BigImageView shows the indicator's view while it loads a picture.
package com.github.piasy.biv.indicator;

import android.view.View;

import com.github.piasy.biv.view.BigImageView;

public interface ProgressIndicator {
    /** The indicator's view, added on top of the picture. */
    View getView(BigImageView parent);

    /** A load began. */
    void onStart();

    /** progress: 0 to 100. */
    void onProgress(int progress);

    /** The load ended, with or without a picture. */
    void onFinish();
}
