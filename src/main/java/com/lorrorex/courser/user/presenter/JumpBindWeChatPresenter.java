/*
 * Sends a skip-bind request through JumpBindWeChatModel and maps the returned user info onto a
 * UserInfoView. load signals the start to the view and registers this object as the listener, so
 * the reply arrives in onSuccess or onFailure. detach nulls the view, and after that the null
 * checks drop late replies.
 */
package com.lorrorex.courser.user.presenter;

import android.text.TextUtils;

import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.bean.user.JumpBindWeChatData;
import com.lorrorex.courser.user.account.JumpBindWeChatModel;
import com.lorrorex.courser.user.view.contract.UserInfoView;

import org.json.JSONObject;

public class JumpBindWeChatPresenter extends BaseCommandModel implements JumpBindPresenter,JumpBindListener {
    private JumpBindWeChatModel request;
    private UserInfoView view;

    public JumpBindWeChatPresenter(UserInfoView view) {
        this.view = view;
        request = new JumpBindWeChatModel();
    }

    /**
     * The no-argument load does nothing; only load(JSONObject) sends a request.
     */
    @Override
    public void load() {

    }

    @Override
    public void load(JSONObject params) {
        if(view != null)
        {
            view.onLoadStart();
        }
        request.jumpBindWeChat(params,this);
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void onSuccess(Object o) {
        if(view != null)
        {
            // onSaveStart and onUpdateStart run before any outcome, on both the success path and
            // the failure path.
            view.onSaveStart();
            view.onUpdateStart();
            if(o==null){
                view.onUserInfoError("网络错误");
                return;
            }
            JumpBindWeChatData data = (JumpBindWeChatData)o;
            // Only rpco 200 goes on to read the body; any other value shows the top-level msg.
            if(data.rpco == 200)
            {
                UserInfoDetail userInfoDetail = data.rpbd;
                if (userInfoDetail == null) {
                    view.onUserInfoError("网络错误");
                    return;
                }
                // brco picks the view method: 206 means loaded, 20101 saved, 20103 updated and
                // 20100 update failed. Any other code shows bmsg, or an empty string when bmsg is
                // null or empty.
                if (userInfoDetail.brco == 206) {
                    view.onUserInfoLoaded(userInfoDetail);
                } else if(userInfoDetail.brco == 20101)
                {
                    view.onSaveSuccess(userInfoDetail);
                }else if(userInfoDetail.brco == 20103)
                {
                    view.onUpdateSuccess((userInfoDetail));
                }else if(userInfoDetail.brco == 20100)
                {
                    view.onUpdateFailed(userInfoDetail);
                }else{
                    String msg=TextUtils.isEmpty(userInfoDetail.bmsg)?"":userInfoDetail.bmsg;
                    view.onUserInfoError(msg);
                }
            }else{
                view.onUserInfoError(data.msg);
            }
        }
    }

    @Override
    public void onFailure(Object o) {
        if(view != null)
        {
            view.onSaveStart();
            view.onUpdateStart();
            // A null failure payload gets the fixed network-error text; otherwise its toString is
            // shown.
            if(o==null){
                view.onUserInfoError("网络错误");
            }else {
                view.onUserInfoError(o.toString());
            }
        }
    }
}
