/*
 * Declares the three roles of the live schedule screen: a presenter that starts schedule and
 * course loads, a model that fetches them and reports through a Callback, and a view that shows
 * the results or an empty or error state.
 */
package com.lorrorex.courser.discover.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.discover.HomeWatchLiveTimeCourse;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;

/**
 * 周直播计划
 */

public interface HomeWatchLiveContract {
    interface HomeWatchLivePresenterContract extends Loadable {
        void loadSchedule();
        /**
         * Only scheduleId reaches the model. index, status, title and pagePosition come back in
         * showCourse so the view can find the day.
         */
        void loadCourse(final String scheduleId,final int index,final int status,final String title,final int pagePosition);
    }

    interface HomeWatchLiveModel extends BaseMarker{
        void loadSchedule(final Callback callback);
        void loadCourse(final String scheduleId,final Callback callback);
    }

    interface HomeWatchLiveView extends Tagged{
        void showNoData();
        void showCourse(HomeWatchLiveTimeCourse course, final String scheduleId,final int index, int status, final String title, int pagePosition);
        void showSchedule(LiveSchedule schedule);
        void showError(String error);
    }
}
