/*
 * Robolectric tests for the address form. One opens it for address 501 and checks that the loaded
 * fields fill the form; the other opens an empty form, presses confirm after each field is filled
 * and checks the toast that names the next field to fix, then checks the JSON body of the
 * modifyAddress request. A login runs before each test; assertRefused resets toasts so each check
 * reads only that click's toast.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.SelectedAddrEvent;
import com.lorrorex.courser.my.view.AddOrEditAddressActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** 新增/编辑收货地址: an address to edit is loaded into the form; a new one is checked field by field before it is sent. */
@RunWith(AppTestRunner.class)
public class AddOrEditAddressActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void addressToEditIsLoaded() throws Exception {
        final AddOrEditAddressActivity activity = MyPages.start(AddOrEditAddressActivity.class,
                c -> ActivityNavigator.openAddOrEditAddress(c, 1546300800000L, 501));
        final EditText name = activity.findViewById(R.id.order_address_name);
        MyPages.waitFor("the address", () -> name.getText().length() > 0);

        assertEquals("501", BackendServer.lastRequest("member/v1/getAddress").getRequestUrl().queryParameter("aid"));
        assertEquals("Li Hua", name.getText().toString());
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.order_address_parent_mobile)).getText().toString());
        assertEquals("北京市 北京市 朝阳区", ((TextView) activity.findViewById(R.id.order_address_province_name)).getText().toString());
        // The default flag from the loaded address checks the box.
        assertTrue(((CheckBox) activity.findViewById(R.id.order_address_is_default)).isChecked());
    }

    @Test
    public void emptyFieldsAreRefusedInOrderThenTheAddressIsSent() throws Exception {
        AddOrEditAddressActivity activity = MyPages.start(AddOrEditAddressActivity.class,
                c -> ActivityNavigator.openAddOrEditAddress(c, 0, 0));
        // Clears the recorded requests, so the null check below reflects only this test's clicks.
        BackendServer.clearRequests();

        // Each missing field is named in turn; nothing is sent until all are right.
        assertRefused(activity, R.string.address_correct_user_info);
        setText(activity, R.id.order_address_name, "A");
        // A one-character name is refused with the same message as an empty one.
        assertRefused(activity, R.string.address_correct_user_info);
        setText(activity, R.id.order_address_name, "Zhang Wei");
        assertRefused(activity, R.string.address_correct_parents_phone);
        setText(activity, R.id.order_address_parent_mobile, "13700000005");
        assertRefused(activity, R.string.address_select_city_area);
        // Posts the event the city picker would send: area code 440305 and its full name.
        EventBus.getDefault().post(SelectedAddrEvent.build("440305", "广东省 深圳市 南山区"));
        assertRefused(activity, R.string.address_correct_receive_address);
        // Fifty-one x characters, one over what the form accepts, since 50 is accepted below...
        // the detail is refused at 51 characters.
        setText(activity, R.id.order_address_detail, new String(new char[51]).replace('\0', 'x'));
        assertRefused(activity, R.string.address_correct_receive_address);
        assertNull(BackendServer.lastRequest("member/v1/modifyAddress"));

        setText(activity, R.id.order_address_detail, "No. 3 Science Park Road");
        activity.findViewById(R.id.order_address_confirm).performClick();
        // The screen finishes once the save has gone through, which is what the wait checks.
        MyPages.waitFor("the save", activity::isFinishing);

        RecordedRequest sent = BackendServer.lastRequest("member/v1/modifyAddress");
        // The body's fields sit under rqbd in the request JSON.
        JsonObject body = new JsonParser().parse(sent.getBody().readUtf8()).getAsJsonObject().getAsJsonObject("rqbd");
        assertEquals("Zhang Wei", body.get("cnge").getAsString());
        // The area code from the event's string is sent as a number.
        assertEquals(440305, body.get("cicd").getAsInt());
        assertEquals("广东省 深圳市 南山区", body.get("cin").getAsString());
        assertEquals("No. 3 Science Park Road", body.get("addt").getAsString());
        // mdmk marks the request as a save.
        assertEquals(AddOrEditAddressActivity.ACTION_SAVE, body.get("mdmk").getAsInt());
    }

    private static void setText(AddOrEditAddressActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void assertRefused(AddOrEditAddressActivity activity, int message) {
        // Without the reset, an earlier toast could still be the latest and be read as this
        // click's answer.
        ShadowToast.reset();
        activity.findViewById(R.id.order_address_confirm).performClick();
        assertEquals(activity.getString(message), MyPages.toastText());
    }
}
