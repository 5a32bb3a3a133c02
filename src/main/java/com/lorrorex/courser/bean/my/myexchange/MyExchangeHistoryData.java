package com.lorrorex.courser.bean.my.myexchange;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 兑换记录: the cards the user has redeemed, newest first, each with a title and a description.
 */
public class MyExchangeHistoryData extends BaseData {

    private List<RpbdBean> rpbd;

    public List<RpbdBean> getRpbd() {
        return rpbd;
    }

    public void setRpbd(List<RpbdBean> rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
