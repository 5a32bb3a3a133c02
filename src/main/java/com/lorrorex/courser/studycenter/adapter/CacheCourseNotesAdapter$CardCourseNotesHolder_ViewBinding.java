/*
 * Wires the card row holder's four view fields to views found by id in the inflated row, and
 * clears them again in unbind(). The constructor must run before the holder's fields are used.
 * unbind() works only once: it drops the target first, so a second call throws.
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

public class CacheCourseNotesAdapter$CardCourseNotesHolder_ViewBinding implements Unbinder {
    private CacheCourseNotesAdapter.CardCourseNotesHolder target;

    @UiThread
    public CacheCourseNotesAdapter$CardCourseNotesHolder_ViewBinding(CacheCourseNotesAdapter.CardCourseNotesHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the row layout must contain all four ids.
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        target.mCacheCount = Utils.findRequiredViewAsType(source, R.id.cache_count, "field 'mCacheCount'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RelativeLayout.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheCourseNotesAdapter.CardCourseNotesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCourseName = null;
        target.mCacheCount = null;
        target.mContent = null;
        target.mDelete = null;
    }
}
