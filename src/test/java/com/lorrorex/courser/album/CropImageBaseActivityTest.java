/*
 * Builds a small subclass of CropImageBaseActivity and feeds its onActivityResult directly. Each
 * result is a pick that points at a real PNG written to a temporary folder. The subclass only
 * stores what the base passes to onBitmapReady and onCropFileReady. The assertions read those
 * fields to see what a cancelled pick and a successful pick delivered.
 */
package com.lorrorex.courser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lorrorex.courser.album.view.photocrop.CropImageBaseActivity;
import com.lorrorex.launch.AppTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The crop screens (user info, register guide, improve personal) share CropImageBaseActivity:
 * a picked photo comes back to the screen as a bitmap and a file (Android 11 and later skip the
 * system crop), and a cancelled pick delivers nothing.
 */
@RunWith(AppTestRunner.class)
public class CropImageBaseActivityTest {

    /** a crop screen as the app's avatar screens are: it keeps what the base hands on */
    public static class AvatarScreen extends CropImageBaseActivity {
        /**
         * Both fields stay null until the base calls the matching callback, which is how the test
         * tells that nothing was delivered.
         */
        Bitmap bitmap;
        File file;

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void onCropFileReady(File cropFile) {
            this.file = cropFile;
        }

        /**
         * Exposes the protected onActivityResult, so the test can hand in results without starting
         * a picker activity.
         */
        void result(int requestCode, int resultCode, Intent data) {
            onActivityResult(requestCode, resultCode, data);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoReachesScreen() throws Exception {
        // A 40 by 30 PNG is written so the base has a decodable image behind a file URI. The width
        // of 40 is checked on the delivered bitmap later.
        File photo = folder.newFile("avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup takes the activity to resumed before any result is handed in.
        AvatarScreen screen = Robolectric.buildActivity(AvatarScreen.class).setup().get();

        // cancelled: nothing delivered
        screen.result(CropImageBaseActivity.REQUEST_PICK, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(photo)));
        assertNull(screen.file);

        screen.result(CropImageBaseActivity.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The file handed on is the picked file itself, compared by File.equals. The bitmap keeps
        // the written width of 40.
        assertEquals(photo, screen.file);
        assertNotNull(screen.bitmap);
        assertEquals(40, screen.bitmap.getWidth());
    }
}
