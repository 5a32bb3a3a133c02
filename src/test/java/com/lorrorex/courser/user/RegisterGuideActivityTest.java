/*
 * Drives the two-page profile guide built by class with no intent, after a login. Page one takes
 * the nickname and sex and sends them when Next moves on. Page two needs a grade and a subject
 * type before Next saves them and closes the guide. The request log of BackendServer supplies both
 * bodies, and the grade list is read from the activity's grades field through ReflectionHelpers.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.user.view.RegisterGuideActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The profile guide after a registration: nickname and sex first, then grade and subject type.
 * Nothing in the app opens this screen (no navigator method names it), so the test starts it by class.
 */
@RunWith(AppTestRunner.class)
public class RegisterGuideActivityTest {

    @Test
    public void nicknameAndSexAreSentThenGradesShow() throws Exception {
        AccountSteps.loggedIn();
        // The activity is built with the default intent.
        RegisterGuideActivity activity = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
        // More than one querySublabels request can go out, so the whole log is searched for the
        // one with lbtp=Grade; lastRequest would only see the newest.
        assertTrue(AccountSteps.waitFor(() -> BackendServer.requests().stream().anyMatch(request ->
                BackendServer.pathOf(request).equals("category/v1/querySublabels")
                        && "Grade".equals(BackendServer.paramsOf(request).get("lbtp")))));
        // the grades' answer is kept for the second page
        assertTrue(AccountSteps.waitFor(() -> !((List<?>) ReflectionHelpers.getField(activity, "grades")).isEmpty()));

        View next = activity.findViewById(R.id.btnNextButton);
        // Next is disabled while the nickname is empty and enabled as soon as the nickname has
        // text.
        assertFalse(next.isEnabled());
        ((EditText) activity.findViewById(R.id.etNikeName)).setText("小画家");
        assertTrue(next.isEnabled());
        // No sex chosen: the first page stays.
        next.performClick();
        // Without a sex, page one stays visible and nothing is saved.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llGuideOne).getVisibility());
        assertEquals(null, BackendServer.lastRequest("member/v1/setUserData"));

        // Female is sent as sex 1.
        activity.findViewById(R.id.tvSexFemale).performClick();
        next.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llGuideTwo).getVisibility());
        // The three grade items are built from the grades answer the test waited for.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerViewGradeSelect)).getAdapter().getItemCount());
        // Moving to page two saves page one asynchronously, so the test polls for the request.
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("member/v1/setUserData") != null));
        JsonObject sent = new JsonParser().parse(BackendServer.lastRequest("member/v1/setUserData").getBody().clone().readUtf8())
                .getAsJsonObject().getAsJsonObject("rqbd");
        assertEquals("小画家", sent.get("nick").getAsString());
        assertEquals(1, sent.get("sex").getAsInt());
        // The mdmk field carries RegisterGuideActivity.FLAG_COMPLETE.
        assertEquals(RegisterGuideActivity.FLAG_COMPLETE, sent.get("mdmk").getAsInt());

        // A grade alone does not enable next; the subject type is needed too.
        RecyclerView gradeList = activity.findViewById(R.id.recyclerViewGradeSelect);
        // A RecyclerView creates no view holders until it is measured and laid out, so position 1
        // would have no holder without these two calls.
        gradeList.measure(1080, 1920);
        gradeList.layout(0, 0, 1080, 1920);
        // Adapter position 1, the second grade, is sent as grad 2.
        gradeList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvGuideGrade).performClick();
        assertFalse(next.isEnabled());
        // The art subject is sent as subj 1.
        activity.findViewById(R.id.guide_subject_art).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // The grade page is saved, the profile is reloaded and the guide closes.
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        // lastRequest now returns the second setUserData, the one saved from page two.
        sent = new JsonParser().parse(BackendServer.lastRequest("member/v1/setUserData").getBody().clone().readUtf8())
                .getAsJsonObject().getAsJsonObject("rqbd");
        assertEquals(2, sent.get("grad").getAsInt());
        assertEquals(1, sent.get("subj").getAsInt());
    }

    @Test
    public void onlyTheCurrentStepShows() throws Exception {
        AccountSteps.loggedIn();
        RegisterGuideActivity activity = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
        // isShown is true only when the view and all its ancestors are visible, so it shows which
        // page is on screen.
        assertTrue(activity.findViewById(R.id.etNikeName).isShown());
        assertFalse(activity.findViewById(R.id.recyclerViewGradeSelect).isShown());

        ((EditText) activity.findViewById(R.id.etNikeName)).setText("小画家");
        activity.findViewById(R.id.tvSexFemale).performClick();
        // A nickname and a sex are both set, so this click moves to page two.
        activity.findViewById(R.id.btnNextButton).performClick();
        assertFalse(activity.findViewById(R.id.etNikeName).isShown());
        assertTrue(activity.findViewById(R.id.recyclerViewGradeSelect).isShown());
    }

    /** The close button asks whether to skip the guide. */
    @Test
    public void closeAsksToSkip() throws Exception {
        AccountSteps.loggedIn();
        RegisterGuideActivity activity = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
        activity.findViewById(R.id.ivGuideClose).performClick();
        // The null check comes first, so isShowing is never called on a missing dialog.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
