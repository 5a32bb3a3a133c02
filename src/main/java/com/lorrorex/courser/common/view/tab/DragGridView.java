/*
 * A GridView that shows a floating copy of a dragged item and slides neighbouring items aside as
 * the drag passes over them. A caller starts a drag with startDragging, passing a bitmap; this
 * adds an ImageView to the WindowManager. While that view exists, onTouchEvent moves the window on
 * ACTION_MOVE, and on ACTION_UP removes it and puts the adapter into its drag state.
 * updateDragPosition, also driven by the caller, animates the items between the original and
 * hovered positions and, when the drop target's animation ends, asks the adapter to move the item.
 * Only four adapter types are recognised, through instanceof checks.
 */
package com.lorrorex.courser.common.view.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.common.filter.adapter.SubjectDragAdapter;
import com.lorrorex.courser.common.filter.adapter.TabDragAdapter;
import com.lorrorex.courser.mall.adapter.CategoryDragAdapter;
import com.lorrorex.courser.teacher.adapter.TeacherListDragAdapter;

import java.util.List;

public class DragGridView extends GridView {
    /**
     * Down and move coordinates are captured on ACTION_DOWN. currentPosition is the index
     * updateDragPosition starts from, and a value of -1 makes onTouchEvent skip drag handling.
     */
    public int downX, downY, moveX, moveY, currentPosition;
    int offsetX, offsetY;
    protected OnChangeTipListener changeTipListener;
    /**
     * dropPosition is the last hovered grid position and originalPosition is where the dragged
     * item sits in the adapter. The touch offsets are subtracted from touch coordinates when the
     * floating window is placed. itemWidth and itemHeight are the dragged child's size, and
     * shiftIndex is the neighbour currently being animated.
     */
    private int dropPosition,
            originalPosition, touchOffsetX, touchOffsetY, itemHeight,
            itemWidth, spacing, unusedFirst, unusedSecond, shiftIndex;
    /**
     * Positions in this list are never taken as drop targets; updateDragPosition returns when it
     * hovers over one of them.
     */
    private List<Integer> invalidPositions;
    private Vibrator vibrator;
    private View dragView = null;
    private ViewGroup dragContainer = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    private int numColumns = 3;
    private String animationTag;
    private boolean animating = false;
    /**
     * The floating copy is scaled by this factor; for example, a 200x100 bitmap gives a 220x110
     * window.
     */
    private double scaleFactor = 1.1;

    // 相邻item平移动画的距离基数，dragSlop对应X轴，dragSpacing对应Y轴
    private int dragSpacing = 15 ;
    /**
     * initView converts dragSlop from dp to pixels, while dragSpacing stays a raw 15 px.
     */
    private int dragSlop = 15 ;

