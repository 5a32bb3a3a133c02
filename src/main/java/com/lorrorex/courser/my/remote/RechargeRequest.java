/*
 * Makes three recharge calls, each a separate request: reading the recharge configuration, getting
 * a token from the checkPayPassword address, and submitting a recharge from a token and an amount.
 * requestToken posts a timestamped JSON envelope that first passes through RSAUtils.getRSAJson.
 * The other two calls build only a URL. The class holds no state, so any value that moves from one
 * call to another is carried by the caller.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.bean.my.recharge.AddRechargeData;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.my.recharge.RechargeConfigData;
import com.lorrorex.courser.my.contract.RechargeContract;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequest implements RechargeContract.RechargeModel {
    public String getRechargeConfigUrl() {
        return ApiUrls.rechargeConfig;
    }

    public String getBalanceTokenUrl() {
        return ApiUrls.checkPayPassword;
    }

    /**
     * The token fills the first slot of the addRecharge template and money fills the second.
     */
    public String buildAddRechargeUrl(String token, long money) {
        return String.format(ApiUrls.addRecharge, token, money);
    }

    @Override
    public void requestConfig(final Callback<RechargeConfigData> callback) {
        // This request and submitRecharge set no tag, unlike requestToken and the other requests
        // in this package.
        new GenericBeanRequest<>(getRechargeConfigUrl(), RechargeConfigData.class)
                .execute(new LoginCheckCallback<RechargeConfigData>() {
                    @Override
                    public void handleAccept(RechargeConfigData dataBean) {
                        callback.onAccept(dataBean);
                    }

                    @Override
                    public void handleReject(RechargeConfigData dataBean) {
                        callback.onReject(dataBean);
                    }
                });
    }

    @Override
    public void submitRecharge(String token, long orderId, final Callback<AddRechargeData> callback) {
        // The long received as orderId goes to buildAddRechargeUrl as its money argument.
        String uri = buildAddRechargeUrl(token, orderId);
        new GenericBeanRequest<>(uri, AddRechargeData.class)
                .execute(new LoginCheckCallback<AddRechargeData>() {
                    @Override
                    public void handleAccept(AddRechargeData dataBean) {
                        callback.onAccept(dataBean);
                    }

                    @Override
                    public void handleReject(AddRechargeData dataBean) {
                        callback.onReject(dataBean);
                    }
                });
    }

    @Override
    public void requestToken(String pay, final Callback<BalanceTokenData> callback) {
        JSONObject root = new JSONObject();
        try {
            // Seconds since the epoch, found by integer division of the millisecond clock.
            long timeStamp = System.currentTimeMillis() / 1000;
            root.put("tsrq", timeStamp);
            // Here rqbd is the pay string itself, not a nested object as in the other envelopes.
            root.put("rqbd", pay);
            root.put("rqds", "aaa");
            root.put("rqed", "aaa");
            root.put("ver", 1);


            // What gets sent is the return value of RSAUtils.getRSAJson(root), not root itself.
            String url = getBalanceTokenUrl();
            new GenericRequest<>(url, BalanceTokenData.class)
                    .setTag(this)
                    .setJsonParams(RSAUtils.getRSAJson(root))
                    .execute(new LoginCheckCallback<BalanceTokenData>() {
                        @Override
                        public void handleAccept(BalanceTokenData dataBean) {
                            callback.onAccept(dataBean);
                        }
                        @Override
                        public void handleReject(BalanceTokenData dataBean) {
                            callback.onReject(dataBean);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
