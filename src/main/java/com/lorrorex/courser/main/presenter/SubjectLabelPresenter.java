/*
 * Loads the subject labels for a clicked label and shows them, acting as its own callback for
 * SubjectLabelDataSource. A click shows the loading state and starts the request, and either reply
 * hides that state before choosing what to show.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.SubjectLabelData;
import com.lorrorex.courser.main.contract.SubjectLabelContract;
import com.lorrorex.courser.main.repository.SubjectLabelDataSource;

public class SubjectLabelPresenter implements Callback<SubjectLabelData>, SubjectLabelContract.LabelClickListener {
    private SubjectLabelContract.SubjectLabelView view;
    private SubjectLabelContract.SubjectLabelLoader model;

    public SubjectLabelPresenter(SubjectLabelContract.SubjectLabelView view) {
        this.view = view;
        model = new SubjectLabelDataSource();
    }

    @Override
    public void onLabelClick(String label) {
        if (null != view) {
            view.showLabelLoading();
        }
        model.loadSubjectLabels(label, this);
    }

    @Override
    public void onAccept(SubjectLabelData data) {
        if (null != view) {
            view.hideLabelLoading();

            // A null accepted reply shows a fixed error text, rpco 200 shows the labels, and any
            // other code shows the reply's msg.
            if (null == data) {
                view.showLabelError("没数据");
            } else if (200 == data.rpco) {
                view.showSubjectLabels(data);
            } else {
                view.showLabelError(data.msg);
            }
        }
    }

    @Override
    public void onReject(SubjectLabelData data) {
        if (null != view) {
            view.hideLabelLoading();

            // A null rejection only hides the loading state and shows no error.
            if (null != data) {
                view.showLabelError(data.msg);
            }
        }
    }
}
