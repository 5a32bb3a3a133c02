/*
 * Defines the fluent contract shared by the OkGo-backed request wrappers: every builder call
 * returns the same instance, and execute hands the call to OkGo with a callback. The constructors
 * store the url, and the response class when one is given, before calling initRequest, so
 * subclasses create their OkGo request there and can read both fields. Optional steps such as
 * cache key, files, JSON, text body and retry do nothing here and take effect only where a
 * subclass overrides them. The alias methods at the end only forward to these core calls, so
 * overriding a core method covers all of its aliases.
 */
package com.lorrorex.netlibrary.request;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<T extends BaseBean> {

    public static final int DEFAULT_FLAG = 1;
    protected String url;
    /**
     * Stays null when the url-only constructor is used; subclasses that parse the reply into a
     * bean pass it on to BeanCallback.
     */
    protected Class<T> responseClass;

    public BaseRequest(String url) {
        this.url = url;
        // initRequest runs inside this constructor, so any field a subclass assigns there must not
        // carry an initializer, because initializers run afterwards and would overwrite the value.
        initRequest();
    }

    public BaseRequest(String url, Class<T> responseClass) {
        this.url = url;
        this.responseClass = responseClass;
        initRequest();
    }

    /**
     * 初始化请求
     */
    protected abstract void initRequest();

    /**
     * 取消网络请求
     */
    public abstract BaseRequest<T> cancel();

    /**
     * 设置Tag，便于取消网络请求
     */
    public abstract BaseRequest<T> setTag(Object tag);

    /**
     * 取消网络请求
     */
    public static void cancelTag(Object tag) {
        // Cancels every request registered with OkGo under this tag, not only those built by this
        // class.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 增加Cache-Key
     */
    public BaseRequest<T> setCacheKey(String cacheKey) {
        // The default returns this and does nothing, so the key is ignored unless a subclass
        // overrides this method; the file, JSON, content and retry setters below follow the same
        // rule.
        return this;
    }

    /**
     * 增加请求参数
     */
    public abstract BaseRequest<T> addParams(Map<String, String> prms);

    /**
     * 增加单个请求参数
     */
    public abstract BaseRequest<T> addParam(String key, String value);

    /**
     * 添加请求参数 文件
     */
    public BaseRequest<T> addFileParam(String key, String fileName, File file) {
        return this;
    }

    /**
     * 增加单个文件
     */
    public BaseRequest<T> addFile(String key, File file) {
        return this;
    }

    /**
     * 增加多个文件
     */
    public BaseRequest<T> addFiles(String key, List<File> files) {
        return this;
    }

    /**
     * 增加Json对象
     */
    public BaseRequest<T> setJsonParams(JSONObject jsonObject) {
        return this;
    }

    /**
     * 增加文本字符串
     */
    public BaseRequest<T> setContent(String content) {
        return this;
    }

    /**
     * 添加请求头
     */
    public abstract BaseRequest<T> addHeader(String key, String value);

    /**
     * 是否允许重连
     */
    public BaseRequest<T> setRetry(boolean retryNetwork) {
        return this;
    }

    /**
     * 获取原始的请求
     */
    public abstract Object getRawRequest();

    /**
     * 执行网络请求
     */
    public abstract BaseRequest<T> execute(Callback<T> callback);

    /*
     * The same calls under the other names the app's callers use.
     */

    public BaseRequest<T> enqueue(Callback<T> callback) {
        // Each alias below forwards to one core method and returns its result, so it behaves
        // exactly as that method does in the concrete subclass.
        return execute(callback);
    }

    public BaseRequest<T> setCallback(Callback<T> callback) {
        return execute(callback);
    }

    public BaseRequest<T> send(Callback<T> callback) {
        return execute(callback);
    }

    public BaseRequest<T> request(Callback<T> callback) {
        return execute(callback);
    }

    public BaseRequest<T> executeV2(Callback<T> callback) {
        return execute(callback);
    }

    public BaseRequest<T> tag(Object tag) {
        return setTag(tag);
    }

    public BaseRequest<T> param(String key, String value) {
        return addParam(key, value);
    }

    public BaseRequest<T> params(Map<String, String> prms) {
        return addParams(prms);
    }

    public BaseRequest<T> params(JSONObject jsonObject) {
        return setJsonParams(jsonObject);
    }

    /**
     * A String passed to params is sent as the raw body through setContent, not as a key/value
     * parameter.
     */
    public BaseRequest<T> params(String content) {
        return setContent(content);
    }

    public BaseRequest<T> setParams(Map<String, String> prms) {
        return addParams(prms);
    }

    public BaseRequest<T> setParams(JSONObject jsonObject) {
        return setJsonParams(jsonObject);
    }

    public BaseRequest<T> setParams(String content) {
        return setContent(content);
    }

    public BaseRequest<T> header(String key, String value) {
        return addHeader(key, value);
    }

    public BaseRequest<T> setBody(String content) {
        return setContent(content);
    }

    public BaseRequest<T> setBody(JSONObject jsonObject) {
        return setJsonParams(jsonObject);
    }

    public BaseRequest<T> setBodyString(String content) {
        return setContent(content);
    }

    public BaseRequest<T> setJsonString(String content) {
        return setContent(content);
    }

    public BaseRequest<T> setJsonBody(String content) {
        return setContent(content);
    }

    public BaseRequest<T> setJsonBody(JSONObject jsonObject) {
        return setJsonParams(jsonObject);
    }

    public BaseRequest<T> jsonBody(String content) {
        return setContent(content);
    }

    public BaseRequest<T> jsonBody(JSONObject jsonObject) {
        return setJsonParams(jsonObject);
    }

    public BaseRequest<T> body(String content) {
        return setContent(content);
    }

    public BaseRequest<T> body(JSONObject jsonObject) {
        return setJsonParams(jsonObject);
    }

    public BaseRequest<T> upJson(JSONObject jsonObject) {
        return setJsonParams(jsonObject);
    }

    /**
     * Takes a list and forwards to addFiles, not to the single-file addFileParam.
     */
    public BaseRequest<T> addFileParams(String key, List<File> files) {
        return addFiles(key, files);
    }

}
