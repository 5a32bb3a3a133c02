/*
 * Shows the balance page. After login and a start through the navigator, the test waits until the
 * balance text is non-empty and checks that it reads 125.50 and that the note is shown. It then
 * clicks the records button and the recharge button. Each started intent is read from the
 * application's shadow in turn.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.MyBalanceActivity;
import com.lorrorex.courser.my.view.RechargeActivity;
import com.lorrorex.courser.my.view.TransListActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** 我的余额, opened from the "my" tab's balance row: the balance in yuan, and the way to records and recharge. */
@RunWith(AppTestRunner.class)
public class MyBalanceActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void balanceIsShown() throws Exception {
        MyBalanceActivity activity = MyPages.start(MyBalanceActivity.class, ActivityNavigator::openMyBalance);
        final TextView balance = activity.findViewById(R.id.tvbalance);
        // The balance text starts empty and is filled when the answer arrives, so any text means
        // it has loaded.
        MyPages.waitFor("the balance", () -> balance.getText().length() > 0);

        assertEquals("125.50", balance.getText().toString());
        assertEquals("余额可用于购买课程，不可提现", ((TextView) activity.findViewById(R.id.tvNote)).getText().toString());

        activity.findViewById(R.id.btTrans).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // start caused by the recharge click.
        assertEquals(TransListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btAddRecharge).performClick();
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
