/*
 * Follows a first launch from the launcher intent, through the agreement dialog and the welcome
 * pager, into MainActivity, and holds the static helpers that the other test classes in this
 * package reuse. freshProcess resets the PreferenceManager singleton, start records every
 * ActivityController in STARTED, and endProcess tears those activities down in reverse order.
 * Tests call freshProcess before starting anything and endProcess afterwards, so no activity or
 * preference state carries over to the next test. waitForItems and text read the resulting
 * screens, idling the main looper while BackendServer answers arrive.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lorrorex.base.helper.PreferenceManager;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.web.CustomWebViewActivity;
import com.lorrorex.courser.eventbus.main.SplashToWebViewEvent;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.SplashActivity;
import com.lorrorex.courser.main.view.WelcomeActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher path on a first start: SplashActivity asks for the agreement, leads to the welcome
 * pages, whose start button opens MainActivity on its home tab with the backend stand-in's data.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @After
    public void tearDown() {
        endProcess();
    }

    /**
     * Shared by every test class that starts activities through start; it is emptied only by
     * endProcess.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * Robolectric gives each test a fresh application, but statics live on in the sandbox: a new
     * process would start without the preferences singleton of an earlier test's application.
     */
    public static void freshProcess() throws Exception {
        // Reflection reaches the private static field by its name; if that field is renamed,
        // getDeclaredField throws and every test calling this fails in setup.
        Field instance = PreferenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs in as LoginRequest does: the user of the stand-in's login answer is saved. */
    public static void logIn() throws Exception {
        // The saved user is the rpbd member of the recorded login answer under
        // BackendServer.DATA_DIR, and try-with-resources closes the reader. If rpbd is missing,
        // Gson maps the null element to null and a null user is saved.
        try (FileReader login = new FileReader(BackendServer.DATA_DIR + "/applogin/appmem/v1/mobileAndPwdLoginEncrypt.json")) {
            UserInfoDetail user = new Gson().fromJson(
                    new JsonParser().parse(login).getAsJsonObject().get("rpbd"), UserInfoDetail.class);
            Session.initInstance().saveUserInfo(user);
        }
    }

    /** Starts an activity the way the system does, to be destroyed when the test ends. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume. The controller is recorded
        // right after, so a later failed assertion still leaves it for endProcess to destroy.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /**
     * Ends the test's activities as the process ends: a window left behind keeps its pending
     * traversal, which would draw it (and restart its image requests on an engine that is shut
     * down) in the next test.
     */
    public static void endProcess() {
        // The list is walked from the end, so the most recently started activity, the one on top,
        // ends first.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // Clearing keeps controllers from this test out of the next test's teardown.
        STARTED.clear();
    }

    @Test
    public void firstStartReachesHomeTabWithData() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent comes from the manifest, so this checks that SplashActivity is the
        // app's entry point.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        start(SplashActivity.class, launch);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        View agreed = agreement.findViewById(R.id.agreed);
        // The button must be visible and at least 48dp tall in pixels, e.g. 96 px at density 2.0.
        assertTrue(agreed.isShown() && agreed.getHeight() >= 48 * agreed.getResources().getDisplayMetrics().density);
        assertTrue(((TextView) agreed).getText().length() > 0);
        agreed.performClick();
        // Advancing the clock by three seconds runs delayed work posted after the click, including
        // the step that starts the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The next activity is read from the application's shadow, not the splash's, because that
        // is where this start was recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity welcome = start(WelcomeActivity.class, next);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager jumps to its last page (index 3 of 4) without smooth scrolling, which is where
        // the start button is clicked.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.page_start).performClick();

        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Clearing first means the two lastRequest checks below can only be satisfied by
        // MainActivity's own requests.
        BackendServer.clearRequests();
        MainActivity main = start(MainActivity.class, next);
                // Waits until the free list has two items, which shows that the home data has
                // arrived.
                RecyclerView free = waitForItems(main, R.id.freeRV, 2);

        assertEquals(2, free.getAdapter().getItemCount());
        assertEquals("免费专区", text(main, R.id.freeMainTitle));
        assertEquals("高三数学函数专题", text(main, R.id.course_title));
        assertEquals("首页", text(main, R.id.view_shared_tabbar_home_title));
        // the splash's skin config (apcfg/v1/commcnf@dttp=6) colours the selected tab's title
        assertEquals(android.graphics.Color.parseColor("#2E7DF6"),
                ((TextView) main.findViewById(R.id.view_shared_tabbar_home_title)).getCurrentTextColor());
        assertNotNull(BackendServer.lastRequest("category/v2/queryCategoryCourseTypeList"));
        assertNotNull(BackendServer.lastRequest("edulearn/home/page/info"));
    }

    /** A version reply without version info still lets a logged-out start offer the login. */
    @Test
    public void loggedOutStartOffersLogin() throws Exception {
        ((CourserApplication) RuntimeEnvironment.getApplication()).initStatisticsTracker();
        // The statistics tracker is started first, and no user is saved, so MainActivity starts
        // logged out.
        ActivityNavigator.openMain(RuntimeEnvironment.getApplication());
        start(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Passes once any showing dialog contains the login view; AccountSteps.waitFor returns
        // false if that never happens.
        assertTrue(AccountSteps.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.dialog_login_view) != null) return true;
            }
            return false;
        }));
    }

    /** The page of the splash's ad, tapped, opens once: a main screen made again later does not open it again. */
    @Test
    public void splashAdPageOpensOnce() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        app.initStatisticsTracker();
        // What the splash posts when its ad is tapped.
        EventBus.getDefault().postSticky(SplashToWebViewEvent.build("https://m.edu.example/activity/spring"));
        ActivityNavigator.openMain(app);
        Intent main = shadowOf(app).getNextStartedActivity();
        start(MainActivity.class, main);
        assertEquals(1, webPagesStarted());
        // The same intent starts a second main screen; a count of 0 shows the event was not acted
        // on again.
        start(MainActivity.class, main);
        assertEquals(0, webPagesStarted());
    }

    /**
     * Drains every activity start recorded on the application and counts the CustomWebViewActivity
     * ones, so each call counts only the starts since the previous call. Intents without a
     * component are skipped.
     */
    private static int webPagesStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && CustomWebViewActivity.class.getName().equals(next.getComponent().getClassName())) pages++;
        }
        return pages;
    }

    /**
     * Polls for up to 10 seconds, looking the list up again each round because it may only appear
     * after a fragment inflates. On timeout it throws with the last list found, which may be null.
     */
    public static RecyclerView waitForItems(Activity activity, int listId, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        RecyclerView list = null;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            list = (RecyclerView) activity.findViewById(listId);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= count) {
                return list;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("list " + listId + " did not fill: " + list);
    }

    /**
     * Returns null when the view is missing; the view is expected to be a TextView.
     */
    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
