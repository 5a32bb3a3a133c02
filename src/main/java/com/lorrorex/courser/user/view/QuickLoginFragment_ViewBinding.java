/*
 * Connects QuickLoginFragment's fields and click handler to the inflated layout. The constructor
 * looks up each required view by id and assigns it to the fragment, and it routes clicks on the
 * login, send-code and quick_to_login views to target.onClick through DebouncingOnClickListener.
 * unbind reverses all of this; it can run only once and throws IllegalStateException if called
 * again.
 */
package com.lorrorex.courser.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.codebutton.VerificationCodeView;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;

public class QuickLoginFragment_ViewBinding implements Unbinder {
    private QuickLoginFragment target;

    @UiThread
    public QuickLoginFragment_ViewBinding(final QuickLoginFragment target, View source) {
        this.target = target;

        // The description string is used in the exception message that findRequiredViewAsType
        // throws when the id is missing or has another type.
        target.phoneNumber = Utils.findRequiredViewAsType(source,
                R.id.quicklogin_tel,
                "field 'phoneNumber'",
                EditTextWithDel.class);
        target.codeEdit = Utils.findRequiredViewAsType(source,
                R.id.quicklogin_vericode,
                "field 'codeEdit'",
                EditText.class);
        View view;
        // This view is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.quicklogin_ok, "field 'qlogin' and method 'onClick'");
        target.qlogin = Utils.castView(view, R.id.quicklogin_ok, "field 'qlogin'", TextView.class);
        // Kept so that unbind can detach the listener later.
        qloginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.quicklogin_vericode_tip, "field 'sendCode' and method 'onClick'");
        target.sendCode = Utils.castView(view, R.id.quicklogin_vericode_tip,
                "field 'sendCode'", VerificationCodeView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.quickloginRL = Utils.findRequiredViewAsType(source,
                R.id.quicklogin_vericode_lay, "field 'quickloginRL'",
                RelativeLayout.class);
        // This view has a click handler but no field, so only the private reference below keeps
        // it.
        view = Utils.findRequiredView(source, R.id.quick_to_login, "method 'onClick'");
        quickToLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QuickLoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind throw.
        this.target = null;

        target.phoneNumber = null;
        target.codeEdit = null;
        target.qlogin = null;
        target.sendCode = null;
        target.quickloginRL = null;

        // Detaching the listeners stops the views from holding references to the fragment after
        // unbind.
        qloginView.setOnClickListener(null);
        qloginView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        quickToLoginView.setOnClickListener(null);
        quickToLoginView = null;

    }

    private View qloginView;
    private View sendCodeView;
    private View quickToLoginView;
}
