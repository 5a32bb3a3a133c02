/*
 * Tints the status bar on a translucent-status window by drawing a coloured view at the top of the
 * decor view and pushing the content down by the status bar height. Every entry point first sets
 * FLAG_TRANSLUCENT_STATUS and removes any earlier fake bar, found by its tag. It then either adds
 * a new bar and a top margin, or takes the margin away. View tags carry state between calls: the
 * bar view, the content's first child once its margin is added, and the toolbar once it has been
 * enlarged. This stops repeated calls from stacking offsets. The app-bar variant fades the fake
 * bar in and out as the collapsing toolbar scrolls past its scrim trigger.
 */
package com.lorrorex.courser.my.credit.utils.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toolbar;

@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarCompat {
    /**
     * Tag that removeStatusBarView searches for; it must match the tag set in addStatusBarView or
     * old bars pile up in the decor view.
     */
    private static final String TAG_STATUS_BAR_VIEW = "statusBarView";
    /**
     * Marks a view whose top margin has already been raised, so addTopMargin and removeTopMargin
     * each take effect at most once in turn.
     */
    private static final String TAG_MARGIN_ADDED = "marginAdded";


    /**
     * @return 状态栏的高度
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // If the platform dimension is not found, getIdentifier returns 0 and the height stays 0.
        // Callers then add a zero-height bar and a zero margin.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 添加假的 ‘status bar’
     *
     * @param activity {@link Activity}
     * @param color    color
     * @param height   height
     */
    private static View addStatusBarView(Activity activity, int color, int height) {
        // The new view is appended as the decor view's last child, so it draws above the window
        // content.
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        // FrameLayout params with TOP gravity pin the bar to the top edge at exactly the status
        // bar height inside the decor FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(TAG_STATUS_BAR_VIEW);
        decorViewGroup.addView(statusBarView);
        return statusBarView;
    }

    private static void removeStatusBarView(Activity activity) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        // Only the first tagged view found is removed, so each add must be preceded by this call
        // to keep a single fake bar.
        View oldStatusBarView = decorViewGroup.findViewWithTag(TAG_STATUS_BAR_VIEW);
        if (oldStatusBarView != null) {
            decorViewGroup.removeView(oldStatusBarView);
        }
    }

    private static void addTopMargin(View target, int topMargin) {
        if (target == null) return;
        // The tag guard makes a second call a no-op instead of adding the height twice. The cast
        // requires the target's layout params to be FrameLayout params.
        if (!TAG_MARGIN_ADDED.equals(target.getTag())) {
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) target.getLayoutParams();
            params1.topMargin += topMargin;
            target.setLayoutParams(params1);
            target.setTag(TAG_MARGIN_ADDED);
        }
    }

    private static void removeTopMargin(View targetView, int topMargin) {
        if (targetView == null) return;
        // Subtracts the passed height, so it must equal the value added earlier. For example, a
        // margin raised from 0 to 63 returns to 0 only if 63 is passed again.
        if (TAG_MARGIN_ADDED.equals(targetView.getTag())) {
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) targetView.getLayoutParams();
            params1.topMargin -= topMargin;
            targetView.setLayoutParams(params1);
            // Clearing the tag lets a later addTopMargin apply the margin again.
            targetView.setTag(null);
        }
    }

    /**
     * StatusBarCompat状态栏着色
     *
     * @param activity  activity
     * @param color     color
     */
    static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status lets content draw under the status bar; the fake bar added below
        // supplies the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);

        // The first child of the content container is the layout set by setContentView; if it is
        // null, only the margin and fitsSystemWindows steps are skipped.
        View mContentChild = mContentView.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(activity);

        // Removing first means changing the colour again replaces the bar instead of stacking a
        // second one.
        removeStatusBarView(activity);

        addStatusBarView(activity, color, statusBarHeight);
        // Moves the layout down by the bar height so it is not hidden under the fake bar.
        addTopMargin(mContentChild, statusBarHeight);
        if (mContentChild != null) {
            // Turned off so the system does not add its own inset padding on top of the manual
            // margin.
            ViewCompat.setFitsSystemWindows(mContentChild, false);
        }
    }


    /**
     * 移除假的 ‘status bar’ 及顶部边距（'status bar' view and padding）
     *
     * @param activity {@link Activity}
     */
    static void setTranslucentStatus(Activity activity) {
        // Undoes setStatusBarColor's views but keeps the translucent flag, so content is drawn
        // under a see-through status bar.
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);

        View mContentChild = mContentView.getChildAt(0);

        removeStatusBarView(activity);

        // The height is read again here and must match the value added in setStatusBarColor for
        // the margin to return to where it started.
        removeTopMargin(mContentChild, getStatusBarHeight(activity));
        if (mContentChild != null) {
            ViewCompat.setFitsSystemWindows(mContentChild, false);
        }
    }

    /**
     * Lets a collapsing-toolbar layout reach under the translucent status bar: the toolbar grows
     * by the bar height and is padded down. A fake bar in the given colour shows only while the
     * app bar is collapsed past the scrim trigger. All views passed in must be non-null, and the
     * collapsing layout must have at least one child.
     */
    static void setTranslucentWithAppBar(final Activity activity, final AppBarLayout appBarLayout, final CollapsingToolbarLayout collapsingToolbarLayout, final Toolbar toolbar, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);

        View mContentChild = contentView.getChildAt(0);

        // fitsSystemWindows is cleared along the whole chain from the content child to the
        // toolbar, so none of them adds inset padding that would double the manual offset below.
        mContentChild.setFitsSystemWindows(false);
        ((View) appBarLayout.getParent()).setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);
        collapsingToolbarLayout.setFitsSystemWindows(false);
        collapsingToolbarLayout.getChildAt(0).setFitsSystemWindows(false);
        toolbar.setFitsSystemWindows(false);

        // A null tag marks a toolbar not yet enlarged, and the tag set below blocks a second
        // enlargement. Example: a 168 px toolbar with a 63 px status bar becomes 231 px tall and
        // gains 63 px of top padding, so its content stays just below the bar.
        if (toolbar.getTag() == null) {
            CollapsingToolbarLayout.LayoutParams layoutParamsCollapsingToolbar = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(activity);
            layoutParamsCollapsingToolbar.height += statusBarHeight;
            toolbar.setLayoutParams(layoutParamsCollapsingToolbar);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setTag(true);
        }
        int statusBarHeight = getStatusBarHeight(activity);

        removeStatusBarView(activity);
        // Any margin left by setStatusBarColor is removed, because here the content is meant to
        // start at the top of the window.
        removeTopMargin(mContentChild, statusBarHeight);

        // Kept in a final local so the offset listener below can change its alpha.
        final View statusBarView = addStatusBarView(activity, color, statusBarHeight);


        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        // The current offset can only be read from an AppBarLayout.Behavior; without one, the bar
        // starts hidden.
        if (behavior == null || !(behavior instanceof AppBarLayout.Behavior)) {
            statusBarView.setAlpha(0);
        } else {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;

            // Sets the starting alpha by the same rule as the listener, so the bar is right before
            // any scroll event. Example: height 600 and trigger 200 give a threshold of 400; an
            // offset of -450 shows the bar, while -300 hides it.
            if (Math.abs(appBarLayoutBehavior.getTopAndBottomOffset()) > appBarLayout.getHeight() - collapsingToolbarLayout.getScrimVisibleHeightTrigger()) {
                statusBarView.setAlpha(1);
            } else {
                statusBarView.setAlpha(0);
            }
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Same threshold as the initial check, evaluated on every offset change.
                if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbarLayout.getScrimVisibleHeightTrigger()) {
                    //开始设置状态栏背景透明动画
                    if (statusBarView.getAlpha() == 0) {
                        // A fade starts only when alpha sits exactly at 0 (or at 1 below), so
                        // offset events during a fade are ignored and the running animation
                        // finishes. The duration follows the collapsing layout's scrim, so both
                        // fade together.
                        statusBarView.animate().cancel();
                        statusBarView.animate().alpha(1).setDuration(collapsingToolbarLayout.getScrimAnimationDuration()).start();
                    }
                } else {
                    if (statusBarView.getAlpha() == 1) {
                        statusBarView.animate().cancel();
                        statusBarView.animate().alpha(0).setDuration(collapsingToolbarLayout.getScrimAnimationDuration()).start();
                    }
                }
            }
        });
    }
}
