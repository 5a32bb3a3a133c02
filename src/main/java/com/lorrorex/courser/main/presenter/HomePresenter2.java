/*
 * Forwards subject and grade choices from a SubjectView to a SubjectRepository and sends the
 * repository's asynchronous replies back to the view. The selection getters and setters pass
 * straight through to the model. setAllSelected, loadSubjects and saveSelection each start a
 * request, and its Callback decides which view method runs. The view and model are held for the
 * presenter's whole life, and load clears the model's cache but keeps the model.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.EmptyBean;
import com.lorrorex.courser.bean.main.LiveFloatBean;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.database.greendao.bean.Subject;
import com.lorrorex.courser.main.contract.SubjectContract.SubjectModel;
import com.lorrorex.courser.main.contract.SubjectContract.SubjectPresenter;
import com.lorrorex.courser.main.contract.SubjectContract.SubjectView;
import com.lorrorex.courser.main.repository.SubjectRepository;

import java.util.List;

public class HomePresenter2 implements SubjectPresenter {
    SubjectView view;
    SubjectModel model;

    public HomePresenter2(SubjectView view) {
        this.view = view;
        model = new SubjectRepository();
    }

    @Override
    public List<Subject> getAllSubjects() {
        // Returns null without asking the model, so any caller has to cope with a null list.
        return null;
    }

    @Override
    public void onSubjectsSelected(List<Subject> selectedSubjects) {
        model.saveSubjects(selectedSubjects);
    }

    @Override
    public List<Subject> getSelectedSubjectsForView() {
        return model.getSubjects();
    }

    @Override
    public void onGradeSelected(int selectedGrade) {
        model.selectGrade(selectedGrade);
    }

    @Override
    public List<Subject> getDefaultSubjects() {
        return model.getSelectedSubjects();
    }

    @Override
    public void load() {
        if (model != null) {
            model.clearCache();
        }

    }

    @Override
    public void setAllSelected(final boolean allSelected) {
        model.requestGuideGrades(new Callback<RegisterGuideNewGrades>() {
            @Override
            public void onAccept(RegisterGuideNewGrades registerGuideNewGrades) {
                // The guide dialog appears only for a reply that is non-null, has non-null data
                // with at least one entry and reports success. Every other reply, including null,
                // goes to showGuideGrades, which must therefore accept null.
                if (registerGuideNewGrades != null && registerGuideNewGrades.getData() != null && registerGuideNewGrades.getData().size() > 0 && registerGuideNewGrades.isSucceed()) {
                    view.showGuideDialog(registerGuideNewGrades, allSelected);
                } else {
                    view.showGuideGrades(registerGuideNewGrades);
                }
            }

            @Override
            public void onReject(RegisterGuideNewGrades o) {
                // A rejected request also ends in showGuideGrades, with the reply passed through
                // unchanged, possibly null.
                view.showGuideGrades(o);
            }
        });
    }

    @Override
    public void loadSubjects() {
        if (model != null) {
            model.requestLiveFloat(new Callback<LiveFloatBean>() {
                @Override
                public void onAccept(LiveFloatBean liveFloatBean) {
                    // The live float is shown only when the reply and its data are both present. A
                    // missing reply or missing data, like a rejected request, falls back to
                    // showLoading.
                    if (view != null && liveFloatBean != null && liveFloatBean.getData() != null) {
                        view.showLiveFloat(liveFloatBean.getData());
                    } else if (view != null) {
                        view.showLoading();
                    }
                }

                @Override
                public void onReject(LiveFloatBean liveFloatBean) {
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
        }
    }

    @Override
    public void saveSelection() {
        // Both outcomes of the submit are ignored, so the view gets no signal on success or
        // failure.
        model.submitSubjects(new Callback<EmptyBean>() {
            @Override
            public void onAccept(EmptyBean emptyBean) {
            }

            @Override
            public void onReject(EmptyBean o) {
            }
        });
    }
}
