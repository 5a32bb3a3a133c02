/*
 * Loads one page of goods for a second-level category, filtered by type and sorted by a sort
 * value. The request is tagged with this repository, and each result is cast to SubCourseGoods
 * before it is forwarded to the caller's onAccept or onReject.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.SubCourseGoods;
import com.lorrorex.courser.main.contract.SubCourseGoodsContract;

/**
 * Function: 二级分类商品数据仓库
 */
public class SubCourseGoodsRepository implements SubCourseGoodsContract.SubCourseGoodsModel {

    @Override
    public void requestSubCourseGoods(int id, String key, int type, int sort, int page, int pageSize, final Callback<SubCourseGoods> callback) {
        // Six values fill the template in the order id, key, type, sort, page, pageSize; for
        // example id 3, type 1, sort 0, page 1 and pageSize 10, with the key in second place. None
        // of them are checked here.
        String url = String.format(ApiUrls.goodsListByType, id, key, type, sort, page, pageSize);
        GenericBeanRequest<SubCourseGoods> request = new GenericBeanRequest<>(url, SubCourseGoods.class);
        request.setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                deliverSuccess((SubCourseGoods) o);
            }

            @Override
            public void onReject(Object o) {
                deliverFailure((SubCourseGoods) o);
            }

            public void deliverSuccess(SubCourseGoods response) {
                callback.onAccept(response);
            }

            public void deliverFailure(SubCourseGoods response) {
                callback.onReject(response);
            }
        });
    }
}
