/*
 * Payload of source, a long groupId and taskId, given as the BaseDataV2 type argument.
 */
package com.lorrorex.courser.bean.threescreen;

import com.lorrorex.base.bean.BaseDataV2;

public class LureProductPayBean extends BaseDataV2<LureProductPayBean.DataBean> {
    public static class DataBean {
        public String source;
        public long groupId;
        public String taskId;
    }
}
