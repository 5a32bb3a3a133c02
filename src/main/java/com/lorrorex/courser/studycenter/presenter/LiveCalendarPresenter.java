/*
 * Drives the live-class calendar. loadCourseDates fetches the days that have classes in a year and
 * month, and loadLessons fetches the lessons of one date, both through CourseTableModel. Each
 * accept callback sends a null result or null data to its own reject, which passes the server's
 * error message to the view when there is one. Date-list failures are reported through
 * onLoadFailed and lesson failures through onDatesFailed. load cancels the request and drops the
 * model, so it belongs after the last load.
 */
package com.lorrorex.courser.studycenter.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableDateResult;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableResult;
import com.lorrorex.courser.studycenter.contract.CourseTableContract;
import com.lorrorex.courser.studycenter.impl.CourseTableModel;

import java.util.List;

/**
 * 直播日历的展示
 */

public class LiveCalendarPresenter implements CourseTableContract.CourseTableModel {
    private CourseTableContract.CourseTablePresenter model;
    private CourseTableContract.CourseTableView view;
    
    public LiveCalendarPresenter (CourseTableContract.CourseTableView view) {
        this.view = view;
        model = new CourseTableModel();
    }

    @Override
    public void loadCourseDates(int year, int month) {
        model.loadDateCourseTable(year, month, new LoginCheckCallbackV2<StudentCourseTableDateResult>(){
            @Override
            public void accept(StudentCourseTableDateResult studentCourseTableDateResult) {
                if (studentCourseTableDateResult != null && studentCourseTableDateResult.getData() != null){
                    List<StudentCourseTableDateResult.StudentCourseTableDateBean> dateList = studentCourseTableDateResult.getData();
                    // A non-empty list goes to onDatesLoaded, while an empty one calls onLoadStart
                    // instead of the failure path.
                    if (dateList != null && dateList.size() > 0)
                        view.onDatesLoaded(dateList);
                    else
                        view.onLoadStart();
                }else
                    reject(studentCourseTableDateResult);
            }

            @Override
            public void reject(StudentCourseTableDateResult studentCourseTableDateResult) {
                // TextUtils.isEmpty treats null and zero-length alike, so a result with no message
                // falls through to the else branch.
                if (studentCourseTableDateResult != null && !TextUtils.isEmpty(studentCourseTableDateResult.getErrorMessage()))
                    view.onLoadFailed(studentCourseTableDateResult.getErrorMessage());
                else
                    view.onLoadFailed("");
            }
        });
    }

    @Override
    public void loadLessons(String date) {
        model.loadCourseTable(date, new LoginCheckCallbackV2<StudentCourseTableResult>(){
            @Override
            public void accept(StudentCourseTableResult studentCourseTableResult) {
                if (studentCourseTableResult != null && studentCourseTableResult.getData() != null){
                    StudentCourseTableResult.StudentCourseTableBean data = studentCourseTableResult.getData();
                    // The view gets the scheduleDate carried in the response, not the date
                    // argument that was sent.
                    if (data.liveLessons != null && data.liveLessons.size()>0)
                        view.showLessons(data.liveLessons, data.scheduleDate);
                    else
                        view.showNoData();
                }else
                    reject(studentCourseTableResult);
            }

            @Override
            public void reject(StudentCourseTableResult studentCourseTableResult) {
                // Failures of the lesson request are reported through onDatesFailed, not
                // onLoadFailed.
                if (studentCourseTableResult != null && !TextUtils.isEmpty(studentCourseTableResult.getErrorMessage()))
                    view.onDatesFailed(studentCourseTableResult.getErrorMessage());
                else
                    view.onDatesFailed("");
            }
        });
    }

    @Override
    public void load() {
        // After this the presenter holds no model, so any later load call has nothing to send
        // through.
        if (model != null) {
            model.cancel();
            model = null;
        }
    }
}
