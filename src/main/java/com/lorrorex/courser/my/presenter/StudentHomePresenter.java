/*
 * Loads the student home data through a StudentHomeRequest model with a login-checked callback,
 * then shows the data or an error message on the view. loadHome does nothing when the view is null
 * and passes the amplitude argument through to the model. load() cancels any pending request and
 * drops the model, so loadHome must not run after it.
 */
package com.lorrorex.courser.my.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.StudentHomeResult;
import com.lorrorex.courser.my.contract.StudentHomeContract;
import com.lorrorex.courser.my.contract.StudentHomeContract.StudentHomeModel;
import com.lorrorex.courser.my.contract.StudentHomeContract.StudentHomeView;
import com.lorrorex.courser.my.remote.StudentHomeRequest;

public class StudentHomePresenter implements StudentHomeContract.StudentHomePresenter {

    private StudentHomeView view;
    private StudentHomeModel model;

    public StudentHomePresenter(StudentHomeView view) {
        this.view = view;
        model = new StudentHomeRequest();
    }

    @Override
    public void load() {
        if (model != null) {
            // cancel is called before the reference is dropped, because once the field is null the
            // model can no longer be reached.
            model.cancel();
            model = null;
        }
    }

    @Override
    public void loadHome(String amplitude) {
        if (view != null) {
            // The untyped results in the callback are cast to StudentHomeResult, so the model must
            // deliver that type or null.
            model.requestHome(new LoginCheckCallbackV2() {

                @Override
                public void onAccept(Object studentHomeResult) {
                    onHomeLoaded((StudentHomeResult) studentHomeResult);
                }

                @Override
                public void onReject(Object studentHomeResult) {
                    onHomeFailed((StudentHomeResult) studentHomeResult);
                }

                public void onHomeLoaded(StudentHomeResult studentHomeResult) {
                    // Success needs both a body and a non-null getData(). A body without data is
                    // treated as a failure and routed to onHomeFailed.
                    if (studentHomeResult != null && studentHomeResult.getData() != null) {
                        view.showHome(studentHomeResult.getData());
                    } else {
                        onHomeFailed(studentHomeResult);
                    }
                }

                public void onHomeFailed(StudentHomeResult studentHomeResult) {
                    if (view != null) {
                        // TextUtils.isEmpty treats null as empty, so the server error text is
                        // shown only when it has characters. Otherwise showError gets an empty
                        // string.
                        if (studentHomeResult != null && !TextUtils.isEmpty(studentHomeResult.getErrorMessage())) {
                            view.showError(studentHomeResult.getErrorMessage());
                        } else {
                            view.showError("");
                        }
                    }
                }
            }, amplitude);
        }
    }
}
