/*
 * Runs a WeChat bind request and maps the reply onto a WeChatBindPageView. load tells the view
 * that binding has started, then passes this object to BindWeChatModel as the listener, so the
 * result comes back to onSuccess or onFailure. detach clears the view, and after that each
 * handler's null check ignores late results.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.courser.bean.user.BindWeChatData;
import com.lorrorex.courser.user.account.BindWeChatModel;
import com.lorrorex.courser.user.view.contract.WeChatBindPageView;

import org.json.JSONObject;

public class BindPresenterImpl extends BaseCommandModel implements BindPresenter,BindWeChatListener {
    private BindWeChatModel request;
    private WeChatBindPageView view;

    public BindPresenterImpl(WeChatBindPageView view) {
        this.view = view;
        request = new BindWeChatModel();
    }

    /**
     * The no-argument load does nothing; requests start only through load(JSONObject).
     */
    @Override
    public void load() {

    }

    @Override
    public void load(JSONObject params) {
        if (view != null) {
            view.onBindStart();
        }
        request.bindWeChat(params,this);
    }

    @Override
    public void detach() {
        view = null;
    }
    @Override
    public void onSuccess(Object o) {
        if(view != null)
        {
            // Both calls run for every success reply while a view is attached, before the payload
            // is checked, even when o is null.
            view.onBindRetry();
            view.onBindCancel();
            if(o==null){
                return;
            }
            BindWeChatData data = (BindWeChatData)o;
            if(data.rpco == 200 && data.rpbd != null)
            {
                BindWeChatData.Rpbd bindWeChatBody = data.rpbd;
                // brco 203 and 204 both go to onBindCountdown along with the code itself, so the
                // view tells them apart; any other brco is treated as a failed bind.
                if(bindWeChatBody.brco == 203)
                {
                    view.onBindCountdown(bindWeChatBody, bindWeChatBody.brco);
                }else if(bindWeChatBody.brco == 204)
                {
                    view.onBindCountdown(bindWeChatBody, bindWeChatBody.brco);
                }else {
                    view.onBindFailed(bindWeChatBody);
                }
            }else{
                // A non-200 rpco or a missing rpbd shows the top-level msg.
                view.showBindMessage(data.msg);
            }
        }
    }

    @Override
    public void onFailure(Object o) {
        if(view != null)
        {
            view.onBindRetry();
            if (o==null) {
                // A null failure payload shows an empty message; otherwise its toString text is
                // shown.
                view.showBindMessage("");
            }else {
                view.showBindMessage(o.toString());
            }
        }

    }
}
