/*
 * Extends the Banner to remember how many images were last set, so screens can ask hasImages. It
 * also offers three more names that all simply call setImageLoader. setImageRoundCorner clips the
 * whole view to a rounded outline.
 */
package com.lorrorex.courser.common.view.custom;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

/**
 * The app's banner: a Banner that knows whether it holds pictures, with the names the screens use
 * for setting its image loader.
 */
public class BannerView extends Banner {
    private int imageCount = 0;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Banner setImages(List<?> imageUrls) {
        // A null list counts as zero images. The count is stored before calling super, so it
        // always matches the list from the latest call.
        imageCount = imageUrls == null ? 0 : imageUrls.size();
        return super.setImages(imageUrls);
    }

    public boolean hasImages() {
        return imageCount > 0;
    }

    public Banner applyImageLoader(ImageLoaderInterface loader) {
        return setImageLoader(loader);
    }

    public Banner bindImageLoader(ImageLoaderInterface loader) {
        return setImageLoader(loader);
    }

    public Banner setBannerImageLoader(ImageLoaderInterface loader) {
        return setImageLoader(loader);
    }

    /**
     * Rounds the banner's corners by radiusPx; 0 or less keeps them square.
     */
    public void setImageRoundCorner(final int radiusPx) {
        // Clipping is turned off, but any outline provider set earlier stays attached to the view.
        if (radiusPx <= 0) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's current width and height each time the outline is computed, so
                // the rounded rect covers the whole view at its present size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        setClipToOutline(true);
    }
}
