/*
 * Checks that views can be reached on the QUALIFIERS screen. assertReachable lays out each view's
 * root at the display's pixel size, reads the view's place in the window, and fails with a message
 * giving the view's name, place and size. A view passes when it has a non-zero size and either its
 * centre is left of the right edge and above the bottom edge, or it has an ancestor that scrolls.
 */
package com.lorrorex.launch;

import static org.junit.Assert.assertTrue;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * The phone that screens are judged on: 1080x1920 px at 420dpi (411x731dp). A test that runs on
 * it ({@code @Config(qualifiers = PhoneScreen.QUALIFIERS)}) checks that the controls its job needs
 * can be reached there.
 */
public final class PhoneScreen {
    public static final String QUALIFIERS = "w411dp-h731dp-420dpi";

    private PhoneScreen() {
    }

    /** Each view has a size and lies on the screen, or inside a parent that scrolls. */
    public static void assertReachable(View... views) {
        for (View view : views) {
            View root = view.getRootView();
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            // Exact specs make the root fill the whole display whatever its own layout params ask,
            // so the sizes and places read below are those of this screen.
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String where = name(view) + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight()
                    + " on a " + dm.widthPixels + "x" + dm.heightPixels + " screen";
            assertTrue(where + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // Only the centre is tested, and only against the right and bottom edges. On 1080x1920
            // px, a 100 px tall view at y 1860 has its centre at 1910 and passes; at y 1880 its
            // centre is at 1930 and it fails.
            boolean onScreen = at[0] + view.getWidth() / 2 < dm.widthPixels && at[1] + view.getHeight() / 2 < dm.heightPixels;
            assertTrue(where + " lies off the screen, with no parent that scrolls", onScreen || scrolls(view.getParent()));
        }
    }

    private static boolean scrolls(ViewParent parent) {
        for (ViewParent p = parent; p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof AbsListView || p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }
}
