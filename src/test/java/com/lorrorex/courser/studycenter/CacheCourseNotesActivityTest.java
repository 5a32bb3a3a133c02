/*
 * Opens the material cache page with no files stored and checks that it shows its empty text and
 * no list rows. The test logs in first, starts the activity queued by the navigator, and polls the
 * whole window until the empty text appears.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.view.CacheCourseNotesActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The material cache opens on the files kept on the device: none yet, so its empty state. */
@RunWith(AppTestRunner.class)
public class CacheCourseNotesActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsEmptyCache() throws Exception {
        ActivityNavigator.openCacheCourseNotes(RuntimeEnvironment.getApplication());
        final CacheCourseNotesActivity page = StudyCenterTests.startNext(CacheCourseNotesActivity.class);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.texts(page.getWindow().getDecorView()).contains("no cache datas");
            }
        }));
        // Read only once the empty text is shown, so an empty list here means the load finished
        // with no entries, not that it had not started yet.
        assertEquals(0, StudyCenterTests.count((RecyclerView) page.findViewById(R.id.recyclerView)));
    }
}
