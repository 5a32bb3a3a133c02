/*
 * Reads every stored course video (VideoV2 records) from the local database on a fresh background
 * thread and posts the list back to the main thread.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.studycenter.ResultCallback2;
import com.lorrorex.courser.studycenter.contract.VideoListContract;

import java.util.List;

public class VideoModel implements VideoListContract.VideoListPresenter {

    @Override
    public void loadVideos(final ResultCallback2<List<VideoV2>> callback) {
        // Each call starts its own thread and nothing here cancels it, so overlapping calls each
        // deliver a list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<VideoV2> list = DaoUtil.getDbVideoV2Instance().queryAllCourses();
                CourserApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback simply discards the list.
                        if(callback != null){
                            callback.onResult(list);
                        }
                    }
                });
            }
        }).start();
    }
}
