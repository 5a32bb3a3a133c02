/*
 * Test that answers true or false for a given View.
 */
package com.lorrorex.courser.studycenter.widget;

import android.view.View;

public interface ViewPredicate {
    boolean test(View view);
}
