package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.database.greendao.bean.VideoV2;

import java.util.List;

/**
 * Contract for the VideoV2 records under one id.
 */
public interface VideoRecordContract {

    interface VideoRecordPresenter extends BaseMarker {

        /**
         * vid is a long. Results arrive through ResultCallback2 as a list.
         */
        void requestVideoRecords(long vid, com.lorrorex.courser.studycenter.ResultCallback2<List<VideoV2>> callBack);
    }

    interface VideoRecordModel extends Loadable {

        void loadVideoRecords(long vid);
    }

    interface VideoRecordView extends Tagged {

        void showVideoRecords(List<VideoV2> data);

    }

}
