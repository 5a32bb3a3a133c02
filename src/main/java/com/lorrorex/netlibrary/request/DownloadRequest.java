/*
 * Issues a GET through OkGo and routes the reply to DownloadCallback, together with two string
 * keys and the caller's callback. The constructors fill the keys after the base constructor has
 * already created the request, which works because execute reads them only when it runs.
 */
package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.DownloadCallback;
import com.lzy.okgo.OkGo;

import java.util.Map;

/**
 * @description 下载请求
 */
@SuppressWarnings("unchecked")
public class DownloadRequest<T extends BaseBean> extends BaseRequest<T> {

	private com.lzy.okgo.request.GetRequest request;
	private Object tag;
	/**
	 * Both keys stay null when the url-only constructor is used, and they are passed to
	 * DownloadCallback as they are.
	 */
	private String primaryKey;
	private String secondaryKey;

	public DownloadRequest(String url) {
		super(url);
	}

	public DownloadRequest(String url,String primaryKey) {
		super(url);
		this.secondaryKey = primaryKey;
	}

	public DownloadRequest(String url,String primaryKey,String secondaryKey) {
		super(url);
		this.primaryKey = primaryKey;
		this.secondaryKey = secondaryKey;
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
			// No response class is used here; DownloadCallback receives the keys and the callback
			// instead.
			request.execute(new DownloadCallback(primaryKey, secondaryKey,callback));
		}
		return this;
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
	public BaseRequest addHeader(String key, String value) {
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
		// Without an earlier non-null setTag there is no tag, and cancel does nothing.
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

}
