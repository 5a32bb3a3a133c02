/*
 * Wraps an OkGo GET: parameters and headers go onto the request, with parameters ending up in the
 * query string, and execute delivers the reply through RawCallback, so no response class is needed
 * or stored.
 */
package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.RawCallback;
import com.lzy.okgo.OkGo;

import java.util.Map;

/**
 * <p>描述：GET请求</p>
 */
@SuppressWarnings("unchecked")
public class GetRequest<T extends BaseBean> extends BaseRequest<T> {

	private com.lzy.okgo.request.GetRequest request;
	private Object tag;
  
	public GetRequest(String url) {
		super(url);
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
			// RawCallback receives only the caller's callback; with a null url nothing is sent and
			// the callback never fires.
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
			// Has the same effect as the inherited cancelTag helper and cancels everything OkGo
			// holds under the tag given to setTag.
			OkGo.getInstance().cancelTag(tag);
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
