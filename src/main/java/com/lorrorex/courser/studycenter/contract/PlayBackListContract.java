/*
 * Fetches the playback list for a course, a user and a term code: PlayBackListPresenter delivers a
 * PlayBackListBean through LoginCheckCallbackV2 and can cancel, PlayBackListModel requests with
 * the same three arguments but no callback, and PlayBackListView shows the list or an ErrorType.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.PlayBackListBean;

public interface PlayBackListContract {

    interface PlayBackListPresenter extends BaseMarker {

        void cancelRequest();

        void loadPlayBackList(long courseId, long userId, String termCode, LoginCheckCallbackV2<PlayBackListBean> callback);

    }

    interface PlayBackListModel extends Loadable {

        void loadPlayBackList(long courseId, long userId, String termCode);

    }

    interface PlayBackListView extends Tagged {

        void onPlayBackListLoaded(PlayBackListBean dataBean);

        void showErrorState(BaseErrorView.ErrorType errorType);
    }
}
