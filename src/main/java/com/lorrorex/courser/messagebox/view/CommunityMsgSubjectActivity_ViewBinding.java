/*
 * Binds the activity's three annotated view fields by looking each id up in a root view and
 * casting it. It clears them again in unbind(), which the activity calls from onDestroy.
 */
package com.lorrorex.courser.messagebox.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityMsgSubjectActivity_ViewBinding implements Unbinder {

  private CommunityMsgSubjectActivity target;

  @UiThread
  public CommunityMsgSubjectActivity_ViewBinding(CommunityMsgSubjectActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityMsgSubjectActivity_ViewBinding(CommunityMsgSubjectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonHeadBar.class);
    target.mMsgSubjectRv = Utils.findRequiredViewAsType(source, R.id.rv_community_msg_subject, "field 'mMsgSubjectRv'", RecyclerView.class);
    target.mMsgSmartLayout = Utils.findRequiredViewAsType(source, R.id.sl_community_msg_content, "field 'mMsgSmartLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMsgSubjectActivity target = this.target;
    // unbind() works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMsgSubjectRv = null;
    target.mMsgSmartLayout = null;
  }
}
