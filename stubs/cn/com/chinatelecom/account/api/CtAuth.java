// Stand-in for China Telecom's one-click login SDK (cn.com.chinatelecom.account.api.CtAuth), a
// sign-in service that isn't served here: every pre-login answers that one-click login is not
// available, so the app falls back to its own phone login.
package cn.com.chinatelecom.account.api;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Answers at once with a failure: {"result":-1,"msg":...}, no data.
     */
    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        // The setting goes unread in this stub, while the SDK times its pre-login request by it.
        listener.onResult("{\"result\":-1,\"msg\":\"一键登录不可用：未接入电信认证服务\"}");
    }
}
