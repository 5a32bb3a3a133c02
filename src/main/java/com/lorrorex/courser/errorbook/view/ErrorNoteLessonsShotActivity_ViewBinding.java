/*
 * Butter Knife binding that fills the screenshot screen's refresh layout and list fields from the
 * given root, and nulls them on unbind, which may run only once.
 */
package com.lorrorex.courser.errorbook.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ErrorNoteLessonsShotActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind checks it to reject a second call.
     */
    private ErrorNoteLessonsShotActivity target;

    @UiThread
    public ErrorNoteLessonsShotActivity_ViewBinding(ErrorNoteLessonsShotActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrorNoteLessonsShotActivity_ViewBinding(ErrorNoteLessonsShotActivity target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.sl_load_more_container, "field 'mRefreshView'", SmartRefreshLayout.class);
        target.mScreenShotRv = Utils.findRequiredViewAsType(source, R.id.rv_course_screen_shot, "field 'mScreenShotRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorNoteLessonsShotActivity target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshView = null;
        target.mScreenShotRv = null;
    }
}
