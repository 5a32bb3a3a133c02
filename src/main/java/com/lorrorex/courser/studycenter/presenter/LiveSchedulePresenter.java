/*
 * Fetches the overall live schedule, and the courses of a single date, from LiveScheduleModel and
 * hands each result to the view. Accept and reject forward the same object, so the view itself has
 * to tell a success from a failure by looking at the data it receives. load does nothing.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourse;
import com.lorrorex.courser.studycenter.contract.LiveScheduleContract;
import com.lorrorex.courser.studycenter.impl.LiveScheduleModel;

/**
 * 直播课表
 */

public class LiveSchedulePresenter implements LiveScheduleContract.LiveScheduleModel{
    private LiveScheduleContract.LiveScheduleView view;
    private LiveScheduleContract.LiveSchedulePresenter model;

    public LiveSchedulePresenter(LiveScheduleContract.LiveScheduleView view) {
        this.view = view;
        this.model = new LiveScheduleModel();
    }

    @Override
    public void loadLiveSchedule() {
        this.model.loadLiveSchedule(new Callback<LiveSchedule>() {
            @Override
            public void onAccept(LiveSchedule data) {
                // 显示课表
                if (view != null)
                    view.showLiveSchedule(data);
            }

            @Override
            public void onReject(LiveSchedule data) {
                if (view != null)
                    view.showLiveSchedule(data);
            }
        });
    }

    @Override
    public void loadLiveTimeCourses(final String date, final int startIndex, final int endIndex, final String title, final int selConCount) {
        this.model.loadLiveTimeCourses(date,new Callback<LiveTimeCourse>(){
            @Override
            public void onAccept(LiveTimeCourse data) {
                if (view != null)
                    view.showLiveTimeCourse(data, date, startIndex, endIndex, title, selConCount);
            }

            @Override
            public void onReject(LiveTimeCourse data) {
                // A rejection reaches the same view method with the same captured arguments.
                if (view != null)
                    view.showLiveTimeCourse(data, date, startIndex, endIndex, title, selConCount);
            }
        });
    }

    @Override
    public void load() {
    }
}
