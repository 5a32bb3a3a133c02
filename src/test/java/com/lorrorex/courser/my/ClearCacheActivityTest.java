/*
 * Measures and clears the caches on the settings screen. The first test writes a 2048-byte file
 * into the .danma folder under the storage root before the screen opens, so the other-cache row
 * counts it at start. Clicking that row opens a confirm dialog whose right button deletes the file
 * and resets the shown size. The second test lays the screen out and checks that each of the three
 * rows has a height between 0 and 400.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.StoragePathUtil;
import com.lorrorex.courser.common.view.custom.my.LeftRightView;
import com.lorrorex.courser.my.view.ClearCacheActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** 设置, opened from the "my" tab's settings row: the size of each cache, and clearing the other cache. */
@RunWith(AppTestRunner.class)
public class ClearCacheActivityTest {

    @Test
    public void otherCacheIsMeasuredAndCleared() throws Exception {
        // mkdirs creates the whole path on a fresh run; the file must exist before the screen
        // starts, because the sizes are read when it opens.
        File danma = new File(StoragePathUtil.getRootPath() + "/courser/.danma/");
        danma.mkdirs();
        File cached = new File(danma, "live-1001.dat");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }

        ClearCacheActivity activity = MyPages.start(ClearCacheActivity.class, ActivityNavigator::openSettings);
        LeftRightView other = activity.findViewById(R.id.clear_cache_clearOtherCache);
        // 2048 bytes / 1024 = 2, shown with two decimals and a unit as "2.00KB".
        assertEquals("2.00KB", other.getRightText());
        // Nothing was written to the media cache, so its row reads "0B".
        assertEquals("0B", ((LeftRightView) activity.findViewById(R.id.clear_cache_clearAllCacheMedia)).getRightText());

        other.performClick();
        // The confirm button is found in the latest dialog, not in the activity. No wait follows,
        // so the deletion and the new size must both happen within this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.customer_dialog_bottom_right).performClick();
        assertFalse(cached.exists());
        assertEquals("0B", other.getRightText());
    }

    /** Each cache row is as high as its content, so all three rows show one below the other. */
    @Test
    public void allRowsShow() throws Exception {
        ClearCacheActivity activity = MyPages.start(ClearCacheActivity.class, ActivityNavigator::openSettings);
        MyPages.layout(activity);
        for (int id : new int[]{R.id.clear_cache_clearAllCacheMedia, R.id.clear_cache_clearAllCacheData, R.id.clear_cache_clearOtherCache}) {
            int height = activity.findViewById(id).getHeight();
            // 0 would mean a collapsed row. 400 or more at the 1080 by 1920 layout would mean a
            // row that takes over the screen and pushes the others down.
            assertTrue(height > 0 && height < 400);
        }
    }
}
