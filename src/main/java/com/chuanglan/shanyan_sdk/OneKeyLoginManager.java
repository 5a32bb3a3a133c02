// Stand-in for the Shanyan one-click login SDK's manager
// (com.chuanglan.shanyan_sdk.OneKeyLoginManager), which is not served: it runs the carriers' login
// through login.OperatorAuthManager and draws no login screen.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.login.InitResultNotifier;
import com.chuanglan.shanyan_sdk.login.OperatorAuthManager;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils2;
import com.cmic.sso.sdk.auth.AuthnHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One-click (operator) login as the app calls it: getInstance() is the instance, init initialises,
 * getPhoneInfo checks that one-click login can be used, setAuthThemeConfig sets the login screen's
 * look, openLoginAuth runs a login and finishAuthActivity ends it. OperatorAuthManager does the work
 * on one worker thread, so requests run in the order made; every result comes back on the main
 * thread.
 */
public class OneKeyLoginManager {
    /**
     * Codes are shared between results: 1022 means both init success and phone-info success, and
     * 1000 means both open success and login success, so only the listener that receives a code
     * tells them apart.
     */
    public static final int CODE_INIT_SUCCESS = 1022;
    public static final int CODE_INIT_FAILED = 1023;
    public static final int CODE_PHONE_INFO_SUCCESS = 1022;
    public static final int CODE_OPEN_SUCCESS = 1000;
    public static final int CODE_LOGIN_SUCCESS = 1000;

    /**
     * init checks these in this order and reports only the first one found empty; for example,
     * with cmccAppid set but cmccAppkey empty, the failure message names cmccAppkey.
     */
    private static final String[] OPERATOR_KEYS = {"cmccAppid", "cmccAppkey", "ctccAppid", "ctccAppkey", "cuccAppid", "cuccAppkey"};

    /**
     * Volatile so that the double-checked getInstance never hands out a reference before the
     * constructor has finished.
     */
    private static volatile OneKeyLoginManager instance;

