/*
 * Ties the fragment's mSubjectMsgRv field to the RecyclerView with id rv_community_msg in the
 * inflated layout, and clears it again on unbind. findRequiredViewAsType fails when that view is
 * missing or of another type. A second unbind throws IllegalStateException because the first one
 * sets target to null.
 */
package com.lorrorex.courser.messagebox.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CommunityMsgCenterFragment_ViewBinding implements Unbinder {
  private CommunityMsgCenterFragment target;

  @UiThread
  public CommunityMsgCenterFragment_ViewBinding(CommunityMsgCenterFragment target, View source) {
    this.target = target;

    target.mSubjectMsgRv = Utils.findRequiredViewAsType(source, R.id.rv_community_msg, "field 'mSubjectMsgRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMsgCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubjectMsgRv = null;
  }
}
