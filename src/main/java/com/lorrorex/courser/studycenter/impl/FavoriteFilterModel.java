/*
 * Loads the user's favourite goods page by page, either unfiltered or filtered by one tag. Both
 * paths format the page index and size into a URL and forward the result to the callback without
 * checking it.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.MyFavoriteBean;
import com.lorrorex.courser.studycenter.contract.FavoriteGoodsContract;

import java.util.List;

public class FavoriteFilterModel implements FavoriteGoodsContract.FavoriteGoodsPresenter {

    @Override
    public void loadFavorites(int pageIndex, int pageSize, final Callback<MyFavoriteBean> callback) {
        String url = String.format(ApiUrls.FAVORITE_GOODS_URL, pageIndex, pageSize);
        new GenericBeanRequest<MyFavoriteBean>(url, MyFavoriteBean.class)
                .tag(this)
                .execute(new LoginCheckCallback<MyFavoriteBean>() {

                    @Override
                    public void accept(MyFavoriteBean result) {
                        // callback must be non-null, since it is called without a check.
                        callback.onAccept(result);
                    }

                    @Override
                    public void reject(MyFavoriteBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void loadFilteredFavorites(int pageIndex, int pageSize, List<String> tags, final Callback<MyFavoriteBean> callback) {
        // Only the first tag is used for filtering; the rest of the list is ignored.
        String url = String.format(ApiUrls.FAVORITE_GOODS_FILTER_URL, firstTag(tags), pageIndex, pageSize);
        new GenericBeanRequest<MyFavoriteBean>(url, MyFavoriteBean.class)
                .tag(this)
                .execute(new LoginCheckCallback<MyFavoriteBean>() {

                    @Override
                    public void accept(MyFavoriteBean result) {
                        callback.onAccept(result);
                    }

                    @Override
                    public void reject(MyFavoriteBean result) {
                        callback.onReject(result);
                    }
                });
    }

    /**
     * Returns the first element, or an empty string for a null or empty list. For example,
     * ["math", "art"] gives "math", and [] gives "" so the filter URL is still formatted.
     */
    private String firstTag(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            return tags.get(0);
        }
        return "";
    }
}
