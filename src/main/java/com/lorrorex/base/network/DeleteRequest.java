package com.lorrorex.base.network;

import com.lorrorex.netlibrary.okgolibs.callback.BeanCallback;
import com.lorrorex.netlibrary.request.BaseBean;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.lorrorex.netlibrary.request.Callback;
import com.lzy.okgo.b_2;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description DELETE请求
 */
@SuppressWarnings("unchecked")
public class DeleteRequest<T extends BaseBean> extends BaseRequest<T> {

	private com.lzy.okgo.request.c request;
	private Object tag;

	public DeleteRequest(String url, Class<T> responseClass) {
		super(url, responseClass);
	}

	@Override
	protected void initRequest() {
		if (url != null) {
			// A null url leaves request null. Every setter and execute then do nothing.
			request = b_2.d(url);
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
		if (request != null) request.b(content);
		return super.setContent(content);
	}

	@Override
	public BaseRequest<T> setJsonParams(JSONObject jsonObject) {
		if (request != null) request.a(jsonObject);
		return super.setJsonParams(jsonObject);
	}



}
