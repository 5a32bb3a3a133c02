/*
 * Builds its OkGo request with OkGo.post, so the call goes out as POST, and parses the reply into
 * responseClass with BeanCallback. Builder calls write form parameters, headers, a text or JSON
 * body, a retry count and a cache key straight onto that request. cancel needs a tag stored by
 * setTag first.
 */
package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.BeanCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description PUT请求
 */
@SuppressWarnings("unchecked")
public class PutRequest<T extends BaseBean> extends BaseRequest<T> {

	/**
	 * Null when the url is null, in which case every method skips it and only returns this.
	 */
	private com.lzy.okgo.request.PostRequest request;
	private Object tag;

	public PutRequest(String url, Class<T> responseClass) {
		super(url, responseClass);
	}

	@Override
	protected void initRequest() {
		if (url != null) {
			request = OkGo.post(url);
		}
	}

	@Override
	public BaseRequest<T> execute(Callback<T> callback) {
		if (request != null) {
			// With a null request, nothing is sent and the callback is never invoked.
			request.execute(new BeanCallback(responseClass, callback));
		}
		return this;
	}

	@Override
	public BaseRequest addParams(Map<String, String> prms) {
		if (request != null)
			request.params(prms, new boolean[0]);
		return this;
	}

	@Override
	public BaseRequest<T> addParam(String key, String value) {
		if (request != null)
			request.params(key, value, new boolean[0]);
		return this;
	}

	@Override
	public BaseRequest<T> addHeader(String key, String value) {
		if (request != null)
			request.headers(key, value);
		return this;
	}

	@Override
	public BaseRequest<T> setTag(Object tag) {
		if (tag != null) {
			this.tag = tag;
			if (request != null)
				request.tag(tag);
		}
		return this;
	}

	@Override
	public BaseRequest<T> cancel() {
		if (tag != null) {
			cancelTag(tag);
		}
		return this;
	}

	@Override
	public Object getRawRequest() {
		if (request != null) {
			return request;
		}
		return null;
	}

	@Override
	public BaseRequest<T> setContent(String content) {
		// upString sends the text as the raw body instead of as form parameters.
		if (request != null) request.upString(content);
		return super.setContent(content);
	}

	@Override
	public BaseRequest<T> setJsonParams(JSONObject jsonObject) {
		if (request != null) request.upJson(jsonObject);
		return super.setJsonParams(jsonObject);
	}

	@Override
	public BaseRequest<T> setRetry(boolean retryNetwork) {
		// The flag maps to OkGo's retry count: true allows one retry after a failed attempt, and
		// false allows none.
		if (request != null) request.retryCount(retryNetwork ? 1 : 0);
		return super.setRetry(retryNetwork);
	}

	@Override
	public BaseRequest<T> setCacheKey(String cacheKey) {
		// A null cacheKey never reaches the request. Unlike JsonRequest and UploadRequest, the key
		// is set together with CacheMode.REQUEST_FAILED_READ_CACHE.
		if (request != null && cacheKey != null) request.cacheKey(cacheKey).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
		return super.setCacheKey(cacheKey);
	}

}
