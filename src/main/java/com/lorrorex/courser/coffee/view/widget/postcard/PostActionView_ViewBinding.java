/*
 * Fills the four view fields of a PostActionView by looking up their ids in a source view, and
 * clears them in unbind. The one-argument constructor uses the target itself as the source.
 * ButterKnife's findRequired helpers throw if an id is missing or has the wrong type, so the
 * layout must contain all four.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class PostActionView_ViewBinding implements Unbinder {
    private PostActionView target;

    @UiThread
    public PostActionView_ViewBinding(PostActionView target) {
        this(target, target);
    }

    @UiThread
    public PostActionView_ViewBinding(PostActionView target, View source) {
        // Kept so that unbind can find and clear the same target later.
        this.target = target;

        target.commentsView = Utils.findRequiredViewAsType(source, R.id.commentsView, "field 'commentsView'", TextView.class);
        target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", CheckBox.class);
        target.collectionView = Utils.findRequiredViewAsType(source, R.id.collectionView, "field 'collectionView'", CheckBox.class);
        // Looked up without a type check, since the field is a plain View.
        target.postMoreView = Utils.findRequiredView(source, R.id.postMoreView, "field 'postMoreView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PostActionView target = this.target;
        // unbind works once per binding; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binder no longer holds the view.
        this.target = null;

        target.commentsView = null;
        target.starView = null;
        target.collectionView = null;
        target.postMoreView = null;
    }
}
