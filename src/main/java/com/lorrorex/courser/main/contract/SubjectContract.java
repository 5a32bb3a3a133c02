/*
 * Declares the roles for choosing school subjects and a grade. The model returns subject lists
 * directly and takes grade and subject choices, while guide grades, subject submission and the
 * live float come back through callbacks. The presenter exposes all, default and selected subjects
 * to the view, records the choices and saves them.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.EmptyBean;
import com.lorrorex.courser.bean.main.LiveFloatBean;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.database.greendao.bean.Subject;

import java.util.List;

public interface SubjectContract {
    /**
     * 科目视图
     */
    interface SubjectView extends Tagged {
        void showLoading();

        void showGuideGrades(RegisterGuideNewGrades guideGrades);

        void showGuideDialog(RegisterGuideNewGrades guideGrades, boolean showAll);

        void showLiveFloat(LiveFloatBean.DataBean liveFloat);
    }

    /**
     * 科目展示
     */
    interface SubjectPresenter extends Loadable {
        List<Subject> getSelectedSubjectsForView();

        List<Subject> getDefaultSubjects();

        void onSubjectsSelected(List<Subject> subjects);

        void setAllSelected(boolean selected);

        void onGradeSelected(int selectedGradeId);

        void saveSelection();

        List<Subject> getAllSubjects();

        void loadSubjects();
    }

    interface SubjectModel extends BaseMarker {

        List<Subject> getSubjects();

        List<Subject> getSelectedSubjects();

        void selectGrade(int gradeId);

        void saveSubjects(List<Subject> subjects);

        void requestGuideGrades(Callback<RegisterGuideNewGrades> callback);

        /**
         * Takes no subject list of its own, unlike saveSubjects.
         */
        void submitSubjects(Callback<EmptyBean> callback);

        void clearCache();

        void requestLiveFloat(Callback<LiveFloatBean> callback);
    }
}
