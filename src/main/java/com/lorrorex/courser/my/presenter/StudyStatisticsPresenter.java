/*
 * Fetches study statistics through a StudyStatisticsRepository model when release() is called, and
 * passes a complete result to the view. A response counts only if it is non-null, isSucceed() is
 * true and getData() is non-null. Any other response, and a rejected request, calls showLoading
 * instead.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.StudyStatisticsData;
import com.lorrorex.courser.my.contract.StudyStatisticsContract.StatisticsModel;
import com.lorrorex.courser.my.contract.StudyStatisticsContract.StatisticsPresenter;
import com.lorrorex.courser.my.contract.StudyStatisticsContract.StatisticsView;
import com.lorrorex.courser.my.remote.StudyStatisticsRepository;

public class StudyStatisticsPresenter implements StatisticsPresenter {

    StatisticsView view;
    StatisticsModel model;

    public StudyStatisticsPresenter(StatisticsView view) {
        this.view = view;
        model = new StudyStatisticsRepository();
    }

    @Override
    public void load() {

    }

    @Override
    public void release() {
        model.requestStatistics(new Callback<StudyStatisticsData>() {
            @Override
            public void onAccept(StudyStatisticsData studyStatisticsData) {

                // The three checks short-circuit in order, so isSucceed and getData are never
                // called on a null body.
                if (studyStatisticsData == null
                        || !studyStatisticsData.isSucceed()
                        || studyStatisticsData.getData() == null) {
                    view.showLoading();
                    return;
                }


                view.showStatistics(studyStatisticsData);
            }

            @Override
            public void onReject(StudyStatisticsData studyStatisticsData) {
                // A rejection takes the same showLoading path as an incomplete response.
                view.showLoading();
            }
        });
    }
}
