/*
 * Binds the header row's four layout views onto a LatestNewsAdapter.HeaderViewHolder and later
 * releases them. The constructor fills the holder's fields from the inflated row, and unbind nulls
 * them again. These steps run in that order on the UI thread, and unbind may run only once.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class LatestNewsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private LatestNewsAdapter.HeaderViewHolder target;

  /**
   * @param target 需要绑定视图的目标对象
   * @param source 资源(activity/view)
   */
  @UiThread
  public LatestNewsAdapter$HeaderViewHolder_ViewBinding(LatestNewsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts to the given class; a missing id or a view of
    // another type fails at once, and the error names the quoted field.
    target.postLayout = Utils.findRequiredViewAsType(source, R.id.postLayout, "field 'postLayout'", LinearLayout.class);
    target.topicHeadLine = Utils.findRequiredViewAsType(source, R.id.topicHeadLine, "field 'topicHeadLine'", LinearLayout.class);
    target.topicRecycleView = Utils.findRequiredViewAsType(source, R.id.topicRecycleView, "field 'topicRecycleView'", RecyclerView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestNewsAdapter.HeaderViewHolder target = this.target;
    // Clearing the target reference first means a second unbind call throws instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postLayout = null;
    target.topicHeadLine = null;
    target.topicRecycleView = null;
    target.topicLayout = null;
  }
}
