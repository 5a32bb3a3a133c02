/*
 * Robolectric tests of the account safety screen. The open helper fires the screen's intent
 * through ActivityNavigator with a phone number and builds the activity from it. One test checks
 * the number and the password row's label and that each row starts its screen. The other sets a
 * session on CourserApplication, checks the number still shows, then clears the static sessionSet
 * flag by reflection.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.view.CancelUserActivity;
import com.lorrorex.courser.user.view.ChangePasswordActivity;
import com.lorrorex.courser.user.view.accountsafe.AccountSafeActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Account safety shows the number and leads to the password change and the account cancelling. */
@RunWith(AppTestRunner.class)
public class AccountSafeActivityTest {

    private AccountSafeActivity open() {
        // The number passed here is the one the screen must show.
        ActivityNavigator.openAccountSafe(RuntimeEnvironment.getApplication(), "13800138000", true);
        return Robolectric.buildActivity(AccountSafeActivity.class, AccountSteps.nextStarted()).setup().get();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        AccountSteps.loggedIn();
        AccountSafeActivity activity = open();
        assertEquals("13800138000", ((TextView) activity.findViewById(R.id.phoneNumberTV)).getText().toString());
        assertEquals("去修改", ((TextView) activity.findViewById(R.id.update_password)).getText().toString());

        activity.findViewById(R.id.setLoginPwd).performClick();
        Intent change = AccountSteps.nextStarted();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        // Opening the password change finishes this screen, so a fresh one is opened to test the
        // next row.
        assertTrue(activity.isFinishing());

        activity = open();
        activity.findViewById(R.id.tvCancelUser).performClick();
        assertEquals(CancelUserActivity.class.getName(), AccountSteps.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSessionKeepsTheNumberShown() throws Exception {
        AccountSteps.loggedIn();
        // The session is static state on the application, so it is reset below to keep it out of
        // later tests.
        CourserApplication.setSession("session-token", "session-secret");
        try {
            assertEquals("13800138000", ((TextView) open().findViewById(R.id.phoneNumberTV)).getText().toString());
        } finally {
            // sessionSet is private and static, so reflection clears it with a null target; being
            // in finally, this runs even when the assertion fails.
            Field sessionSet = CourserApplication.class.getDeclaredField("sessionSet");
            sessionSet.setAccessible(true);
            sessionSet.setBoolean(null, false);
        }
    }
}
