/*
 * Covers the error book's entry flow, paging and album permission. The first test enters by link
 * through EntryNavigator, checks the subject list and the first subject's row, then opens that
 * subject's notes and checks the first search page. The second test pages the note list once and
 * then taps a time filter, which must reload from page 1. The third test takes the album choice on
 * the entrance screen and answers the permission request by hand, granting storage and denying the
 * camera, and expects the album to start.
 */
package com.lorrorex.courser.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.errorbook.view.ErrorNoteEntranceActivity;
import com.lorrorex.courser.errorbook.view.ErrorNoteListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The error book's subjects, then a subject's notes, opened from the discover card as the app does. */
@RunWith(AppTestRunner.class)
public class ErrorNoteListActivityTest {

    @Test
    public void subjectsThenNotesOfASubject() throws Exception {
        AccountSteps.loggedIn();
        // Entering by link also checks that the link routes to the entrance screen.
        EntryNavigator.navigate(RuntimeEnvironment.getApplication(), "lexueart://wrongTopic");
        Intent entrance = AccountSteps.nextStarted();
        assertEquals(ErrorNoteEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        ErrorNoteEntranceActivity subjects = Robolectric.buildActivity(ErrorNoteEntranceActivity.class, entrance).setup().get();
        final RecyclerView subjectList = subjects.findViewById(R.id.enterRV);
        // Three subject rows come from the backend's answer.
        assertTrue(AccountSteps.waitFor(() -> subjectList.getAdapter() != null && subjectList.getChildCount() == 3));
        View sketch = subjectList.getChildAt(0);
        assertEquals("素描", ((TextView) sketch.findViewById(R.id.classNameTV)).getText().toString());
        assertEquals("/23", ((TextView) sketch.findViewById(R.id.classCountTV)).getText().toString());

        // Clicking the row's container opens that subject's notes.
        sketch.findViewById(R.id.classErrorRL).performClick();
        Intent list = AccountSteps.nextStarted();
        assertEquals(ErrorNoteListActivity.class.getName(), list.getComponent().getClassName());
        // The subject code travels as an intent extra and is then sent as subject_code.
        assertEquals("sketch", list.getStringExtra(ErrorNoteListActivity.EXTRA_SUBJECT_CODE));
        ErrorNoteListActivity notes = Robolectric.buildActivity(ErrorNoteListActivity.class, list).setup().get();
        final RecyclerView noteList = notes.findViewById(R.id.listRV);
        // 20 items is one full page, matching the page_size of 20 checked below.
        assertTrue(AccountSteps.waitFor(() -> noteList.getAdapter() != null && noteList.getAdapter().getItemCount() == 20));

        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("wrong_topic/v3/search"));
        assertEquals("sketch", sent.get("subject_code"));
        assertEquals("1", sent.get("page_index"));
        assertEquals("20", sent.get("page_size"));
        // Rows are laid out after the items arrive, so this waits again before getChildAt(0).
        assertTrue(AccountSteps.waitFor(() -> noteList.getChildCount() > 0));
        assertEquals("静物素描第1课", ((TextView) noteList.getChildAt(0).findViewById(R.id.titleTV)).getText().toString());
    }

    @Test
    public void aTimeFilterAfterPagingStartsAtTheFirstPage() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openSubjectCourse(RuntimeEnvironment.getApplication(), "1", "素描", "sketch");
        ErrorNoteListActivity notes = Robolectric.buildActivity(ErrorNoteListActivity.class, AccountSteps.nextStarted()).setup().get();
        final RecyclerView noteList = notes.findViewById(R.id.listRV);
        assertTrue(AccountSteps.waitFor(() -> noteList.getAdapter() != null && noteList.getAdapter().getItemCount() == 20));
        // The loop climbs from the list to the first ancestor that holds the time filter, which
        // also holds the refresh layout. If no ancestor has it, the climb ends in a
        // NullPointerException at the top.
        View page = noteList;
        while (page.findViewById(R.id.timeLL) == null) page = (View) page.getParent();
        SmartRefreshLayout refresh = page.findViewById(R.id.errorSRL);
        // This calls the stored load-more listener directly by its private field name to load page
        // 2 without a scroll, so renaming that field breaks this line.
        ReflectionHelpers.<com.scwang.smartrefresh.layout.listener.OnLoadMoreListener>getField(refresh, "loadMoreListener").onLoadMore(refresh);
        // 20 + 3 = 23, because the second page adds three notes.
        assertTrue(AccountSteps.waitFor(() -> noteList.getAdapter().getItemCount() == 23));

        ((ViewGroup) page.findViewById(R.id.timeLL)).getChildAt(1).performClick();
        // The count goes back to 20: the filter replaced the paged rows with a fresh first page.
        assertTrue(AccountSteps.waitFor(() -> noteList.getAdapter().getItemCount() == 20));
        // The filter's search restarts at page_index 1, not at the page reached by paging.
        assertEquals("1", BackendServer.paramsOf(BackendServer.lastRequest("wrong_topic/v3/search")).get("page_index"));
    }

    @Test
    public void theAlbumOpensOnceStorageIsAllowed() throws Exception {
        AccountSteps.loggedIn();
        EntryNavigator.navigate(RuntimeEnvironment.getApplication(), "lexueart://wrongTopic");
        ErrorNoteEntranceActivity entrance = Robolectric.buildActivity(ErrorNoteEntranceActivity.class, AccountSteps.nextStarted()).setup().get();
        entrance.findViewById(R.id.cameraIV).performClick();
        // The picture dialog's second choice is the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();

        // the user allows storage and keeps the camera off
        ShadowActivity.PermissionsRequest asked = shadowOf(entrance).getLastRequestedPermission();
        // Granting on the application makes later permission checks see storage as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One answer is built per requested permission, with the camera denied and everything else
        // granted, whatever order the activity asked in.
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = Manifest.permission.CAMERA.equals(asked.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The result is delivered by hand with the same request code, standing for the user's
        // answer.
        entrance.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // The album screen must start even though the camera was refused.
        assertEquals(new ComponentName(entrance, AlbumPhotoWallActivity.class), AccountSteps.nextStarted().getComponent());
    }
}
