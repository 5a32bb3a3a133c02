/*
 * Declares the knowledge-square list roles. The Model searches by subject and grade and answers
 * through a LoginCheckCallback of FullTextSearchBean, the Presenter starts a load from the same
 * two ids, and View2, a CoffeeView, receives the list of KnowledgeSquareDetailBean.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.coffee.contract.CoffeeView;

import java.util.List;

/**
 * @file 知识广场列表
 */
public interface KnowledgeSquareContract {
    interface Model extends BaseMarker {
        void searchKnowledgeSquare(String subjectId, String gradeId, LoginCheckCallback<FullTextSearchBean> callback);
    }

    interface View2 extends CoffeeView {
        void showKnowledgeSquareList(List<KnowledgeSquareDetailBean> squareListBeans);

        void setLoading(boolean isLoading);

        @Override
        default void dismissLoading() {
            // Maps CoffeeView's dismissLoading onto setLoading(false), so implementers write only
            // setLoading.
            setLoading(false);
        }
    }

    interface Presenter extends Loadable {
        void loadKnowledgeSquare(String subjectId, String gradeId);
    }
}
