package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.studycenter.StudyRecordSubjectBean;
import com.lorrorex.courser.studycenter.contract.PdfListContract;
import com.lorrorex.courser.studycenter.impl.RecordSubjectModel;

/**
 * 学习记录科目列表
 */

public class StudyRecordSubjectPresenter implements PdfListContract.PdfListModel {
    private final PdfListContract.PdfListView view;
    private PdfListContract.PdfListPresenter model;
    private static final String TAG = "";

    public StudyRecordSubjectPresenter(PdfListContract.PdfListView view) {
        this.view = view;
        this.model = new RecordSubjectModel();
    }

    @Override
    public void indexCall() {
        this.model.indexCall(new LoginCheckCallbackV2<BaseDataV2<String>>() {
            @Override
            public void handleBaseData(BaseDataV2<String> baseDataV2) {
                logSuccess(baseDataV2);
            }

            @Override
            public void logout(BaseDataV2<String> baseDataV2) {
                logError(baseDataV2);
            }

            public void logSuccess(BaseDataV2<String> o) {
                MyLogger.d(StudyRecordSubjectPresenter.TAG, "success cancel study report point");
            }

            public void logError(BaseDataV2<String> o) {
                MyLogger.d(StudyRecordSubjectPresenter.TAG, "error cancel study report point");
            }
        });
    }

    @Override
    public void listCall() {
        this.model.listCall(new LoginCheckCallbackV2<StudyRecordSubjectBean>(){
            @Override
            public void handleBaseData(StudyRecordSubjectBean playBackSubjectListBean) {
                if (playBackSubjectListBean != null && playBackSubjectListBean.isSucceed()){
                    if (playBackSubjectListBean.getData() != null && playBackSubjectListBean.getData().size() > 0){
                        view.showSubjects(playBackSubjectListBean.getData());
                    }else
                        view.showError(BaseErrorView.ErrorType.NoData);
                }else
                    logout(playBackSubjectListBean);
            }

            @Override
            public void logout(StudyRecordSubjectBean playBackSubjectListBean) {
                view.showError(BaseErrorView.ErrorType.Error);
            }
        });
    }

    @Override
    public void cancel() {
        if (this.model != null)
            this.model.cancel();
    }
}
