package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.AppUtils;

public class UpdateUserGradeEvent extends EventBase {

    public int myGrade = 3;

    public UpdateUserGradeEvent() {
    }

    /**
     * Writes to AppState on every call. For example, build(0) gives myGrade 3 but stores "0",
     * while build(5) gives 5 in both places.
     */
    public static UpdateUserGradeEvent build(int myGrade) {
        UpdateUserGradeEvent event = new UpdateUserGradeEvent();
        // a grade of 0 falls back to 3 for the event; the raw value is stored
        if (myGrade == 0) {
            event.myGrade = 3;
        } else {
            event.myGrade = myGrade;
        }
        AppState.getInstance().setDraftText(myGrade + "");
        AppUtils.getHeaders();
        return event;
    }
}
