/*
 * Popup response whose rpbd holds two image paths and a link.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

/**
 * 弹层对象
 */
public class PopupBean extends BaseData {

    public String rped;
    public String rpds;
    public RpbdBean rpbd;/*-业务数据, 没有业务数据为null-*/

    @Override
    public boolean isSuccess() {
        // Also requires a non-null rpbd, so a response the base check accepts but that has no
        // payload still counts as a failure.
        return super.isSuccess() && rpbd != null;
    }


    public static class RpbdBean {
        public String cimg;/*-关闭图片路径-*/
        public String lurl;/*-响应链接-*/
        public String pimg;/*-弹层图片路径-*/

    }
}
