/*
 * Fetches one teacher's profile through TeacherInfoFetcher; follow(id) is the call that starts the
 * request. Both success and rejection pass whatever TeacherInfoData arrived, possibly null, to
 * showTeacherInfo. load cancels the pending info request through the model. The Context is stored
 * but not read in this class.
 */
package com.lorrorex.courser.teacher.presenter;

import android.content.Context;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.teacher.TeacherInfoData;
import com.lorrorex.courser.teacher.api.TeacherInfoContract;
import com.lorrorex.courser.teacher.remote.TeacherInfoFetcher;

public class TeacherInfoPresenter implements TeacherInfoContract.Presenter {

    TeacherInfoContract.View2 view;
    Context context;
    TeacherInfoContract.Callback model;

    public TeacherInfoPresenter(TeacherInfoContract.View2 view, Context context) {
        this.view = view;
        this.context = context;
        model = new TeacherInfoFetcher();
    }

    @Override
    public void follow(long id) {
        model.requestTeacherInfo(id, new Callback<TeacherInfoData>() {
            @Override
            public void onAccept(TeacherInfoData data) {
                if (view != null) view.showTeacherInfo(data);
            }

            @Override
            public void onReject(TeacherInfoData data) {
                if (view != null) view.showTeacherInfo(data);
            }
        });
    }

    @Override
    public void load() {
        if (model != null) {
            model.cancelTeacherInfo();

        }
    }
}
