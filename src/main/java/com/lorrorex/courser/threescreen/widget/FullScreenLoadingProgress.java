/*
 * Shows a loading animation across the screen. It inflates a layout that holds a SimpleDraweeView,
 * builds one Fresco controller per instance for a local drawable, and attaches it with animations
 * set to autoplay. bindController can be called again later to reattach the same controller.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class FullScreenLoadingProgress extends RelativeLayout {

    private SimpleDraweeView loadingView;

    private Uri uri;
    private DraweeController controller;

    public FullScreenLoadingProgress(Context context) {
        super(context);
        initView(context);
    }

    public FullScreenLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FullScreenLoadingProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.full_screen_loading_layout, this);
        loadingView    = (SimpleDraweeView) view.findViewById(R.id.slv_full_screen_loading);
        // A resource-scheme URI with the drawable id as its path is how Fresco addresses an app
        // resource.
        uri = new  Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.video_loading))
                .build();
        // Auto-play starts an animated image as soon as it has loaded, with no explicit start
        // call.
        controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
        bindController();
    }

    public void bindController(){
        // The guard makes a call before initView, or with a missing view id, do nothing.
        if( controller !=null &&  loadingView !=null) {
            loadingView.setController(controller);
        }
    }
}
