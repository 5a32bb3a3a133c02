/*
 * Paged response of question posts, with the totals, page position and items held under rpbd.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class SelectQuestionResult extends BaseData {

    public RpbdBean rpbd;

    /**
     * Non-static inner class, so each instance is tied to an enclosing SelectQuestionResult.
     */
    public class RpbdBean {
        /**
         * 整个模块中帖子的数量
         */
        public int tot;
        /**
         * 当前页面
         */
        public int cur;
        /*每页元素数量大小*/
        public int siz;
        /**
         * 具体数据信息
         */
        public List<SelectQuestionListBean> cot;

    }
}
