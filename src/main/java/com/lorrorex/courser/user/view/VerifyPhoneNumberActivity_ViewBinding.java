/*
 * Connects the activity's five view fields to views looked up by id, using the window's decor view
 * or a given root. Each lookup must find a view of the declared type. unbind nulls the fields and
 * can run only once.
 */
package com.lorrorex.courser.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;

public class VerifyPhoneNumberActivity_ViewBinding implements Unbinder {
  private VerifyPhoneNumberActivity target;

  @UiThread
  public VerifyPhoneNumberActivity_ViewBinding(VerifyPhoneNumberActivity target) {
    // Uses the window's decor view, so it must run after setContentView, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneNumberActivity_ViewBinding(VerifyPhoneNumberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has another type.
    target.btNext = Utils.findRequiredViewAsType(source, R.id.btNext, "field 'btNext'", Button.class);
    target.backLL = Utils.findRequiredViewAsType(source, R.id.backLL, "field 'backLL'", LinearLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditTextWithDel.class);
    target.etPhoneNumCode = Utils.findRequiredViewAsType(source, R.id.etPhoneNumCode, "field 'etPhoneNumCode'", EditText.class);
    // sendCode is bound to the view with id f_user_qlogin_rl_vericode_tip.
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.f_user_qlogin_rl_vericode_tip, "field 'sendCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneNumberActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNext = null;
    target.backLL = null;
    target.etPhoneNum = null;
    target.etPhoneNumCode = null;
    target.sendCode = null;
  }
}
