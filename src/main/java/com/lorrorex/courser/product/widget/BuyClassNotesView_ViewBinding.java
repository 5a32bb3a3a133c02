/*
 * Looks up, by id, each view that BuyClassNotesView declares with @BindView and stores it in the
 * matching field; unbind clears those fields again. The binding keeps the target only until
 * unbind, so unbind can run just once.
 */
package com.lorrorex.courser.product.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class BuyClassNotesView_ViewBinding implements Unbinder {
    private BuyClassNotesView target;

    @UiThread
    public BuyClassNotesView_ViewBinding(BuyClassNotesView target) {
        // Uses the view itself as the hierarchy to search.
        this(target, target);
    }

    @UiThread
    public BuyClassNotesView_ViewBinding(BuyClassNotesView target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from source or
        // the view is not of the given type.
        target.ivByclassIcon = Utils.findRequiredViewAsType(source, R.id.iv_byclass_icon, "field 'ivByclassIcon'", ImageView.class);
        target.tvByclassTitle = Utils.findRequiredViewAsType(source, R.id.tv_byclass_title, "field 'tvByclassTitle'", TextView.class);
        target.llLecture = Utils.findRequiredViewAsType(source, R.id.ll_lecture, "field 'llLecture'", LinearLayout.class);
        target.tvByClassNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_by_class_note_title, "field 'tvByClassNoteTitle'", AutoSplitTextView.class);
        target.llByClassNoteImags = Utils.findRequiredViewAsType(source, R.id.ll_by_class_note_imags, "field 'llByClassNoteImags'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyClassNotesView target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivByclassIcon = null;
        target.tvByclassTitle = null;
        target.llLecture = null;
        target.tvByClassNoteTitle = null;
        target.llByClassNoteImags = null;
    }
}
