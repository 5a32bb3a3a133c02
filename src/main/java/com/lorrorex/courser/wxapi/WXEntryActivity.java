/*
 * A fresh start and a reused instance both hand their intent to WXApiHelper, which calls onReq or
 * onResp back on this page. onResp turns the answer into an event on the default EventBus, and
 * every path ends in finish. WXPayEntryActivity extends this page, keeps its intent handling and
 * replaces only onResp.
 */
package com.lorrorex.courser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrorex.courser.eventbus.user.WXBindEvent;
import com.lorrorex.courser.eventbus.user.WXSubscribeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面: WeChat opens it with the answer to a request the app sent. An agreed sign-in
 * (SendAuth) is posted as WXBindEvent with its code, an agreed subscribe message as
 * WXSubscribeEvent with its scene and openId; refused or cancelled answers post nothing. The page
 * shows nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest WeChat intent when the instance is
        // reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // With no api, or no answer in the intent, no callback will come, so the page finishes
        // here instead of staying open.
        if (!WXApiHelper.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat sends to the app are not served; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK answers are posted. Any other errCode, or a null answer, falls through to
        // finish.
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp instanceof SendAuth.Resp) {
                EventBus.getDefault().post(WXBindEvent.build(((SendAuth.Resp) resp).code));
            } else if (resp instanceof SubscribeMessage.Resp) {
                SubscribeMessage.Resp subscribe = (SubscribeMessage.Resp) resp;
                // "confirm" is the user's yes; "cancel" posts nothing.
                if ("confirm".equals(subscribe.action)) {
                    EventBus.getDefault().post(WXSubscribeEvent.build(subscribe.scene, subscribe.openId));
                }
            }
        }
        finish();
    }
}
