/*
 * Fetches the schedule, and the course list of one schedule entry, over the network with
 * GenericBeanRequest, parsing the replies into LiveSchedule and HomeWatchLiveTimeCourse. Both
 * methods pass each accepted or rejected result, possibly null, unchanged to the caller's
 * Callback, and drop it when that callback is null. The model keeps no state, so calls are
 * independent.
 */
package com.lorrorex.courser.discover.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.discover.HomeWatchLiveTimeCourse;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.discover.contract.HomeWatchLiveContract;

public class HomeWatchLiveRemoteModel implements HomeWatchLiveContract.HomeWatchLiveModel {
    @Override
    public void loadSchedule(final Callback callback) {
        // ApiUrls.classroomCalendar is used as is; the schedule request takes no parameters.
        GenericBeanRequest<LiveSchedule> bgQuestions = new GenericBeanRequest<LiveSchedule>(ApiUrls.classroomCalendar, LiveSchedule.class);
        bgQuestions.execute(new LoginCheckCallback<LiveSchedule>() {
            @Override
            public void onAccept(LiveSchedule t) {
                acceptSchedule(t);
            }

            @Override
            public void onReject(LiveSchedule t) {
                rejectSchedule(t);
            }

            public void rejectSchedule(final LiveSchedule t) {
                if (callback != null) {
                    callback.onReject(t);
                }
            }

            public void acceptSchedule(final LiveSchedule t) {
                if (callback != null) {
                    callback.onAccept(t);
                }
            }
        });
    }

    @Override
    public void loadCourse(final String scheduleId, final Callback callback) {
        // String.format inserts scheduleId into the classroomClass pattern, so the pattern must
        // hold a matching placeholder.
        String url = String.format(ApiUrls.classroomClass, scheduleId);
        GenericBeanRequest<HomeWatchLiveTimeCourse> bgQuestions = new GenericBeanRequest<HomeWatchLiveTimeCourse>(url, HomeWatchLiveTimeCourse.class);
        bgQuestions.execute(new LoginCheckCallback<HomeWatchLiveTimeCourse>() {
            @Override
            public void onAccept(HomeWatchLiveTimeCourse t) {
                acceptCourse(t);
            }

            @Override
            public void onReject(HomeWatchLiveTimeCourse t) {
                rejectCourse(t);
            }

            // These helpers only forward the result; the null check lets a caller pass no
            // callback.
            public void rejectCourse(final HomeWatchLiveTimeCourse t) {
                if (callback != null) {
                    callback.onReject(t);
                }
            }

            public void acceptCourse(final HomeWatchLiveTimeCourse t) {
                if (callback != null) {
                    callback.onAccept(t);
                }
            }
        });
    }
}
