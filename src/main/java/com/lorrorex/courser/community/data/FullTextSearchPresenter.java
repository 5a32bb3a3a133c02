/*
 * Runs paged full-text searches for questions, moving forward one page per call. The page counter
 * lives in the presenter and starts at 2. It is advanced right after the URL is built and moved
 * back if the request fails, so after a failed search the next call asks for the same page again.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.community.contract.SearchContract;

public class FullTextSearchPresenter implements SearchContract.Model {

    /**
     * Next page to request: the first call asks for page 2, the second for 3, and so on; nothing
     * here resets it.
     */
    private int page = 2;
    private int pageSize = 15;

    @Override
    public void searchFullText(String keyWord, int order, final LoginCheckCallback<FullTextSearchBean> callback) {
        // The fifth format argument is fixed to "question", and order sits between pageSize and
        // it.
        String url = String.format(ApiUrls.communityFullTextSearch, keyWord, page, pageSize, order, "question");
        page++;
        new GenericBeanRequest<>(url, FullTextSearchBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<FullTextSearchBean>() {
                    @Override
                    public void onAccept(FullTextSearchBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(FullTextSearchBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(FullTextSearchBean response) {
                        if(response == null || !response.isSuccess()){
                            //走失败回调
                            handleFailure(response);
                        }else{
                            //走成功回调
                            callback.onAccept(response);
                        }
                    }

                    // Runs for a rejected request and for a null or unsuccessful response. Because
                    // page-- follows onReject, a search started inside onReject would still use
                    // the advanced page.
                    public void handleFailure(FullTextSearchBean response) {
                        callback.onReject(response);
                        page--;
                    }
                });
    }
}
