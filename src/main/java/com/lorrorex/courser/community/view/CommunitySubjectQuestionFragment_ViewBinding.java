/*
 * Connects the question fragment's six annotated fields to views found by id in the inflated
 * layout, and nulls them again on unbind. Each lookup must find a view of the stated type, or
 * construction fails. unbind may run only once: the first call clears target, and a second call
 * throws.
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

public class CommunitySubjectQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value means the bindings are already cleared.
     */
    private CommunitySubjectQuestionFragment target;

    @UiThread
    public CommunitySubjectQuestionFragment_ViewBinding(CommunitySubjectQuestionFragment target, View source) {
        this.target = target;

        // The text labels name the field in the message raised when a view is missing or has
        // another type.
        target.latestNewsFragmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.latestNewsFragmentRecyclerView, "field 'latestNewsFragmentRecyclerView'", RecyclerView.class);
        target.latestNewsFragmentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.latestNewsFragmentRefreshLayout, "field 'latestNewsFragmentRefreshLayout'", SmartRefreshLayout.class);
        target.returnTop =Utils.findRequiredViewAsType(source,R.id.returnTop,"field 'returnTop'",TextView.class);
        target.postMessage =Utils.findRequiredViewAsType(source,R.id.postMessage,"field 'postMessage'",TextView.class);
        target.defaultErrorView =Utils.findRequiredViewAsType(source,R.id.defaultErrorView,"field 'defaultErrorView'",RelativeLayout.class);
        target.discoverFragmentContentContainer =Utils.findRequiredViewAsType(source,R.id.discoverfragment_content_container,"field 'discoverFragmentContentContainer'",RelativeLayout.class);
    }

    /**
     * Nulling the fields is why the fragment null-checks its refresh layout and list in late
     * callbacks.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommunitySubjectQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.latestNewsFragmentRecyclerView = null;
        target.latestNewsFragmentRefreshLayout = null;
        target.returnTop = null;
        target.postMessage = null;
        target.defaultErrorView = null;
        target.discoverFragmentContentContainer = null;
    }
}
