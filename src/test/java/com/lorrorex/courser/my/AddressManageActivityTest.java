/*
 * A Robolectric test for the saved-address list: it logs in, waits for the stub's two addresses,
 * checks the first row's texts, then checks the intents that a row tap and the add button start.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.AddOrEditAddressActivity;
import com.lorrorex.courser.my.view.AddressManageActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** 收货地址管理: the saved addresses; a row opens its editor, the add button an empty one. */
@RunWith(AppTestRunner.class)
public class AddressManageActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void addressesAreListedAndOpenTheEditor() throws Exception {
        AddressManageActivity activity = MyPages.start(AddressManageActivity.class, ActivityNavigator::openAddressManage);
        final RecyclerView list = activity.findViewById(R.id.addressManageRecyclerView);
        // The stub answers with two addresses.
        MyPages.waitFor("the addresses", () -> list.getAdapter().getItemCount() == 2);
        MyPages.layout(activity);

        View first = list.getChildAt(0);
        assertEquals("Li Hua", ((TextView) first.findViewById(R.id.tvAddressName)).getText().toString());
        assertEquals("联系电话：13800000001", ((TextView) first.findViewById(R.id.tvAddressParentMobile)).getText().toString());
        // The region name and the street detail are joined with no separator between them.
        assertEquals("收货地址：北京市 北京市 朝阳区No. 8 Garden Road, Building 3, Room 201",
                ((TextView) first.findViewById(R.id.tvAddress)).getText().toString());

        first.findViewById(R.id.relRootView).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call below gets the
        // add button's intent, not this one.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddOrEditAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The row passes its own address id, 501.
        assertEquals(501L, edit.getLongExtra(AddOrEditAddressActivity.EXTRA_ADDRESS_ID, 0));

        activity.findViewById(R.id.btAddAdress).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddOrEditAddressActivity.class.getName(), add.getComponent().getClassName());
        // The default of -1 makes sure 0 was actually put as an extra rather than missing.
        assertEquals(0L, add.getLongExtra(AddOrEditAddressActivity.EXTRA_ADDRESS_ID, -1));
    }
}
