/*
 * Sets left and top offsets for items in a three-column RecyclerView grid so that fixed-width
 * items sit a gutter apart. Column width is a third of the display width, computed once in the
 * constructor. The third column reuses pendingLeft, the value stored while the second column was
 * handled, so the two depend on call order.
 */
package com.lorrorex.courser.errorbook.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.base.util.DeviceUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int columnWidth;  //每一列宽度
    private int edgeMargin;  //边距
    private int itemWidth;  //RecycleView 内子项的宽度
    private int topMargin;  //RecycleView 内子项距上面的距离
    private int gutter;  //item 间距
    private int pendingLeft;  //用于第三列的margin

    public GridSpacingDecoration(Context context, int itemWidth, float edgeMargin, float gutter) {
        this.context = context;
        this.edgeMargin = (int)edgeMargin;
        this.gutter = (int)gutter;
        // The top offset for every item equals the edge margin; there is no separate parameter for
        // it.
        this.topMargin = this.edgeMargin;
        this.itemWidth = itemWidth;
        columnWidth = computeColumnWidth();
    }

    private int computeColumnWidth() {
        return DeviceUtils.getDisplayWidth(context) / 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = 0;
        outRect.top = topMargin;
        if (parent.getChildPosition(view) % 3 == 0) {
            outRect.left = edgeMargin;  //第一列左侧的左边距离为整个列表的边距
        } else if (parent.getChildPosition(view) % 3 == 1) {
            int space = columnWidth - edgeMargin - itemWidth;  //第二列为：（每一行平均宽度 - 边距 - item 宽度）
            // Example: a 1080-pixel display gives a column of 360. With edgeMargin 20, itemWidth
            // 300 and gutter 20, space is 40 and the offset is minus 20. The item then starts at
            // 340, which is 20 past the first item's end at 320.
            pendingLeft = gutter - space;
            outRect.left = pendingLeft;
        } else if (parent.getChildPosition(view) % 3 == 2) {
            // Continuing the example, space is 360 plus 20 minus 300, or 80, so the offset is
            // minus 60. The item starts at 660, 20 past 640. If no second-column item has been
            // handled yet, pendingLeft is still 0.
            int space = columnWidth - pendingLeft - itemWidth;  //第三列为：（每一行平均宽度 - 前一个 item 的 pendingLeft - item 宽度）
            outRect.left = gutter - space;
        }
    }
}
