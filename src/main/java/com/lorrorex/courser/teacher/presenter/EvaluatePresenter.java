/*
 * Fetches one page of a teacher's evaluations through a TeacherEvaluateFetcher made in the
 * constructor and gives the result to the view. Success and rejection are handled the same way:
 * both pass whatever EvaluateData arrived, possibly null, to showEvaluate, so the view has to tell
 * a failed reply from a good one itself.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.product.EvaluateData;
import com.lorrorex.courser.teacher.api.EvaluateContract;
import com.lorrorex.courser.teacher.remote.TeacherEvaluateFetcher;

public class EvaluatePresenter implements EvaluateContract.Presenter {

    EvaluateContract.View2 view;
    EvaluateContract.Callback model;

    public EvaluatePresenter(EvaluateContract.View2 view) {
        this.view = view;
        model = new TeacherEvaluateFetcher();
    }

    @Override
    public void loadEvaluate(long teacherId, int pageIndex) {
        model.requestEvaluate(teacherId, pageIndex, new Callback<EvaluateData>() {
            @Override
            public void onAccept(EvaluateData data) {
                // The view field is only set in the constructor, so this check only matters when a
                // null view was passed in.
                if (view != null) {
                    view.showEvaluate(data);
                }
            }

            @Override
            public void onReject(EvaluateData data) {
                if (view != null) {
                    view.showEvaluate(data);
                }
            }
        });


    }

    /**
     * load has no body, so nothing is released or cancelled through it.
     */
    @Override
    public void load() {

    }
}
