/*
 * Loads one page of the user's favourites list by formatting the page index and size into the URL,
 * then passes whatever arrives to onAccept or onReject.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.MyFavoriteBean;
import com.lorrorex.courser.studycenter.contract.FavoriteContract;

public class FavoriteListModel implements FavoriteContract.FavoritePresenter {

    @Override
    public void loadFavorites(int pageIndex, int pageSize, final Callback<MyFavoriteBean> callback) {
        String url = String.format(ApiUrls.FAVORITE_LIST_URL, pageIndex, pageSize);
        new GenericBeanRequest<MyFavoriteBean>(url, MyFavoriteBean.class)
                .tag(this)
                .execute(new LoginCheckCallback<MyFavoriteBean>() {

                    @Override
                    public void accept(MyFavoriteBean result) {
                        // No success or null check is made here, so the callback decides what a
                        // result means and must itself be non-null.
                        callback.onAccept(result);
                    }

                    @Override
                    public void reject(MyFavoriteBean result) {
                        callback.onReject(result);
                    }
                });
    }
}
