/*
 * ButterKnife binding that fills the four annotated view fields of ReplyContentView by id and
 * clears them on unbind. ReplyContentView reaches it through ButterKnife.bind, with its inflated
 * child as the source view.
 */
package com.lorrorex.courser.coffee.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.coffee.view.widget.postcard.PostVoiceView;

public class ReplyContentView_ViewBinding implements Unbinder {
  private ReplyContentView target;

  @UiThread
  public ReplyContentView_ViewBinding(ReplyContentView target) {
    // Uses the target view itself as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public ReplyContentView_ViewBinding(ReplyContentView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, so a
    // layout lacking any of these ids fails at bind time.
    target.replyText = Utils.findRequiredViewAsType(source, R.id.post_text, "field 'replyText'", TextView.class);
    target.postBodyVoiceBundL = Utils.findRequiredViewAsType(source, R.id.post_body_voice_bund_l, "field 'postBodyVoiceBundL'", LinearLayout.class);
    target.postVoiceView = Utils.findRequiredViewAsType(source, R.id.post_voice_view, "field 'postVoiceView'", PostVoiceView.class);
    target.postImageLayout = Utils.findRequiredViewAsType(source, R.id.post_image_layout, "field 'postImageLayout'", NineGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyContentView target = this.target;
    // Unbind works once: the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyText = null;
    target.postBodyVoiceBundL = null;
    target.postVoiceView = null;
    target.postImageLayout = null;
  }
}
