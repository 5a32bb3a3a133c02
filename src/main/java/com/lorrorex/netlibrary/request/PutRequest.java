package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.BeanCallback;
import com.lzy.okgo.b_2;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description PUT请求
 */
@SuppressWarnings("unchecked")
public class PutRequest<T extends BaseBean> extends BaseRequest<T> {

	private com.lzy.okgo.request.f request;
	private Object tag;

	public PutRequest(String url, Class<T> responseClass) {
		super(url, responseClass);
	}

	@Override
	protected void initRequest() {
		if (url != null) {
			// A null url leaves request null. Every setter and execute then do nothing.
			request = b_2.b(url);
		}
	}

	@Override
	public BaseRequest<T> execute(Callback<T> callback) {
		if (request != null) {
			request.b(new BeanCallback(responseClass, callback));
		}
		return this;
	}

	@Override
	public BaseRequest addParams(Map<String, String> prms) {
		if (request != null)
			request.a(prms, new boolean[0]);
		return this;
	}

	@Override
	public BaseRequest<T> addParam(String key, String value) {
		if (request != null)
			request.a(key, value, new boolean[0]);
		return this;
	}

	@Override
	public BaseRequest<T> addHeader(String key, String value) {
		if (request != null)
			request.a(key, value);
		return this;
	}

	@Override
	public BaseRequest<T> setTag(Object tag) {
		if (tag != null) {
			this.tag = tag;
			if (request != null)
				request.a(tag);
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
		// Each body setter forwards to the request, then calls super, which only returns this, to
		// keep chaining.
		if (request != null) request.b(content);
		return super.setContent(content);
	}

	@Override
	public BaseRequest<T> setJsonParams(JSONObject jsonObject) {
		if (request != null) request.a(jsonObject);
		return super.setJsonParams(jsonObject);
	}

	@Override
	public BaseRequest<T> setRetry(boolean retryNetwork) {
		// setRetry is forwarded here. The base version ignores the flag.
		if (request != null) request.a(retryNetwork);
		return super.setRetry(retryNetwork);
	}

	@Override
	public BaseRequest<T> setCacheKey(String cacheKey) {
		// A null cacheKey never reaches the request. Unlike JsonRequest and UploadRequest, the key
		// is passed together with com.lzy.okgo.j.c.b_3.
		if (request != null && cacheKey != null) request.a(cacheKey, com.lzy.okgo.j.c.b_3);
		return super.setCacheKey(cacheKey);
	}

}
