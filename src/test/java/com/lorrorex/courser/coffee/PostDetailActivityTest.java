/*
 * Opens a post through ActivityNavigator and checks the rendered post row, the first comment row,
 * the postDetail request body, the like counter and the camera permission path. The open helper
 * builds the activity from the queued intent and returns its detail list only after rows exist.
 * Tests reach the activity through that list's context.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.PostDetailActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A post opens from its id with the post on top and its comments below; the first page of the
 * detail is asked for that id in the default order.
 */
@RunWith(AppTestRunner.class)
public class PostDetailActivityTest {

    /**
     * The false argument is passed unchanged from every caller here. The returned list already has
     * an adapter and at least one laid-out child, so callers may read getChildAt(0) at once.
     */
    private static RecyclerView open(String postId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openPostDetail(app, postId, false);
        Intent intent = shadowOf(app).getNextStartedActivity();

        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.coffeehouse_cafe_detail_listview);
        assertTrue("detail shown", UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return list;
    }

    @Test
    public void showsPostAndComments() throws Exception {
        final RecyclerView list = open("p9002");

        // the post, then its two comments
        assertEquals(3, list.getAdapter().getItemCount());
        TextView post = (TextView) list.getChildAt(0).findViewById(R.id.post_text);
        // the section's name goes before the text
        String text = post.getText().toString();
        // The check covers only the start and end of the text, so whatever separates the section
        // name from the post text may change without failing the test.
        assertTrue(text, text.startsWith("作品展示") && text.endsWith("今天画的静物，请大家指点。"));
        // Rows after the first may not be laid out yet. Scrolling and then waiting for a view
        // holder at position 1 ensures the first comment is bound before its text is read.
        list.scrollToPosition(1);
        assertTrue(UiWait.until(() -> list.findViewHolderForAdapterPosition(1) != null));
        TextView comment = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.post_text);
        assertEquals("明暗交界线再压一压会更有体积感。", comment.getText().toString());

        // postDetail fields sit under the rqbd object of the JSON body. Page numbering starts at 1
        // here, so the first page is 1, not 0.
        JSONObject body = new JSONObject(BackendServer.lastRequest("bbs/v1/postDetail").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("p9002", body.getString("pId"));
        assertEquals(1, body.getJSONObject("pgable").getInt("page"));
    }

    @Test
    public void postBarCountsAndUnlike() throws Exception {
        // This test signs in through AccountSteps, while showsPostAndComments opens the post
        // without it.
        AccountSteps.loggedIn();
        View post = open("p9002").getChildAt(0);
        TextView likes = (TextView) post.findViewById(R.id.starView);
        assertEquals("2", ((TextView) post.findViewById(R.id.commentsView)).getText().toString());
        assertEquals("5", ((TextView) post.findViewById(R.id.collectionView)).getText().toString());
        assertEquals("12", likes.getText().toString());
        likes.performClick(); // the post was liked: this takes the like back
        // The like is taken back through the backend, so the counter changes later. Polling waits
        // for 12 to become 11 instead of reading it right after the click.
        assertTrue(UiWait.until(() -> "11".equals(likes.getText().toString())));
    }

    /** The user allows storage but not the camera: the camera is not opened. */
    @Test
    public void cameraNotOpenedWithoutCameraGrant() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
        // The list's context is the activity itself, which is how the test reaches the activity
        // from the helper's return value.
        PostDetailActivity activity = (PostDetailActivity) open("p9002").getContext();
        // This selection is followed by a permission request, which the test answers itself below
        // instead of through a dialog.
        activity.onMediaSelected(1);
        // The queued permission intent is drained so the final check sees only what the result
        // handler starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The application grants match the result array passed below, so storage is granted both
        // in the callback and in any permission check, and only the camera is denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[1], asked[2]);
        activity.onRequestPermissionsResult(PostDetailActivity.REQUEST_CODE_CAMERA_PERMISSION, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Null means the handler started no activity at all after the camera denial.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
