/*
 * Attaches GoodSchoolInfoView's four bound views to the matching ids under a source view and
 * routes clicks on the more icon and the address to the view's onViewClicked. The two clickable
 * views are also kept in fields of this binding, so unbind can remove their listeners after
 * clearing the target's fields. unbind works only once.
 */
package com.lorrorex.courser.product.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class GoodSchoolInfoView_ViewBinding implements Unbinder {
    private GoodSchoolInfoView target;

    /**
     * Held only so that unbind can detach the click listener from this view.
     */
    private View moreIconView;
    private View addressView;

    @UiThread
    public GoodSchoolInfoView_ViewBinding(GoodSchoolInfoView target) {
        // The target view is itself the hierarchy searched.
        this(target, target);
    }

    @UiThread
    public GoodSchoolInfoView_ViewBinding(final GoodSchoolInfoView target, View source) {
        this.target = target;

        target.schoolTV = Utils.findRequiredViewAsType(source, R.id.schoolTV, "field 'schoolTV'", TextView.class);
        target.distanceTV = Utils.findRequiredViewAsType(source, R.id.distanceTV, "field 'distanceTV'", TextView.class);
        View view;
        // findRequiredView followed by castView keeps the found view in a local, so the same
        // object receives both the field assignment and the click listener.
        view = Utils.findRequiredView(source, R.id.moreIV, "field 'moreIV' and method 'onViewClicked'");
        target.moreIV = Utils.castView(view, R.id.moreIV, "field 'moreIV'", ImageView.class);
        moreIconView = view;
        // DebouncingOnClickListener hands a click to doClick only if another debounced click has
        // not just been handled, which filters rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.adressTV, "field 'adressTV' and method 'onViewClicked'");
        target.adressTV = Utils.castView(view, R.id.adressTV, "field 'adressTV'", TextView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodSchoolInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind throws instead of running again.
        this.target = null;

        target.schoolTV = null;
        target.distanceTV = null;
        target.moreIV = null;
        target.adressTV = null;

        // Removing the listeners drops their reference to the target, which the anonymous
        // listeners hold through the final parameter.
        moreIconView.setOnClickListener(null);
        moreIconView = null;
        addressView.setOnClickListener(null);
        addressView = null;
    }
}
