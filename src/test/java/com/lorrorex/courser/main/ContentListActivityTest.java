/*
 * Starts ContentListActivity directly with an explicit intent, after freshProcess and
 * AccountSteps.agreed, and checks that its content root holds a single vertical LinearLayout that
 * is shown while the activity stays open. The @After's endProcess destroys the activity that start
 * recorded.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.main.view.ContentListActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** No code starts the content list: started as the system would, it shows its (empty) list layout. */
@RunWith(AppTestRunner.class)
public class ContentListActivityTest {

    @After
    public void tearDown() {
        AppStartTest.endProcess();
    }

    @Test
    public void showsContentListLayout() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.agreed();
        ContentListActivity page = AppStartTest.start(ContentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class));
        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        // Exactly one child means the content view is that single inflated layout root.
        assertEquals(1, content.getChildCount());
        LinearLayout list = (LinearLayout) content.getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, list.getOrientation());
        assertTrue(list.isShown());
        assertFalse(page.isFinishing());
    }
}
