/*
 * Builds the download test page straight from an explicit intent, checks its sample list and taps
 * the button that opens the video cache. No waitFor is used, so the 6 rows have to be in the
 * adapter as soon as setup returns.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.studycenter.view.CacheCourseActivity;
import com.lorrorex.courser.studycenter.view.TestActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The developers' download test page lists its sample lessons and leads to the video cache. Its
 * download buttons fetch from fixed addresses on the internet, so they are not pressed here.
 */
@RunWith(AppTestRunner.class)
public class TestActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void listsSamplesAndOpensCache() {
        // No navigator opens this page: it is started by its manifest entry.
        TestActivity page = Robolectric.buildActivity(TestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).setup().get();
        // This page's list id is recyclerView, not the recyclerViewList id other study center
        // pages use.
        RecyclerView list = page.findViewById(R.id.recyclerView);

        assertEquals(6, StudyCenterTests.count(list));
        // texts sees only rows the list has laid out, and the expected title must match exactly,
        // including its two spaces.
        assertTrue(StudyCenterTests.texts(list).contains("单节课一  1"));

        page.findViewById(R.id.toPage).performClick();
        // The start is recorded on the activity's shadow; only the target class is checked, not
        // extras.
        assertEquals(CacheCourseActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
