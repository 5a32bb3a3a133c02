package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.BaseBean;
import com.lorrorex.netlibrary.request.SyncRequest;

/**
 * Final SyncRequest for beans of type T; forwards url and class unchanged. The class is typed
 * as T, so a request written with <> takes its bean type from the class.
 */
public final class GenericBeanRequest<T extends BaseBean> extends SyncRequest<T>{
    public GenericBeanRequest(String url, Class<T> clazz) {
        super(url,clazz);
    }
}
