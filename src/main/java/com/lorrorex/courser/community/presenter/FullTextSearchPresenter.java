/*
 * Runs a full-text search for a key within a course and shows the result lists in a view. search
 * shows a loading indicator and sends the request through the model with a login-checking
 * callback. The callback casts each reply to FullTextSearchBean and passes it to a success or a
 * failure handler, and both handlers hide the indicator.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.community.contract.fulltextsearch.FullTextSearchContract;
import com.lorrorex.courser.community.contract.fulltextsearch.FullTextSearchModel;
import com.lorrorex.courser.community.contract.fulltextsearch.FullTextSearchView;
import com.lorrorex.courser.community.data.FullTextSearchDataSource;

public class FullTextSearchPresenter implements FullTextSearchContract {

    private FullTextSearchView view;

    private FullTextSearchModel model;

    public FullTextSearchPresenter(FullTextSearchView view) {
        this.view = view;
        model = new FullTextSearchDataSource();
    }

    @Override
    public void search(String key, String courseId) {
        view.showLoading();
        model.searchFullText(key, courseId, new LoginCheckCallback() {
            // onAccept hands the bean to the success handler, onReject to the failure handler
            @Override
            public void onAccept(Object argument) {
                onSuccess((FullTextSearchBean) argument);
            }

            @Override
            public void onReject(Object argument) {
                onFailure((FullTextSearchBean) argument);
            }

            // Expects the bean, its rpbd and all three search responses to be non-null, because
            // each list is read through a chain with no checks. The question, teacher and topic
            // lists go to the view in that order.
            public void onSuccess(FullTextSearchBean bean) {
                view.hideLoading();
                view.showResults(bean.rpbd.questionSearchResponse.cot, bean.rpbd.teacherSearchResponse.cot,
                        bean.rpbd.topicSearchResponse.cot);
            }


            public void onFailure(FullTextSearchBean bean) {
                view.hideLoading();
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showError(bean.msg);
                } else {
                    // With no bean or an empty message, the view still gets showError, with an
                    // empty string.
                    view.showError("");
                }
            }
        });
    }

    @Override
    public void detach() {

    }
}
