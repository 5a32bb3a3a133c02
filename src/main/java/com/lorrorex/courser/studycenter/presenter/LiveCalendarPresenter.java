package com.lorrorex.courser.studycenter.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableDateResult;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableResult;
import com.lorrorex.courser.studycenter.contract.CourseTableContract;
import com.lorrorex.courser.studycenter.model.CourseTableModel;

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
    public void loadDateCourseTable(int year, int month) {
        model.loadDateCourseTable(year, month, new LoginCheckCallbackV2<StudentCourseTableDateResult>(){
            @Override
            public void handleBaseData(StudentCourseTableDateResult studentCourseTableDateResult) {
                if (studentCourseTableDateResult != null && studentCourseTableDateResult.getData() != null){
                    List<StudentCourseTableDateResult.StudentCourseTableDateBean> dateList = studentCourseTableDateResult.getData();
                    if (dateList != null && dateList.size() > 0)
                        view.showDates(dateList);
                    else
                        view.showEmpty();
                }else
                    logout(studentCourseTableDateResult);
            }

            @Override
            public void logout(StudentCourseTableDateResult studentCourseTableDateResult) {
                if (studentCourseTableDateResult != null && !TextUtils.isEmpty(studentCourseTableDateResult.getErrorMessage()))
                    view.showMessage(studentCourseTableDateResult.getErrorMessage());
                else
                    view.showMessage("");
            }
        });
    }

    @Override
    public void loadCourseTable(String date) {
        model.loadCourseTable(date, new LoginCheckCallbackV2<StudentCourseTableResult>(){
            @Override
            public void handleBaseData(StudentCourseTableResult studentCourseTableResult) {
                if (studentCourseTableResult != null && studentCourseTableResult.getData() != null){
                    StudentCourseTableResult.StudentCourseTableBean data = studentCourseTableResult.getData();
                    if (data.liveLessons != null && data.liveLessons.size()>0)
                        view.showCourses(data.liveLessons, data.scheduleDate);
                    else
                        view.showNoCourse();
                }else
                    logout(studentCourseTableResult);
            }

            @Override
            public void logout(StudentCourseTableResult studentCourseTableResult) {
                if (studentCourseTableResult != null && !TextUtils.isEmpty(studentCourseTableResult.getErrorMessage()))
                    view.showCourseError(studentCourseTableResult.getErrorMessage());
                else
                    view.showCourseError("");
            }
        });
    }

    @Override
    public void cancel() {
        if (model != null) {
            model.cancel();
            model = null;
        }
    }
}
