/*
 * Connects CacheCourseAdapter.CardCourseHolder's four view fields to views found by id, and clears
 * them on unbind. The fields are the course name, the cached count, the tappable content area and
 * the delete button. unbind() may run once; a second call throws IllegalStateException.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CacheCourseAdapter$CardCourseHolder_ViewBinding implements Unbinder {
    private CacheCourseAdapter.CardCourseHolder target;

    @UiThread
    public CacheCourseAdapter$CardCourseHolder_ViewBinding(CacheCourseAdapter.CardCourseHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another class, so the card
        // layout must contain all four ids with these view types.
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        target.mCacheCount = Utils.findRequiredViewAsType(source, R.id.cache_count, "field 'mCacheCount'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RelativeLayout.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheCourseAdapter.CardCourseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCourseName = null;
        target.mCacheCount = null;
        target.mContent = null;
        target.mDelete = null;
    }
}
