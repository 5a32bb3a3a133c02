/*
 * Opens the address picker through the navigator, waits for its two addresses and lays the list
 * out. It then taps the second row while this test object is registered on the default EventBus.
 * The onEvent subscriber collects every SelectUserAddressInfoEvent posted during the tap. The test
 * expects exactly one event, carrying the tapped address, and expects the picker to be finishing.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.SelectUserAddressInfoEvent;
import com.lorrorex.courser.my.view.SelectAddressActivity;
import com.lorrorex.launch.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** 选择收货地址, opened from an order: a tapped address goes back to the order as an event. */
@RunWith(AppTestRunner.class)
public class SelectAddressActivityTest {

    /**
     * Collects the events received while registered; JUnit creates a new test instance per test
     * method, so the list starts empty.
     */
    private final List<SelectUserAddressInfoEvent> chosen = new ArrayList<>();

    /**
     * With EventBus's default posting thread mode, delivery happens on the poster's thread during
     * the post, so the event is in the list as soon as performClick returns.
     */
    @Subscribe
    public void onEvent(SelectUserAddressInfoEvent event) {
        chosen.add(event);
    }

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void tappedAddressIsSentBack() throws Exception {
        SelectAddressActivity activity = MyPages.start(SelectAddressActivity.class, ActivityNavigator::openSelectAddress);
        final RecyclerView list = activity.findViewById(R.id.addressManageRecyclerView);
        MyPages.waitFor("the addresses", () -> list.getAdapter().getItemCount() == 2);
        MyPages.layout(activity);

        // Registration spans only the tap, so nothing posted while loading counts, and the finally
        // block unregisters even if the click throws.
        EventBus.getDefault().register(this);
        try {
            list.getChildAt(1).findViewById(R.id.relRootView).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, chosen.size());
        // The tapped row is index 1, whose address id is 502.
        assertEquals(502L, chosen.get(0).userAddressInfo.aid);
        assertTrue(activity.isFinishing());
    }
}
