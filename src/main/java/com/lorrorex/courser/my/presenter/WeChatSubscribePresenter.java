/*
 * Subscribes the user to a WeChat template message in two steps linked by the EventBus. release
 * checks that WeChat is installed and then calls ActivityNavigator.registerWeChatApi, or toasts a
 * not-installed message instead. A later WXSubscribeEvent with a non-empty open id reaches
 * onEvent, which sends the template through TemplateSendRequest and toasts a prompt when the
 * request is accepted. The constructor registers on the default EventBus and load undoes that
 * registration and cancels the model; until load runs, the bus keeps a reference to this
 * presenter.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.SendTemplateResponse;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.user.WXSubscribeEvent;
import com.lorrorex.courser.my.contract.TemplateContract;
import com.lorrorex.courser.my.remote.TemplateSendRequest;
import com.lorrorex.courser.wxapi.WXApiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeChatSubscribePresenter implements TemplateContract.TemplatePresenter {

    private TemplateContract.TemplateModel model;
    private TemplateContract.TemplateView view;

    public WeChatSubscribePresenter(TemplateContract.TemplateView view) {
        this.view = view;
        model = new TemplateSendRequest();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(WXSubscribeEvent event) {
        // Events without an open id are ignored; the scene is passed to the model unchanged.
        if (event != null && !StringUtils.isEmpty(event.getOpenId())) {
            sendSubscribeTemplate(event.getScene(), event.getOpenId());
        }
    }

    @Override
    public void release() {
        if (WXApiHelper.isInstalled()) {
            ActivityNavigator.registerWeChatApi();
        } else {
            view.showToast(AppRes.getString(R.string.not_install_wei_chat), ToastManager.TOAST_TYPE.ERROR);
        }
    }


    private void sendSubscribeTemplate(int scene, String openId) {
        model.sendTemplate(scene, openId, new Callback<SendTemplateResponse>() {
            @Override
            public void onAccept(SendTemplateResponse sendTemplateResponse) {
                // The prompt is shown for any accepted reply without looking at its contents;
                // rejections show nothing.
                view.showToast("请到微信服务通知中完成订阅哦!", ToastManager.TOAST_TYPE.DONE);
            }

            @Override
            public void onReject(SendTemplateResponse sendTemplateResponse) {

            }
        });
    }

    @Override
    public void load() {
        EventBus.getDefault().unregister(this);
        model.cancel();
    }
}
