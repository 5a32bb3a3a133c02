/*
 * Loads a student's course table in two ways: which dates in a month have courses, and which
 * courses fall on one date. Each loader keeps its request in its own field so cancel() can stop
 * both. A new load overwrites the field without cancelling the old request. A response counts as
 * success only when it is non-null and isSucceed() is true.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableDateResult;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableResult;
import com.lorrorex.courser.studycenter.contract.CourseTableContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CourseTableModel implements CourseTableContract.CourseTablePresenter {

    private BaseRequest dateRequest;
    private BaseRequest tableRequest;

    @Override
    public void loadDateCourseTable(int year, int month, final LoginCheckCallbackV2<StudentCourseTableDateResult> callback) {
        // Year and month are joined as "year/month" into one placeholder. The month is not padded,
        // so 5 becomes "5", not "05".
        String url = String.format(ApiUrls.COURSE_TABLE_DATE_URL, year + "/" + month);
        dateRequest = new GenericBeanRequest<StudentCourseTableDateResult>(url, StudentCourseTableDateResult.class).tag(this).execute(new LoginCheckCallbackV2<StudentCourseTableDateResult>() {
            @Override
            public void accept(StudentCourseTableDateResult result) {
                if (result != null && result.isSucceed()) {
                    callback.accept(result);
                } else {
                    // Server-side failures are routed through this callback's own reject, so both
                    // failure paths reach callback.reject the same way.
                    reject(result);
                }
            }

            @Override
            public void reject(StudentCourseTableDateResult result) {
                callback.reject(result);
            }
        });
    }

    @Override
    public void loadCourseTable(String date, final LoginCheckCallbackV2<StudentCourseTableResult> callback) {
        // The date string is inserted into the URL exactly as given.
        String url = String.format(ApiUrls.COURSE_TABLE_URL, date);
        tableRequest = new GenericBeanRequest<StudentCourseTableResult>(url, StudentCourseTableResult.class).tag(this).execute(new LoginCheckCallbackV2<StudentCourseTableResult>() {
            @Override
            public void accept(StudentCourseTableResult result) {
                if (result != null && result.isSucceed()) {
                    callback.accept(result);
                } else {
                    reject(result);
                }
            }

            @Override
            public void reject(StudentCourseTableResult result) {
                callback.reject(result);
            }
        });

    }

    /**
     * Either field may be null if its loader was never called, and neither field is cleared after
     * cancelling.
     */
    @Override
    public void cancel() {
        if (dateRequest != null) {
            dateRequest.cancel();
        }
        if (tableRequest != null) {
            tableRequest.cancel();
        }
    }
}
