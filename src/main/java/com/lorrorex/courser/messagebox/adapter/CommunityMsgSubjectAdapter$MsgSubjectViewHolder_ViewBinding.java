/*
 * Connects the two TextView fields of a MsgSubjectViewHolder to the views in its row and releases
 * them again; ButterKnife.bind in the holder's constructor creates it. The constructor throws if
 * either id is missing or has the wrong type.
 */
package com.lorrorex.courser.messagebox.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CommunityMsgSubjectAdapter$MsgSubjectViewHolder_ViewBinding implements Unbinder {
  private CommunityMsgSubjectAdapter.MsgSubjectViewHolder target;

  @UiThread
  public CommunityMsgSubjectAdapter$MsgSubjectViewHolder_ViewBinding(
      CommunityMsgSubjectAdapter.MsgSubjectViewHolder target, View source) {
    this.target = target;
    target.mMsgTypeName = Utils.findRequiredViewAsType(source, R.id.tv_msg_conversation_name, "field 'mMsgTypeName'", TextView.class);
    target.mMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_conversation_content, "field 'mMsgContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMsgSubjectAdapter.MsgSubjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.mMsgTypeName = null;
    target.mMsgContent = null;
  }
}
