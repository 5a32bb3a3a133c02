/*
 * Shows a looping loading animation by inflating a small layout into this RelativeLayout and
 * giving its drawee view a Fresco controller for a local drawable. All three constructors run the
 * same setup. That setup builds a resource URI from the drawable's id, creates one auto-playing
 * controller and attaches it. refreshController can be called later to attach the same controller
 * again.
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

public class SmallScreenLoadingProgress extends RelativeLayout {
  private SimpleDraweeView animationView;
  private DraweeController controller;
  private Uri animationUri;


  public SmallScreenLoadingProgress(Context context) {
    super(context);
    initView(context);
  }

  public SmallScreenLoadingProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SmallScreenLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Because this is passed as the parent, the inflated content is attached to this view, and the
    // returned view is this layout.
    View view=inflater.inflate(R.layout.small_screen_loading_layout, this);
    animationView = view.findViewById(R.id.slv_small_screen_loading);
    // The URI uses the local-resource scheme with the drawable's numeric id as its path, which is
    // how Fresco addresses an app resource.
    animationUri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R
        .drawable.video_loading)).build();
    // Auto-play starts an animated image as soon as it has loaded, without a separate start call.
    controller = Fresco.newDraweeControllerBuilder().setUri(animationUri).setAutoPlayAnimations(
        true).build();
    refreshController();
  }

  public void refreshController() {
    // Both fields are set during construction, so the null checks only matter if this is called
    // from a superclass constructor before initView has run.
    if (controller != null && animationView != null) {
      animationView.setController(controller);
    }
  }
}
