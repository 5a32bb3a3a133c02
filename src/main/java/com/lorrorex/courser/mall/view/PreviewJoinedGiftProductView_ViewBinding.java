/*
 * Fills the three @BindView fields of PreviewJoinedGiftProductView by looking up their ids under a
 * source view, and clears them again on unbind.
 */
package com.lorrorex.courser.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class PreviewJoinedGiftProductView_ViewBinding implements Unbinder {
  private PreviewJoinedGiftProductView target;

  @UiThread
  public PreviewJoinedGiftProductView_ViewBinding(PreviewJoinedGiftProductView target) {
    // The view itself serves as the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public PreviewJoinedGiftProductView_ViewBinding(PreviewJoinedGiftProductView target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the field named in the
    // message.
    target.mSelectedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_gift_count_tip, "field 'mSelectedCountTv'", TextView.class);
    target.mSelectedGiftRv = Utils.findRequiredViewAsType(source, R.id.rv_gift_content, "field 'mSelectedGiftRv'", RecyclerView.class);
    target.mRootContainerView = Utils.findRequiredView(source, R.id.ll_root_container, "field 'mRootContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewJoinedGiftProductView target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedCountTv = null;
    target.mSelectedGiftRv = null;
    target.mRootContainerView = null;
  }
}
