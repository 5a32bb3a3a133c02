/*
 * Serves the playback subject list. loadSubjects asks PlayBackSubjectModel for the subjects and
 * shows them, or shows a NoData or Error state. loadTerm sends a term request whose outcome is
 * only written to the debug log and never reaches the view. load cancels any pending request and
 * keeps the model for later calls.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.studycenter.PlayBackSubjectListBean;
import com.lorrorex.courser.studycenter.contract.PlayBackSubjectContract;
import com.lorrorex.courser.studycenter.impl.PlayBackSubjectModel;

/**
 * 回放课程列表
 */

public class PlayBackListPresenter2 implements PlayBackSubjectContract.PlayBackSubjectModel {
    private PlayBackSubjectContract.PlayBackSubjectView view;
    private PlayBackSubjectContract.PlayBackSubjectPresenter model;
    private static final String TAG = "";

    public PlayBackListPresenter2(PlayBackSubjectContract.PlayBackSubjectView view) {
        this.view = view;
        this.model = new PlayBackSubjectModel();
    }

    @Override
    public void loadTerm() {
        // The BaseDataV2<String> response is never read; only which callback runs decides which
        // debug line is logged.
        this.model.requestTerm(new LoginCheckCallbackV2<BaseDataV2<String>>(){
            @Override
            public void handleBaseData(BaseDataV2<String> baseDataV2) {
                logSuccess(baseDataV2);
            }
            public void onFailure(BaseDataV2<String> baseDataV2) {
                logError(baseDataV2);
            }

            // Helper methods declared on the anonymous callback, so they can be called only from
            // inside it.
            public void logSuccess(BaseDataV2<String> o) {
                MyLogger.d(PlayBackListPresenter2.TAG, "success cancel study report point");
            }

            public void logError(BaseDataV2<String> o) {
                MyLogger.d(PlayBackListPresenter2.TAG, "error cancel study report point");
            }
        });
    }

    @Override
    public void loadSubjects() {
        this.model.requestSubjects(new LoginCheckCallbackV2<PlayBackSubjectListBean>(){
            @Override
            public void handleBaseData(PlayBackSubjectListBean playBackSubjectListBean) {
                // There are three outcomes: a success with a non-empty list calls showSubjects; a
                // success with null or empty data shows NoData; a null or unsuccessful response
                // goes through onFailure to Error.
                if (playBackSubjectListBean != null && playBackSubjectListBean.isSucceed()){
                    if (playBackSubjectListBean.getData() != null && playBackSubjectListBean.getData().size() > 0){
                        view.showSubjects(playBackSubjectListBean.getData());
                    }else
                        view.showError(BaseErrorView.ErrorType.NoData);
                }else
                    onFailure(playBackSubjectListBean);
            }
            // Called directly from handleBaseData as well; the argument is ignored, and the view
            // always gets ErrorType.Error.
            public void onFailure(PlayBackSubjectListBean playBackSubjectListBean) {
                view.showError(BaseErrorView.ErrorType.Error);
            }
        });
    }

    @Override
    public void load() {
        // The model is not cleared, so loadSubjects and loadTerm stay usable after cancelling.
        if (this.model != null)
            this.model.cancelRequest();
    }
}
