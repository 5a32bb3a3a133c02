/*
 * Loads the goods of a second-level category one page at a time. buildNewSubCourseUrl fills the
 * navigation-goods template, and requestGoods sends a request tagged with this repository and
 * casts each result before forwarding it. cancelRequest uses that tag to have OkGo drop every
 * request this instance still has in flight.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.NewSubCourseGoods;
import com.lorrorex.courser.main.contract.NewGoodsContract;
import com.lzy.okgo.OkGo;

/**
 * Function: 新版本二级分类商品仓库
 */
public class NewSubCourseGoodsRepository implements NewGoodsContract.NewGoodsModel {

    /**
     * Protected, so a subclass can build a different URL. The arguments fill the template in the
     * order id, key, page, pageSize.
     */
    protected String buildNewSubCourseUrl(int id, String key, int page, int pageSize) {
        return String.format(ApiUrls.navigationGoods, id, key, page, pageSize);
    }

    @Override
    public void requestGoods(int id, String key, int page, int pageSize, final Callback<NewSubCourseGoods> callback) {
        GenericBeanRequest<NewSubCourseGoods> request = new GenericBeanRequest<>(buildNewSubCourseUrl(id, key, page, pageSize), NewSubCourseGoods.class);
        request.setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object o) {
                deliverFailure((NewSubCourseGoods) o);
            }

            @Override
            public void onAccept(Object o) {
                deliverSuccess((NewSubCourseGoods) o);
            }

            public void deliverSuccess(NewSubCourseGoods response) {
                callback.onAccept(response);
            }

            public void deliverFailure(NewSubCourseGoods response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void cancelRequest() {
        // No handle is stored, so cancelling by tag is how overlapping page loads from this
        // instance are stopped together.
        OkGo.getInstance().cancelTag(this);
    }
}