    /**
     * One worker thread serves init, the request bookkeeping and the auth it starts, so these
     * tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every listener call is posted here, so apps get results on the main thread whichever thread
     * reported them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Application context, set at the start of init; run treats null as never initialised.
     */
    private Context context;
    private com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig uiConfig;
    /**
     * The request whose result the next auth report answers. It is set on the worker thread just
     * before that request's auth runs.
     */
    private volatile Request current;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static OneKeyLoginManager getInstance() {
        if (null == instance) {
            synchronized (OneKeyLoginManager.class) {
                if (null == instance) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the result callbacks once on the shared OperatorAuthManager and
     * InitResultNotifier. Each callback reads current at the moment it fires, so a result goes to
     * the latest request, or nowhere after finishAuthActivity.
     */
    private OneKeyLoginManager() {
        OperatorAuthManager.getInstance().setListener(new OperatorAuthManager.AuthCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String operator, int code, String message, int status, String seq, String msg, long terminateTime) {
                fail(current, code, message);
            }

            @Override
            public void onSuccess(String operator, int code, String message, String msg, long terminateTime) {
                // Code 2000: message is the token JSON.
                succeed(current, message);
            }
        });
        InitResultNotifier.getInstance().setListener(new InitResultNotifier.Listener() {
            @Override
            public void onInitResult(int code, long uptime, long timestamp) {
                // Whatever code is reported becomes 1023 with that code in brackets; for example,
                // code 11 gives 一键登录未初始化(11).
                fail(current, CODE_INIT_FAILED, "一键登录未初始化(" + code + ")");
            }
        });
    }

    /**
     * Initialises with the app's id. The operators' app ids and keys are read from the stored
     * settings (SpUtils: cmccAppid, cmccAppkey, ctccAppid, ctccAppkey, cuccAppid, cuccAppkey, and
     * appKey as the token secret); without all of them init fails with 1023 and every login answers
     * that one-click login can't be used.
     */
    public void init(Context context, final String appId, final InitListener listener) {
        // The application context is kept rather than the caller's, since this singleton is held
        // in a static field for the life of the process.
        this.context = context.getApplicationContext();
        final Context appContext = this.context;
        // Set on the calling thread before the task is queued, so initState already reads 1 when
        // init returns.
        SdkState.initState.set(1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // appId is stored before it is checked, so even an empty one is written.
                SpUtils.put(appContext, "appId", appId);
                // The auth manager is set up with the stored appKey, or an empty string when none
                // is stored. This happens before the keys are checked, so it runs even when init
                // then fails.
                OperatorAuthManager.getInstance().init(appContext, AuthnHelper.getInstance(appContext),
                        (String) SpUtils.get(appContext, "appKey", ""));
                String missing = null;
                for (String key : OPERATOR_KEYS) {
                    if (StringUtils2.isEmpty((String) SpUtils.get(appContext, key, ""))) {
                        missing = key;
                        break;
                    }
                }
                // An empty appId fails too, but a missing operator key is named first: with no
                // appId and no cuccAppid, the message names cuccAppid.
                if (StringUtils2.isEmpty(appId) || missing != null) {
                    SdkState.initState.set(0);
                    post(listener, CODE_INIT_FAILED, "初始化失败：缺少" + (missing == null ? "appId" : missing));
                    return;
                }
                // State becomes 2 before the success result is posted, so the listener already
                // sees init as ready.
                SdkState.initState.set(2);
                post(listener, CODE_INIT_SUCCESS, "初始化成功");
                // A login asked for while init was running starts now.
                if (SdkState.authPending.getAndSet(false)) {
                    OperatorAuthManager.getInstance().startAuthAsync(executor);
                }
            }
        });
    }

    /**
     * Checks with the SIM's operator that one-click login can be used: 1022, or the failure code.
     */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        // Only the phone-info listener is set, so success yields 1022 and the token goes nowhere.
        run(new Request(listener, null, null));
    }

    /**
     * Keeps the login screen's look for the next logins.
     */
    public void setAuthThemeConfig(com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    /**
     * Runs a one-click login. openListener gets 1000 when the operator gave a token, and then
     * loginListener gets 1000 with {"token": ...}; any other code goes to openListener, and the app
     * then uses its own login. No login screen is drawn here, so finishOnLogin changes nothing.
     */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        run(new Request(null, openListener, loginListener));
    }

    /**
     * Ends the login flow: results still to come for earlier requests are dropped.
     */
    public void finishAuthActivity() {
        current = null;
    }

    private void run(final Request request) {
        // Before init was called, the request fails at once with 1023 and nothing is queued.
        if (context == null) {
            fail(request, CODE_INIT_FAILED, "一键登录未初始化");
            return;
        }
        // The request becomes current in a task on the worker thread, queued before the auth below
        // is started with the same executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                current = request;
            }
        });
        OperatorAuthManager.getInstance().startAuthAsync(executor);
    }

    /**
     * A null request means no one is waiting, for example after finishAuthActivity. Failures reach
     * only the phone-info and open listeners; the login listener never gets one.
     */
    private void fail(final Request request, final int code, final String message) {
        if (request == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.phoneInfoListener != null) {
                    request.phoneInfoListener.getPhoneInfoStatus(code, message);
                }
                if (request.openListener != null) {
                    request.openListener.getOpenLoginAuthStatus(code, message);
                }
            }
        });
    }

    /**
     * Listeners fire in the order phone-info, open, login inside one posted task, so the open
     * listener's 1000 always comes before the token.
     */
    private void succeed(final Request request, final String tokenJson) {
        if (request == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.phoneInfoListener != null) {
                    request.phoneInfoListener.getPhoneInfoStatus(CODE_PHONE_INFO_SUCCESS, "预取号成功");
                }
                if (request.openListener != null) {
                    request.openListener.getOpenLoginAuthStatus(CODE_OPEN_SUCCESS, "授权页拉起成功");
                }
                if (request.loginListener != null) {
                    request.loginListener.getOneKeyLoginStatus(CODE_LOGIN_SUCCESS, tokenJson);
                }
            }
        });
    }

    /**
     * With a null listener, init still runs; its result is just not reported.
     */
    private void post(final InitListener listener, final int code, final String message) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(code, message);
            }
        });
    }

    /**
     * One request and the listeners its result goes to.
     */
    private static class Request {
        /**
         * getPhoneInfo fills only this field and openLoginAuth only the other two, so fail and
         * succeed can call every non-null one.
         */
        final GetPhoneInfoListener phoneInfoListener;
        final OpenLoginAuthListener openListener;
        final OneKeyLoginListener loginListener;

        Request(GetPhoneInfoListener phoneInfoListener, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
            this.phoneInfoListener = phoneInfoListener;
            this.openListener = openListener;
            this.loginListener = loginListener;
        }
    }
}
