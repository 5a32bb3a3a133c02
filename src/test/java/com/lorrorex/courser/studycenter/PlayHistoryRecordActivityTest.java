/*
 * Starts the play history screen directly and waits for its list to hold three adapter items, date
 * headers included. One test checks that the request asked for page_index 1. The other taps the
 * first item, a date header, and checks that the list still holds three items.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.studycenter.activity.PlayHistoryRecordActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The play history (no screen of the app opens it: started by its class) groups the courses seen by date. */
@RunWith(AppTestRunner.class)
public class PlayHistoryRecordActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsStandInData() throws Exception {
        shownList();
        assertEquals("1", BackendServer.paramsOf(
                BackendServer.lastRequest("edulearn/learning/center/favorite/list")).get("page_index"));
    }

    /** A tap on a date header, which has no goods under it, leaves the list as it was. */
    @Test
    public void tapOnDateHeaderKeepsTheList() throws Exception {
        final RecyclerView list = shownList();
        // Drains the main looper so pending layout is done and the view holder at position 0
        // exists before the click.
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Read right after performClick, which runs the click listener synchronously, so whatever
        // the listener changed in the adapter is already counted.
        assertEquals(3, StudyCenterTests.count(list));
    }

    /**
     * Shared by both tests: builds and sets up the activity, then blocks until the list holds
     * three items, failing the test if it never does.
     */
    private static RecyclerView shownList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayHistoryRecordActivity.class);
        PlayHistoryRecordActivity page = Robolectric.buildActivity(PlayHistoryRecordActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.myFavoriteRecyclerView);
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.count(list) == 3;
            }
        }));
        return list;
    }
}
