/*
 * Loads live data for a lesson and hands it to the view together with the caller's own ids and
 * names. requestLiveData sends only productId, lessonId and liveRoomId to LiveRepository. classId,
 * subjectName and lessonName are captured by the anonymous callback and passed back unchanged.
 * Success and failure both call showLiveData, so the view receives a failed response the same way
 * as a good one.
 */
package com.lorrorex.courser.live.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.live.LiveData;
import com.lorrorex.courser.live.contract.LiveDataContract;
import com.lorrorex.courser.live.repository.LiveRepository;

public class LivePresenterImpl implements LiveDataContract.LiveDataPresenter {

    private LiveDataContract.LiveDataModel repository = new LiveRepository();
    private LiveDataContract.LiveDataView view;

    public LivePresenterImpl(LiveDataContract.LiveDataView view) {
        this.view = view;
    }

    @Override
    public void load() {

    }

    @Override
    public void requestLiveData(final long productId, final long lessonId, final long classId, final String subjectName, String liveRoomId, final String lessonName) {
        repository.fetchLiveData(productId, lessonId, liveRoomId, new Callback<LiveData>() {
            @Override
            public void onAccept(LiveData responseData) {
                view.showLiveData(responseData, productId, lessonId, classId, subjectName, lessonName);
            }

            @Override
            public void onReject(LiveData responseData) {
                view.showLiveData(responseData, productId, lessonId, classId, subjectName, lessonName);
            }
        });
    }
}
