/*
 * Binds the three post card widgets of a NormalPostListAdapter.ViewHolder to their views in the
 * item layout when constructed, and clears them again on unbind. The binding keeps the holder as
 * its target, so the holder's fields stay filled until unbind runs, and unbind can run only once.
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

public class NormalPostListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private NormalPostListAdapter.ViewHolder target;

  @UiThread
  public NormalPostListAdapter$ViewHolder_ViewBinding(NormalPostListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from source or the view is not of
    // the given class; the quoted field name appears in that failure message.
    target.postHeaderView = Utils.findRequiredViewAsType(source, R.id.post_header_view, "field 'postHeaderView'", PostHeaderView.class);
    target.postContentView = Utils.findRequiredViewAsType(source, R.id.post_content_view, "field 'postContentView'", PostContentView.class);
    target.postActionView = Utils.findRequiredViewAsType(source, R.id.post_action_view, "field 'postActionView'", PostActionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalPostListAdapter.ViewHolder target = this.target;
    // A repeat call throws rather than silently nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postHeaderView = null;
    target.postContentView = null;
    target.postActionView = null;
  }
}
