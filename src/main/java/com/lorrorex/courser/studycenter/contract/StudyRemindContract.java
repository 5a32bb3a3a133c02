/*
 * Fetches a class reminder: StudyRemindModel requests a StudyCenterRemindResponse through a
 * Callback and can cancel, StudyRemindPresenter loads without one and exposes the remind time, and
 * StudyRemindView shows the message or hides the reminder.
 */
package com.lorrorex.courser.studycenter.contract;

import android.support.annotation.Nullable;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.studycenter.StudyCenterRemindResponse;

import javax.annotation.Nonnull;

public interface StudyRemindContract {

    interface StudyRemindModel extends BaseMarker {

        void requestRemind(Callback<StudyCenterRemindResponse> callback);

        void cancelRequest();
    }

    interface StudyRemindPresenter extends Loadable {

        void loadRemind();

        /**
         * May return null, but showClassRemindTime requires a non-null message, so check before
         * passing it on.
         */
        @Nullable
        String getClassRemindTime();
    }

    interface StudyRemindView extends Tagged {
        void showClassRemindTime(@Nonnull String remindMessage);

        void setRemindVisible(boolean toShow);
    }
}
