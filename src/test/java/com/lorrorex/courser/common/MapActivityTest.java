/*
 * Starts the map screen in a fresh process after terms agreement, aimed at a named destination
 * with string coordinates. One test installs a single navigation package, so the chooser shows
 * only its button, and checks that the started intent carries the destination coordinates. The
 * other test feeds a location fix by hand and checks that the route failure code appears in the
 * app's toast. tearDown ends the process that each test starts.
 */
package com.lorrorex.courser.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.map.MapActivity;
import com.lorrorex.courser.main.AppStartTest;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The campus map shows the campus as destination; navigating hands its position to the AMap app. */
@RunWith(AppTestRunner.class)
public class MapActivityTest {

    @After
    public void tearDown() {
        AppStartTest.endProcess();
    }

    @Test
    public void navigatesToCampusWithAmap() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.agreed();
        // The package manager reports only packages installed into its shadow. A PackageInfo with
        // a matching applicationInfo makes this package visible to the screen.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);

        ActivityNavigator.openMap(RuntimeEnvironment.getApplication(), "海淀校区", "39.98", "116.31");
        // The map intent is queued by openMap and handed to AppStartTest.start, which builds the
        // screen from it.
        MapActivity map = AppStartTest.start(MapActivity.class, AccountSteps.nextStarted());
        assertEquals("海淀校区", ((TextView) map.findViewById(R.id.toLocationTV)).getText().toString());
        assertEquals("我的位置", ((TextView) map.findViewById(R.id.fromLocationTV)).getText().toString());

        map.findViewById(R.id.actionBT).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Only one navigation package is installed, so the chooser is expected to hide the other
        // choice's button.
        assertEquals(View.GONE, chooser.findViewById(R.id.baiduBT).getVisibility());
        chooser.findViewById(R.id.gaodeBT).performClick();

        Intent navigate = shadowOf(map).getNextStartedActivity();
        // The intent is bound to the installed package, so no app chooser of the platform is
        // involved.
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        Uri route = navigate.getData();
        assertEquals("amapuri", route.getScheme());
        // The destination coordinates passed to openMap come back unchanged as the dlat and dlon
        // strings.
        assertEquals("39.98", route.getQueryParameter("dlat"));
        assertEquals("116.31", route.getQueryParameter("dlon"));
    }

    @Test
    public void failedRouteSearchShowsItsCode() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.agreed();
        ActivityNavigator.openMap(RuntimeEnvironment.getApplication(), "海淀校区", "39.98", "116.31");
        MapActivity map = AppStartTest.start(MapActivity.class, AccountSteps.nextStarted());

        // A fix starts the route search, which the stand-in answers with 1902 (service unavailable).
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        // onLocationChanged is called directly, so no real location service is needed. The route
        // search it starts answers on the main looper, which idle then drains so the toast exists.
        map.onLocationChanged(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // The code is read from the app's custom toast view, as in PostMessageActivityTest, not
        // from a plain toast message.
        assertEquals("1902", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_tip_text)).getText().toString());
    }
}
