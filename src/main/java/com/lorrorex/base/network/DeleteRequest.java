/*
 * Adapts an OkGo DELETE request to BaseRequest: initRequest builds it from url, the setters
 * forward to it and return this for chaining, and execute runs it with a BeanCallback that parses
 * the answer into responseClass for the caller's callback. The tag is also kept here so cancel can
 * find the request later.
 */
package com.lorrorex.base.network;

import com.lorrorex.netlibrary.okgolibs.callback.BeanCallback;
import com.lorrorex.netlibrary.request.BaseBean;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.lorrorex.netlibrary.request.Callback;
import com.lzy.okgo.OkGo;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description DELETE请求
 */
@SuppressWarnings("unchecked")
public class DeleteRequest<T extends BaseBean> extends BaseRequest<T> {

	private com.lzy.okgo.request.DeleteRequest request;
	private Object tag;

	public DeleteRequest(String url, Class<T> responseClass) {
		super(url, responseClass);
	}

	@Override
	protected void initRequest() {
		if (url != null) {
			// A null url leaves request null. Every setter and execute then do nothing.
			request = OkGo.delete(url);
		}
	}

	@Override
	public BaseRequest<T> execute(Callback<T> callback) {
		if (request != null) {
			request.execute(new BeanCallback(responseClass, callback));
		}
		return this;
	}

	@Override
	public BaseRequest addParams(Map<String, String> prms) {
		// The empty boolean array passes no replace flag, leaving OkGo's default.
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
		// A null tag is ignored and an earlier tag stays.
		if (tag != null) {
			this.tag = tag;
			if (request != null)
				request.tag(tag);
		}
		return this;
	}

	@Override
	public BaseRequest<T> cancel() {
		// Without a tag nothing is cancelled; cancelTag is the inherited cancel by tag.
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
		// Sends the text as the body, then lets the parent record it as well.
		if (request != null) request.upString(content);
		return super.setContent(content);
	}

	@Override
	public BaseRequest<T> setJsonParams(JSONObject jsonObject) {
		if (request != null) request.upJson(jsonObject);
		return super.setJsonParams(jsonObject);
	}



}
