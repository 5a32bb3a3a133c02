/*
 * The presenter fetches the center through the Model's single Callback and hands the subject list
 * to the view through showCenter, which forwards to showSubjects; showEmpty and showError are the
 * view's other outcomes.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityCenterResult;

import java.util.List;

/**
 * 社区中心契约: the subjects of the community center.
 */
public interface CommunityContract {

    interface Model {
        void getCommunityCenter(Callback<CommunityCenterResult> callback);
    }

    interface Presenter {
        void loadCenter();

        void release();
    }

    interface CommunityView {
        void showSubjects(List<CommunityCenterResult.CommunitySubject> subjects);

        void showEmpty();

        void showError(String message);

        /**
         * The presenter's form of showSubjects.
         */
        default void showCenter(List<CommunityCenterResult.CommunitySubject> subjects) {
            showSubjects(subjects);
        }
    }
}
