/*
 * Connects a ReplyDetailActivity's view fields to views found by id under a root view, attaches
 * debounced click handlers, and undoes all of it in unbind. The constructor fills the target's
 * fields. It also keeps its own references to the two clickable views so that unbind can detach
 * their listeners later. unbind can run only once: it clears the target first, and a second call
 * throws.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postinput.PostInputBoxView;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplyDetailActivity_ViewBinding implements Unbinder {
    private ReplyDetailActivity target;
    /**
     * Held only so unbind can remove this view's click listener; the target's own field holds the
     * same view cast to LinearLayout.
     */
    private View grayBackgroundClickedView;
    /**
     * Held for the same reason as the gray background view, for the return-to-top button.
     */
    private View returnTopClickedView;

    @UiThread
    public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target) {
        // The one-argument form searches the activity's whole window decor view, so it only works
        // after setContentView has put the layout in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyDetailActivity_ViewBinding(final ReplyDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // or the view has a different type, so a layout mismatch fails here and not later as a
        // null.
        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
        target.replyRecycleView = Utils.findRequiredViewAsType(source, R.id.replyRecycleView, "field 'replyRecycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Looked up as a plain View first because the same instance is used both as the typed
        // field and as the click source kept for unbind.
        View view = Utils.findRequiredView(source, R.id.grayBackgroundView, "field 'grayBackgroundView' and method 'onViewClicked'");
        target.grayBackgroundView = Utils.castView(view, R.id.grayBackgroundView, "field 'grayBackgroundView'", LinearLayout.class);
        grayBackgroundClickedView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so
        // a quick burst of taps reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument onViewClicked, unlike the return-top handler below, which
                // passes the clicked view.
                target.onViewClicked();
            }
        });
        target.inputBoxView = Utils.findRequiredViewAsType(source, R.id.coffeehouse_cafe_detail_input_box, "field 'inputBoxView'", PostInputBoxView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.to_top_btn, "field 'returnTopView' and method 'onViewClicked'");
        target.returnTopView = Utils.castView(view, R.id.to_top_btn, "field 'returnTopView'", ImageView.class);
        returnTopClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the view so the activity's handler can branch on its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyDetailActivity target = this.target;
        // The target is cleared before anything else, so a second unbind fails fast instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBar = null;
        target.replyRecycleView = null;
        target.refreshLayout = null;
        target.grayBackgroundView = null;
        target.inputBoxView = null;
        target.errorLayout = null;
        target.returnTopView = null;

        // Detaching the listeners drops the anonymous classes' hold on the activity, so the
        // activity can be collected even if the views outlive it.
        grayBackgroundClickedView.setOnClickListener(null);
        grayBackgroundClickedView = null;
        returnTopClickedView.setOnClickListener(null);
        returnTopClickedView = null;
    }
}
