/*
 * Declares the view, presenter and model roles of the community message center: the presenter asks
 * the model for the status, then calls the view methods that choose between loading, the subject
 * list, an empty state and an error state.
 */
package com.lorrorex.courser.messagebox.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.messagebox.CommunityMsgCenterStatus;

import java.util.List;

public interface CommunityMsgCenterContract {

    interface View2 extends Tagged {
        void showEmpty();

        void showLoading();

        void showUnreadCount(int count);

        void showError(String info);

        void showSubjects(List<CommunityMsgCenterStatus.SubjectMsgStatsBean> subjectMsgStats);

        void showCustomEmpty();

        void showNetworkError();
    }

    interface Presenter extends Loadable {
        void loadStatus();
    }

    /**
     * requestStatus reports through the shared com.lorrorex.base.Callback, not a contract-specific
     * callback.
     */
    interface Model extends BaseMarker {

        /**
         * Stops status requests still pending; the presenter's load() calls only this.
         */
        void cancelRequests();

        void requestStatus(Callback<CommunityMsgCenterStatus> callback);
    }

}
