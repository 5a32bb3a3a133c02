/*
 * Implements the force-login presenter contract, holding the login view passed to its constructor
 * so the presenter stays bound to that one screen.
 */
package com.lorrorex.courser.forcelogin.presenter;

import com.lorrorex.courser.forcelogin.contract.ForceLoginContract;

public class ForceLoginPresenter implements ForceLoginContract.LoginPresenter {

    private ForceLoginContract.LoginView view;
    private String token;

    public ForceLoginPresenter(ForceLoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void load() {

    }

    @Override
    public void onBack() {

    }
}
