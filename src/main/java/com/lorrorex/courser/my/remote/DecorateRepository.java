/*
 * Lists the available decorate items and applies one by id. Each LoginCheckCallback outcome goes
 * unchanged to the caller's Callback, and responses arrive only asynchronously.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.my.choosedecorate.ChooseDecorateData;
import com.lorrorex.courser.my.contract.DecorateContract;

public class DecorateRepository implements DecorateContract.DecorateModel {

    public String getDecorateUrl() {
        // No arguments are given, so ApiUrls.getDecorate must contain no format specifiers, or
        // String.format throws.
        return String.format(ApiUrls.getDecorate);
    }

    public String getDecorateUrlById(long id) {
        // The id fills a single long placeholder in ApiUrls.updateDecorate.
        return String.format(ApiUrls.updateDecorate, id);
    }


    @Override
    public void requestDecorateList(final Callback<ChooseDecorateData> callback) {
        new GenericBeanRequest<>(getDecorateUrl(), ChooseDecorateData.class).setTag(this).enqueue(new LoginCheckCallback<ChooseDecorateData>(){

            @Override
            public void accept(ChooseDecorateData chooseDecorateData) {
                callback.onAccept(chooseDecorateData);
            }

            @Override
            public void reject(ChooseDecorateData chooseDecorateData) {
                callback.onReject(chooseDecorateData);
            }
        });
    }

    @Override
    public void requestUseDecorate(long laid, final Callback<CommonBean> callback) {
        // Applying an item uses the same GenericBeanRequest type as the list fetch. The id travels
        // only in the URL, and the reply is parsed as a CommonBean.
        new GenericBeanRequest<>(getDecorateUrlById(laid), CommonBean.class).setTag(this).enqueue(new LoginCheckCallback<CommonBean>(){

            @Override
            public void accept(CommonBean result) {
                callback.onAccept(result);
            }

            @Override
            public void reject(CommonBean result) {
                callback.onReject(result);
            }
        });
    }
}
