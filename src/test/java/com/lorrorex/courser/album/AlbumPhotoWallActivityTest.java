/*
 * Opens the photo wall for a caller key and taps two photos in the grid. It then checks that the
 * finish button becomes enabled and shows the count, and that pressing it posts one
 * AlbumPhotoSelectEvent on the default EventBus. Picked is the subscriber that records those
 * events. It is registered only around the finish click. It is always unregistered, and the
 * activity destroyed, in the finally block, so a failed assertion leaves neither attached.
 */
package com.lorrorex.courser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.launch.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo wall shows the camera album of the phone's library; two tapped photos are counted on
 * the finish button and handed back, in the order tapped, under the caller's key.
 */
@RunWith(AppTestRunner.class)
public class AlbumPhotoWallActivityTest {

    /**
     * Records every AlbumPhotoSelectEvent delivered while registered. The list is read straight
     * after performClick, so the assertions rely on the event arriving before the click returns.
     */
    public static class Picked {
        final List<AlbumPhotoSelectEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(AlbumPhotoSelectEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        DevicePhotos.install();
    }

    @Test
    public void picksTwoPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openAlbumPhotoWall(app, null, 9, "ErrorNoteListActivity");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<AlbumPhotoWallActivity> controller = Robolectric.buildActivity(AlbumPhotoWallActivity.class, intent).setup();
        final AlbumPhotoWallActivity activity = controller.get();

        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gridview);
        // Waits for items and for more than two laid-out children, because child 2 is clicked by
        // index. The item count alone would not mean the views exist.
        assertTrue("photos shown", UiWait.until(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 2));
        // Three items, matching the three rows DevicePhotos puts in bucket b1. The screenshot in
        // b2 is not among them.
        assertEquals(3, grid.getAdapter().getItemCount());
        TextView finish = (TextView) activity.findViewById(R.id.finish_btn);
        // With nothing picked, the finish button starts disabled.
        assertFalse(finish.isEnabled());

        // Child 2 is tapped before child 0, so the order check below can tell tap order from grid
        // order: the expected list is CAMERA[2] then CAMERA[0].
        grid.getChildAt(2).findViewById(R.id.image).performClick();
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        assertTrue(UiWait.until(finish::isEnabled));
        // The label shows 2 picked, over the 9 passed to openAlbumPhotoWall.
        assertEquals("完成(2/9)", finish.getText().toString());

        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            finish.performClick();
            assertTrue(activity.isFinishing());
            assertEquals(1, picked.events.size());
            // The event key equals the caller string passed to openAlbumPhotoWall.
            assertEquals("ErrorNoteListActivity", picked.events.get(0).getEventKey());
            assertEquals(Arrays.asList(DevicePhotos.CAMERA[2], DevicePhotos.CAMERA[0]), picked.events.get(0).photos);
        } finally {
            EventBus.getDefault().unregister(picked);
            controller.pause().stop().destroy();
        }
    }
}
