/*
 * Loads the live schedule and the live-time courses: LiveSchedulePresenter takes raw Callbacks,
 * LiveScheduleModel takes more parameters for the course request, and LiveScheduleView receives
 * either a LiveSchedule or a LiveTimeCourse.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourse;

public interface LiveScheduleContract {


    interface LiveSchedulePresenter extends BaseMarker {

        void loadLiveTimeCourses(String lessonId, Callback callback);

        void loadLiveSchedule(Callback callback);
    }

    interface LiveScheduleModel extends Loadable {

        void loadLiveTimeCourses(String goodsId, int m, int limit, String vip_lv1, int id);

        void loadLiveSchedule();
    }

    interface LiveScheduleView extends Tagged {

        void showLiveSchedule(LiveSchedule body);

        /**
         * Repeats the goodsId, m, vip_lv1 and id given to loadLiveTimeCourses and adds a status.
         */
        void showLiveTimeCourse(LiveTimeCourse body, String goodsId, int status, int m, String vip_lv1, int id);
    }
}
