/*
 * Covers a course's screen list, live creation and screen deletion. ScreenPresenter runs each of
 * the three requests with a typed Callback of ScreenListBean, LiveBean or ScreenDelBean, and
 * ScreenModel runs them without callbacks. ScreenView receives the loaded list, a resolved video
 * id with its course name, or a reload request.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.screen.LiveBean;
import com.lorrorex.courser.bean.screen.ScreenDelBean;
import com.lorrorex.courser.bean.screen.ScreenListBean;

import java.util.List;

public interface ScreenContract {

    interface ScreenPresenter extends BaseMarker {

        void loadScreenList(int bigCourseId, long totalChapterNum, Callback<ScreenListBean> bigCourseDetailBeanCallback);

        void loadLive(String courseId, long beginTime, String toString, String todayDate, Callback<LiveBean> listCallback);

        /**
         * Deletion takes a list of chapter id strings, so several entries go in one request.
         */
        void deleteScreens(List<String> chapterIds, Callback<ScreenDelBean> detailCallback);
    }

    interface ScreenModel extends Loadable {

        void loadScreenList(int bigCourseId, long endTime);

        void createLive(String courseId, long beginTime, String toString, String todayDate);

        void deleteScreens(List<String> chapterIds);
    }

    interface ScreenView extends Tagged {

        void onVideoIdResolved(long bigCourseId, String courseName);

        void reloadData();

        void onScreenListLoaded(ScreenListBean dataBean);
    }

}
