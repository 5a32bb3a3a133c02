/*
 * Declares the view, presenter and model roles for loading live data. The model fetch takes only
 * the course, live and chapter identifiers plus a Callback. The view's showLiveData receives the
 * result alongside identifiers and a name.
 */
package com.lorrorex.courser.live.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.live.LiveData;

public interface LiveDataContract {
    interface LiveDataView extends Tagged {

        void showLiveData(LiveData data, long liveCoureId, long liveId, long tnId, String courseChapterId, String liveName);
    }

    interface LiveDataPresenter extends Loadable {

        void requestLiveData(long liveCourseId, long liveId, long tnId, String chapterId, String courseName, String roomName);
    }

    interface LiveDataModel extends BaseMarker {

        void fetchLiveData(long liveCoureId, long liveId, String chapterId, Callback callback);

    }
}
