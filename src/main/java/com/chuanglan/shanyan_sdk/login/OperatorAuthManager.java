/*
 * Runs a one-tap login through whichever of three carrier SDKs matches the SIM, then wraps the
 * carrier token in an encrypted app token. On an executor, startAuthAsync checks the stored
 * per-carrier app ids and keys and the shared SdkState init state. It picks the carrier config
 * with buildOperatorConfig and calls startAuth, which checks a stored per-carrier switch and sends
 * the request to the CMCC, CUCC or CTCC SDK. Each carrier callback either hands its token to
 * buildAndNotifyToken, which encrypts a JSON payload and reports code 2000 through onSuccess, or
 * reports failure through reportResultWithSeq to the one registered AuthCallback. init must supply
 * the context, AuthnHelper and secret key before any flow runs.
 */
package com.chuanglan.shanyan_sdk.login;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.chuanglan.shanyan_sdk.SdkState;
import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.DeviceInfo;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.ResponseParser;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils2;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatorAuthManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * built instance to another thread.
     */
    private static volatile OperatorAuthManager instance;
    private AuthCallback listener;
    /**
     * Starts as wall-clock time, but each carrier request overwrites it with
     * SystemClock.uptimeMillis(). Elapsed times in the callbacks are therefore measured from the
     * most recent request, and overlapping flows share this one value.
     */
    private long startTime = System.currentTimeMillis();
    private Context context;
    private AuthnHelper authnHelper;
    private String secretKey;
    private final static String TAG = "ProcessLogger";

    public static OperatorAuthManager getInstance() {
        if (null == instance) {
            synchronized (OperatorAuthManager.class) {
                // Checked again under the class lock so that two threads passing the first check
                // create only one instance.
                if (null == instance) {
                    instance = new OperatorAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before startAuth or startAuthAsync. The carrier requests read context, authnHelper
     * and secretKey without null checks.
     */
    public void init(Context context, AuthnHelper authnHelper, String secretKey) {
        this.context = context;
        this.authnHelper = authnHelper;
        this.secretKey = secretKey;
    }

    /**
     * Every call reporting code 2000 goes through onSuccess, with the operator token as msg. Every
     * other outcome goes through onFailure.
     */
    public interface AuthCallback {
        void onStart(); // 登录授权流程开始
        void onFailure(String operator, int code, String message, int status, String seq, String msg, long terminateTime); // 登录授权流程结束
        void onSuccess(String operator, int code, String message, String msg, long terminateTime);
    }

    public void setListener(AuthCallback listener) {
        this.listener = listener;
    }

    /**
     * Always routes to onFailure, whatever the code. If no listener is set, the result is dropped.
     */
    public void reportResultWithSeq(String operator, int code, String message, int status, String seq, String msg, long terminateTime) {
        if (listener != null) {
            listener.onFailure(operator, code, message, status, seq, msg, terminateTime);
        }
    }

    /**
     * Always routes to onSuccess. Only buildAndNotifyToken calls it, with code 2000.
     */
    public void reportResultSimple(String operator, int code, String message, String msg, long terminateTime) {
        if (listener != null) {
            listener.onSuccess(operator, code, message, msg, terminateTime);
        }
    }

    /**
     * Elapsed times in the early failures here are measured from SdkState.authStartUptime, which
     * startAuthAsync sets, not from startTime.
     */
    public void startAuth(String operatorType, String operatorAppId, String operatorAppKey ) {
        notifyAuthStart();
        try {
            // Checked before the switch because switching on a null String throws
            // NullPointerException.
            if(operatorType == null){
                reportResultWithSeq(operatorType, 2020, "非三大运营商，无法使用一键登录", 11, "1020", "check_error", SystemClock.uptimeMillis() - SdkState.authStartUptime);
                return;
            }
            Logger.debug(TAG, "start（）方法  operatorType=" + operatorType);
            switch (operatorType) {
                // The default branch takes every value other than "CUCC" and "CTCC", including
                // "CMCC" and the "Unknown_Operator" from buildOperatorConfig, so unrecognised SIMs
                // go through the CMCC SDK.
                default:
                    // Each switch defaults to 1 (enabled) when nothing is stored. Any other stored
                    // value yields code 1001.
                    int cmccSwitch = (Integer) SpUtils.get(context, "cmccSwitch", 1);
                    if (1 == cmccSwitch) {
                        startCmccLogin(operatorType, operatorAppId, operatorAppKey);
                    } else {
                        reportResultWithSeq(operatorType, 1001, "移动运营商通道未开启", 11, "1020", "check_error", SystemClock.uptimeMillis() - SdkState.authStartUptime);
                    }
                    break;
                case "CUCC":
                    int cuccSwitch = (Integer) SpUtils.get(context, "cuccSwitch", 1);
                    if (1 == cuccSwitch) {
                        startCuccLogin(operatorType, operatorAppId, operatorAppKey);
                    } else {
                        reportResultWithSeq(operatorType, 1001, "联通运营商通道未开启", 11, "1020", "check_error", SystemClock.uptimeMillis() - SdkState.authStartUptime);
                    }
                    break;
                case "CTCC":
                    int ctccSwitch = (Integer) SpUtils.get(context, "ctccSwitch", 1);
                    if (1 == ctccSwitch) {
                        requestCtccPreLogin(operatorType, operatorAppId, operatorAppKey);
                    } else {
                        reportResultWithSeq(operatorType, 1001, "电信运营商通道未开启", 11, "1020", "check_error", SystemClock.uptimeMillis() - SdkState.authStartUptime);
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions here are printed and not reported, so the listener has had onStart but
            // gets no result from this path.
            e.printStackTrace();
        }
    }

    /**
     * 异步开启登录授权流程
     *
     * @param executorService 线程池
     */
    public void startAuthAsync(ExecutorService executorService) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Both timestamps are set before any check, so every later elapsed value in this
                // flow is counted from this point.
                SdkState.authClickTime = System.currentTimeMillis();
                SdkState.authStartUptime = SystemClock.uptimeMillis();

                try {
                    String cmccAppid = (String) SpUtils.get(context, "cmccAppid", "");

                    String cmccAppkey = (String) SpUtils.get(context, "cmccAppkey", "");

                    String ctccAppid = (String) SpUtils.get(context, "ctccAppid", "");

                    String ctccAppkey = (String) SpUtils.get(context, "ctccAppkey", "");

                    String cuccAppid = (String) SpUtils.get(context, "cuccAppid", "");

                    String cuccAppkey = (String) SpUtils.get(context, "cuccAppkey", "");

                    String appId = (String) SpUtils.get(context, "appId", "");

                    //判断初始化的状态
                    if (StringUtils2.isEmpty(cmccAppid) || StringUtils2.isEmpty(cmccAppkey) || StringUtils2.isEmpty(ctccAppid) || StringUtils2.isEmpty(ctccAppkey)
                            || StringUtils2.isEmpty(cuccAppid) || StringUtils2.isEmpty(cuccAppkey) || StringUtils2.isEmpty(appId) || SdkState.initState.get() == 0) {
                        // Reached when any one of the seven stored credentials is empty or the
                        // init state is 0. With accOff equal to 1 the user is reported as disabled
                        // (1032). Otherwise the state is forced back to 0 and an init failure is
                        // announced.
                        int accOff = (Integer) SpUtils.get(context, "accOff", 0);

                        if (1 == accOff) {
                            reportResultWithSeq(DeviceInfo.getOperatorType(context), 1032, "用户被禁用", 11, "1032", "check_error", SystemClock.uptimeMillis() - SdkState.authStartUptime);
                        } else {
                            SdkState.initState.set(0);
                            InitResultNotifier.getInstance().notifyResult(11, SystemClock.uptimeMillis(),System.currentTimeMillis()); //初始化异常通知
                        }
                    } else if (SdkState.initState.get() == 2) {
                        // State 2 is the only one that starts a carrier request from here.
                        // authPending is cleared first.
                        OperatorConfig config = buildOperatorConfig();
                        SdkState.authPending.set(false);

                        getInstance().startAuth(config.getOperatorType(), config.getAppId(), config.getAppKey());
                    } else if (SdkState.initState.get() == 1) {
                        // State 1 only marks the request as pending. No carrier call and no
                        // listener result happen here.
                        SdkState.authPending.set(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This also catches a NullPointerException thrown by buildOperatorConfig's
                    // switch if the SIM operator is null, and reports it as 1014.
                    reportResultWithSeq(DeviceInfo.getOperatorType(context), 1014, "openLoginAuthMethod()" + e.toString(), 11, "1014", e.getClass().getName(), SystemClock.uptimeMillis() - SdkState.authStartUptime);
                }

            }
        };
        // With a null executor the runnable never runs. SdkState.authStartUptime is then not
        // refreshed, and the elapsed time uses whatever value it already held.
        if (executorService != null) {
            executorService.execute(runnable);
        } else {
            reportResultWithSeq(DeviceInfo.getOperatorType(context), 1014, "AuthStart()未初始化", 11, "1014", "AuthStart()未初始化", SystemClock.uptimeMillis() - SdkState.authStartUptime);
        }
    }

    public void notifyAuthStart() {
        if (listener != null) {
            listener.onStart();
        }
    }


    /**
     * Maps the SIM operator to the matching stored id and key. Any other operator gets type
     * "Unknown_Operator" with the CMCC credentials, which startAuth's default branch then sends to
     * CMCC.
     */
    private OperatorConfig buildOperatorConfig() {
        OperatorConfig operatorConfig = new OperatorConfig();
        String simOperator = DeviceInfo.getSimOperator(context);
        switch (simOperator) {
            case "CMCC":
                operatorConfig.setOperatorType("CMCC");
                operatorConfig.setAppId((String) SpUtils.get(context, "cmccAppid", ""));
                operatorConfig.setAppKey((String) SpUtils.get(context, "cmccAppkey", ""));
                break;
            case "CUCC":
                operatorConfig.setOperatorType("CUCC");
                operatorConfig.setAppId((String) SpUtils.get(context, "cuccAppid", ""));
                operatorConfig.setAppKey((String) SpUtils.get(context, "cuccAppkey", ""));
                break;
            case "CTCC":
                operatorConfig.setOperatorType("CTCC");
                operatorConfig.setAppId((String) SpUtils.get(context, "ctccAppid", ""));
                operatorConfig.setAppKey((String) SpUtils.get(context, "ctccAppkey", ""));
                break;
            default:
                operatorConfig.setOperatorType("Unknown_Operator");
                operatorConfig.setAppId((String) SpUtils.get(context, "cmccAppid", ""));
                operatorConfig.setAppKey((String) SpUtils.get(context, "cmccAppkey", ""));
                break;
        }
        return operatorConfig;
    }

    /**
     * Success needs a "token" key holding a non-empty value and a resultCode of 103000. The token
     * is then wrapped with app type suffix "1".
     */
    private void startCmccLogin(final String operatorType, String cmccAppid, String cmccAppkey) {
        startTime = SystemClock.uptimeMillis();
        this.authnHelper.mobileAuth(cmccAppid, cmccAppkey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jobj) {
                try {
                    if (jobj != null) {
                        Logger.debug(TAG, "mCMCCLogin（）onGetTokenComplete（）方法  jobj=" + jobj.toString() + "i=" + i);
                        if (jobj.has("token")) {
                            String token = jobj.optString("token");
                            // optInt yields 0 when resultCode is absent, so such a response falls
                            // into the failure branch with seq "0".
                            int resultCode = jobj.optInt("resultCode");
                            if (!token.isEmpty() && resultCode == 103000) {
                                buildAndNotifyToken(operatorType, token, "", "1");
                            } else {
                                //处理失败
                                reportResultWithSeq(operatorType, 2003, jobj.toString(), 11, String.valueOf(resultCode), ResponseParser.extractMessage(jobj), SystemClock.uptimeMillis() - startTime);
                            }
                        } else {
                            //返回结果中没有token
                            reportResultWithSeq(operatorType, 2003, jobj.toString(), 11, "2003", ResponseParser.extractMessage(jobj), SystemClock.uptimeMillis() - startTime);
                        }
                    } else {
                        //获取token失败
                        reportResultWithSeq(operatorType, 2003, "SDK获取token失败", 11, "2003", "SDK获取token失败", SystemClock.uptimeMillis() - startTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportResultWithSeq(operatorType, 2003, "mCMCCAuth()" + e.toString(), 11, "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
                }
            }
        });
    }

    /**
     * The CUCC SDK is initialised on every call, with the key passed before the id.
     */
    private void startCuccLogin(final String operatorType, String cuccAppid, String cuccAppkey) {
        startTime = SystemClock.uptimeMillis();

        // 初始化并设置参数
        SDKManager.init(context, cuccAppkey, cuccAppid);
        Logger.debug(TAG, "mCUCCLogin（）方法   operatorAppId==" + cuccAppid);
        // The stored timeout is passed to the CUCC SDK unchanged and defaults to 4. The null check
        // covers a stored null returned by SpUtils.
        Integer unicomTimeOut = (Integer) SpUtils.get(context, "getPhoneInfoTimeOut", 4);
        if (unicomTimeOut == null) {
            unicomTimeOut = 4;
        }
        OauthManager.getInstance(context).getAuthoriseCode(unicomTimeOut, new CallBack<Object>() {
            @Override
            public void onFailed(int code, int status, String s, String seq) {
                //授权失败
                reportResultWithSeq(operatorType, code, s, 11, status + "", s, SystemClock.uptimeMillis() - startTime);
                // The failure is reported before this log line runs, so an exception thrown by the
                // listener would skip the log.
                Logger.debug(TAG, "mCUCCLogin（）onFailed（）方法  code==" + code + " status==" + status + "  s==" + s + "  seq=" + seq);
            }

            @Override
            public void onSuccess(int code, String s, int status, Object response, String seq) {
                try {
                    Logger.debug(TAG, "mCUCCLogin（）onSuccess（）方法  seq=" + seq + "    msg=" + s + "      code=" + code + "     status=" + status + "       response=" + response);
                    // Success needs code 0 and a non-empty accessCode in the JSON text of the
                    // response. Anything else is reported as 2003, with a JSON summary built by
                    // buildResultJson as the message.
                    if (code == 0) {

                        //授权成功
                        String resp = response.toString();
                        JSONObject jsonObject = new JSONObject(resp);
                        String accessCode = jsonObject.optString("accessCode"); //联通授权code
                        if (!accessCode.isEmpty()) {
                            // Suffix "2" marks the CUCC token. The SDK cache is cleared only after
                            // the success has been reported.
                            buildAndNotifyToken(operatorType, accessCode, "", "2");
                            ToolUtils.clearCache(context);
                        } else {
                            reportResultWithSeq(operatorType, 2003, buildResultJson(operatorType, code, s, status, seq), 11, status + "", s, SystemClock.uptimeMillis() - startTime);
                        }
                    } else {
                        reportResultWithSeq(operatorType, 2003, buildResultJson(operatorType, code, s, status, seq), 11, status + "", s, SystemClock.uptimeMillis() - startTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportResultWithSeq(operatorType, 2003, "mCUCCAuth()" + e.toString(), 11, "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
                }
            }
        });

    }

    private void requestCtccPreLogin(final String operatorType, String ctccAppid, String ctccAppkey) {
        startTime = SystemClock.uptimeMillis();
        // The timeout is in seconds. With the default 4, CtSetting gets 4*1000/2 = 2000, 2000 and
        // 4*1000 = 4000 milliseconds.
        Integer telecomTimeOut = (Integer) SpUtils.get(context, "getPhoneInfoTimeOut", 4);
        if (telecomTimeOut == null) {
            telecomTimeOut = 4;
        }

        CtSetting ctSetting = new CtSetting(telecomTimeOut * 1000 / 2, telecomTimeOut * 1000 / 2, telecomTimeOut * 1000);
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String s) {
                try {
                    if (StringUtils2.isNotEmpty(s)) {
                        JSONObject successJsonObj = new JSONObject(s);
                        int result = successJsonObj.optInt("result");
                        // Only result 0 with a "data" object counts as success. Every failure
                        // branch passes the raw response string as both message and msg.
                        if (result == 0) {
                            JSONObject json = successJsonObj.optJSONObject("data");
                            if (json != null) {
                                String getPhoneInfoCode = json.optString("accessCode");
                                String gwAuth = json.optString("gwAuth");
                                // gwAuth is passed along only for CTCC, and suffix "3" makes
                                // buildAndNotifyToken add it to the payload under "au".
                                buildAndNotifyToken(operatorType, getPhoneInfoCode, gwAuth, "3");
                            } else {
                                reportResultWithSeq(operatorType, 2003, s, 11, "2003", s, SystemClock.uptimeMillis() - startTime);
                            }
                        } else {
                            reportResultWithSeq(operatorType, 2003, s, 11, "2003", s, SystemClock.uptimeMillis() - startTime);
                        }
                    } else {
                        reportResultWithSeq(operatorType, 2003, s, 11, "2003", s, SystemClock.uptimeMillis() - startTime);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    reportResultWithSeq(operatorType, 2003, "mCTCCAuth()" + e.toString(), 11, "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
                }
            }
        });
    }

    /**
     * Code and status are stored as strings, and a null message or seq is left out. For example,
     * code 1, status 2, msg "x" and a null seq give {"code":"1","status":"2","msg":"x"}.
     */
    private String buildResultJson(String operatorType, int code, String message, int status, String seq) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code + "");
            object.put("status", status + "");
            if (message != null) object.put("msg", message);
            if (seq != null) object.put("seq", seq);
        } catch (Exception e) {
            e.printStackTrace();
            // Even after this report, the method still returns whatever JSON was built so far.
            reportResultWithSeq(operatorType, 2003, "CUCCtoJsonString" + e.toString(), 11, "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
        }

        return object.toString();
    }

    /**
     * Builds the payload {ap, tk, [au], dd, ud, vs, tp} from stored values and the carrier token,
     * encrypts it, and reports the wrapped token as a success. Any exception becomes a 2003
     * failure.
     */
    private void buildAndNotifyToken(final String operatorType, String token, String gwAuth, String appTypeSuffix) {
        try {
            String appId = (String) SpUtils.get(context, "appId", "");
            String accountFlag = (String) SpUtils.get(context, "accountFlag", "");
            JSONObject json1 = new JSONObject();
            json1.put("ap", appId);
            json1.put("tk", token);
            // Only the CTCC path (suffix "3") adds the gateway auth value.
            if (appTypeSuffix != null && "3".equals(appTypeSuffix)) {
                json1.put("au", gwAuth);
            }
            json1.put("dd", SpUtils.get(context, "DID", ""));
            json1.put("ud", SpUtils.get(context, "uuid", ""));
            json1.put("vs", "2.3.0.3");
            json1.put("tp", "1");

            // The derived string is split so that its first 16 characters become the key and the
            // rest the IV. A string shorter than 16 characters makes substring throw, which ends
            // up as a 2003 failure.
            String key = CryptoUtils.deriveKey(secretKey);//由密钥派生出key和iv
            String hexKey = key.substring(0, 16);
            String hexIV = key.substring(16);
            // Flag 11 is the android.util.Base64 combination NO_PADDING (1) | NO_WRAP (2) |
            // URL_SAFE (8), giving a single-line URL-safe string without '=' padding.
            String encrypt = Base64.encodeToString(CryptoUtils.encrypt(json1.toString().getBytes("utf-8"), hexKey, hexIV), 11); //加密后的token value值
            JSONObject json2 = new JSONObject();
            // With accountFlag "1" the app id sits between suffix and dash; otherwise it is
            // omitted. Suffix "3" and appId "abc" give "A3abc-<cipher>" or "A3-<cipher>".
            json2.put("token", (StringUtils2.isNotEmpty(accountFlag) && "1".equals(accountFlag)) ? "A" + appTypeSuffix + appId + "-" + encrypt : "A" + appTypeSuffix + "-" + encrypt);
            // The message carries the JSON with the wrapped token, while msg carries the raw
            // carrier token. Elapsed time counts from the latest carrier request start.
            reportResultSimple(operatorType, 2000, json2.toString(), token, SystemClock.uptimeMillis() - startTime);
        } catch (Exception e) {
            e.printStackTrace();
            reportResultWithSeq(operatorType, 2003, "phoneNumVerify()" + e.toString(), 11, "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
        }
    }


}
