/*
 * Declares the interfaces for a course's lesson screenshots. The presenter loads shots by course
 * id and deletes one by history id, reporting deletions through a Callback. The view shows, clears
 * or appends shots and removes one by that same history id. A handler tracks which shots are
 * selected.
 */
package com.lorrorex.courser.errorbook.contract;

import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.DeleteLessonsShotResponse;
import com.lorrorex.courser.bean.errorbook.ErrorNoteLessonsShot;

import java.util.List;

public interface LessonsShotContract {

    /**
     * Unlike the other presenters in this package, this one extends BaseView rather than
     * BaseMarker.
     */
    interface LessonsShotPresenter extends BaseView {
        void loadLessonsShot(long courseId);

        void deleteLessonsShot(long historyId, Callback<DeleteLessonsShotResponse> callback);

        @Override
        void initData();
    }

    interface LessonsShotView extends Tagged {
        void showEmptyLessons();

        void showLessonsShots(List<ErrorNoteLessonsShot> lessonsShots);

        void clearLessonsShots();

        void appendLessonsShots(List<ErrorNoteLessonsShot> lessonsShots);

        void onLoading();

        void hideLoading();

        void onRefresh();

        void onLoadMore();

        void onError();

        void removeLessonsShot(long historyId);

        void showToast(String message, ToastManager.TOAST_TYPE type);
    }

    interface LessonsShotHandler extends Loadable {
        void selectLessonsShot(long position);

        void clearSelection();

        void toggleSelection(long position);

        void confirmSelection();
    }
}
