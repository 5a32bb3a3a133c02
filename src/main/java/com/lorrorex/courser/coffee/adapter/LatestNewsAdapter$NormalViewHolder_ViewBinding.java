/*
 * Attaches the post header, content, action and divider views of a normal post row to a
 * LatestNewsAdapter.NormalViewHolder, and detaches them in unbind. Binding happens once in the
 * constructor. unbind may then be called once, because it drops the target and throws on any later
 * call.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;

public class LatestNewsAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private LatestNewsAdapter.NormalViewHolder target;

  @UiThread
  public LatestNewsAdapter$NormalViewHolder_ViewBinding(LatestNewsAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.postHeaderView = Utils.findRequiredViewAsType(source, R.id.post_header_view, "field 'postHeaderView'", PostHeaderView.class);
    target.postContentView = Utils.findRequiredViewAsType(source, R.id.post_content_view, "field 'postContentView'", PostContentView.class);
    target.postActionView = Utils.findRequiredViewAsType(source, R.id.post_action_view, "field 'postActionView'", PostActionView.class);
    // The divider is only needed as a plain View, so it is looked up without a type cast, but it
    // must still exist in the row.
    target.latestSplintLine = Utils.findRequiredView(source, R.id.latest_splint_line, "field 'latestSplintLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestNewsAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields is what makes a repeated unbind hit the guard
    // above.
    this.target = null;

    target.postHeaderView = null;
    target.postContentView = null;
    target.postActionView = null;
    target.latestSplintLine = null;
  }
}
