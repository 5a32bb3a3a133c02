/*
 * Fills the fields of RvMultiProductAdapter.ItemHolder with the five views of one course-outline
 * row and clears them again on unbind. The five are the season label, the date and time flex
 * containers, and the two index labels. Each lookup throws if its id is missing or the view has
 * another type. Unbind may run only once, because a second call throws IllegalStateException.
 */
package com.lorrorex.courser.product.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorrorex.courser.R;

public class RvMultiProductAdapter$ItemHolder_ViewBinding implements Unbinder {
    private RvMultiProductAdapter.ItemHolder target;

    @UiThread
    public RvMultiProductAdapter$ItemHolder_ViewBinding(RvMultiProductAdapter.ItemHolder target,
                                                        View source) {
        this.target = target;

        target.tvCourseseason = Utils.findRequiredViewAsType(source, R.id.tv_courseseason, "field 'tvCourseseason'", TextView.class);
        target.fleClassDate = Utils.findRequiredViewAsType(source, R.id.fle_class_date, "field 'fleClassDate'", FlexboxLayout.class);
        target.fleClassTime = Utils.findRequiredViewAsType(source, R.id.fle_class_time, "field 'fleClassTime'", FlexboxLayout.class);
        target.tvIndexone = Utils.findRequiredViewAsType(source, R.id.tv_indexone, "field 'tvIndexone'", TextView.class);
        target.tvIndextwo = Utils.findRequiredViewAsType(source, R.id.tv_indextwo, "field 'tvIndextwo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RvMultiProductAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first is what lets a later unbind detect that the bindings are
        // already cleared.
        this.target = null;

        target.tvCourseseason = null;
        target.fleClassDate = null;
        target.fleClassTime = null;
        target.tvIndexone = null;
        target.tvIndextwo = null;
    }
}
