/*
 * Declares loading study statistics: the model answers with StudyStatisticsData through a
 * Callback, and the view shows loading, the statistics or an error message. Beyond Loadable, the
 * presenter adds only release.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.StudyStatisticsData;

public interface StudyStatisticsContract {

    interface StatisticsView extends Tagged<StatisticsPresenter> {

        void showLoading();

        void showStatistics(StudyStatisticsData result);

        void showError(String message);

    }

    interface StatisticsPresenter extends Loadable {

        void release();
    }

    interface StatisticsModel extends BaseMarker {

        void requestStatistics(Callback<StudyStatisticsData> callback);


    }


}
