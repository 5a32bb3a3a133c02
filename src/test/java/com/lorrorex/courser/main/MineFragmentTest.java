/*
 * Logs in, opens MainActivity through ActivityNavigator, switches to the mine tab and reads its
 * views. Values from the login answer are checked at once. The banner, the message dot and the
 * counts come from requests, so waitFor polls for them. The test then posts the close events that
 * other pages send through the default EventBus and checks the numbers the fragment loads in
 * reply.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.MyCouponsListActivityCloseEvent;
import com.lorrorex.courser.eventbus.my.StudyStatisticsAndCreditActivityCloseEvent;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.MineFragment;
import com.lorrorex.launch.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The "my" tab of a logged-in user: the user's card from the login answer, the tab's banner and the
 * unread community messages from the stand-in, and the counts it loads again when the coupons list
 * and the credit page close.
 */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.loggedIn();
    }

    @After
    public void tearDown() {
        AppStartTest.endProcess();
    }

    @Test
    public void mineTabShowsTheUsersData() throws Exception {
        ActivityNavigator.openMain(RuntimeEnvironment.getApplication());
        MainActivity main = AppStartTest.start(MainActivity.class, AccountSteps.nextStarted());
        main.findViewById(R.id.view_shared_tabbar_me).performClick();
        // The fragment builds its view after the click; waiting for getView keeps the root from
        // being null.
        assertTrue(AccountSteps.waitFor(() -> main.getCurrentFragment().getView() != null));
        final View mine = ((MineFragment) main.getCurrentFragment()).getView();

        assertEquals("Test Student", text(mine, R.id.nameTV));
        // The id text holds more than the number, so only containment is checked.
        assertTrue(text(mine, R.id.idTV).contains("10001"));
        // loginTV being gone shows that the fragment took its logged-in layout.
        assertEquals(View.GONE, mine.findViewById(R.id.loginTV).getVisibility());
        // The one ad of the tab's box (42) shows as a single picture; three unread messages light the dot.
        assertTrue(AccountSteps.waitFor(() -> mine.findViewById(R.id.bannerRL).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.sdv_onlyone_banner).getVisibility());
        View messageDot = mine.findViewById(R.id.item_message).findViewById(R.id.messageIndicator);
        assertTrue(AccountSteps.waitFor(() -> messageDot.getVisibility() == View.VISIBLE));

        // What MyCouponsActivity posts when it closes: coupons and courses to renew are counted again.
        EventBus.getDefault().post(MyCouponsListActivityCloseEvent.build());
        // Only the coupon count is polled; the renew count is read without waiting, so it must be
        // set by the time the coupon count is.
        assertTrue(AccountSteps.waitFor(() -> "3".equals(number(mine, R.id.item_coupons))));
        assertEquals("2", number(mine, R.id.item_continue));

        // What the credit page posts when it closes: credit points and study hours.
        EventBus.getDefault().post(StudyStatisticsAndCreditActivityCloseEvent.build());
        // As with the coupons, only the first value is polled and the study hours are read
        // straight after.
        assertTrue(AccountSteps.waitFor(() -> "86".equals(text(mine, R.id.tv_student_study_data))));
        assertEquals("12.5", text(mine, R.id.tv_gold_icon_data));
    }

    /**
     * A wrong id fails the test with a NullPointerException or ClassCastException instead of
     * returning blank text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads tv_item_number inside one list item. A hidden number counts as "", so a GONE view
     * still holding "3" gives "" and waitFor keeps polling.
     */
    private static String number(View root, int itemId) {
        TextView number = (TextView) root.findViewById(itemId).findViewById(R.id.tv_item_number);
        return number.getVisibility() == View.VISIBLE ? number.getText().toString() : "";
    }
}
