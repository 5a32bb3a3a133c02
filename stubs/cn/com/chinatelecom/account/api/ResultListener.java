// Stand-in for China Telecom's one-click login SDK callback (cn.com.chinatelecom.account.api.
// ResultListener): receives the pre-login response as JSON text.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
