/*
 * Splits browsing a course's material list into three roles: BrowsePresenter pairs each request
 * with a Callback, BrowseModel issues the same request without one, and BrowseView shows the
 * RpbdBean list or the error bean.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.studycenter.BrowseDataBean;

import java.util.List;

public interface BrowseContract {

    interface BrowsePresenter extends BaseMarker {

        /**
         * Callback is raw here, so the result type is not fixed by this signature.
         */
        void loadBrowseData(long bigCourseId, Callback callback);

        void addDownloadRecord(BrowseDataBean.RpbdBean bean, Callback callback);
    }

    interface BrowseModel extends Loadable {

        void loadBrowseData(long bigCourseId);

        void recordDownload(BrowseDataBean.RpbdBean bean);
    }

    interface BrowseView extends Tagged {

        void onDataLoaded(List<BrowseDataBean.RpbdBean> data);

        void onDataError(BrowseDataBean errLists);
    }

}
