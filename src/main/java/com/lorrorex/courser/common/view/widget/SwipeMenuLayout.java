/*
 * Lays out all children in one row from left 0: the content first at the full width, then the menu
 * children past its right edge. The menu is revealed by scrolling the layout's content with
 * getScrollX, from 0 up to menuWidth. onInterceptTouchEvent spots a sideways drag, onTouchEvent
 * moves the content with the finger, and on release smoothScrollTo animates to open or closed. The
 * two touch methods share downX, lastX and dragging. menuOpen and the listener are updated only
 * when a scroll settles.
 */
package com.lorrorex.courser.common.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children form a menu on its right; a
 * horizontal swipe to the left reveals the menu, a swipe to the right (or closeMenu) hides it.
 * The listener hears when the menu has opened or closed.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final long ANIMATION_DURATION = 200;

    /**
     * Distance in pixels a finger must move before the move counts as a swipe.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    private SwipeMenuListener listener;

    /**
     * Sum of the visible menu children's measured widths, recomputed on each measure. It is 0
     * before the first measure or when there is no menu, and 0 turns swiping off.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Set when a scroll settles and cleared on detach, so during an animation it still holds the
     * old state.
     */
    private boolean menuOpen;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes the layout consume ACTION_DOWN itself, so it still gets the MOVE
        // events of a swipe that starts on a child that takes no touches.
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Turning swiping off snaps the row closed without an animation; the listener hears the
        // close only if the menu was open.
        if (!swipeEnable && getScrollX() != 0) {
            scrollTo(0, 0);
            setMenuOpen(false);
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeMenuLayoutListener(SwipeMenuListener listener) {
        this.listener = listener;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public void openMenu() {
        // Before the first measure menuWidth is 0, so this only confirms the closed state.
        smoothScrollTo(menuWidth);
    }

    public void closeMenu() {
        smoothScrollTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec;
            if (i == 0) {
                // The content gets exactly the row's width, or no limit when the parent gives
                // none.
                childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
            } else {
                // Menu children are measured against an unbounded width, so the row's width never
                // squeezes them; their own layout width decides their size.
                childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED), 0, lp.width);
            }
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (getChildCount() > 0 && getChildAt(0).getVisibility() != GONE && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getChildAt(0).getMeasuredWidth();
        }
        // menu items take the row's height
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is kept and the height forced: in an 80 px row, a 48 px tall button is
            // measured again at 80 px. The content is not measured again.
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != height) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Coordinates are the layout's own. With a 1080 px row and two 200 px buttons, the
            // buttons sit at 1080 to 1280 and 1280 to 1480, and a scroll of 400 px shows them.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off or no menu, touch handling is left to ViewGroup.
        if (!swipeEnable || menuWidth <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new touch stops any running open or close where it is.
                cancelAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The gesture is taken only when the move is past the slop and more sideways than
                // vertical, so a parent list's vertical scroll still works; the parent is then
                // kept from taking the gesture back.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the content while the menu is open only closes it
                if (menuOpen && ev.getX() < getWidth() - menuWidth) {
                    // The x value is in the layout's unscrolled frame: with a 1080 px row and a
                    // 400 px menu, taps left of 680 close the menu. Returning true takes the UP
                    // away from the child, so its click does not fire.
                    closeMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // After an intercepted move, lastX still holds the down position, so the first
                    // scroll here also makes up the slop. The result is clamped: with menuWidth
                    // 400 and scrollX 380, a 50 px move to the left gives 430, which stops at 400.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release past half opens the menu, anything else closes it: with menuWidth
                    // 400, scrollX 201 opens and 200 closes.
                    if (getScrollX() > menuWidth / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                    // Consumed, so a drag never ends in a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(final int target) {
        // Any running animation is stopped first, so two animators never drive the scroll at once.
        cancelAnimation();
        // Already at the target: only the state is settled, and setMenuOpen ignores it if nothing
        // changed, so the listener never hears the same state twice.
        if (getScrollX() == target) {
            setMenuOpen(target > 0);
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setMenuOpen(target > 0);
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void setMenuOpen(boolean open) {
        if (menuOpen == open) {
            return;
        }
        menuOpen = open;
        if (listener != null) {
            if (open) {
                listener.onMenuOpened();
            } else {
                listener.onMenuClosed();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        // A detached row is reset to closed without calling the listener, so it comes back closed
        // when attached again.
        if (getScrollX() != 0) {
            scrollTo(0, 0);
            menuOpen = false;
        }
        super.onDetachedFromWindow();
    }

    public interface SwipeMenuListener {
        void onMenuClosed();

        void onMenuOpened();
    }
}