    public DragGridView(Context context) {
        super(context);
        initView(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * updateDragPosition checks contains() with an autoboxed int, so the list has to hold Integer
     * values.
     */
    public void setInvalidePosition(List value) {
        this.invalidPositions = value;
    }

    public void setChangeTipListener(OnChangeTipListener changeTipListener) {
        this.changeTipListener = changeTipListener;
    }

    private void initView(Context context) {
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        dragSlop = DeviceUtils.dip2px(context, dragSlop); // 将15dp转化为像素
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded on every ACTION_DOWN, before the grid decides whether to
        // intercept the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            moveX = (int) ev.getX();
            moveY = (int) ev.getY();
            setOnItemClickListener(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 触摸响应事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (dragView != null && currentPosition != -1) {

            super.onTouchEvent(ev);

            int x = (int) ev.getX();
            int y = (int) ev.getY();

            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    downX = (int) ev.getX();
                    moveX = (int) ev.getX();
                    downY = (int) ev.getY();
                    moveY = (int) ev.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    // The floating window follows the finger, placed from the current x and y.
                    moveDragView(moveX, downX, x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, the floating window is removed first, then the position under
                    // the finger becomes dropPosition, the adapter is put in its drag state and
                    // refreshed, and parent interception is allowed again.
                    removeDragView();
                    notifyAdaptersDragStart(x, y);
                    requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    @SuppressLint("NewApi")
    private void moveDragView(final int moveX, final int downX, final int x, final int y) {
        if (dragView != null) {
            // Each move sets the window to 60% opacity and moves its top-left corner to the touch
            // point minus the touch offset.
            windowParams.alpha = 0.6f;
            windowParams.x = x - touchOffsetX;
            windowParams.y = y - touchOffsetY;
            windowManager.updateViewLayout(dragView, windowParams);
        }
    }

    private void setOnItemClickListener(MotionEvent ev) {

    }

    private void notifyAdaptersDragStart(int x, int y) {
        // Over a gap between items, pointToPosition returns INVALID_POSITION, and it is stored as
        // is.
        dropPosition = pointToPosition(x, y);

        if (this.getAdapter() instanceof SubjectDragAdapter) {
            ((SubjectDragAdapter) this.getAdapter()).setDragging(true);
            ((SubjectDragAdapter) this.getAdapter()).notifyDataSetChanged();
        } else if (this.getAdapter() instanceof TabDragAdapter) {
            ((TabDragAdapter) this.getAdapter()).setDragging(true);
            ((TabDragAdapter) this.getAdapter()).notifyDataSetChanged();
        } else if (this.getAdapter() instanceof CategoryDragAdapter) {
            ((CategoryDragAdapter) this.getAdapter()).setFixedTop(true);
            ((CategoryDragAdapter) this.getAdapter()).notifyDataSetChanged();
        } else if (this.getAdapter() instanceof TeacherListDragAdapter) {
            ((TeacherListDragAdapter) this.getAdapter()).setDragging(true);
            ((TeacherListDragAdapter) this.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 创建拖动的镜像
     */
    public void startDragging(Bitmap bm, int x, int y) {
        // Any earlier floating view is removed first, so only one is attached at a time.
        removeDragView();

        windowParams = new WindowManager.LayoutParams();
        // TOP|LEFT gravity makes x and y offsets from the top-left corner.
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = x - touchOffsetX;
        windowParams.y = y - touchOffsetY;

        windowParams.width = (int) (scaleFactor * bm.getWidth());
        windowParams.height = (int) (scaleFactor * bm.getHeight());

        // The window is neither focusable nor touchable, so touches pass through it and keep
        // reaching the grid; FLAG_KEEP_SCREEN_ON holds the display on while it is shown.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // A translucent format is needed for the 0.6 alpha set during moves to let the grid show
        // beneath.
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;

        ImageView v = new ImageView(getContext());
        v.setImageBitmap(bm);

        // removeDragView uses this manager, so it must be set whenever dragView is non-null, as it
        // is here before dragView is assigned.
        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);

        windowManager.addView(v, windowParams);
        dragView = v;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a MeasureSpec's 30 size
        // bits can hold, makes the grid measure and lay out every row at full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    private void notifyAdaptersDragEnd() {
        // Clears the drag state set by notifyAdaptersDragStart, without calling
        // notifyDataSetChanged.
        if (this.getAdapter() instanceof SubjectDragAdapter) {
            ((SubjectDragAdapter) this.getAdapter()).setDragging(false);
        } else if (this.getAdapter() instanceof TabDragAdapter) {
            ((TabDragAdapter) this.getAdapter()).setDragging(false);
        } else if (this.getAdapter() instanceof CategoryDragAdapter) {
            ((CategoryDragAdapter) this.getAdapter()).setFixedTop(false);
        } else if (this.getAdapter() instanceof TeacherListDragAdapter) {
            ((TeacherListDragAdapter) this.getAdapter()).setDragging(false);
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter();
    }

    /**
     * 设置拖动动画
     */
    public Animation createSlideAnimation(float xFrom, float yFrom) {
        float xTo = 0;
        float yTo = 0;

        // Values are fractions of the view's own size: the view moves from its own place (0) to
        // the offset given by xFrom and yFrom over 300 ms, and fillAfter keeps it at that end
        // offset.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, xTo, Animation.RELATIVE_TO_SELF,
                xFrom, Animation.RELATIVE_TO_SELF, yTo,
                Animation.RELATIVE_TO_SELF, yFrom);

        animation.setFillAfter(true);

        animation.setDuration(300);

        return animation;
    }

    public interface OnChangeTipListener {
        public void onChangeTip();
    }

    public void updateDragPosition(int x, int y) {
        // Returns without animating over a listed invalid position, a gap, or the position already
        // current.
        int position = pointToPosition(x, y);
        if (invalidPositions != null) {
            if (invalidPositions.contains(position)) {
                return;
            }
        }
        if (position == INVALID_POSITION) {
            return;
        }

        if (position == currentPosition) {
            return;
        }

        dropPosition = position;

        // currentPosition is reset to originalPosition, so delta becomes dropPosition minus
        // originalPosition; for example, an item at 2 hovered over 5 gives delta 3.
        if (currentPosition != originalPosition) {
            currentPosition = originalPosition;
        }

        int delta = 0;
        if (currentPosition == originalPosition || currentPosition != dropPosition) {
            delta = dropPosition - currentPosition;
        }

        if (delta == 0) {
            return;
        }

        int absDelta = Math.abs(delta);

        float xFrom = 0, yFrom = 0;

        if (position == currentPosition) {
            return;
        } else {
            // getChildAt counts from the first visible child; the full-height measure in onMeasure
            // makes every item a child, so child index and adapter position line up.
            ViewGroup current = (ViewGroup) getChildAt(currentPosition);
            current.setVisibility(View.INVISIBLE);  //隐藏当前的正在拖拽移动的ITEM自身视图
            itemWidth = current.getWidth();
            itemHeight = current.getHeight();
        }
        numColumns = getNumColumns();
        // 相邻item平移的距离（以item自身尺寸为单位）
        float dragSlop = (float) this.dragSlop / itemWidth + 1;
        float dragSpacing = (float) this.dragSpacing / itemHeight + 1;
        for (int i = 0; i < absDelta; i++) {
            if (delta > 0) { // 张数从左往右，向前位移
                // Example with 3 columns, moving from 1 to 4: shiftIndex 2 is in the same row and
                // slides left; shiftIndex 3 starts a new row and moves up and right by 2 ×
                // dragSlop; shiftIndex 4 slides left. Rows are always compared with
                // currentPosition's row.
                shiftIndex = currentPosition + i + 1; //当前需要移动的item下标
                // 如果item移动前后的item在同一行，上一个view向左移动，如果移动前的位置是每行的第一列，则上一个view向右上方移动
                if (currentPosition / numColumns == shiftIndex / numColumns) {
                    yFrom = 0;
                    xFrom = -dragSlop;
                } else {
                    if (shiftIndex % numColumns == 0) { // 换行
                        yFrom = -dragSpacing;
                        xFrom = (numColumns - 1) * dragSlop;
                    } else {
                        yFrom = 0;
                        xFrom = -dragSlop;
                    }
                }
            } else { // 张数从右往左，向后位移
                // Example with 3 columns, moving from 4 to 1: shiftIndex 3 shares row 1 and slides
                // right; shiftIndex 2 is the last column of row 0 and moves down and left by 2 ×
                // dragSlop; shiftIndex 1 slides right.
                shiftIndex = currentPosition - i - 1;
                if (currentPosition / numColumns != shiftIndex / numColumns) { // 不等于，说明换行
                    if ((shiftIndex+1) % numColumns == 0) { //每行最后一列
                        yFrom = dragSpacing;
                        xFrom = - (numColumns - 1) * dragSlop;
                    } else {
                        yFrom = 0;
                        xFrom = dragSlop;
                    }
                } else {
                    yFrom = 0;
                    xFrom = dragSlop;
                }
            }
            ViewGroup target = (ViewGroup) getChildAt(currentPosition
                    + (delta > 0 ? (i + 1) : -(i + 1)));

            Animation animation = createSlideAnimation(xFrom, yFrom);
            target.startAnimation(animation);
            // Only the animation of the item at dropPosition is remembered, by its string form, so
            // only its end triggers the adapter move; a later call overwrites the tag.
            if (currentPosition
                    + (delta > 0 ? (i + 1) : -(i + 1)) == dropPosition) {
                animationTag = animation.toString();
            }

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation.toString().equalsIgnoreCase(animationTag)) {
                        if (getAdapter() instanceof SubjectDragAdapter) {
                            ((SubjectDragAdapter) getAdapter()).moveItem(
                                    originalPosition, dropPosition);
                        } else if (getAdapter() instanceof TabDragAdapter) {
                            ((TabDragAdapter) getAdapter()).moveItem(
                                    originalPosition, dropPosition);
                        } else if (getAdapter() instanceof CategoryDragAdapter) {
                            ((CategoryDragAdapter) getAdapter()).moveItem(
                                    originalPosition, dropPosition);
                        } else if (getAdapter() instanceof TeacherListDragAdapter) {
                            ((TeacherListDragAdapter) getAdapter()).moveItem(
                                    originalPosition, dropPosition);
                        }
                        // After the move, both positions point at the drop slot, so the next hover
                        // measures from the item's new place; animating goes back to false only
                        // here.
                        originalPosition = dropPosition;
                        currentPosition = dropPosition;
                        animating = false;
                    }
                }
            });
        }
    }


}
