/*
 * Fills CourseLivePropertyContainer's three view fields from children looked up by id inside a
 * source view, and sets them back to null on unbind.
 */
package com.lorrorex.courser.studycenter.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CourseLivePropertyContainer_ViewBinding implements Unbinder {
    private CourseLivePropertyContainer target;

    @UiThread
    public CourseLivePropertyContainer_ViewBinding(CourseLivePropertyContainer target) {
        // Uses the container itself as the view searched for the children.
        this(target, target);
    }

    @UiThread
    public CourseLivePropertyContainer_ViewBinding(CourseLivePropertyContainer target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.propertiesTv = Utils.findRequiredViewAsType(source, R.id.tv_course_property, "field 'propertiesTv'", LivePropertyWrapTextView.class);
        target.downloadStateIv = Utils.findRequiredViewAsType(source, R.id.tv_course_download_state, "field 'downloadStateIv'", ImageView.class);
        target.learnProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_course_learn_progress, "field 'learnProgressTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseLivePropertyContainer target = this.target;
        // Unbinding works only once, because target is cleared here and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the container's fields are null, so its onMeasure must not run again.
        target.propertiesTv = null;
        target.downloadStateIv = null;
        target.learnProgressTv = null;
    }
}
