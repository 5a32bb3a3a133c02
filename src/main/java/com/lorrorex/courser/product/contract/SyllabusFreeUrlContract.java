package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.product.SyllabusFreeUrlBean;

/**
 * 描述：视频url契约类
 */

public interface SyllabusFreeUrlContract {

    // 获取视频url的model接口
    interface SyllabusFreeUrlModel extends BaseMarker {
        // 加载免费课url
        void loadFreeUrl(long slid, long tid, long dmid, Callback<SyllabusFreeUrlBean> callback);

        // 取消请求
        void cancel();
    }

}
