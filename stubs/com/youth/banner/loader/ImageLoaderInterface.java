// Stand-in for youth banner 1.x (com.youth.banner.loader.ImageLoaderInterface), which is not served: makes
// the view of one banner page and shows a picture in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
