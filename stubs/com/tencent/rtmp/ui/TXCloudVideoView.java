// Stand-in for Tencent LiteAV (com.tencent.rtmp.ui.TXCloudVideoView), which is not served: the
// view a TRTC stream is drawn into. The stand-in draws nothing; it is a plain FrameLayout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
