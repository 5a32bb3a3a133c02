/*
 * Wires StudyCenterClassRemindDialog to its content. It sets the image field and gives both
 * buttons click listeners that forward to the dialog's onClick. unbind clears the field and
 * removes those listeners.
 */
package com.lorrorex.courser.studycenter.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class StudyCenterClassRemindDialog_ViewBinding implements Unbinder {
    private StudyCenterClassRemindDialog target;

    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    private View remindLaterView;
    private View remindToWeChatView;

    @UiThread
    public StudyCenterClassRemindDialog_ViewBinding(StudyCenterClassRemindDialog target) {
        // The default search root is the window's decor view, which contains the dialog's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyCenterClassRemindDialog_ViewBinding(final StudyCenterClassRemindDialog target, View source) {
        this.target = target;

        View view;
        target.mRemindQrCode = Utils.findRequiredViewAsType(source, R.id.iv_remind_qr_code, "field 'mRemindQrCode'", SimpleDraweeView.class);
        // The quoted text names the bound method in the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_remind_later, "method 'onClick'");
        remindLaterView = view;
        // DebouncingOnClickListener ignores further clicks that arrive right after a handled one,
        // so quick double taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_remind_to_wei_chat, "method 'onClick'");
        remindToWeChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCenterClassRemindDialog target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRemindQrCode = null;

        // Removing the listeners drops their references to the dialog held by the anonymous
        // classes.
        remindLaterView.setOnClickListener(null);
        remindLaterView = null;
        remindToWeChatView.setOnClickListener(null);
        remindToWeChatView = null;
    }
}
