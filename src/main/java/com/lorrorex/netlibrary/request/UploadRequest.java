/*
 * Builds an OkGo POST for uploads and parses the reply into responseClass with BeanCallback.
 * Besides form parameters and headers, it takes file parts, a text or JSON body and a cache key,
 * all written straight onto the request, and each override then returns the base result, which is
 * this. cancel needs a tag stored by setTag first.
 */
package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.BeanCallback;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 上传请求
 */
@SuppressWarnings("unchecked")
public class UploadRequest<T extends BaseBean> extends BaseRequest<T> {

	/**
	 * Null when the url is null; every method then skips it.
	 */
	private com.lzy.okgo.request.PostRequest request;
	private Object tag;

	public UploadRequest(String url, Class<T> responseClass) {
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

	@Override
	public BaseRequest<T> setContent(String content) {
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
		// A null key is skipped, and no cache mode is set with the key, so the request keeps its
		// default mode.
		if (request != null && cacheKey != null) request.cacheKey(cacheKey);
		return super.setCacheKey(cacheKey);
	}

	@Override
	public BaseRequest<T> addFileParam(String key, String fileName, File file) {
		// Adds the file as a part under key, with fileName as its upload name instead of the
		// file's own name.
		if (request != null) request.params(key, file, fileName);
		return super.addFileParam(key, fileName, file);
	}

	@Override
	public BaseRequest<T> addFile(String key, File file) {
		if (request != null) request.params(key, file);
		return super.addFile(key, file);
	}

	@Override
	public BaseRequest<T> addFiles(String key, List<File> files) {
		// Each file in the list is added under the same key through OkGo's addFileParams.
		if (request != null) request.addFileParams(key, files);
		return super.addFiles(key, files);
	}
}
