/*
 * Wraps one selected campus; the private constructor forces creation through build, and the getter
 * returns the same object that was passed in.
 */
package com.lorrorex.courser.eventbus.product;

import android.support.annotation.NonNull;

import com.lorrorex.courser.bean.product.CampusInList;

public class CampusSelectedEvent {

    private CampusInList mCampus;

    private CampusSelectedEvent(CampusInList campus) {
        mCampus = campus;
    }

    public CampusInList getSelectedCampus() {
        return mCampus;
    }

    public static CampusSelectedEvent build(@NonNull CampusInList campus) {
        return new CampusSelectedEvent(campus);
    }
}
