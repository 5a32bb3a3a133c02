/*
 * Connects BrowseDataFragment's mRecyclerView field to the recyclerView view inside the supplied
 * root view, and nulls it on unbind. Its constructor takes the root explicitly, matching
 * ButterKnife.bind(this, rootView) in the fragment.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class BrowseDataFragment_ViewBinding implements Unbinder {
    private BrowseDataFragment target;

    @UiThread
    public BrowseDataFragment_ViewBinding(BrowseDataFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseDataFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws. The fragment must unbind
        // exactly once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
