/*
 * Assigns CampusRecommendActivity's title text view and list from the layout by id, and nulls them
 * on unbind. No listeners are attached here.
 */
package com.lorrorex.courser.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CampusRecommendActivity_ViewBinding implements Unbinder {
    private CampusRecommendActivity target;

    @UiThread
    public CampusRecommendActivity_ViewBinding(CampusRecommendActivity target) {
        // Looks inside the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CampusRecommendActivity_ViewBinding(CampusRecommendActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field when the id is missing or the view is not
        // of the given class.
        target.campusNameTV = Utils.findRequiredViewAsType(source, R.id.campusNameTV, "field 'campusNameTV'", TextView.class);
        target.campusRV = Utils.findRequiredViewAsType(source, R.id.campusRV, "field 'campusRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CampusRecommendActivity target = this.target;
        // Unbinding twice throws because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.campusNameTV = null;
        target.campusRV = null;
    }
}
