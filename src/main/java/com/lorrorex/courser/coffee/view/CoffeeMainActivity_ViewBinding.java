/*
 * Finds CoffeeMainActivity's annotated views under a root view, assigns them to its fields, and
 * attaches debounced click listeners that forward taps on the mine, message and back views to
 * onViewClicked. The clickable views are also kept in this object so unbind can detach their
 * listeners. unbind then drops every reference and refuses to run a second time.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;

public class CoffeeMainActivity_ViewBinding implements Unbinder {
    private CoffeeMainActivity target;
    /**
     * These three views are kept only so unbind can clear their click listeners; the back view is
     * never assigned to an activity field.
     */
    private View mineClickView;  // 我的
    private View messageClickView; // 消息
    private View backClickView;

    @UiThread
    public CoffeeMainActivity_ViewBinding(CoffeeMainActivity target) {
        // Defaults the root to the window's decor view, which holds the layout only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoffeeMainActivity_ViewBinding(CoffeeMainActivity target, View source) {
        this.target = target;
        target.titleIndicate = Utils.findRequiredViewAsType(source, R.id.titleIndicate, "field 'titleIndicate'", CommonTabLayout.class);
        // mineView is both a field and a click target, so it is found once as a plain View and
        // then cast; castView throws if it is not an ImageView.
        View mineClick = Utils.findRequiredView(source, R.id.mineView, "field 'mineView' and method 'onViewClicked'");
        target.mineView = Utils.castView(mineClick, R.id.mineView, "field 'mineView'", ImageView.class);
        this.mineClickView = mineClick;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
        // double tap does not reach onViewClicked twice.
        mineClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View messageClick = Utils.findRequiredView(source, R.id.messageView, "field 'messageView' and method 'onViewClicked'");
        target.messageView = Utils.castView(messageClick, R.id.messageView, "field 'messageView'", ImageView.class);
        this.messageClickView = messageClick;
        messageClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The back view only has a click binding, so no activity field receives it.
        backClickView = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoffeeMainActivity target = this.target;
        // A second unbind throws; target is cleared before the field resets so that any later call
        // fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleIndicate = null;
        target.mineView = null;
        target.messageView = null;
        target.viewPager = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        mineClickView.setOnClickListener(null);
        mineClickView = null;
        messageClickView.setOnClickListener(null);
        messageClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
