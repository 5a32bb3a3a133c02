/*
 * Reads the locally stored VideoV2 records of a course through LocalVideoModel and passes the list
 * it gets back to the view as it is. The constructor creates both the view link and the model, so
 * loadVideos works right away; load does nothing here.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.studycenter.ResultCallback2;
import com.lorrorex.courser.studycenter.contract.VideoRecordContract;
import com.lorrorex.courser.studycenter.impl.LocalVideoModel;

import java.util.List;

/**
 * 缓存
 */

public class CachedCoursePresenter implements VideoRecordContract.VideoRecordModel {
    private VideoRecordContract.VideoRecordPresenter model;
    private VideoRecordContract.VideoRecordView view;

    public CachedCoursePresenter(VideoRecordContract.VideoRecordView view) {
        this.view = view;
        this.model = new LocalVideoModel();
    }

    @Override
    public void loadVideos(long courseId) {
        // The view is updated only inside this callback, and whatever list the model hands over
        // (empty or null included) goes to onCoursesLoaded with no checks.
        this.model.loadLocalVideos(courseId, new ResultCallback2<List<VideoV2>>(){
            @Override
            public void onResult(List<VideoV2> videos) {
                view.onCoursesLoaded(videos);
            }
        });
    }

    @Override
    public void load() {

    }
}
