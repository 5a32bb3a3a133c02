/*
 * Connects the lesson screenshot view to a model that it builds with itself as the page-result
 * callback. Selecting a topic stores its id and loads that topic's shots, and the pages come back
 * through onSuccess and onError with a page type. Type 0 replaces the shown list and any other
 * value appends to it. Deleting a shot clears the view's list before the server call and shows the
 * empty state on both outcomes.
 */
package com.lorrorex.courser.errorbook.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.model.BaseLoadMoreCotBeanModel;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.DeleteLessonsShotResponse;
import com.lorrorex.courser.bean.errorbook.ErrorNoteLessonsShot;
import com.lorrorex.courser.errorbook.contract.LessonsShotContract;
import com.lorrorex.courser.errorbook.model.ErrorNoteLessonsShotModel;

import java.util.List;

/**
 * <p/>
 * 课程截图列表 Presenter
 */
public class ErrorNoteLessonsShotPresenter implements BaseLoadMoreCotBeanModel
        .Callback<List<ErrorNoteLessonsShot>>, LessonsShotContract.LessonsShotHandler {
    private LessonsShotContract.LessonsShotView view;
    private LessonsShotContract.LessonsShotPresenter model;
    /**
     * Holds only the argument of the last loadLessonsShot call.
     */
    private long topicId;

    public ErrorNoteLessonsShotPresenter(LessonsShotContract.LessonsShotView view) {
        this.view = view;
        model = new ErrorNoteLessonsShotModel(this);
    }

    @Override
    public void clearSelection() {
        model.release();
    }

    @Override
    public void confirmSelection() {
        model.initView();
    }

    @Override
    public void selectLessonsShot(long topicId) {
        this.topicId = topicId;
        model.loadLessonsShot(this.topicId);
    }

    @Override
    public void toggleSelection(final long lessonsShotId) {
        // Deletes the shot with the given id: the view list is cleared first, then on success that
        // id is removed from the view and the empty state is shown.
        view.clearLessonsShots();
        model.deleteLessonsShot(lessonsShotId, new Callback<DeleteLessonsShotResponse>() {
            @Override
            public void onAccept(DeleteLessonsShotResponse data) {
                view.removeLessonsShot(lessonsShotId);
                view.showEmptyLessons();

            }

            @Override
            public void onReject(DeleteLessonsShotResponse data) {
                String msg = data != null ? data.msg : "";
                // On failure the empty state is shown along with the server message, or an empty
                // message if the response is null.
                view.showEmptyLessons();
                view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }

    @Override
    public void load() {
        model.initData();
    }


    @Override
    public void onSuccess(List<ErrorNoteLessonsShot> result, int pageType) {
        // For page type 0, a null or empty result calls view.onLoadMore instead of showing a list;
        // any other page type appends the result even when it is null.
        if (pageType == 0) {
            if (result != null && result.size() > 0) {
                view.showLessonsShots(result);
                view.hideLoading();
            } else {
                view.onLoadMore();
            }
        } else {
            view.appendLessonsShots(result);
        }

    }

    @Override
    public void onError(int code, String msg, int pageType) {
        // A first-page error only calls view.onRefresh; errors on later pages also show the
        // message as a toast.
        if (pageType == 0) {
            view.onRefresh();
        } else {
            view.onError();
            view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
