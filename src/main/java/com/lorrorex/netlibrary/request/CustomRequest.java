/*
 * Builds its OkGo request with OkGo.put, so the call goes out as PUT, and parses the reply into
 * responseClass through BeanCallback. Builder methods write straight onto that request, and
 * cancelling relies on the tag stored by setTag.
 */
package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.BeanCallback;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CustomRequest<T extends BaseBean> extends BaseRequest<T> {

	/**
	 * Null when the url was null; every method then skips the OkGo call and just returns this.
	 */
	private com.lzy.okgo.request.PutRequest request;
	private Object tag;

	public CustomRequest(String url, Class<T> responseClass) {
		super(url, responseClass);
	}

	@Override
	protected void initRequest() {
		if (url != null) {
			request = OkGo.put(url);
		}
	}

	@Override
	public BaseRequest<T> execute(Callback<T> callback) {
		if (request != null) {
			// When there is no request, nothing is sent and the callback is never invoked.
			request.execute(new BeanCallback(responseClass, callback));
		}
		return this;
	}

	@Override
	public BaseRequest<T> setJsonParams(JSONObject jsonObject) {
		// The JSON goes out as the request body, as in PutRequest.
		if (request != null) request.upJson(jsonObject);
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
	public BaseRequest<T> addHeader(String key, String value) {
		if (request != null)
			request.headers(key, value);
		return this;
	}

	@Override
	public BaseRequest<T> setTag(Object tag) {
		if (tag != null) {
			// The tag is also kept here because cancel reads it from this field; a null tag is
			// ignored and leaves any earlier tag in place.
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
