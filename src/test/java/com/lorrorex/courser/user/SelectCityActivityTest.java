/*
 * Follows the city row of the profile through two SelectCityActivity lists, a region list and then
 * the places in the picked region. The helper openNext takes each list from the next started
 * intent, waits for its rows, lays it out and checks the label of row 1, which the test then
 * clicks. The area request parameters are read from the log of BackendServer, and the picked name
 * must end up on the profile.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.courser.user.view.ImprovePersonalActivity;
import com.lorrorex.courser.user.view.SelectCityActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile's city row opens the regions from the stand-in; a region opens its own list, and
 * the place picked there closes both lists and is shown on the profile.
 */
@RunWith(AppTestRunner.class)
public class SelectCityActivityTest {

    /**
     * Fails unless the next start is a SelectCityActivity whose list fills with exactly three rows
     * and shows the given label in row 1.
     */
    private static SelectCityActivity openNext(String label) throws Exception {
        Intent intent = AccountSteps.nextStarted();
        assertEquals(SelectCityActivity.class.getName(), intent.getComponent().getClassName());
        SelectCityActivity list = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recySchoolView);
        // The rows arrive asynchronously, so the test polls until the adapter exists and holds
        // three items.
        assertTrue(AccountSteps.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3));
        // Laying out attaches the rows, so getChildAt can find them.
        MyPages.layout(list);
        // Child index 1 is the row the caller clicks afterwards.
        assertEquals(label, ((TextView) rows.getChildAt(1).findViewById(R.id.address_name)).getText().toString());
        return list;
    }

    @Test
    public void pickedPlaceIsShownOnTheProfile() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openPersonalInfoEdit(RuntimeEnvironment.getApplication());
        ImprovePersonalActivity profile = Robolectric.buildActivity(ImprovePersonalActivity.class, AccountSteps.nextStarted()).setup().get();
        profile.findViewById(R.id.city_layout).performClick();

        SelectCityActivity regions = openNext("上海市");
        // The region list asks for areas with rglv=2.
        assertEquals("2", BackendServer.lastRequest("apcfg/v1/areas").getRequestUrl().queryParameter("rglv"));
        // The current-city label falls back to 定位失败 here.
        assertTrue(AccountSteps.waitFor(() -> "定位失败".equals(((TextView) regions.findViewById(R.id.currentCityTV)).getText().toString())));
        ((RecyclerView) regions.findViewById(R.id.recySchoolView)).getChildAt(1).performClick();

        SelectCityActivity places = openNext("上海市");
        // The place list asks for areas under the picked region, rgid=310000.
        assertEquals("310000", BackendServer.lastRequest("apcfg/v1/areas").getRequestUrl().queryParameter("rgid"));
        ((RecyclerView) places.findViewById(R.id.recySchoolView)).getChildAt(1).performClick();

        // The pick closes both lists, and the test waits until both are finishing.
        assertTrue(AccountSteps.waitFor(() -> places.isFinishing() && regions.isFinishing()));
        assertEquals("上海市", ((TextView) profile.findViewById(R.id.city_text_view)).getText().toString());
    }
}
