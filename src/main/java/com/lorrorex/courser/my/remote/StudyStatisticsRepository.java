/*
 * Fetches study statistics from the dashboard URL and relays the LoginCheckCallback outcome
 * unchanged to the caller's Callback.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.StudyStatisticsData;
import com.lorrorex.courser.my.contract.StudyStatisticsContract;

public class StudyStatisticsRepository implements StudyStatisticsContract.StatisticsModel {
    public String getStatisticsUrl() {
        // No arguments are passed, so ApiUrls.dashboard must have no format specifiers, and a %%
        // in it would be reduced to %.
        return String.format(ApiUrls.dashboard);
    }

    @Override
    public void requestStatistics(final Callback<StudyStatisticsData> callback) {
        // Only the Callback sees the result; nothing is returned or stored.
        new GenericBeanRequest<>(getStatisticsUrl(), StudyStatisticsData.class).setTag(this).enqueue(new LoginCheckCallback<StudyStatisticsData>(){

            @Override
            public void accept(StudyStatisticsData studyStatisticsData) {
                callback.onAccept(studyStatisticsData);
            }

            @Override
            public void reject(StudyStatisticsData studyStatisticsData) {
                callback.onReject(studyStatisticsData);
            }
        });;
    }
}
