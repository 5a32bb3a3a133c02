/*
 * Wraps a grade in an event, but build also writes that grade as text into the AppState singleton,
 * so each build call changes shared state.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.AppUtils;

public class ChangeGradeEvent extends EventBase {

    /**
     * Stays -1 on an instance made with the constructor instead of build.
     */
    public int myGrade = -1;

    public ChangeGradeEvent() {
    }

    public static ChangeGradeEvent build(int myGrade) {
        ChangeGradeEvent event = new ChangeGradeEvent();
        event.myGrade = myGrade;
        // store the new grade and refresh the shared app state
        AppState.getInstance().setDraftText(myGrade + "");
        // Called for its effect only; any return value is dropped. Example: build(4) stores the
        // text "4" before reaching this call.
        AppUtils.getHeaders();
        return event;
    }
}
