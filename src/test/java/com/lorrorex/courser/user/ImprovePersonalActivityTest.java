package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.SelectCityEvent;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.courser.user.view.ImprovePersonalActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile after registering: an empty nickname is refused; the filled fields (nickname, sex,
 * city, grade from the stand-in's list, art basics) are sent to setUserData and the screen closes.
 */
@RunWith(AppTestRunner.class)
public class ImprovePersonalActivityTest {

    /** Taps the row of the open choice sheet that shows the label. */
    private static void pick(String label) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        RecyclerView rows = sheet.findViewById(R.id.rlv_feedback);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Button row = rows.getChildAt(i).findViewById(R.id.view_feedbackmsg);
            if (label.equals(row.getText().toString())) row.performClick();
        }
        AccountSteps.settle(50);
    }

    @Test
    public void filledProfileIsSentAndTheScreenCloses() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openPersonalInfoEdit(RuntimeEnvironment.getApplication());
        ImprovePersonalActivity activity = Robolectric.buildActivity(ImprovePersonalActivity.class, AccountSteps.nextStarted()).setup().get();
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("category/v1/querySublabels") != null));
        AccountSteps.settle(200);

        activity.findViewById(R.id.submit).performClick();
        assertEquals("昵称不可为空", MyPages.toastText());
        AccountSteps.settle(50);

        ((EditText) activity.findViewById(R.id.edit_nickname)).setText("小画家");
        activity.findViewById(R.id.sex_layout).performClick();
        pick("女");
        EventBus.getDefault().post(SelectCityEvent.build("朝阳区", 110105));
        activity.findViewById(R.id.grade_layout).performClick();
        pick("数学");
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
        activity.findViewById(R.id.ll_art_basics).performClick();
        pick("1-2年");
        activity.findViewById(R.id.submit).performClick();

        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        JSONObject sent = new JSONObject(BackendServer.lastRequest("member/v1/setUserData").getBody().readUtf8())
                .getJSONObject("rqbd");
        assertEquals("小画家", sent.getString("nick"));
        assertEquals(1, sent.getInt("sex"));
        assertEquals(110105, sent.getInt("reg"));
        assertEquals("朝阳区", sent.getString("regionName"));
        assertEquals(1, sent.getInt("grad"));
        assertEquals("1-2年", sent.getString("artBasis"));
    }
}
