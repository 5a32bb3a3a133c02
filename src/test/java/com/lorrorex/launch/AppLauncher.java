/*
 * Walks through the app screen by screen from its launch intent, building each activity from the
 * intent the previous one started. For each screen it idles the main looper, saves a PNG of the
 * window and saves and presses through any dialogs. It then takes the next started intent; if
 * nothing started, it presses a named button, or swipes a pager to its end and then presses. The
 * walk stops after MAX_SCREENS screens, when nothing more is started, or when an intent has no
 * component. Rendering uses the fixed phone size set in the class config.
 */
package com.lorrorex.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: the host's part. Starts the backend stand-in, lets Robolectric create the
 * application from the manifest, launches the MAIN/LAUNCHER activity (or -Dlaunch.activity=class
 * with -Dlaunch.extras=key=value,key=value), follows each activity that the app starts, and saves
 * a PNG of each screen and dialog reached to target/screens/. Where a dialog shows, or a screen
 * opens nothing by itself, it presses, as a user would, the first shown button that -Dlaunch.clicks
 * names (view id names; default: the agreement's "agreed" and the welcome pages' "page_start").
 * It runs on a phone's screen: 1080x1920 px at 420dpi (411x731dp).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-420dpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Caps both the screens in the walk and the dialogs answered on one screen, so a screen that
     * keeps reopening cannot loop forever.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = firstIntent();
        for (int i = 0; intent != null && i < MAX_SCREENS; i++) {
            // An intent without an explicit component cannot be built as an activity here, so the
            // walk ends.
            if (intent.getComponent() == null) {
                System.out.println("leaves the app: " + intent);
                break;
            }
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Five seconds of looper time lets delayed posts, such as timers started in onCreate,
            // run before the screenshot.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Names start with the step index, so the files sort in visit order; the third screen,
            // for example, is saved as 2- followed by its class's simple name.
            String name = i + "-" + activity.getClass().getSimpleName();
            save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
            System.out.println("screen " + name);
            answerDialogs(dir, name);
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // && binds tighter than ||, so a named button is pressed first, and only if none is
            // shown is a pager swiped and a press tried again; either way the next started intent
            // is read afterwards.
            if (intent == null && (press(activity.getWindow().getDecorView())
                    || swipeToEnd(activity.getWindow().getDecorView()) && press(activity.getWindow().getDecorView()))) {
                intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    private static Intent firstIntent() {
        String activity = System.getProperty("launch.activity", "");
        Intent intent;
        if (activity.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
        }
        // Extras are comma-separated key=value pairs and stay strings; a pair with no = or with
        // nothing before it is skipped, so the empty default adds nothing, while id=7,name=a adds
        // two extras.
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    private static void answerDialogs(File dir, String name) throws Exception {
        for (int d = 0; d < MAX_SCREENS; d++) {
            // Each pass takes the most recent dialog; once a press has closed it, the loop ends
            // unless another dialog is now showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            View root = dialog.getWindow().getDecorView();
            save(root, new File(dir, name + "-dialog" + d + ".png"));
            System.out.println("dialog " + name + "-dialog" + d);
            // A dialog with no named button shown is left open, and the walk goes on with the next
            // started intent.
            if (!press(root)) {
                return;
            }
        }
    }

    /** Presses the first shown button that -Dlaunch.clicks names, as a user would. */
    private static boolean press(View root) {
        for (String click : System.getProperty("launch.clicks", "agreed,page_start").split(",")) {
            // getIdentifier returns 0 for an unknown name, and that case is turned into null
            // before findViewById.
            int id = root.getResources().getIdentifier(click, "id", root.getContext().getPackageName());
            View button = id == 0 ? null : root.findViewById(id);
            // isShown requires the view and all its ancestors to be visible, so buttons on hidden
            // pages are skipped.
            if (button != null && button.isShown()) {
                button.performClick();
                // The effects of the click, such as a dialog closing or an activity start, run
                // during this idle.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return true;
            }
        }
        return false;
    }

    /** Swipes a shown pager (such as the welcome pages) to its last page, as a user would. */
    private static boolean swipeToEnd(View view) {
        if (view instanceof ViewPager && view.isShown() && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            // Pages are set one at a time from the current one, with an idle after each, as
            // swiping through them would do.
            for (int page = pager.getCurrentItem() + 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // true is returned even when the pager was already on its last page, so the caller
            // goes on to try a press.
            return true;
        }
        // Children are searched depth-first, and the search stops at the first shown pager with an
        // adapter.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (swipeToEnd(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void save(View root, File file) throws Exception {
        // The size is fixed to the 1080x1920 px of the configured phone rather than read from the
        // window.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // An explicit measure and layout at that size gives every view bounds, including dialog
        // windows, before drawing.
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
