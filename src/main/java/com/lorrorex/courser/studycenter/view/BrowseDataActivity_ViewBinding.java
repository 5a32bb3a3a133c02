/*
 * Connects BrowseDataActivity's mHeadBar field to the headBar view and clears it on unbind. The
 * one-argument constructor searches the activity's decor view. unbind() nulls target, so a second
 * call throws IllegalStateException.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class BrowseDataActivity_ViewBinding implements Unbinder {
    private BrowseDataActivity target;

    @UiThread
    public BrowseDataActivity_ViewBinding(BrowseDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowseDataActivity_ViewBinding(BrowseDataActivity target, View source) {
        this.target = target;

        // The lookup is required and typed, so a layout without a HeadBar under headBar fails
        // here, before onCreate goes on.
        target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'mHeadBar'", HeadBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadBar = null;
    }
}
