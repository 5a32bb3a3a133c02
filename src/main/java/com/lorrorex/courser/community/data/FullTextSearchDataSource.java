/*
 * Runs a full-text community search. The query, page, PAGE_SIZE, subject type and the literal
 * "default" are formatted into one URL. The response reaches the caller's onAccept only if it is
 * non-null with isSuccess() true; every other outcome goes to onReject.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.community.contract.FullTextSearchContract;

public class FullTextSearchDataSource implements FullTextSearchContract.FullTextSearchModel {

    /** 社区页大小，用于分页 */
    public static final int PAGE_SIZE = 15;

    /**
     * Page sent with each search; no method in this class changes it from 1.
     */
    private int pageIndex = 1;

    @Override
    public void searchFullText(String searchStr, String searchSubjectType, final LoginCheckCallback commandCallback) {
        String api = String.format(ApiUrls.communityFullTextSearch, searchStr, pageIndex, PAGE_SIZE, searchSubjectType, "default");
        new GenericBeanRequest<>(api, FullTextSearchBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<FullTextSearchBean>() {
                    @Override
                    public void onAccept(FullTextSearchBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(FullTextSearchBean result) {
                        onError(result);
                    }

                    public void onSuccess(FullTextSearchBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        commandCallback.onAccept(result);
                    }

                    public void onError(FullTextSearchBean result) {
                        commandCallback.onReject(result);
                    }
                });
    }
}
