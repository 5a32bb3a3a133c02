/*
 * Horizontal scroll view that, when the user keeps dragging at its left or right end, shifts its
 * first child by a quarter of the finger movement and springs it back on release. Touch events
 * flow from onTouchEvent into handleTouchMove, which shares lastTouchX and originalBounds across a
 * gesture. The first move at an edge stores the child's bounds, later moves shift the child by
 * re-laying it out, and ACTION_UP animates it back and clears the bounds. Scroll changes are
 * forwarded to an optional listener as the new scrollX.
 */
package com.lorrorex.courser.common.view.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * 支持横向滚动，快速拖动有回弹效果的ScrollView
 */
public class FastHorizontalScrollView extends HorizontalScrollView {
    
    /**
     * x方向滑动时，滑动距离除以的比例
     */
    private static final int DRAG_DIVISOR = 4;
    
    /**
     * Set only in onFinishInflate, so it stays null when the view is built in code, and the bounce
     * logic is then skipped.
     */
    private View childView;
    /**
     * The child's layout bounds before the bounce began. Empty means no offset is in effect.
     */
    private Rect originalBounds = new Rect();
    /**
     * Finger x from the previous DOWN or MOVE event.
     */
    private float lastTouchX;
    private OnFastScrollChangeListener scrollListener;
    
    public FastHorizontalScrollView(Context context) {
        super(context);
    }
    
    public FastHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Only this constructor turns off the over-scroll glow; the other two keep the platform
     * default.
     */
    public FastHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // 去掉ScrollView滑动到头尾的光效
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // 拿到ScrollView的child
        if (getChildCount() > 0) {
            this.childView = getChildAt(0);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Asked on every event so that an enclosing scrolling parent does not take over the
        // horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (childView != null) {
            handleTouchMove(ev);
        }
        
        return super.onTouchEvent(ev);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
    
    private void handleTouchMove(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 初始化x坐标
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                
                float curY = ev.getX();
                // The cast applies to the difference before the integer division: last 100.7 and
                // current 80.2 give 20.5, then 20, then a move of 5. A finger moving left yields a
                // positive move and shifts the child left.
                int move = (int) (lastTouchX - curY) / DRAG_DIVISOR;
                
                // 每次move都更新x坐标，滑动距离是当前x坐标减去上一次move时的x坐标
                lastTouchX = curY;
                
                // 滚动到左端或右端时，进行偏移
                if (isAtEdge()) {
                    // 判断是否是刚开始移动，记录初始布局
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(childView.getLeft(), childView.getTop(), childView.getRight(),
                                          childView.getBottom());
                        // The first move at an edge only records the bounds and returns, so the
                        // shift starts with the next move.
                        return;
                    }
                    
                    // 改变参与布局的left和right值，实现偏移
                    childView.layout(childView.getLeft() - move, childView.getTop(), childView.getRight() - move,
                                     childView.getBottom());
                }
                
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that actually recorded bounds is animated back.
                if (hasOffset()) {
                    restoreOriginalPosition();
                }
                break;
            default:
                break;
        }
        
    }
    
    private boolean isAtEdge() {
        // Largest possible scrollX; e.g. a 1500 px child in a 1000 px view gives 500, so scrollX 0
        // or 500 counts as an edge.
        int offset = childView.getMeasuredWidth() - getWidth();
        int scrollY = getScrollX();
        if (scrollY == 0 || scrollY == offset) {
            return true;
        }
        return false;
    }
    
    /**
     * 用偏移量制造的动画，这样不会改变子控件的真实位置(getLeft()等方法返回的值没变)
     */
    public void restoreOriginalPosition() {
        // The animation only moves the drawn image. The layout call right after puts the real
        // bounds back, and clearing them makes hasOffset false until the next edge drag.
        TranslateAnimation anim = new TranslateAnimation(getLeft(), originalBounds.left, 0, 0);
        anim.setDuration(100);
        anim.setInterpolator(new OvershootInterpolator());
        childView.startAnimation(anim);
        
        childView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
    }
    
    /**
     * 松手后，是否需要回弹
     *
     * @return true-需要 false-不需要
     */
    public boolean hasOffset() {
        return !originalBounds.isEmpty();
    }
    
    public void setOnFastScrollChanger(OnFastScrollChangeListener changer) {
        scrollListener = changer;
    }
    
    /**
     * 滚动监听接口
     */
    public interface OnFastScrollChangeListener {
        
        void onScrolled(int scrollX);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Receives the new horizontal scroll offset on each scroll change.
            scrollListener.onScrolled(l);
        }
    }
    
}
