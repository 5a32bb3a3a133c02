/*
 * Sends two requests for the live schedule: one for the overall schedule, and one for course times
 * for a given set of ids. Results go to onAccept or onReject unchanged, and nothing is forwarded
 * when the callback is null. Neither request is tagged or stored, so nothing here can cancel them.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourse;
import com.lorrorex.courser.studycenter.contract.LiveScheduleContract;

/**
 * 直播表相关的接口请求
 */
public class LiveScheduleModel implements LiveScheduleContract.LiveSchedulePresenter {

    @Override
    public void loadLiveSchedule(final Callback callback) {
        new GenericBeanRequest<LiveSchedule>(ApiUrls.LIVE_SCHEDULE_URL, LiveSchedule.class)
                .execute(new LoginCheckCallback<LiveSchedule>() {

                    @Override
                    public void accept(LiveSchedule result) {
                        if(callback != null){
                            callback.onAccept(result);
                        }
                    }

                    @Override
                    public void reject(LiveSchedule result) {
                        if(callback != null){
                            callback.onReject(result);
                        }
                    }
                });
    }

    @Override
    public void loadLiveTimeCourses(String ids, final Callback callback) {
        // ids is inserted into the URL verbatim as one string; no joining or encoding is done
        // here.
        String url = String.format(ApiUrls.LIVE_TIME_COURSE_URL, ids);
        new GenericBeanRequest<LiveTimeCourse>(url, LiveTimeCourse.class)
                .execute(new LoginCheckCallback<LiveTimeCourse>() {

                    @Override
                    public void accept(LiveTimeCourse result) {
                        // Neither the result nor its success flag is checked before forwarding.
                        if(callback != null){
                            callback.onAccept(result);
                        }
                    }

                    @Override
                    public void reject(LiveTimeCourse result) {
                        if(callback != null){
                            callback.onReject(result);
                        }
                    }
                });
    }
}
