/*
 * A LinearLayout that the user can drag around the screen. Its touch handling has two stages:
 * onInterceptTouchEvent records the press and takes over the gesture only after the finger passes
 * the system touch slop, so taps still reach child views. onTouchEvent then moves the view by
 * direct layout calls, clamped inside the screen width and the screen height minus the status bar.
 * onMeasure caches these bounds. The moved flag lets callers tell a drag from a plain tap once the
 * gesture ends.
 */
package com.lorrorex.courser.threescreen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorrorex.courser.threescreen.widget.DisplayUtils2;

/**
 * 可移动位置的view
 */

@SuppressLint("AppCompatCustomView")
public class MovableView extends LinearLayout {

    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 可用高度
     */
    private int availableHeight;

    private int viewWidth;
    private int viewHeight;
    private float downX;
    private float downY;

    /**
     * Distance in pixels that a finger must travel before onInterceptTouchEvent treats the gesture
     * as a drag.
     */
    private int touchSlop;

    private Context context;

    /**
     * Reset on every DOWN that reaches onTouchEvent, and set after the first step larger than 3px,
     * so callers reading it on release can ignore taps.
     */
    private boolean moved = false;

    public boolean isMoved() {
        return moved;
    }

    public MovableView(Context context) {
        this(context, null);
    }

    public MovableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view size and screen bounds are cached on each measure and used as the clamp limits
        // in onTouchEvent; until the first measure they are 0.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        screenWidth = DisplayUtils2.getScreenWidth(context);
        // The status bar height is subtracted so a drag cannot push the bottom edge below the
        // visible area under it.
        availableHeight = DisplayUtils2.getScreenHeight(context) - getStatusBarHeight();
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status bar dimension by name and returns its size in pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    public int getNavigationBarHeight() {
        int result = 0;
        // Returns 0 when the platform has no config_showNavigationBar resource. Otherwise it
        // returns navigation_bar_height, whatever that flag's value is.
        int resourceId = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            int resource = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resource);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept = false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The DOWN is recorded but not intercepted, so children still receive the press.
                // downX and downY are shared with onTouchEvent, which measures drag offsets from
                // this point after interception.
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float moveY = e.getY();
                // Either axis reaching the slop is enough. With a slop of 24, a move of 10 in x
                // and 30 in y starts the drag and hands the rest of the gesture to onTouchEvent.
                if (Math.abs(downX - moveX) >= touchSlop || Math.abs(downY - moveY) >= touchSlop) {
                    intercept = true;
                }
                break;
        }
        return intercept;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The LinearLayout handling runs first, for pressed and click state; its result is ignored
        // in favour of the enabled check below.
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    downX = event.getX(); // 手指x坐标
                    downY = event.getY(); // 手指坐标y坐标
                    break;

                case MotionEvent.ACTION_MOVE:
                    // getX is relative to this view. Because the view moves under the finger, the
                    // offset from the unchanged down point is the step since the last layout, so
                    // downX must not be updated here.
                    float offsetX = event.getX() - downX; // 计算偏移量
                    float offsetY = event.getY() - downY;
                    // Moves of 3px or less are ignored. moved stays true from the first larger
                    // MOVE until the next DOWN, so a small final move does not reset it.
                    if (Math.abs(offsetX) > 3 || Math.abs(offsetY) > 3) {
                        // Example: getLeft() 100 with offsetX -150 gives left -50, which the check
                        // below clamps to 0, with right becoming viewWidth.
                        int left = (int) (getLeft() + offsetX);
                        int right = viewWidth + left;
                        int top = (int) (getTop() + offsetY);
                        int bottom = viewHeight + top;
                        if (left < 0) { // 左临界值
                            left = 0;
                            right = left + viewWidth;
                        } else if (right > screenWidth) { //右临界值
                            right = screenWidth;
                            left = right - viewWidth;
                        } //上下临界值
                        if (top < 0) {
                            top = 0;
                            bottom = top + viewHeight;
                        } else if (bottom > availableHeight) {
                            bottom = availableHeight;
                            top = bottom - viewHeight;
                        }
                        layout(left, top, right, bottom);
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clears the pressed state that the LinearLayout handling may have set during
                    // the gesture.
                    setPressed(false);// 恢复按钮状态
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);// 恢复按钮状态
                    break;
            }
            // Consuming every event while enabled keeps the rest of the gesture coming here. When
            // disabled it returns false and the view does not move.
            return true;
        }
        return false;
    }
}
