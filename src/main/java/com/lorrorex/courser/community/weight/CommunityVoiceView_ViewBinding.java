/*
 * Binds and unbinds the nine row views of CommunityVoiceView. ButterKnife.bind(target, source)
 * reaches the two-argument constructor, which looks up each id under source and writes the view
 * into the target's package-visible field. unbind later clears those fields and this binding's
 * reference to the target. unbind may run once; a second call throws because the target reference
 * is already null.
 */
package com.lorrorex.courser.community.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CommunityVoiceView_ViewBinding implements Unbinder {
  private CommunityVoiceView target;

  @UiThread
  public CommunityVoiceView_ViewBinding(CommunityVoiceView target) {
    // Uses the target itself as the root to search, for a view whose ids live in its own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public CommunityVoiceView_ViewBinding(CommunityVoiceView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // type, so the layout must contain all nine ids.
    target.voiceImageView1 = Utils.findRequiredViewAsType(source, R.id.voice_image_view1, "field 'voiceImageView1'", ImageView.class);
    target.voiceTextView1 = Utils.findRequiredViewAsType(source, R.id.voice_text_view1, "field 'voiceTextView1'", TextView.class);
    target.voiceLayout1 = Utils.findRequiredViewAsType(source, R.id.voice_layout1, "field 'voiceLayout1'", LinearLayout.class);
    target.voiceImageView2 = Utils.findRequiredViewAsType(source, R.id.voice_image_view2, "field 'voiceImageView2'", ImageView.class);
    target.voiceTextView2 = Utils.findRequiredViewAsType(source, R.id.voice_text_view2, "field 'voiceTextView2'", TextView.class);
    target.voiceLayout2 = Utils.findRequiredViewAsType(source, R.id.voice_layout2, "field 'voiceLayout2'", LinearLayout.class);
    target.voiceImageView3 = Utils.findRequiredViewAsType(source, R.id.voice_image_view3, "field 'voiceImageView3'", ImageView.class);
    target.voiceTextView3 = Utils.findRequiredViewAsType(source, R.id.voice_text_view3, "field 'voiceTextView3'", TextView.class);
    target.voiceLayout3 = Utils.findRequiredViewAsType(source, R.id.voice_layout3, "field 'voiceLayout3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVoiceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceImageView1 = null;
    target.voiceTextView1 = null;
    target.voiceLayout1 = null;
    target.voiceImageView2 = null;
    target.voiceTextView2 = null;
    target.voiceLayout2 = null;
    target.voiceImageView3 = null;
    target.voiceTextView3 = null;
    target.voiceLayout3 = null;
  }
}
