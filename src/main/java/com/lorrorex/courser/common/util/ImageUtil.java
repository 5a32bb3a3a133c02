/*
 * Loads a drawable resource into an image view through Glide, optionally with a circular crop. The
 * load is quietly skipped when the context or the view is missing, or when the activity is already
 * finishing.
 */
package com.lorrorex.courser.common.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 加载本地图片 (a drawable, also an animated GIF) into an ImageView with Glide.
 */
public class ImageUtil {

    /**
     * @param circle draws the picture cut to a circle
     */
    public static void loadImage(Context context, ImageView imageView, int resId, boolean circle) {
        if (context == null || imageView == null) {
            return;
        }
        // A finishing activity would only receive a load it can no longer show.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (circle) {
            Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            Glide.with(context).load(resId).into(imageView);
        }
    }
}
