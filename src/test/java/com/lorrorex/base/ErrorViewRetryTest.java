/*
 * Drives a BaseActivity subclass under Robolectric to check the retry button of its error view.
 * PageActivity attaches the error view to a bare FrameLayout, counts calls to onRefreshData and
 * exposes errorType. Each test shows a state, clicks the button, and reads back the reload count
 * and the new state.
 */
package com.lorrorex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A base screen lays its error view over the page; retry from the error state shows Loading and
 * asks the screen to load again, while a click in the empty state asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ErrorViewRetryTest {

    public static class PageActivity extends BaseActivity {
        int reloads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout page = new FrameLayout(this);
            setContentView(page);
            // The error view needs this container before setupErrorView(type) can show any state.
            setupErrorView(page);
        }

        @Override
        protected void onRefreshData() {
            // Counts how often the error view asks for a reload. The tests expect 1 after a
            // network retry and 0 from the empty state.
            reloads++;
        }

        void show(BaseErrorView.ErrorType type) {
            setupErrorView(type);
        }

        BaseErrorView.ErrorType type() {
            return errorType;
        }
    }

    @Test
    public void retryFromNetworkErrorReloads() {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        page.show(BaseErrorView.ErrorType.NetworkNotAvailable);
        View button = page.findViewById(R.id.errorview_button);
        assertEquals(View.VISIBLE, button.getVisibility());

        // No looper is run between the click and the checks, so the reload and the switch to
        // Loading must both happen within the click.
        button.performClick();

        assertEquals(1, page.reloads);
        assertSame(BaseErrorView.ErrorType.Loading, page.type());
        assertEquals(View.VISIBLE, page.findViewById(R.id.errorview_loading_container).getVisibility());
    }

    @Test
    public void clickWhenEmptyDoesNotReload() {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        page.show(BaseErrorView.ErrorType.NoData);

        // Visibility is not checked here; the click alone must not reach onRefreshData.
        page.findViewById(R.id.errorview_button).performClick();

        assertEquals(0, page.reloads);
    }
}
