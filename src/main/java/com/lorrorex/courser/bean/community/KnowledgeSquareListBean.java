/*
 * Wraps a paged list of knowledge-square topics under rpbd and tightens the inherited success
 * check.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：知识广场的列表数据
 */
public class KnowledgeSquareListBean extends BaseData {
    public static class RpbdBean {
        public int cur;
        public int siz;
        public int tot;
        public List<KnowledgeSquareDetailBean> cot;
    }

    public RpbdBean rpbd;

    /**
     * Returns a new empty list when rpbd or its cot is missing, so callers can iterate without
     * null checks; otherwise it returns the cot list itself.
     */
    public List<KnowledgeSquareDetailBean> getData() {
        if (rpbd == null || rpbd.cot == null) {
            return new ArrayList<>();
        }
        return rpbd.cot;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && rpbd != null;
    }
}
