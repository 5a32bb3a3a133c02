/*
 * Loads the cached video records through a VideoModel and hands the list to the view. load does
 * nothing.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.studycenter.ResultCallback2;
import com.lorrorex.courser.studycenter.contract.VideoListContract;
import com.lorrorex.courser.studycenter.impl.VideoModel;

import java.util.List;

public class VideoListPresenter implements VideoListContract.VideoListModel {
    private VideoListContract.VideoListView view;
    private VideoListContract.VideoListPresenter model;

    public VideoListPresenter(VideoListContract.VideoListView view) {
        this.view = view;
        model = new VideoModel();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadCachedVideos() {
        // Whatever list the callback receives is passed to showCachedVideos without a null or
        // empty check.
        model.loadVideos(new ResultCallback2<List<VideoV2>>() {
            @Override
            public void onResult(List<VideoV2> resultData) {
                view.showCachedVideos(resultData);
            }
        });
    }
}
