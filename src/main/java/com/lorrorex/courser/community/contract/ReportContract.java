/*
 * Declares the reporting roles. The Model reports content by id and type through a Callback and
 * can clear its report state, and View2 shows either a message with an int result or the result
 * object.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.community.CommunityReportResult;

/**
 * @file 举报
 */
public interface ReportContract {
    interface Model extends BaseMarker {
        void reportContent(String contentId, int type, Callback<CommunityReportResult> callback);

        void clearReportState();
    }

    interface View2 extends Tagged {
        void showReportMessage(String message, int result);

        void showReportResult(CommunityReportResult result);
    }

    interface Presenter extends Loadable {
        /**
         * The argument types are reversed relative to Model.reportContent: here the type is a
         * String and the id an int.
         */
        void submitReport(String reportType, int contentId);
    }
}
