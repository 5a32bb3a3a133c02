/*
 * Connects the grade and subject screen to its network source. Each call is sent through an
 * ExperienceListRemote that the constructor creates, and the decoded result goes to the view. A
 * response counts as usable only when it is non-null and its rpco is 200. Grades and subjects are
 * fetched by separate calls, so their results reach the view independently.
 */
package com.lorrorex.courser.experience.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.experience.GradeListData;
import com.lorrorex.courser.bean.experience.SubjectListData;
import com.lorrorex.courser.experience.remote.ExperienceListRemote;
import com.lorrorex.courser.experience.request.GradeSubjectApi.GradeSubjectErrorListener;
import com.lorrorex.courser.experience.request.GradeSubjectApi.GradeSubjectRequest;
import com.lorrorex.courser.experience.request.GradeSubjectApi.GradeSubjectView;

public class ExperienceListPresenter implements GradeSubjectErrorListener {

    GradeSubjectView view;
    GradeSubjectRequest source;

    public ExperienceListPresenter(GradeSubjectView view) {
        this.view = view;
        this.source = new ExperienceListRemote();
    }

    /**
     * Does nothing. Loading starts only through the two listener methods below.
     */
    @Override
    public void load() {
    }

    @Override
    public void onRequestFailed(String key) {
        // Fetches the grade list for the given key. A rejected, null or non-200 grade reply never
        // reaches the view, so the filter keeps whatever data it already had.
        source.loadGrades(key, new Callback<GradeListData>() {
            @Override
            public void onAccept(GradeListData data) {
                if (data != null && data.rpco == 200) {
                    view.showGrades(data);
                }
            }

            @Override
            public void onReject(GradeListData data) {
            }
        });
    }

    @Override
    public void onRequestEmpty(String key) {
        // Fetches the subject list for the given key. Unlike grades, every failure path here ends
        // in view.showMessage, so the screen always leaves its loading state.
        source.loadSubjects(key, new Callback<SubjectListData>() {
            @Override
            public void onAccept(SubjectListData data) {
                if (data != null && data.rpco == 200) {
                    view.showSubjects(data);
                } else {
                    // A null body falls back to an empty text, which the activity turns into the
                    // error state without a toast.
                    view.showMessage(data != null ? data.msg : "");
                }
            }

            @Override
            public void onReject(SubjectListData data) {
                // Rejection also passes an empty text, so only the error state is shown.
                view.showMessage("");
            }
        });
    }
}
