/*
 * Loads a term as a string and the study-record subject list: StudyRecordSubjectPresenter delivers
 * a BaseDataV2 of String and a StudyRecordSubjectBean through LoginCheckCallbackV2 and can cancel,
 * StudyRecordSubjectModel makes both requests without callbacks, and StudyRecordSubjectView shows
 * the DataBean list or an ErrorType.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.StudyRecordSubjectBean;

import java.util.List;

public interface StudyRecordSubjectContract {

    interface StudyRecordSubjectPresenter extends BaseMarker {

        void cancelRequest();

        void requestTerm(LoginCheckCallbackV2<BaseDataV2<String>> callback);

        void requestSubjects(LoginCheckCallbackV2<StudyRecordSubjectBean> callback);

    }

    interface StudyRecordSubjectModel extends Loadable {

        void loadTerm();

        void loadSubjects();
    }

    interface StudyRecordSubjectView extends Tagged {

        void showSubjects(List<StudyRecordSubjectBean.DataBean> data);

        void showError(BaseErrorView.ErrorType type);
    }
}
