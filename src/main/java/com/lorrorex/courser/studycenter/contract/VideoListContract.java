/*
 * Lists VideoV2 records cached in the local greenDAO store: VideoListPresenter returns them
 * through a ResultCallback2, VideoListModel loads them without a callback, and VideoListView shows
 * the list.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.database.greendao.bean.VideoV2;

import java.util.List;

public interface VideoListContract {

    interface VideoListPresenter extends BaseMarker {

        void loadVideos(com.lorrorex.courser.studycenter.ResultCallback2<List<VideoV2>> callBack);
    }

    interface VideoListModel extends Loadable {

        void loadCachedVideos();
    }

    interface VideoListView extends Tagged {

        void showCachedVideos(List<VideoV2> data);
    }

}
