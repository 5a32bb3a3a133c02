/*
 * Starts the address form with no extras and taps its province row, capturing the intent that
 * opens the region picker. The test builds the picker from that intent, because Robolectric
 * records started activities without launching them. It waits for three provinces and checks the
 * rglv value of the areas request. Tapping the second province must store its id and a page index
 * in the shared AppState singleton and start the picker again for the next level.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.my.view.AddOrEditAddressActivity;
import com.lorrorex.courser.my.view.SelectSchoolActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * 选择地区, opened from the address form's city row: the provinces come first, and a picked
 * province opens the next level with its id kept in AppState.
 */
@RunWith(AppTestRunner.class)
public class SelectSchoolActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void provinceIsPickedForTheNextLevel() throws Exception {
        AddOrEditAddressActivity form = MyPages.start(AddOrEditAddressActivity.class,
                c -> c.startActivity(new Intent(c, AddOrEditAddressActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        form.findViewById(R.id.order_address_province_name).performClick();
        // The tap's intent is read back to check which screen the form opens.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectSchoolActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is used as is, so the picker sees exactly what the form sent.
        SelectSchoolActivity activity = Robolectric.buildActivity(SelectSchoolActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recySchoolView);
        MyPages.waitFor("the provinces", () -> list.getAdapter().getItemCount() == 3);
        // The request carries rglv 2, as the value the first level asks for.
        assertEquals("2", BackendServer.lastRequest("apcfg/v1/areas").getRequestUrl().queryParameter("rglv"));

        MyPages.layout(activity);
        list.getChildAt(1).performClick();
        // Tapping the second province stores its id 310000 as the start position and 1 as the page
        // index, before the next level is started.
        assertEquals(Integer.valueOf(310000), AppState.getInstance().getStartPosition());
        assertEquals(1, AppState.getInstance().getPageIndex());
        assertEquals(SelectSchoolActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
