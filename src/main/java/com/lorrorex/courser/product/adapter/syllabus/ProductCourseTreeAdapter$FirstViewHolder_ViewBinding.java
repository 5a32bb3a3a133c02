/*
 * Wires a first-level course row to its holder: the constructor looks up four child views of the
 * inflated row by id and stores each in a holder field, and unbind clears them again. Each lookup
 * is required, so a layout missing one of these ids fails when binding.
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

public class ProductCourseTreeAdapter$FirstViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; it is null afterwards, which is how a second unbind is detected.
     */
    private ProductCourseTreeAdapter.FirstViewHolder holder;

    @UiThread
    public ProductCourseTreeAdapter$FirstViewHolder_ViewBinding(ProductCourseTreeAdapter.FirstViewHolder holder, View view) {
        this.holder = holder;
        holder.titleTv = Utils.findRequiredViewAsType(view, R.id.tv_course_title, "field 'titleTv'", TextView.class);
        holder.expandSingIv = Utils.findRequiredViewAsType(view, R.id.iv_course_expand_sign, "field 'expandSingIv'", ImageView.class);
        holder.courseCountTv = Utils.findRequiredViewAsType(view, R.id.tv_course_count, "field 'courseCountTv'", TextView.class);
        holder.bottomLineView = Utils.findRequiredView(view, R.id.view_course_bottom_line, "field 'bottomLineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCourseTreeAdapter.FirstViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call hits the check above.
        this.holder = null;

        holder.titleTv = null;
        holder.expandSingIv = null;
        holder.courseCountTv = null;
        holder.bottomLineView = null;
    }
}
