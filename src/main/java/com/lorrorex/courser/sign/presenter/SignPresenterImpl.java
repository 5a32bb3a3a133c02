/*
 * Turns the sign-state response into a message for the view. signIn asks the model for the sign
 * state. A response code of 200 with a non-empty body shows that body. Every other outcome,
 * including a rejection from the model, shows NOT_SIGN_IN.
 */
package com.lorrorex.courser.sign.presenter;

import android.content.Context;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.bean.sign.SignStateBean;
import com.lorrorex.courser.main.view.MainFragment;
import com.lorrorex.courser.sign.contract.SignContract;
import com.lorrorex.courser.sign.model.SignModelImpl;

public class SignPresenterImpl implements SignContract.SignPresenter {

    SignModelImpl model;
    MainFragment fragment;
    Context context;

    public SignPresenterImpl(Context context, SignContract.SignView2 fragment) {
        this.context = context;
        this.fragment = (MainFragment) fragment;
        // Each presenter creates its own model.
        model = new SignModelImpl();
    }

    @Override
    public void load() {

    }

    @Override
    public void signIn() {
        model.loadSignState(new Callback<SignStateBean>() {
            @Override
            public void onAccept(SignStateBean result) {
                // For example, rpco 200 with an empty body, or rpco 500, falls through to
                // onReject(null).
                if (result.rpco == 200 ) {
                    if(fragment != null && !StringUtils.isEmpty(result.getRpbd())) {
                        fragment.showSignResult(result.getRpbd());
                    } else {
                        // Sends this case down the reject path, so all failure cases show the same
                        // message.
                        onReject(null);
                    }
                } else {
                    onReject(null);
                }
            }

            @Override
            public void onReject(SignStateBean response) {
                // The fragment check means no message is shown when no view is attached.
                if (fragment != null) {
                    fragment.showSignResult("NOT_SIGN_IN");
                }
            }

        });
    }

    @Override
    public void release() {

    }

}
