/*
 * Overrides only onResp of WXEntryActivity. It maps WeChat's errCode to a PayResultType and posts
 * it on the default EventBus for subscribers of OnPayResponseEvent.
 */
package com.lorrorex.courser.wxapi;

import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayResultType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页面: WeChat opens it with the result of a payment. The result is posted as
 * OnPayResponseEvent of the WxPay channel (errCode 0 paid, -2 cancelled by the user, anything
 * else failed); the page shows nothing and closes at once. It takes WeChat's intent as
 * WXEntryActivity does.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Answers of any other type, such as sign-in answers, post nothing here. super.onResp is
        // not called.
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultType resultType;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                resultType = PayResultType.SUCCESS;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                resultType = PayResultType.CANCEL;
            } else {
                resultType = PayResultType.FAIL;
            }
            // WeChat's errStr goes along with the result, and the last argument is always null
            // here.
            EventBus.getDefault().post(OnPayResponseEvent.build(resultType, PayChannelType.WxPay, resp.errStr, null));
        }
        finish();
    }
}
