/*
 * Loads the local VideoV2 records for one long id: VideoRecordPresenter returns them through a
 * ResultCallback2, VideoRecordModel loads them without a callback, and VideoRecordView receives
 * the list in onCoursesLoaded.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.database.greendao.bean.VideoV2;

import java.util.List;

public interface VideoRecordContract {

    interface VideoRecordPresenter extends BaseMarker {

        void loadLocalVideos(long vid, com.lorrorex.courser.studycenter.ResultCallback2<List<VideoV2>> callBack);
    }

    interface VideoRecordModel extends Loadable {

        void loadVideos(long vid);
    }

    interface VideoRecordView extends Tagged {

        void onCoursesLoaded(List<VideoV2> data);

    }

}
