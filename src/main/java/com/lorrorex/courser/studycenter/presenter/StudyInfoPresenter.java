/*
 * Fetches the study-reminder binding state from StudyRemindModel, keeps it in remind, and shows
 * the reminder section with its QR value only when it is not bound. getClassRemindTime reads that
 * stored state. It returns a value only after a successful loadRemind whose result is unbound, and
 * null before any load or when bound. load cancels the pending request.
 */
package com.lorrorex.courser.studycenter.presenter;

import android.support.annotation.Nullable;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.studycenter.StudyCenterRemindResponse;
import com.lorrorex.courser.studycenter.contract.StudyRemindContract;
import com.lorrorex.courser.studycenter.impl.StudyRemindModel;

/**
 * 学习提醒
 */

public class StudyInfoPresenter implements StudyRemindContract.StudyRemindPresenter {

    private StudyRemindContract.StudyRemindModel model;
    private StudyRemindContract.StudyRemindView view;
    /**
     * Last reminder state received. It stays null until the first accept, and onReject does not
     * clear it, so an earlier value survives a later failure.
     */
    private StudyCenterRemindResponse.StudyCenterRemind remind;

    public StudyInfoPresenter(StudyRemindContract.StudyRemindView view) {
        this.view = view;
        this.model = new StudyRemindModel();
    }

    @Override
    public void loadRemind() {
        this.model.requestRemind(new Callback<StudyCenterRemindResponse>() {
            @Override
            public void onAccept(StudyCenterRemindResponse data) {
                remind = data.getData();
                // Visibility is the inverse of isBind: an unbound reminder shows the section and a
                // bound one hides it.
                view.setRemindVisible(!remind.isBind());
                if (!remind.isBind()) {
                    view.showClassRemindTime(remind.getWechatOfficialQrCode());
                }
            }

            @Override
            public void onReject(StudyCenterRemindResponse data) {
                view.setRemindVisible(false);
            }
        });
    }

    @Override
    @Nullable
    public String getClassRemindTime() {
        // Returns the same getWechatOfficialQrCode value that showClassRemindTime received, or
        // null when nothing is stored or it is bound.
        if (remind != null && !remind.isBind()){
            return remind.getWechatOfficialQrCode();
        }else {
            return null;
        }
    }

    @Override
    public void load() {
        this.model.cancelRequest();
    }
}
