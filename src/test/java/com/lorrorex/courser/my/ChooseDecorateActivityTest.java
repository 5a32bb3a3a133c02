/*
 * Checks the decoration picker from start to finish. After the login in setUp, the screen is
 * opened through ActivityNavigator. The test waits for three list items and lays the screen out so
 * the rows exist as children. Submitting with nothing picked only shows a toast and sends nothing.
 * Picking the second row and submitting sends that row's id and closes the screen.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.ChooseDecorateActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** 头像装饰, opened from the profile page: "默认" comes first, a decoration must be picked before it is used. */
@RunWith(AppTestRunner.class)
public class ChooseDecorateActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void pickedDecorationIsUsed() throws Exception {
        ChooseDecorateActivity activity = MyPages.start(ChooseDecorateActivity.class, ActivityNavigator::openChooseDecorate);
        final RecyclerView list = activity.findViewById(R.id.decorateListview);
        // The adapter is set only when the list answer arrives, so the null check must come before
        // the count; three items are expected.
        MyPages.waitFor("the decorations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        MyPages.layout(activity);
        // getChildAt returns rows only after MyPages.layout, because the list binds its rows
        // during layout.
        assertEquals("默认", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("学霸光环", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        activity.findViewById(R.id.btSubmit).performClick();
        assertEquals("请选择头像装饰~", MyPages.toastText());
        // A null last request proves the refused submit never reached the server.
        assertNull(BackendServer.lastRequest("member/v1/updateDecorate"));

        list.getChildAt(1).findViewById(R.id.rootView).performClick();
        activity.findViewById(R.id.btSubmit).performClick();
        // Finishing is the sign that the answer to updateDecorate was handled, so the request is
        // read only after it.
        MyPages.waitFor("the decoration in use", activity::isFinishing);
        // The second row, the one clicked, must be sent as decorateId 41 in the query string.
        assertEquals("41", BackendServer.lastRequest("member/v1/updateDecorate").getRequestUrl().queryParameter("decorateId"));
    }
}
