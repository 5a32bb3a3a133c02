/*
 * Carries a tab index, page number and selected position, all stored as given; the private
 * constructor leaves build as the only way to create the event.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;

public class MergeSubjectErrorListEvent extends EventBase {

    public int tab;
    public int currentPage;
    public int selectPosition;

    private MergeSubjectErrorListEvent(int tab, int currentPage, int selectPosition) {
        this.tab = tab;
        this.currentPage = currentPage;
        this.selectPosition = selectPosition;
    }

    public static MergeSubjectErrorListEvent build(int tab, int currentPage, int selectPosition) {
        return new MergeSubjectErrorListEvent(tab, currentPage, selectPosition);
    }

}
