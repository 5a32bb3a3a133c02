/*
 * Sends a POST through OkGo and returns the reply through RawCallback without a response class.
 * Besides form parameters it can carry a text body through setContent or a JSON body through
 * setJsonParams, and it forwards a cache key. Each override writes to the OkGo request first and
 * then returns the base result, which is this.
 */
package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.RawCallback;
import com.lzy.okgo.OkGo;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description Json请求
 */
@SuppressWarnings("unchecked")
public class JsonRequest<T extends BaseBean> extends BaseRequest<T> {

	private com.lzy.okgo.request.PostRequest request;
	private Object tag;

	public JsonRequest(String url) {
		super(url);
	}

	@Override
	protected void initRequest() {
		if (url != null) {
			// A null url leaves request null, so every later call only returns this.
			request = OkGo.post(url);
		}
	}

	@Override
	public BaseRequest<T> execute(Callback<T> callback) {
		if (request != null) {
			// With no request, nothing is sent and the callback never fires.
			request.execute(new RawCallback(callback));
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
		// upString sends the given text as the request body rather than as form parameters.
		if (request != null) request.upString(content);
		return super.setContent(content);
	}

	@Override
	public BaseRequest<T> setJsonParams(JSONObject jsonObject) {
		if (request != null) request.upJson(jsonObject);
		return super.setJsonParams(jsonObject);
	}

	@Override
	public BaseRequest<T> setCacheKey(String cacheKey) {
		// A null cacheKey is skipped. The key goes to the request with no cache mode, unlike
		// PutRequest.
		if (request != null && cacheKey != null) request.cacheKey(cacheKey);
		return super.setCacheKey(cacheKey);
	}

}
