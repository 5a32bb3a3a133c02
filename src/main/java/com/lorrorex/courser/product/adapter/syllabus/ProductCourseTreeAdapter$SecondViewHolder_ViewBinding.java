/*
 * Wires a lesson row to its holder: the constructor finds eight child views by id and stores them
 * in the holder's fields, and unbind nulls them all. Two of them are plain views used as spacers.
 * The rest are cast to their widget types, including the custom property text view. Binding is
 * meant for the UI thread. Unbind may run only once, and a second call throws.
 */
package com.lorrorex.courser.product.adapter.syllabus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.studycenter.widget.LivePropertyWrapTextView;

public class ProductCourseTreeAdapter$SecondViewHolder_ViewBinding implements Unbinder {
    private ProductCourseTreeAdapter.SecondViewHolder holder;

    @UiThread
    public ProductCourseTreeAdapter$SecondViewHolder_ViewBinding(ProductCourseTreeAdapter.SecondViewHolder holder, View view) {
        this.holder = holder;
        holder.newSignIv = Utils.findRequiredViewAsType(view, R.id.iv_course_new_sign, "field 'newSignIv'", ImageView.class);
        holder.numberTv = Utils.findRequiredViewAsType(view, R.id.tv_course_number, "field 'numberTv'", TextView.class);
        holder.titleTv = Utils.findRequiredViewAsType(view, R.id.tv_course_title, "field 'titleTv'", TextView.class);
        // Must be a LivePropertyWrapTextView, since the adapter calls its placeholder replacement
        // method on it.
        holder.propertiesTv = Utils.findRequiredViewAsType(view, R.id.tv_course_property, "field 'propertiesTv'", LivePropertyWrapTextView.class);
        holder.donwloadStateIv = Utils.findRequiredViewAsType(view, R.id.tv_course_download_state, "field 'donwloadStateIv'", ImageView.class);
        holder.learnProgressTv = Utils.findRequiredViewAsType(view, R.id.tv_course_learn_progress, "field 'learnProgressTv'", TextView.class);
        // The two gap views stay untyped because the adapter only changes their size and
        // visibility.
        holder.topGapView = Utils.findRequiredView(view, R.id.view_course_top_gap, "field 'topGapView'");
        holder.bottomGapView = Utils.findRequiredView(view, R.id.view_course_bottom_gap, "field 'bottomGapView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCourseTreeAdapter.SecondViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the holder first makes unbind a one-shot call.
        this.holder = null;

        holder.newSignIv = null;
        holder.numberTv = null;
        holder.titleTv = null;
        holder.propertiesTv = null;
        holder.donwloadStateIv = null;
        holder.learnProgressTv = null;
        holder.topGapView = null;
        holder.bottomGapView = null;
    }
}
