/*
 * Pages the lesson shots of one error note through BaseLoadMoreCotBeanModel, supplying the list
 * URL from logout() and the response type from getResponseClass(). loadLessonsShot only records
 * which note to use, so it must be called before logout() is asked for a URL. Deleting a single
 * lesson shot is a separate DeleteRequest, kept in a field so that a newer delete or initData
 * cancels it.
 */
package com.lorrorex.courser.errorbook.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.LoadMoreCotBeanResponse;
import com.lorrorex.base.model.BaseLoadMoreCotBeanModel;
import com.lorrorex.base.network.DeleteRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.errorbook.DeleteLessonsShotResponse;
import com.lorrorex.courser.bean.errorbook.ErrorNoteLessonsShot;
import com.lorrorex.courser.bean.errorbook.ErrorNoteLessonsShotResponse;
import com.lorrorex.courser.errorbook.contract.LessonsShotContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.List;

public class ErrorNoteLessonsShotModel extends BaseLoadMoreCotBeanModel<ErrorNoteLessonsShot>
        implements LessonsShotContract.LessonsShotPresenter {
    /**
     * Stays 0 until loadLessonsShot sets it, so logout() formats the URL with 0 before then.
     */
    private long errorNoteId;
    private BaseRequest deleteRequest;

    public ErrorNoteLessonsShotModel(BaseLoadMoreCotBeanModel.Callback<List<ErrorNoteLessonsShot>> callback) {
        super(callback);
    }

    @Override
    public void loadLessonsShot(long errorNoteId) {
        // Only stores the id; no request is started here.
        this.errorNoteId = errorNoteId;
    }

    @Override
    public void deleteLessonsShot(long lessonsShotId, com.lorrorex.base.Callback<DeleteLessonsShotResponse> callback) {
        // Cancels the previous delete before its reference is replaced.
        if (deleteRequest != null) deleteRequest.cancel();
        String url = String.format(ApiUrls.wrongTopicLesson, lessonsShotId);
        deleteRequest = new DeleteRequest(url, DeleteLessonsShotResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onReject(Object t) {
                        handleError((DeleteLessonsShotResponse) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((DeleteLessonsShotResponse) t);
                    }

                    public void handleSuccess(DeleteLessonsShotResponse deleteLessonsShotResponse) {
                        // A null callback is allowed and simply drops the result.
                        if (callback != null) {
                            if (deleteLessonsShotResponse != null && deleteLessonsShotResponse.isSuccess()) {
                                callback.onAccept(deleteLessonsShotResponse);
                            } else {
                                callback.onReject(deleteLessonsShotResponse);
                            }
                        }
                    }

                    public void handleError(DeleteLessonsShotResponse deleteLessonsShotResponse) {
                        if (callback != null) callback.onReject(deleteLessonsShotResponse);
                    }
                });
    }

    @Override
    public String logout() {
        // Formatted on each call, so it always uses the id from the latest loadLessonsShot.
        return String.format(ApiUrls.wrongTopicLessons, errorNoteId);
    }

    @Override
    public Class<? extends LoadMoreCotBeanResponse> getResponseClass() {
        // Tells the base paging model which response type to expect.
        return ErrorNoteLessonsShotResponse.class;
    }

    @Override
    public void initData() {
        // Runs the base initialisation first, then cancels any pending delete.
        super.initData();
        if (deleteRequest != null) deleteRequest.cancel();
    }
}
