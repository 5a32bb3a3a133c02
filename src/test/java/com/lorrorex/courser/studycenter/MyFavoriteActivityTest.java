/*
 * Starts the favourites screen directly by its class after logging in, waits for three rows from
 * the backend's favourite goods answer, and checks that the request asked for page_index 1.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.studycenter.view.MyFavoriteActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The favourites (no screen of the app opens it: started by its class) list the saved courses. */
@RunWith(AppTestRunner.class)
public class MyFavoriteActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsStandInData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class);
        // setup() takes the activity through create, start and resume, so the first page is
        // requested without any tap.
        MyFavoriteActivity page = Robolectric.buildActivity(MyFavoriteActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.myFavoriteRecyclerView);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.count(list) == 3;
            }
        }));
        // Paging starts at 1, not 0.
        assertEquals("1", BackendServer.paramsOf(
                BackendServer.lastRequest("edulearn/learning/center/favorite/goods")).get("page_index"));
    }
}
