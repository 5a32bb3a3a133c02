/*
 * Connects CacheCourseActivity's head bar, storage text and progress bar fields to the headBar,
 * storage_state and progress views. When no source view is given, it looks in the decor view.
 * unbind() nulls the three fields and the target, so a second call throws IllegalStateException.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class CacheCourseActivity_ViewBinding implements Unbinder {
    private CacheCourseActivity target;

    @UiThread
    public CacheCourseActivity_ViewBinding(CacheCourseActivity target) {
        // Searching the decor view covers the whole content set by setContentView, which is what
        // the one-argument bind in onCreate relies on.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CacheCourseActivity_ViewBinding(CacheCourseActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed. A missing id, or a view of another class, throws
        // during binding, before setupViews or updateStorageInfo use these fields.
        target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'mHeadBar'", HeadBar.class);
        target.mStorageState = Utils.findRequiredViewAsType(source, R.id.storage_state, "field 'mStorageState'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All three fields are reset together, mirroring the three assigned in the constructor.
        target.mHeadBar = null;
        target.mStorageState = null;
        target.mProgress = null;
    }
}
