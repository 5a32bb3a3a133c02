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

public class CommunityCenterFragment_ViewBinding implements Unbinder {
  private CommunityCenterFragment target;

  @UiThread
  public CommunityCenterFragment_ViewBinding(CommunityCenterFragment target, View source) {
    this.target = target;

    target.communityCenterRecycler = Utils.findRequiredViewAsType(source, R.id.community_center_recycler, "field 'communityCenterRecycler'", RecyclerView.class);
    target.communityCenterBottomText = Utils.findRequiredViewAsType(source, R.id.community_center_bottom_text, "field 'communityCenterBottomText'", TextView.class);
    target.relErrorView = Utils.findRequiredViewAsType(source, R.id.rel_error_view, "field 'relErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communityCenterRecycler = null;
    target.communityCenterBottomText = null;
    target.relErrorView = null;
  }
}
