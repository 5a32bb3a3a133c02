// Stand-in for lzy imagepicker (com.lzy.imagepicker.b.a_2: its ImageLoader interface), which is not
// served: shows a picture for the picker.
package com.lzy.imagepicker.b;

import android.app.Activity;
import android.widget.ImageView;

public interface a_2 {

    /** displayImage(activity, path, imageView, width, height) */
    void a(Activity activity, String path, ImageView imageView, int width, int height);

    /** clearMemoryCache */
    void a();
}
