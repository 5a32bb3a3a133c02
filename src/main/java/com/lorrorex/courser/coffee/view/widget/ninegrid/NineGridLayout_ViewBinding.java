/*
 * Wires the grid's thirteen view fields to views found by id under a source view, and clears them
 * again. The constructor looks up each field by id and expected type, and the lookup fails if a
 * view is missing or has another type. unbind nulls the same fields and rejects a second call.
 * NineGridLayout binds against its inflated child, so there the source is that child rather than
 * the layout itself.
 */
package com.lorrorex.courser.coffee.view.widget.ninegrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class NineGridLayout_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks a binding already cleared.
     */
    private NineGridLayout target;

    @UiThread
    public NineGridLayout_ViewBinding(NineGridLayout target) {
        // Uses the target as its own source, for when the views are its descendants.
        this(target, target);
    }

    @UiThread
    public NineGridLayout_ViewBinding(NineGridLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.onlyOneImage = Utils.findRequiredViewAsType(source, R.id.onlyOneImage, "field 'onlyOneImage'", DynamicWidthImageView.class);
        target.imageOne = Utils.findRequiredViewAsType(source, R.id.imageOne, "field 'imageOne'", SimpleDraweeView.class);
        target.imageTwo = Utils.findRequiredViewAsType(source, R.id.imageTwo, "field 'imageTwo'", SimpleDraweeView.class);
        target.imageThree = Utils.findRequiredViewAsType(source, R.id.imageThree, "field 'imageThree'", SimpleDraweeView.class);
        target.firstLine = Utils.findRequiredViewAsType(source, R.id.firstLine, "field 'firstLine'", LinearLayout.class);
        target.imageFour = Utils.findRequiredViewAsType(source, R.id.imageFour, "field 'imageFour'", SimpleDraweeView.class);
        target.imageFive = Utils.findRequiredViewAsType(source, R.id.imageFive, "field 'imageFive'", SimpleDraweeView.class);
        target.imageSex = Utils.findRequiredViewAsType(source, R.id.imageSex, "field 'imageSex'", SimpleDraweeView.class);
        target.secondLine = Utils.findRequiredViewAsType(source, R.id.secondLine, "field 'secondLine'", LinearLayout.class);
        target.imageSeven = Utils.findRequiredViewAsType(source, R.id.imageSeven, "field 'imageSeven'", SimpleDraweeView.class);
        target.imageEight = Utils.findRequiredViewAsType(source, R.id.imageEight, "field 'imageEight'", SimpleDraweeView.class);
        target.imageNine = Utils.findRequiredViewAsType(source, R.id.imageNine, "field 'imageNine'", SimpleDraweeView.class);
        target.thirdLine = Utils.findRequiredViewAsType(source, R.id.thirdLine, "field 'thirdLine'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NineGridLayout target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the layout.
        this.target = null;

        target.onlyOneImage = null;
        target.imageOne = null;
        target.imageTwo = null;
        target.imageThree = null;
        target.firstLine = null;
        target.imageFour = null;
        target.imageFive = null;
        target.imageSex = null;
        target.secondLine = null;
        target.imageSeven = null;
        target.imageEight = null;
        target.imageNine = null;
        target.thirdLine = null;
    }
}
