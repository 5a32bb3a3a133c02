package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.RawCallback;
import com.lzy.okgo.b_2;

import java.util.Map;

/**
 * <p>描述：GET请求</p>
 */
@SuppressWarnings("unchecked")
public class GetRequest<T extends BaseBean> extends BaseRequest<T> {

	private com.lzy.okgo.request.b request;
	private Object tag;
  
	/**
	 * No response class is taken, so execute hands the callback to RawCallback rather than
	 * BeanCallback.
	 */
	public GetRequest(String url) {
		super(url);
	}

	@Override
	protected void initRequest() {
		// A null url leaves request null and makes every call a no-op.
		if (url != null) {
			request = b_2.a(url);
		}
	}

	@Override
	public BaseRequest<T> execute(Callback<T> callback) {
		if (request != null) {
			request.b(new RawCallback(callback));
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
			// Same effect as BaseRequest.cancelTag. Does nothing unless setTag received a non-null
			// tag.
			b_2.a().a(tag);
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
