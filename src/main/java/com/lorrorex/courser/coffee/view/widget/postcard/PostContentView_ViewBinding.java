/*
 * Fills the four view fields of a PostContentView from a source view and clears them in unbind.
 * The one-argument constructor treats the view itself as the source. Each lookup checks both the
 * id and the expected class, so the layout must contain all four views with matching types.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;

public class PostContentView_ViewBinding implements Unbinder {
    private PostContentView target;

    @UiThread
    public PostContentView_ViewBinding(PostContentView target) {
        this(target, target);
    }

    @UiThread
    public PostContentView_ViewBinding(PostContentView target, View source) {
        // Stored so that unbind can clear exactly these fields later.
        this.target = target;

        // The description string names the field in the exception message when the id is missing
        // or has the wrong type.
        target.postText = Utils.findRequiredViewAsType(source, R.id.post_text, "field 'postText'", ContainTopicTextView.class);
        target.postBodyVoiceBundL = Utils.findRequiredViewAsType(source, R.id.post_body_voice_bund_l, "field 'postBodyVoiceBundL'", LinearLayout.class);
        target.postVoiceView = Utils.findRequiredViewAsType(source, R.id.post_voice_view, "field 'postVoiceView'", PostVoiceView.class);
        target.postImageLayout = Utils.findRequiredViewAsType(source, R.id.post_image_layout, "field 'postImageLayout'", NineGridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostContentView target = this.target;
        // Guards against a second unbind, which throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before clearing the fields, so a later call fails at the guard.
        this.target = null;

        // Nulling the fields releases the bound views; using the view after this would hit null
        // fields.
        target.postText = null;
        target.postBodyVoiceBundL = null;
        target.postVoiceView = null;
        target.postImageLayout = null;
    }
}
