/*
 * Serves a question detail view: loads a question, pages through its answers, collects or
 * uncollects the question or an answer, and reports the question. Each method formats a URL from
 * ApiUrls and runs a GenericBeanRequest tagged with this presenter. It wraps the caller's
 * LoginCheckCallback in its own, which checks the response before calling onSuccess or onFailure.
 * The answer page counter is the only shared state: loadAnswerList resets it to 1, and
 * loadMoreAnswers advances it and restores it on failure, so both must be called on the same
 * instance for the same question.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.AnswerListBean;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.QuestionDetailBean;
import com.lorrorex.courser.community.contract.QuestionDetailContract;

/**
 * 问题详情
 */

public class QuestionDetailPresenter implements QuestionDetailContract.Model {

    /**
     * Answer page last requested. Only loadAnswerList, which sets it to 1, and loadMoreAnswers
     * change it; the other methods leave it alone.
     */
    private int page = 1;
    /**
     * Page size for both answer-list requests; never changed.
     */
    private int pageSize = 15;

    /**
     * In every method of this class, a checked success reaches callback.onSuccess. Any failure,
     * including a null response, reaches callback.onFailure.
     */
    @Override
    public void loadQuestionDetail(String questionId, final LoginCheckCallback<QuestionDetailBean> callback) {
        // Only the question id fills the detail URL.
        String url = String.format(ApiUrls.questionDetail, questionId);
        new GenericBeanRequest<>(url, QuestionDetailBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<QuestionDetailBean>() {
                    // The request's onAccept and onReject go to local handlers, which turn them
                    // into the caller's onSuccess and onFailure instead of passing the accept and
                    // reject pair on.
                    @Override
                    public void onAccept(QuestionDetailBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(QuestionDetailBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(QuestionDetailBean response) {
                        if(response == null || !response.isSuccess()){
                            //走失败回调
                            handleFailure(response);
                        }else{
                            //走成功回调
                            callback.onSuccess(response);
                        }
                    }

                    public void handleFailure(QuestionDetailBean response) {
                        callback.onFailure(response);
                    }
                });
    }

    @Override
    public void loadAnswerList(String questionId, final LoginCheckCallback<AnswerListBean> callback) {
        // Reset before the URL is built, so a fresh answer list starts at page 1 whatever earlier
        // load-more calls did.
        page = 1;
        // Placeholders in order are question id, page and page size.
        String url = String.format(ApiUrls.answerList, questionId, page, pageSize);
        new GenericBeanRequest<>(url, AnswerListBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<AnswerListBean>() {
                    @Override
                    public void onAccept(AnswerListBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(AnswerListBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(AnswerListBean response) {
                        if(response == null || !response.isSuccess()){
                            //走失败回调
                            handleFailure(response);
                        }else{
                            //走成功回调
                            callback.onSuccess(response);
                        }
                    }

                    // Leaves page at 1, since the first-page load never advanced it and there is
                    // nothing to restore.
                    public void handleFailure(AnswerListBean response) {
                        callback.onFailure(response);
                    }
                });
    }

    @Override
    public void loadMoreAnswers(String questionId, final LoginCheckCallback<AnswerListBean> callback) {
        // Advanced first so the URL asks for the next page: right after loadAnswerList this
        // requests page 2, then 3, and so on.
        page++;
        String url = String.format(ApiUrls.answerList, questionId, page, pageSize);
        new GenericBeanRequest<>(url, AnswerListBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<AnswerListBean>() {
                    @Override
                    public void onAccept(AnswerListBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(AnswerListBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(AnswerListBean response) {
                        if(response == null || !response.isSuccess()){
                            //走失败回调
                            handleFailure(response);
                        }else{
                            //走成功回调
                            callback.onSuccess(response);
                        }
                    }

                    // Unlike the other paged presenters in this package, the decrement comes
                    // before onFailure, so a retry started inside onFailure already asks for the
                    // same page again; for example, page 2 fails, the counter goes back to 1, and
                    // the retry requests page 2.
                    public void handleFailure(AnswerListBean response) {
                        //恢复原来的值
                        page--;
                        callback.onFailure(response);
                    }
                });
    }

    @Override
    public void collectQuestion(String questionId, boolean isCollection,
                                final LoginCheckCallback<CollectionResultBean> callback) {
        //收藏Action，1收藏，2取消收藏, 收藏问题
        String actionType = isCollection ? "1" : "2";
        // Here actionType is the String "1" or "2", while collectAnswer passes an int; both reach
        // the URL through String.format.
        String url = String.format(ApiUrls.collectQuestion, questionId, actionType);
        new GenericBeanRequest<>(url, CollectionResultBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CollectionResultBean>() {
                    @Override
                    public void onAccept(CollectionResultBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(CollectionResultBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(CollectionResultBean response) {
                        if(response == null || !response.isSuccess()){
                            //走失败回调
                            handleFailure(response);
                        }else{
                            //走成功回调
                            callback.onSuccess(response);
                        }
                    }

                    public void handleFailure(CollectionResultBean response) {
                        callback.onFailure(response);
                    }
                });
    }

    @Override
    public void collectAnswer(String answerId, boolean isCollection,
                              final LoginCheckCallback<CollectionResultBean> callback) {
        //收藏Action，1收藏，2取消收藏, 收藏回答
        int actionType = isCollection ? 1 : 2;
        // The URL is built from ApiUrls.communityWantAsk with the answer id and the int action
        // type, in that order.
        String url = String.format(ApiUrls.communityWantAsk, answerId, actionType);
        new GenericBeanRequest<>(url, CollectionResultBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CollectionResultBean>() {
                    @Override
                    public void onAccept(CollectionResultBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(CollectionResultBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(CollectionResultBean response) {
                        if(response == null || !response.isSuccess()){
                            //走失败回调
                            handleFailure(response);
                        }else{
                            //走成功回调
                            callback.onSuccess(response);
                        }
                    }

                    public void handleFailure(CollectionResultBean response) {
                        callback.onFailure(response);
                    }
                });
    }

    @Override
    public void reportQuestion(String questionId, int reportType, final LoginCheckCallback<CommunityReportResult> callback) {
        // Report success also requires rpbd to be true. Otherwise the response goes to the
        // caller's onFailure.
        String url = String.format(ApiUrls.communityReportQuestion, questionId, reportType);
        // The report URL takes the question id, then the report type.
        new GenericBeanRequest<>(url, CommunityReportResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityReportResult>() {
                    @Override
                    public void onAccept(CommunityReportResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(CommunityReportResult response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(CommunityReportResult response) {
                        // For example, a response with isSuccess true and rpbd false still reaches
                        // onFailure carrying that response, so a caller can tell it apart from a
                        // null response.
                        if(response == null || !response.isSuccess() || !response.rpbd){
                            handleFailure(response);
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    // Reached for a rejected request and for every failed check; the object passed
                    // on may be null.
                    public void handleFailure(CommunityReportResult response) {
                        callback.onFailure(response);
                    }
                });
    }
}
