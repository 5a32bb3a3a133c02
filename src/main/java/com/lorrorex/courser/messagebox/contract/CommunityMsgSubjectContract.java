/*
 * Declares the roles for paging through one subject's community messages. The presenter gives the
 * model a subject id and asks for a load, a refresh or the next page. The model answers through
 * the Callback declared here and tags each success or failure with a LoadMode, so the presenter
 * can tell a replaced list from an appended page.
 */
package com.lorrorex.courser.messagebox.contract;

import android.support.annotation.IntDef;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.messagebox.CommunityMsgSubjectResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface CommunityMsgSubjectContract {

    @IntDef({MODE_REFRESH, MODE_LOAD_MORE})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadMode {

    }

    /**
     * 刷新
     */
    int MODE_REFRESH = 0;
    /**
     * 加载更多
     */
    int MODE_LOAD_MORE = 1;

    interface View2 extends Tagged {
        void showLoading();

        void showError(String info);

        void showMessages(List<CommunityMsgSubjectResponse.CotBean> cot);

        void setLoadMoreEnabled(boolean enabled);

        void showEmpty();

        void appendMessages(List<CommunityMsgSubjectResponse.CotBean> cot);

        void showNetworkError();

        void showContent();

        void hideLoading();
    }

    interface Model extends BaseMarker {
        long getSubjectId();

        void setSubjectId(long subjectId);

        /**
         * This Callback is the nested contract interface below, not com.lorrorex.base.Callback,
         * which this file does not import.
         */
        void setCallback(Callback callback);

        void cancelRequests();

        void loadNextPage(long subjectId);

        void refreshPage(long subjectId);

        void loadPage(long subjectId);
    }

    interface Presenter extends Loadable {
        void setSubjectId(long subjectId);

        void loadMore();

        void refresh();
    }

    interface Callback {
        void onSuccess(CommunityMsgSubjectResponse response, @LoadMode int mode);

        void onEmpty();

        void onHasMore();

        /**
         * A next page came back empty: there is nothing more to load.
         */
        void onNoMoreData();

        void onFailure(int errorCode, String info, @LoadMode int mode);
    }
}
