/*
 * Defines presenter and view roles for a teacher's introduction page; loadIntroduction takes only
 * the teacher id.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.teacher.TeacherIntroductionData;

import java.util.List;

public interface TeacherIntroductionContract {

    interface Presenter extends Loadable {
        void loadIntroduction(long id);
    }

    interface View2 extends Tagged {
        void showLoading();

        void showName(String name);

        /**
         * Paired with showName, as showIntroWithTitle is with showIntro, so the view offers plain
         * and titled forms of both.
         */
        void showNameAndTitle(String name, String title);

        /**
         * Takes the nested experience bean type from TeacherIntroductionData directly.
         */
        void showExperience(List<TeacherIntroductionData.IntroductionInfo.TeachingExperienceResponsesBean> experienceResponsesBeans);

        void showIntro(String intro);

        void showIntroWithTitle(String intro, String title);

        void showTags(List<String> tags);
    }
}
