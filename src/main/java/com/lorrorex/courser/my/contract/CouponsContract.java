/*
 * Declares paged coupon loading filtered by a status string. The presenter's first-page and
 * next-page calls share the model's single requestCoupons, which also takes a page size. The view
 * tells apart a first page, an appended page, an empty result and the end of the list, each
 * receiving the raw MyCouponsListData.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.coupons.MyCouponsListData;

public interface CouponsContract {

    interface CouponsView extends Tagged {

        void showCoupons(MyCouponsListData result);

        void showMoreCoupons(MyCouponsListData result);

        void showEmpty(MyCouponsListData result);

        void showNoMore(MyCouponsListData result);

    }

    interface CouponsPresenter extends Loadable {

        void loadCoupons(String status, int page);

        void loadMoreCoupons(String status, int page);
    }

    interface CouponsModel extends BaseMarker {

        void requestCoupons(String status, int page, int size, Callback<MyCouponsListData> callback);

    }


}
