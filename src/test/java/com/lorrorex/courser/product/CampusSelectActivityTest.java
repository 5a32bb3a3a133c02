/*
 * Checks the campus picker. The test builds two campus entries, opens the picker through
 * ActivityNavigator and takes the started activity from P7Screens. It then lays out the list,
 * clicks the second row and expects exactly one CampusSelectedEvent on the default EventBus, with
 * the activity finishing. Selections records the events. It is registered at the start of the test
 * and unregistered in close, so its list only holds posts made while this test runs.
 */
package com.lorrorex.courser.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.CampusInList;
import com.lorrorex.courser.bean.product.CampusSelectActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.product.CampusSelectedEvent;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CampusSelectActivityTest {

    public static class Selections {
        final List<CampusSelectedEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(CampusSelectedEvent event) {
            events.add(event);
        }
    }

    private final Selections selections = new Selections();

    @After
    public void close() {
        // Runs after the test whether it passed or failed, so the subscriber never outlives the
        // test. closeAll then finishes any screens the test left open.
        EventBus.getDefault().unregister(selections);
        P7Screens.closeAll();
    }

    /** The product's campuses are listed; tapping one hands it back and closes the page. */
    @Test
    public void picksACampus() throws Exception {
        EventBus.getDefault().register(selections);
        List<CampusInList> campuses = new ArrayList<>();
        for (String name : new String[]{"海淀校区", "朝阳校区"}) {
            CampusInList campus = new CampusInList();
            // The id comes from the list size before the add, so the first campus gets "11" and
            // the second "12".
            campus.setSchoolId(String.valueOf(11 + campuses.size()));
            campus.setName(name);
            // substring(0, 2) keeps the first two characters of the name to build a different
            // address for each entry.
            campus.setAddress("北京市" + name.substring(0, 2) + "区");
            campuses.add(campus);
        }
        ActivityNavigator.openCampusSelect(RuntimeEnvironment.getApplication(), campuses);
        CampusSelectActivity activity = P7Screens.startNext(CampusSelectActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_campus);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition(1) below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The result of the wait is not asserted here. If it times out after 2000 ms, the size
        // check on the next line fails instead.
        P7Screens.waitFor(() -> !selections.events.isEmpty(), 2000);
        assertEquals(1, selections.events.size());
        assertTrue(activity.isFinishing());
    }
}
