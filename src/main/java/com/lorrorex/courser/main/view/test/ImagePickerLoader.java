/*
 * Adapts one image-loading library to two loader interfaces, the image picker's and the nine-grid
 * view's, so both display an image by passing a url into an ImageView. The width and height
 * arguments are ignored, getCacheImage returns null, and clearMemoryCache is empty.
 */
package com.lorrorex.courser.main.view.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hss01248.image.ImageLoader;
import com.lzy.ninegrid.NineGridView;

public class ImagePickerLoader implements com.lzy.imagepicker.loader.ImageLoader, NineGridView.ImageLoader {
        //显示图片的回调
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            ImageLoader.with(context).url(url).into(imageView);
        }

        //显示图片的回调
        @Override
        public void displayImage(Activity activity, String url, ImageView imageView, int width, int height) {
            ImageLoader.with(activity).url(url).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String assetFile) {
            return null;
        }

        @Override
        public void clearMemoryCache() {

        }
}
