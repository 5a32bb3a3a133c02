/*
 * Loads a term as a string and the playback subject list: PlayBackSubjectPresenter delivers a
 * BaseDataV2 of String and a PlayBackSubjectListBean through LoginCheckCallbackV2 and can cancel,
 * PlayBackSubjectModel makes both requests without callbacks, and PlayBackSubjectView shows the
 * DataBean list or an ErrorType.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.PlayBackSubjectListBean;

import java.util.List;

public interface PlayBackSubjectContract {

    interface PlayBackSubjectPresenter extends BaseMarker {

        void cancelRequest();

        void requestTerm(LoginCheckCallbackV2<BaseDataV2<String>> callback);

        void requestSubjects(LoginCheckCallbackV2<PlayBackSubjectListBean> callback);

    }

    interface PlayBackSubjectModel extends Loadable {

        void loadTerm();

        void loadSubjects();
    }

    interface PlayBackSubjectView extends Tagged {

        void showSubjects(List<PlayBackSubjectListBean.DataBean> data);

        void showError(BaseErrorView.ErrorType type);
    }
}
