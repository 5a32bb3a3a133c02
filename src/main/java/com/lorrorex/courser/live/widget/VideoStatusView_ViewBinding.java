/*
 * Connects a VideoStatusView to the child views it needs and routes their clicks back to it. The
 * constructor looks up each required child by id under the source root, casts it and writes it
 * into the target's fields, and gives seven views a click listener that calls
 * target.onViewClicked. Those seven views are also kept in this object's own fields so unbind can
 * remove the listeners. unbind clears the target's fields and the listeners and may run only once
 * per binding.
 */
package com.lorrorex.courser.live.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.widget.FullScreenLoadingProgress;
import com.lorrorex.courser.threescreen.widget.SmallScreenLoadingProgress;

public class VideoStatusView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here marks the binding as already
     * cleared.
     */
    private VideoStatusView target;

    /**
     * Clickable views held so unbind can detach their listeners; of these seven, only the
     * record_not_net view is also stored on the target.
     */
    private View recordNotNetView;
    private View noVideoRefreshLandscape;
    private View nonetRefreshLandscape;
    private View noVideoRefreshPorit;
    private View nonetRefreshPorit;
    private View refreshButton;
    private View backButton;

    @UiThread
    public VideoStatusView_ViewBinding(VideoStatusView target) {
        // Uses the target itself as the root to search, which compiles only because
        // VideoStatusView is a View.
        this(target, target);
    }

    @UiThread
    public VideoStatusView_ViewBinding(final VideoStatusView target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, when the id is missing or the view
        // has another type, so the layout must contain every one of these ids.
        target.videoPlayerNoNetLandscape = Utils.findRequiredViewAsType(source, R.id.video_player_no_net_landscape, "field 'videoPlayerNoNetLandscape'", RelativeLayout.class);
        target.noVideoPageLandscape = Utils.findRequiredViewAsType(source, R.id.no_video_page_landscape, "field 'noVideoPageLandscape'", RelativeLayout.class);
        target.videoPlayerNoNetPorit = Utils.findRequiredViewAsType(source, R.id.video_player_no_net_porit, "field 'videoPlayerNoNetPorit'", RelativeLayout.class);
        target.noVideoPagePorit = Utils.findRequiredViewAsType(source, R.id.no_video_page_porit, "field 'noVideoPagePorit'", RelativeLayout.class);
        target.videoPrepareStartOnlyLoading = Utils.findRequiredViewAsType(source, R.id.video_prepare_start_only_loading, "field 'videoPrepareStartOnlyLoading'", FullScreenLoadingProgress.class);
        target.video_prepare_start_only_small_loading = Utils.findRequiredViewAsType(source, R.id.video_prepare_start_only_small_loading, "field 'video_prepare_start_only_small_loading'", SmallScreenLoadingProgress.class);
        target.videoPlayerNoCourseLandscape = Utils.findRequiredViewAsType(source, R.id.video_player_no_course_landscape, "field 'videoPlayerNoCourseLandscape'", RelativeLayout.class);
        target.videoPlayerNoCoursePorit = Utils.findRequiredViewAsType(source, R.id.video_player_no_course_porit, "field 'videoPlayerNoCoursePorit'", RelativeLayout.class);
        target.videoPlayerProgressbar = Utils.findRequiredViewAsType(source, R.id.video_player_progressbar, "field 'videoPlayerProgressbar'", LinearLayout.class);
        View view;
        // This view is both stored on the target as a ConstraintLayout and given a click handler,
        // so it is found once and cast separately; the description names both uses for the error
        // text.
        view = Utils.findRequiredView(source, R.id.record_not_net, "field 'recordNotNet' and method 'onViewClicked'");
        target.recordNotNet = Utils.castView(view, R.id.record_not_net, "field 'recordNotNet'", ConstraintLayout.class);
        recordNotNetView = view;
        // DebouncingOnClickListener ignores further clicks until a runnable it posts re-enables
        // it, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.videoPlayerClassOverLandscape = Utils.findRequiredViewAsType(source, R.id.video_player_class_over_landscape, "field 'videoPlayerClassOverLandscape'", RelativeLayout.class);
        target.videoPlayerClassOverPorit = Utils.findRequiredViewAsType(source, R.id.video_player_class_over_porit, "field 'videoPlayerClassOverPorit'", RelativeLayout.class);
        target.layout_landscape = Utils.findRequiredViewAsType(source, R.id.layout_landscape, "field 'layout_landscape'", LinearLayout.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
        // The six remaining clickable views are not written to the target; all of them share
        // target.onViewClicked, which has to tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_novideo_refresh_landscape, "method 'onViewClicked'");
        noVideoRefreshLandscape = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nonet_refresh_landscape, "method 'onViewClicked'");
        nonetRefreshLandscape = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_novideo_refresh_porit, "method 'onViewClicked'");
        noVideoRefreshPorit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nonet_refresh_porit, "method 'onViewClicked'");
        nonetRefreshPorit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh, "method 'onViewClicked'");
        refreshButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before clearing the field, so the rest of the method can
        // still null the target's fields.
        VideoStatusView target = this.target;
        // A second unbind finds target null and throws instead of running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videoPlayerNoNetLandscape = null;
        target.noVideoPageLandscape = null;
        target.videoPlayerNoNetPorit = null;
        target.noVideoPagePorit = null;
        target.videoPrepareStartOnlyLoading = null;
        target.video_prepare_start_only_small_loading = null;
        target.videoPlayerNoCourseLandscape = null;
        target.videoPlayerNoCoursePorit = null;
        target.videoPlayerProgressbar = null;
        target.recordNotNet = null;
        target.videoPlayerClassOverLandscape = null;
        target.videoPlayerClassOverPorit = null;
        target.layout_landscape = null;
        target.llRight = null;

        // Removing each listener drops the anonymous class that holds the target, so these views
        // no longer call into it after unbinding.
        recordNotNetView.setOnClickListener(null);
        recordNotNetView = null;
        noVideoRefreshLandscape.setOnClickListener(null);
        noVideoRefreshLandscape = null;
        nonetRefreshLandscape.setOnClickListener(null);
        nonetRefreshLandscape = null;
        noVideoRefreshPorit.setOnClickListener(null);
        noVideoRefreshPorit = null;
        nonetRefreshPorit.setOnClickListener(null);
        nonetRefreshPorit = null;
        refreshButton.setOnClickListener(null);
        refreshButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
