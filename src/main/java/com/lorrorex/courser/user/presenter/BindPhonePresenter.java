/*
 * Acts as a JsonCallback: when JSON arrives, it signals the edit view to start and hands the JSON
 * to BindPhoneRequest.checkBindPhone, with itself as the BindPhoneListener. The request answers
 * through onSuccess or onFailure(Object). Both end the edit state, and onSuccess routes the
 * IsBindPhoneData to a view method chosen by the response and business codes. The no-argument
 * onFailure detaches the view, so later view updates are skipped.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.bean.user.IsBindPhoneData;
import com.lorrorex.courser.user.account.BindPhoneRequest;
import com.lorrorex.courser.user.view.contract.UserInfoEditView;

import org.json.JSONObject;

public class BindPhonePresenter extends BaseCommandModel implements BindPhoneListener, JsonCallback {

    private UserInfoEditView view;
    private BindPhoneRequest model;

    public BindPhonePresenter(UserInfoEditView mView) {
        this.view = mView;
        model = new BindPhoneRequest();
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        if (view != null) {
            view.onEditStart();
        }
        // Passing this presenter as the listener means the outcome comes back through onSuccess or
        // onFailure(Object) below.
        model.checkBindPhone(jsonObject,this);
    }

    @Override
    public void onFailure() {
        view = null;
    }

    @Override
    public void onSuccess(Object object) {
        if (view != null) {
            view.onEditFinish();
            view.onEditCancel();
            // The cast expects IsBindPhoneData; a null object passes the cast and is then ignored
            // by the check below.
            IsBindPhoneData data = (IsBindPhoneData) object;
            if (data != null) {
                if (data.rpco == 200 && data.rpbd != null) {
                    UserInfoDetail userInfo = data.rpbd;
                    // Only brco 205, 20115 and 202 reach the view; any other brco with rpco 200
                    // gets no further call after the finish and cancel calls.
                    if (userInfo.brco == 205) {
                        view.onEditLoaded(userInfo);
                    } else if (userInfo.brco == 20115) {
                        view.onEditWarning(userInfo.token);
                    } else if (userInfo.brco == 202) {
                        view.onEditError(userInfo.opentk);
                    }
                } else {
                    view.showEditMessage(data.msg);
                }
            }
        }
    }

    @Override
    public void onFailure(Object object) {
        if (view != null) {
            view.onEditFinish();
            if (object != null) {
                view.showEditMessage(object.toString());
            }
        }
    }

    @Override
    public void load() {
    }
}
