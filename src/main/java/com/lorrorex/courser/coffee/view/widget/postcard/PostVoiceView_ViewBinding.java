/*
 * Binds PostVoiceView's four view fields to the views with the matching ids inside a source view,
 * and clears them again on unbind.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.custom.ImageProgressBar;
import com.lorrorex.courser.R;

public class PostVoiceView_ViewBinding implements Unbinder {
  private PostVoiceView target;

  @UiThread
  public PostVoiceView_ViewBinding(PostVoiceView target) {
    // Uses the target itself as the source, for when the ids live in the view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public PostVoiceView_ViewBinding(PostVoiceView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.voicePlayingView = Utils.findRequiredViewAsType(source, R.id.post_voice_playing, "field 'voicePlayingView'", ImageView.class);
    target.voiceLengthView = Utils.findRequiredViewAsType(source, R.id.post_voice_length, "field 'voiceLengthView'", TextView.class);
    target.voiceContainer = Utils.findRequiredView(source, R.id.post_voice_container, "field 'voiceContainer'");
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.post_voice_loading_view, "field 'loadingProgressBar'", ImageProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostVoiceView target = this.target;
    // unbind works once: the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voicePlayingView = null;
    target.voiceLengthView = null;
    target.voiceContainer = null;
    target.loadingProgressBar = null;
  }
}
