/*
 * Loads one page of a user's collected questions and relays it to the caller's Callback. The user
 * id, page and page size all come from the caller, so no paging state is kept here and each call
 * stands alone.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.StoreQuestionList;
import com.lorrorex.courser.community.contract.StoreQuestionContract;

/**
 * 已收藏问题的网络模型
 */

public class StoreQuestionPresenter implements StoreQuestionContract.Model {

    @Override
    public void loadStoreQuestions(
            int userID, int page, int pageSize, final Callback<StoreQuestionList> callback) {
        // Placeholders in order are userID, page and pageSize.
        String url = String.format(ApiUrls.communityCollectQuestionList, userID, page, pageSize);
        new GenericBeanRequest<>(url, StoreQuestionList.class)
                .execute(new LoginCheckCallback<StoreQuestionList>() {
                    @Override
                    public void onAccept(StoreQuestionList response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(StoreQuestionList response) {
                        handleFailure(response);
                    }

                    // Passes responses on as they arrive, with isSuccess unchecked; with a null
                    // callback the request still runs but its result goes nowhere.
                    public void handleSuccess(StoreQuestionList response) {
                        if(callback != null){
                            callback.onAccept(response);
                        }
                    }

                    public void handleFailure(StoreQuestionList response) {
                        if(callback != null){
                            callback.onReject(response);
                        }
                    }
                });

    }
}
