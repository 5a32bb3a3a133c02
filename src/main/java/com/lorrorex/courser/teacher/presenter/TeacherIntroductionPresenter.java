/*
 * Loads a teacher's introduction and spreads the reply over several view sections: poster and
 * promotion video, qualification and certification, optional teaching experience and achievements,
 * and then personal info. The view is held through a weak reference, and load both clears that
 * reference and cancels the request, so a late reply shows nothing. Failures are ignored, and a
 * reply with no body or no rpbd leaves the view unchanged.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.teacher.TeacherIntroductionData;
import com.lorrorex.courser.teacher.api.TeacherIntroductionContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class TeacherIntroductionPresenter implements TeacherIntroductionContract.Presenter {
    private WeakReference<TeacherIntroductionContract.View2> viewRef;
    private BaseRequest<TeacherIntroductionData> call;

    public TeacherIntroductionPresenter(TeacherIntroductionContract.View2 view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadIntroduction(long teacherId) {
        // Only the teacher id is filled into ApiUrls.teacherIntroduction. tag(this) labels the
        // request, and the handle is kept in call for load to cancel.
        call = new GenericBeanRequest<TeacherIntroductionData>(String.format(Locale.getDefault(), ApiUrls.teacherIntroduction,
                teacherId), TeacherIntroductionData.class).tag(this).enqueue(new LoginCheckCallback<TeacherIntroductionData>() {
            @Override
            public void handleSuccess(TeacherIntroductionData data) {
                // All four checks must pass before any section is shown, so a reply with a missing
                // part changes nothing on screen.
                if (viewRef != null && viewRef.get() != null && data != null && data.getRpbd() != null) {
                    // get() is read once into a local, which holds the view strongly until the
                    // calls below have finished.
                    TeacherIntroductionContract.View2 view = viewRef.get();
                    TeacherIntroductionData.IntroductionInfo info = data.getRpbd();
                    view.showNameAndTitle(info.getVideoPosterImage(), info.getPromotionVideo());
                    view.showIntroWithTitle(info.getTeacherQualification(), info.getTeacherCertification());
                    //教学经历
                    if (info.isShowTeachingExperience()) {
                        view.showExperience(info.getTeachingExperienceResponses());
                    }
                    //成果
                    if (info.isShowTeachingAchievement()) {
                        view.showTags(info.getTeachingAchievements());
                    }
                    // Personal info is shown last, after the optional sections.
                    view.showName(info.getPersonalInfo());
                }

            }

            @Override
            public void handleFailure(TeacherIntroductionData data) {

            }
        });

    }

    @Override
    public void load() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (call != null) {
            call.cancel();
        }
    }

}
