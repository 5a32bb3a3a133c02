/*
 * Drives the album screen from the photo wall. The wall is opened through the navigator, and its
 * album button starts the album list. The list is checked against the library that DevicePhotos
 * installs before each test. Picking the second row starts a fresh wall with the jumpfrominternal
 * extra and finishes the list, and that new wall holds only the screenshot. Both walls are torn
 * down at the end.
 */
package com.lorrorex.courser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumListActivity;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * From the photo wall the album button lists the phone's albums (camera first, with their
 * counts); picking the screenshots opens the wall on that album's photo.
 */
@RunWith(AppTestRunner.class)
public class AlbumListActivityTest {

    @Before
    public void setUp() {
        // Must run before the wall is set up, so that the wall's queries reach the four-photo
        // library: three camera photos and one screenshot.
        DevicePhotos.install();
    }

    @Test
    public void listsAlbumsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openAlbumPhotoWall(app, null, 9, "PostMessageActivity");
        // The navigator only starts an intent on the application. The test takes that intent from
        // the application's shadow and builds the wall with it, so the wall sees the same extras,
        // the 9 and the caller key.
        ActivityController<AlbumPhotoWallActivity> wallController = Robolectric.buildActivity(AlbumPhotoWallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AlbumPhotoWallActivity wall = wallController.get();
        final RecyclerView grid = (RecyclerView) wall.findViewById(R.id.gridview);
        // The grid is polled until it has items, so the album button is only pressed once the
        // library has been read.
        assertTrue(UiWait.until(() -> grid.getAdapter().getItemCount() > 0));
        wall.findViewById(R.id.navigate_to_albums_btn).performClick();

        Intent intent = shadowOf(wall).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), intent.getComponent().getClassName());
        AlbumListActivity albums = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        ListView list = (ListView) albums.findViewById(R.id.album_listView);
        // Two albums, because DevicePhotos gives two bucket ids: b1 for the three camera rows and
        // b2 for the screenshot. The camera row is first, and its count reads "(3)".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("(3)", ((TextView) list.getChildAt(0).findViewById(R.id.count)).getText().toString());

        // Row 1 is the screenshots album. The click starts a new wall with jumpfrominternal set to
        // true and finishes the list.
        shadowOf(list).performItemClick(1);
        Intent back = shadowOf(albums).getNextStartedActivity();
        assertEquals(AlbumPhotoWallActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("jumpfrominternal", false));
        assertTrue(albums.isFinishing());
        ActivityController<AlbumPhotoWallActivity> screenshots = Robolectric.buildActivity(AlbumPhotoWallActivity.class, back).setup();
        // One item, because only the SCREENSHOT row is in bucket b2.
        assertEquals(1, ((RecyclerView) screenshots.get().findViewById(R.id.gridview)).getAdapter().getItemCount());
        // the walls leave the event bus
        screenshots.pause().stop().destroy();
        // The first wall stayed resumed while the second ran, so its controller takes it through
        // the rest of its lifecycle as well.
        wallController.pause().stop().destroy();
    }
}
