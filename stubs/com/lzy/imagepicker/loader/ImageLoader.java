// Stand-in for lzy imagepicker (com.lzy.imagepicker.loader.ImageLoader: its loader interface), which is
// not served: shows a picture for the picker.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
