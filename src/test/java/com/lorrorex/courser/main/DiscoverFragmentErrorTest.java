/*
 * Makes BackendServer fail the discover cards' path with 503, opens MainActivity through
 * ActivityNavigator.openMain, switches to the discover tab, and checks that the error view shows
 * its text while the card list stays empty. It then clears the failure and taps retry, expecting
 * three cards with the error view gone. A failure set by failPath stays in BackendServer across
 * tests, so tearDown clears it before endProcess.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.view.DiscoverFragment;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The discover tab while its cards can't be had: the network error shows instead of cards, and
 * its retry button loads them once the server answers again.
 */
@RunWith(AppTestRunner.class)
public class DiscoverFragmentErrorTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
    }

    @After
    public void tearDown() {
        BackendServer.clearFailures();
        AppStartTest.endProcess();
    }

    @Test
    public void failedCardsShowTheNetworkErrorUntilRetried() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        app.initStatisticsTracker();
        // The failure is set before anything starts, so the first request for the cards already
        // gets the 503.
        BackendServer.failPath("ad/v1/position", 503);
        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, AccountSteps.nextStarted());
        main.findViewById(R.id.view_shared_tabbar_discover).performClick();
        // Waits for the fragment and its view together, because the view is read right after.
        assertTrue(AccountSteps.waitFor(() -> main.getCurrentFragment() instanceof DiscoverFragment
                && main.getCurrentFragment().getView() != null));
        final View discover = main.getCurrentFragment().getView();

        final TextView message = (TextView) discover.findViewById(R.id.errorview_text);
        assertTrue(AccountSteps.waitFor(() -> "网络不可用，请检查网络设置".equals(message.getText().toString())
                && discover.findViewById(R.id.errorview_error_container).getVisibility() == View.VISIBLE));
        RecyclerView cards = (RecyclerView) discover.findViewById(R.id.discover_fragment_listview);
        assertEquals(0, cards.getAdapter().getItemCount());
        // The failed request was still sent with its uid parameter, read from the query of the
        // last request to that path.
        assertEquals("14", BackendServer.paramsOf(BackendServer.lastRequest("ad/v1/position")).get("uid"));

        // Clearing before the retry lets the second request succeed.
        BackendServer.clearFailures();
        discover.findViewById(R.id.errorview_button).performClick();
        assertTrue(AccountSteps.waitFor(() -> cards.getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, findErrorView(message).getVisibility());
    }

    /** The error view (DefaultErrorView) that holds the message. */
    private static View findErrorView(View child) {
        // Walks up the parents until it reaches a BaseErrorView; the message must sit inside one,
        // or the walk runs past the root.
        View view = child;
        while (!(view instanceof com.lorrorex.base.error.BaseErrorView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
