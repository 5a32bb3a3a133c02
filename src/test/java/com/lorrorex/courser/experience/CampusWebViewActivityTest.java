package com.lorrorex.courser.experience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrorex.courser.R;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.experience.view.CampusWebViewActivity;
import com.lorrorex.courser.studycenter.StudyCenterTests;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An offline-campus entry opens the campus page in the web view, tagged with the app's version and system. */
@RunWith(AppTestRunner.class)
public class CampusWebViewActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void loadsCampusPage() {
        String page = BackendServer.baseUrl() + "campus/school.html?id=12";
        EntryItem item = new EntryItem();
        item.setForward("offline://" + page);
        EntryNavigator.navigate(RuntimeEnvironment.getApplication(), item);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CampusWebViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CampusWebViewActivity> campus = Robolectric.buildActivity(CampusWebViewActivity.class, intent).create();

        WebView web = campus.get().findViewById(R.id.custom_webview);
        assertEquals(page + "&version=1.0.0&os=Android&client=", shadowOf(web).getLastLoadedUrl());
        // a secure page may show http pictures, but runs no http script or frame
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        // each time the page is shown again it is told so
        campus.start();
        assertEquals("javascript:onBackWebView()", shadowOf(web).getLastLoadedUrl());
    }
}
