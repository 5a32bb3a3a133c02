package com.lorrorex.courser.goldenbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.goldenbean.view.BeanMallWebViewActivity;
import com.lorrorex.courser.goldenbean.view.GoldenBeanDetailActivity;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The bean history asks for both of its lists; the bean mall loads its page with the app's version. */
@RunWith(AppTestRunner.class)
public class BeanPagesTest {

    @After
    public void close() {
        P7Screens.closeAll();
        BackendServer.clearFailures();
    }

    @Test
    public void beanHistoryAsksForItsLists() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openBeanDetail(RuntimeEnvironment.getApplication());
        P7Screens.startNext(GoldenBeanDetailActivity.class);
        assertTrue(P7Screens.waitForRequest("bp/v1/sd"));
        assertTrue(P7Screens.waitForRequest("bp/v1/scd"));
    }

    /** The bean history closes before its list answers: the late answer reaches no unbound view. */
    @Test
    public void closingBeanHistoryBeforeItsListAnswersDoesNotCrash() throws Exception {
        BackendServer.slowPath("bp/v1/sd", 2000);
        P7Screens.logIn();
        ActivityNavigator.openBeanDetail(RuntimeEnvironment.getApplication());
        P7Screens.startNext(GoldenBeanDetailActivity.class);
        assertTrue(P7Screens.waitForRequest("bp/v1/sd"));
        P7Screens.closeAll();
        AccountSteps.settle(3000);
    }

    @Test
    public void beanMallLoadsItsPage() throws Exception {
        ActivityNavigator.openBeanMallWebView(RuntimeEnvironment.getApplication(), "https://example.com/bean-mall");
        BeanMallWebViewActivity activity = P7Screens.startNext(BeanMallWebViewActivity.class);
        java.lang.reflect.Field url = BeanMallWebViewActivity.class.getDeclaredField("url");
        url.setAccessible(true);
        String loaded = (String) url.get(activity);
        assertTrue(loaded, loaded.startsWith("https://example.com/bean-mall?version=1.0.0"));
        // the page is asked for (later calls run the page's own scripts)
        WebView web = findWebView(activity.getWindow().getDecorView());
        assertTrue(web != null);
        // a secure page may show http pictures, but runs no http script or frame
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
    }

    private static WebView findWebView(android.view.View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
