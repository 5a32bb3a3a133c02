/*
 * Connects BrowseDataAdapter.ItemHolder's three view fields to views found by id in a row layout,
 * and clears them again on unbind. The constructor fills the fields, and unbind() may run only
 * once after that.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class BrowseDataAdapter$ItemHolder_ViewBinding implements Unbinder {
    private BrowseDataAdapter.ItemHolder target;

    @UiThread
    public BrowseDataAdapter$ItemHolder_ViewBinding(BrowseDataAdapter.ItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has a
        // different class, so a layout mismatch shows up as soon as a row is bound.
        target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
        target.mStartDownload = Utils.findRequiredViewAsType(source, R.id.start_download, "field 'mStartDownload'", Button.class);
        target.mDownloadState = Utils.findRequiredViewAsType(source, R.id.download_state, "field 'mDownloadState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseDataAdapter.ItemHolder target = this.target;
        // A second unbind() finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFileName = null;
        target.mStartDownload = null;
        target.mDownloadState = null;
    }
}
