/*
 * Goes from the photo wall to the browser. Two photos are ticked on the wall, the preview button
 * starts PhotoBrowserActivity for a result, and the browser is built from that request. The pager
 * and the finish label are checked before and after the current photo is unticked. Finishing is
 * observed through a Picked subscriber registered on the default EventBus only around the click.
 * The first wall is destroyed in the finally block whatever the assertions do.
 */
package com.lorrorex.courser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoPickerConstants;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.launch.AppTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Previewing two picked photos pages through them; unticking the first leaves one to hand back
 * when finishing.
 */
@RunWith(AppTestRunner.class)
public class PhotoBrowserActivityTest {

    /**
     * Keeps each AlbumPhotoSelectEvent in arrival order, for the assertions made right after the
     * finish click.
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
    public void previewsAndUnticks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openAlbumPhotoWall(app, null, 9, "PostMessageActivity");
        ActivityController<AlbumPhotoWallActivity> wallController = Robolectric.buildActivity(AlbumPhotoWallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AlbumPhotoWallActivity wall = wallController.get();
        final RecyclerView grid = (RecyclerView) wall.findViewById(R.id.gridview);
        // Waits until more than two rows are laid out, since children 0 and 1 are clicked by
        // index.
        assertTrue(UiWait.until(() -> grid.getChildCount() > 2));
        // Ticks CAMERA[0] and then CAMERA[1]. The final assertion depends on this mapping from
        // grid children to CAMERA entries.
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        wall.findViewById(R.id.preview_photo_btn).performClick();

        // The preview is started for a result, so the request is read with
        // getNextStartedActivityForResult and not with getNextStartedActivity.
        ShadowActivity.IntentForResult request = shadowOf(wall).getNextStartedActivityForResult();
        assertEquals(PhotoBrowserActivity.class.getName(), request.intent.getComponent().getClassName());
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, request.intent).setup().get();
        // The pager holds only the two ticked photos, not the whole album of three.
        assertEquals(2, ((ViewPager) browser.findViewById(R.id.viewpager)).getAdapter().getCount());
        TextView finish = (TextView) browser.findViewById(R.id.finish_btn);
        assertEquals("完成(2/9)", finish.getText().toString());

        // Only CAMERA[1] is left afterwards, so this click unticked CAMERA[0], the photo the
        // browser shows first. The label drops from 2 to 1 over 9.
        browser.findViewById(R.id.selectionContainer).performClick();
        assertEquals("完成(1/9)", finish.getText().toString());

        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            finish.performClick();
            assertTrue(browser.isFinishing());
            AlbumPhotoSelectEvent event = picked.events.get(0);
            // Unlike the wall, the browser posts under BROADCAST_FINISH_SELECT_PHOTO, not under
            // the caller key PostMessageActivity.
            assertEquals(AlbumPhotoPickerConstants.BROADCAST_FINISH_SELECT_PHOTO, event.getEventKey());
            assertEquals(Collections.singletonList(DevicePhotos.CAMERA[1]), event.photos);
        } finally {
            EventBus.getDefault().unregister(picked);
            wallController.pause().stop().destroy();
        }
    }
}
