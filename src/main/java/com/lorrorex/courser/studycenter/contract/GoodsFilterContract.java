/*
 * Searches study-center goods by type, name and limit strings plus a page size and count:
 * GoodsFilterPresenter runs the query through a raw Callback and can cancel, GoodsFilterModel runs
 * it without one, and GoodsFilterView shows the DataBean, an empty state or a network error.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.studycenter.StudyCenterGoodsFilterBean;

public interface GoodsFilterContract {


    interface GoodsFilterPresenter extends BaseMarker {

        void cancel();

        void loadGoodsFilter(String goodsType, String goodsName, String limit, int pageSize, int count, Callback dataBeanCallback);

    }

    interface GoodsFilterModel extends Loadable {

        void loadGoodsFilter(String goodsType, String goodsName, String limit, int pageSize, int count);

    }

    interface GoodsFilterView extends Tagged {

        void showGoodsList(StudyCenterGoodsFilterBean.DataBean dataBean);

        void showEmpty();

        void showNetworkError();

    }
}
