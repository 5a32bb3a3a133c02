/*
 * Fills the six @BindView fields of NewCommunitySubjectQuestionFragment from its inflated layout
 * and clears them again on unbind. ButterKnife.bind in the fragment's onCreateView builds this
 * object and returns it as the fragment's unbinder, and onDestroyView calls unbind once per view.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewCommunitySubjectQuestionFragment_ViewBinding implements Unbinder {
    private NewCommunitySubjectQuestionFragment target;

    @UiThread
    public NewCommunitySubjectQuestionFragment_ViewBinding(NewCommunitySubjectQuestionFragment target, View source) {
        this.target = target;

        target.latestNewsFragmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.latestNewsFragmentRecyclerView, "field 'latestNewsFragmentRecyclerView'", RecyclerView.class);
        target.latestNewsFragmentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.latestNewsFragmentRefreshLayout, "field 'latestNewsFragmentRefreshLayout'", SmartRefreshLayout.class);
        target.returnTop = Utils.findRequiredViewAsType(source, R.id.returnTop, "field 'returnTop'", TextView.class);
        target.postMessage = Utils.findRequiredViewAsType(source, R.id.postMessage, "field 'postMessage'", TextView.class);
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
        target.discoverFragmentContentContainer = Utils.findRequiredViewAsType(source, R.id.discoverfragment_content_container, "field 'discoverFragmentContentContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewCommunitySubjectQuestionFragment target = this.target;
        // A second unbind on the same binding throws, so each bind must be matched by exactly one
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeat call hits the check above.
        this.target = null;

        // The fragment's view fields become null after this, which is why its late callbacks check
        // them.
        target.latestNewsFragmentRecyclerView = null;
        target.latestNewsFragmentRefreshLayout = null;
        target.returnTop = null;
        target.postMessage = null;
        target.defaultErrorView = null;
        target.discoverFragmentContentContainer = null;
    }
}
