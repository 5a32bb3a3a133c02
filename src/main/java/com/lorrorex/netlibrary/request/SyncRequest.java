/*
 * Builds an OkGo GET that can run either asynchronously, through BeanCallback into responseClass,
 * or synchronously through executeSync, which hands back the raw okhttp Response. Parameters,
 * headers and the tag are applied to the same request, so the setup calls must come before either
 * kind of execution.
 */
package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.BeanCallback;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

/**
 * @description 同步请求
 */
@SuppressWarnings("unchecked")
public class SyncRequest<T extends BaseBean> extends BaseRequest<T> {

	private com.lzy.okgo.request.GetRequest request;
	private Object tag;

	public SyncRequest(String url, Class<T> responseClass) {
		super(url, responseClass);
	}

	@Override
	protected void initRequest() {
		if (url != null) {
			request = OkGo.get(url);
		}
	}

	@Override
	public BaseRequest<T> execute(Callback<T> callback) {
		if (request != null) {
			// Follows the same asynchronous path as the other bean wrappers; the callback is never
			// called when request is null.
			request.execute(new BeanCallback(responseClass, callback));
		}
		return this;
	}

	/**
	 * 同步执行请求，出错时返回null
	 */
	public Response executeSync() {
		if (request != null) {
			try {
				// Blocks the calling thread until the reply arrives, so this must not run on
				// Android's main thread. The caller owns the returned Response and should close
				// its body. Only IOException is caught here.
				return request.execute();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public BaseRequest<T> addParams(Map<String, String> prms) {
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
	public BaseRequest<T> addFileParam(String key, String fileName, File file) {

		return this;
	}

}
