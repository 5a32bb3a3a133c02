package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.BaseBean;
import com.lorrorex.netlibrary.request.SyncRequest;

/**
 * Final SyncRequest for beans of type T; forwards url and class unchanged.
 */
public final class GenericBeanRequest<T extends BaseBean> extends SyncRequest<T>{
    public GenericBeanRequest(String url,Class clazz) {
        super(url,clazz);
    }
}
