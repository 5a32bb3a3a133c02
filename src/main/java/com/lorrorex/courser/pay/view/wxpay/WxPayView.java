/*
 * Implements the WeChat pay channel. startPay copies a WxPayParams into the SDK's PayReq and sends
 * it through an IWXAPI created for the activity. UnifiedOrderTask provides a separate order path:
 * genProductArgs builds and signs the order parameters, toXml turns them into XML, requestOrder
 * posts that XML over HTTP on a background thread, and parseXml turns the XML reply into a map
 * that is handed to onResult. The nonce and the trade number both come from 16 bytes of one shared
 * SecureRandom, passed through Md5Utils.md5Hex.
 */
package com.lorrorex.courser.pay.view.wxpay;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Xml;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.pay.view.PayChannel;
import com.lorrorex.courser.pay.view.PayConfig;
import com.lorrorex.courser.pay.view.PayRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.payment.util.HttpUtils;
import net.payment.util.Md5Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WxPayView implements PayChannel {
    private final IWXAPI wxApi;
    private String channelName;
    private static final String TAG = "WechatPay";
    private static final SecureRandom RANDOM = new SecureRandom();
    private Activity activity;
    public WxPayView(Activity activity) {
        this.activity = activity;
        // The API is created without an app id. sendPayReq registers the request's own appId just
        // before each send.
        wxApi = WXAPIFactory.createWXAPI(activity, null);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isAppInstalled() {
        return wxApi.isWXAppInstalled();
    }


    @Override
    public void startPay(PayRequest payRequest) {
        // Any other request type is logged and ignored, and no SDK call is made.
        if (payRequest instanceof WxPayParams) {
            WxPayParams request = (WxPayParams) payRequest;
            // Fields are copied unchanged, because the sign supplied with the request covers
            // exactly these values.
            PayReq req = new PayReq();
            req.packageValue = request.packageValue;
            req.appId = request.appId;
            req.sign = request.sign;
            req.partnerId = request.partnerId;
            req.prepayId = request.prepayId;
            req.nonceStr = request.nonceStr;
            req.timeStamp = request.timeStamp;
            sendPayReq(req);
        } else {
            MyLogger.e("WxPay", "pay with error params type");
        }
    }

    protected class UnifiedOrderTask extends AsyncTask<Void, Void, Map<String, String>> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            // requestOrder runs on the task's background thread. Its map, or null, is passed to
            // onPostExecute on the main thread.
            return requestOrder(params);
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            onResult(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }


        /**
         * The reply bytes are decoded with the platform default charset before parseXml reads
         * them.
         */
        protected Map<String, String> requestOrder(Void... params) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            String entity = genProductArgs();
            MyLogger.d(TAG, "entity ==" + entity);
            byte[] buf = HttpUtils.httpPost(url, entity);
            String content = new String(buf);
            MyLogger.d(TAG, "content==" + content);
            return parseXml(content);

        }

        /**
         * This hook is empty here. It receives null when parsing fails.
         */
        protected void onResult(Map<String, String> result) {

        }
    }



    /**
     * Joins name=value pairs with '&' in list order, appends key=<api key>, takes the MD5 hex
     * digest and uppercases it. For example, [appid=a, body=weixin] is hashed as
     * "appid=a&body=weixin&key=K". Because list order changes the hashed string, callers must add
     * the parameters in the order the verifier expects.
     */
    private String sign(List<NameValuePair> params) {
        StringBuilder signBuilders = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {

            signBuilders.append(params.get(i).getName());
            signBuilders.append('=');
            signBuilders.append(params.get(i).getValue());
            signBuilders.append('&');
        }
        signBuilders.append("key=");
        signBuilders.append(getApiKey());
        String appSign = Md5Utils.md5Hex(signBuilders.toString().getBytes()).toUpperCase();
        MyLogger.d(TAG, "package sign = " + appSign);

        return appSign;
    }

    /**
     * Each value is written as given, with no escaping, so values must contain no XML markup
     * characters.
     */
    private String toXml(List<NameValuePair> params) {
        StringBuilder xmlBuilders = new StringBuilder();
        xmlBuilders.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            xmlBuilders.append("<" + params.get(i).getName() + ">");
            xmlBuilders.append(params.get(i).getValue());
            xmlBuilders.append("</" + params.get(i).getName() + ">");
        }
        xmlBuilders.append("</xml>");
        MyLogger.d(TAG, "toxml : " + xmlBuilders.toString());

        return xmlBuilders.toString();
    }


    /**
     * Builds a flat map from child element name to text and skips the "xml" root element. A
     * repeated element name keeps its last value.
     */
    public Map<String, String> parseXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:

                        if (!"xml".equals(nodeName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the next() below moves on to the following sibling. A nested
                            // child element makes nextText throw, and the whole parse then returns
                            // null.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            // Any parse or I/O failure is logged and turned into a null result.
            MyLogger.e(TAG, "decode xml exception: " + (e == null ? "" : e.toString()));

        }
        return null;

    }

    public static String genNonceStr() {
        return Md5Utils.md5Hex(randomBytes());
    }

    private String genOutTradeNo() {
        return Md5Utils.md5Hex(randomBytes());
    }

    private static byte[] randomBytes() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * The parameters are added in ascending name order for sign(). The sign itself is appended
     * only after it is computed, so it is not part of its own input. Any exception is logged and
     * yields null.
     */
    private String genProductArgs() {
        try {
            String nonceStr = genNonceStr();

            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", getAppId()));
            packageParams.add(new BasicNameValuePair("body", "weixin"));
            packageParams.add(new BasicNameValuePair("mch_id", getMchId()));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", getNotifyUrl()));
            packageParams.add(new BasicNameValuePair("out_trade_no", genOutTradeNo()));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", getSpbillIp()));
            packageParams.add(new BasicNameValuePair("total_fee", "1"));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            String sign = sign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));

            String xmlstring = toXml(packageParams);
            MyLogger.d(TAG, "genProductArgs xmlstring = " + xmlstring);
            return xmlstring;

        } catch (Exception e) {
            MyLogger.e(TAG, "genProductArgs fail, ex = " + e.getMessage());
            return null;
        }

    }

    private void sendPayReq(final PayReq req) {
        // The request's appId is registered with the SDK immediately before the request is sent.
        wxApi.registerApp(req.appId);
        wxApi.sendReq(req);
    }

    private String getAppId() {
        return PayConfig.wxAppId;
    }

    private String getApiKey() {
        return "YOUR_WXPAY_API_KEY";

    }

    private String getMchId() {
        return "YOUR_WXPAY_MCH_ID";

    }

    private String getNotifyUrl() {
        return "http://notify.msp.hk/notify.htm";

    }

    private String getSpbillIp() {
        return "127.0.0.1";

    }

    @Override
    public String getChannelName() {
        // No shown code assigns channelName, so this returns null.
        return channelName;
    }
}
