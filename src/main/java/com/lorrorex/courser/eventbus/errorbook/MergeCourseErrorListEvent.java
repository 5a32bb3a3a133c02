/*
 * Carries a page number and a selected position in a list, both stored as given; build is the only
 * way to create the event because the constructor is private.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;

public class MergeCourseErrorListEvent extends EventBase {

    public int currentPage;
    public int selectedPositionInRv;

    private MergeCourseErrorListEvent(int currentPage, int selectedPositionInRv) {
        this.currentPage = currentPage;
        this.selectedPositionInRv = selectedPositionInRv;
    }

    public static MergeCourseErrorListEvent build(int currentPage, int selectedPositionInRv) {
        return new MergeCourseErrorListEvent(currentPage, selectedPositionInRv);
    }

}
