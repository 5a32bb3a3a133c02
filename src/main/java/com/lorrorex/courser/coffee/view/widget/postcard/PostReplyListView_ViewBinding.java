/*
 * Assigns PostReplyListView's container and more-replies label from the inflated layout by id,
 * throwing when either is missing, and nulls both on unbind. ButterKnife.bind(this, root) in
 * PostReplyListView reaches the two-argument constructor, with root as the source.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class PostReplyListView_ViewBinding implements Unbinder {
    private PostReplyListView target;

    @UiThread
    public PostReplyListView_ViewBinding(PostReplyListView target) {
        this(target, target);
    }

    @UiThread
    public PostReplyListView_ViewBinding(PostReplyListView target, View source) {
        this.target = target;

        target.replaysContainer = Utils.findRequiredViewAsType(source, R.id.coffeehouse_replays_container, "field 'replaysContainer'", LinearLayout.class);
        target.replaysLookMore = Utils.findRequiredViewAsType(source, R.id.replays_look_more, "field 'replaysLookMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws IllegalStateException.
        PostReplyListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replaysContainer = null;
        target.replaysLookMore = null;
    }
}
