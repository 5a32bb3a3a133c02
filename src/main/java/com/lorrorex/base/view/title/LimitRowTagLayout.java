/*
 * Lays out child views in rows and leaves out every child past maxRowCount rows. A new row starts
 * when the next child would pass the parent's width, or when the child's index is a multiple of
 * maxColumnCount. onMeasure and onLayout repeat the same wrapping rule over the same fields, so
 * they agree on which children show and where each lands. A row's top is its index times the
 * current child's height plus ySpace, so rows line up only when children share one height. The
 * setters change these fields and call requestLayout so both passes rerun.
 */
package com.lorrorex.base.view.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 限制最大行数的标签layout
 */
public class LimitRowTagLayout extends ViewGroup {
    /**
     * View之间的x方向空格
     */
    private int xSpace = 10;
    /**
     * View之间的y方向空格
     */
    private int ySpace = 10;
    /**
     * 最多的行数
     */
    private int maxRowCount = 2;

    /**
     * 最多的列数
     */
    private int maxColumnCount = 2;

    /**
     * Read only by onLayout; any value other than gravityStart or gravityEnd matches neither
     * branch there, so no child gets new bounds.
     */
    private int gravity = gravityStart;

    //靠左摆放
    public static final int gravityStart = 3;
    //靠右摆放
    public static final int gravityEnd = 5;

    /**
     * Lint-only check that setGravity receives one of the two constants; SOURCE retention drops it
     * from the compiled class.
     */
    @IntDef({gravityStart, gravityEnd})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gravity {

    }

    /**
     * The attribute defaults match the field initialisers. maxRowCount has no guard: 0 or less
     * makes both passes stop at the first child, giving zero height and no child laid out.
     */
    public LimitRowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitRowTagLayout);
        if (null != typedArray) {
            xSpace = (int) typedArray.getDimension(R.styleable.LimitRowTagLayout_xSpace, 10);
            ySpace = (int) typedArray.getDimension(R.styleable.LimitRowTagLayout_ySpace, 10);
            maxRowCount = typedArray.getInt(R.styleable.LimitRowTagLayout_maxRowCount, 2);
            maxColumnCount = typedArray.getInt(R.styleable.LimitRowTagLayout_maxColumnCount, 2);
            // maxColumnCount must be above 0 because it is a divisor in onMeasure and onLayout;
            // zero or negative values fall back to 2 here.
            if (maxColumnCount <= 0) {
                maxColumnCount = 2;
            }
            gravity = typedArray.getInt(R.styleable.LimitRowTagLayout_gravity, gravityStart);
            typedArray.recycle();
        }
    }

    /**
     * Both shorter constructors lead into the three-argument one with null attributes and style 0,
     * so every attribute default applies.
     */
    public LimitRowTagLayout(Context context) {
        this(context, null);
    }

    public LimitRowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured width from the parent's spec. That width is the wrap
        // limit below, and the height set here is replaced at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //预处理
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //当前ViewGroup的实际宽度
        int width = getMeasuredWidth();

        //当前ViewGroup的实际高度
        int height = 0;

        //当前Row行已摆放的子View宽度之和
        int rowWidth = 0;

        //当前排的行数
        int rowIndex = 0;

        //循环中的当前子View在本行（Row）中的y坐标
        int startY;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            //当前子View的宽度
            int childWidth = childView.getMeasuredWidth();
            //当前子View的高度
            int childHeight = childView.getMeasuredHeight();

            // rowWidth holds each placed child plus a trailing xSpace, so the gaps count toward
            // the limit. The column test uses the index in the whole list, not the index within
            // the row, so a width break does not restart the count. Example: width 300, 100px
            // children, xSpace 10, maxColumnCount 2: child 1 fits at 110 + 100 = 210, and child 2
            // starts row 1 because 2 % 2 == 0.
            if (rowWidth + childWidth > width || (i > 0 && i % maxColumnCount == 0)) {
                //新的一行,且不是第一行
                rowWidth = 0;
                rowIndex++;
            }
            // Once a break would open row maxRowCount, this child and all later ones are left out
            // of the height.
            if (rowIndex > maxRowCount - 1) {
                break;
            }
            rowWidth += childWidth + xSpace;
            // height ends as the bottom of the last child kept, e.g. childHeight 40 and ySpace 10
            // on row 1 gives 50 + 40 = 90.
            startY = (childHeight + ySpace) * rowIndex;
            height = startY + childHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int intactWidth = getWidth();
        int rowIndex = 0;
        int startX = 0;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // Same break rule as onMeasure, with startX in place of rowWidth, so the rows match
            // the measured ones.
            if (startX + childWidth > intactWidth || (i > 0 && i % maxColumnCount == 0)) {
                //超出边界了，换行
                startX = 0;
                rowIndex++;
            }
            if (rowIndex > maxRowCount - 1) {
                break;
            }
            if (gravity == gravityStart) {
                childView.layout(startX, (childHeight + ySpace) * rowIndex, startX + childWidth, (childHeight + ySpace) * rowIndex + childHeight);
            } else if (gravity == gravityEnd) {
                //当前子View靠右摆放
                childView.layout(intactWidth - childWidth, (childHeight + ySpace) * rowIndex, intactWidth, (childHeight + ySpace) * rowIndex + childHeight);
                //同一行已摆放的View整体往左平移
                for (int j = 0; j < i; j ++) {
                    View oldView = getChildAt(j);
                    // Earlier children of this row are found by a top equal to this row's top, and
                    // each shifts left by the new child's width plus xSpace. Example: width 300,
                    // xSpace 10, A 100px then B 80px: A first sits at 200–300, then B takes
                    // 220–300 and A moves to 110–210.
                    if (oldView.getTop() == (childHeight + ySpace) * rowIndex) {
                        oldView.layout(oldView.getLeft() - childWidth - xSpace, oldView.getTop(), oldView.getRight() - childWidth - xSpace, oldView.getBottom());
                    }
                }
            }
            // startX advances for end gravity too, because the break test still needs the row's
            // used width.
            startX += childWidth + xSpace;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams built from their layout attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public void setXSpace(int xSpace) {
        this.xSpace = xSpace;
        requestLayout();
    }

    public void setYSpace(int ySpace) {
        this.ySpace = ySpace;
        requestLayout();
    }

    public void setGravity(@Gravity int gravity) {
        this.gravity = gravity;

        requestLayout();
    }

    public void setMaxRowCount(int maxRowCount) {
        // No guard here: 0 or less hides every child.
        this.maxRowCount = maxRowCount;
        requestLayout();
    }

    public void setMaxColumnCount(int maxColumnCount) {
        // Only 0 is replaced by 2, since the value is a modulo divisor; a negative value passes
        // through.
        this.maxColumnCount = maxColumnCount != 0 ? maxColumnCount : 2;
        requestLayout();
    }
}
