/*
 * Loads the locally stored videos for one goods id from the database and hands the list to a
 * ResultCallback2.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.studycenter.ResultCallback2;
import com.lorrorex.courser.studycenter.contract.VideoRecordContract;

import java.util.List;

public class LocalVideoModel implements VideoRecordContract.VideoRecordPresenter {
    @Override
    public void loadLocalVideos(final long goodsId, final ResultCallback2<List<VideoV2>> callback) {
        // query the database off the main thread, deliver the result on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh thread per call: two quick calls run two queries, and the order in which
                // their results are delivered is not fixed.
                final List<VideoV2> videoList = DaoUtil.getDbVideoV2Instance().queryAllCoursesByGoodsId(goodsId);
                // The list is declared final so the posted Runnable can capture it; a null
                // callback is checked only once the Runnable runs on the main thread.
                CourserApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(videoList);
                        }
                    }
                });
            }
        }).start();
    }
}
