/*
 * Shows a grid of watermark cells, each with text and colours from a MarkSign, laid over other
 * views without taking touches. The inner adapter reads the shared marks list, markCount and
 * textSize, and sizes each cell from the grid's current width and height. Callers set marks and
 * counts and then call refresh, directly or through applyMargins, to redraw. Only the two-argument
 * constructor sets the alpha and adapter.
 */
package com.lorrorex.courser.player.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.bean.live.MarkSign;

import java.util.LinkedList;
import java.util.List;

/**
 * 水印展示gridView
 *
 */

public class MarkGridView extends GridView {

    private static final float GRID_ALPHA = 0.7f;

    private static final float DEFAULT_TEXT_SIZE = 22f;

    private float textSize = DEFAULT_TEXT_SIZE;

    private static final int DEFAULT_MARK_COUNT = 9;

    /**
     * Number of cells the grid is meant to hold, rows times columns; the adapter shows fewer if
     * there are fewer marks.
     */
    private int markCount = DEFAULT_MARK_COUNT;

    private BaseAdapter adapter;

    private List<MarkSign> marks = new LinkedList<>();

    private static final int TEXT_PADDING = 30; //一次调整字体的偏移 单位px

    public MarkGridView(Context context) {
        super(context);
    }

    public MarkGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(GRID_ALPHA);
        adapter = new MarkAdapter();
        setAdapter(adapter);
    }

    /**
     * Assumes the parent is a RelativeLayout, since the params are cast without a check. The
     * margins are in dp and the text size goes to setTextSize in sp.
     */
    public void applyMargins(boolean isScreenBig) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (isScreenBig) {
            // big screen
            params.leftMargin = DisplayUtils.dip2px(getContext(), 100);
            params.rightMargin = DisplayUtils.dip2px(getContext(), 100);
            params.topMargin = DisplayUtils.dip2px(getContext(), 90);
            params.bottomMargin = DisplayUtils.dip2px(getContext(), 90);
            textSize = 17;
        } else {
            // small screen
            params.leftMargin = DisplayUtils.dip2px(getContext(), 60);
            params.rightMargin = DisplayUtils.dip2px(getContext(), 60);
            params.topMargin = DisplayUtils.dip2px(getContext(), 50);
            params.bottomMargin = DisplayUtils.dip2px(getContext(), 50);
            textSize = 9;
        }
        setLayoutParams(params);
        refresh();
    }


    /**
     * 自动调整字体的大小 需要一点点的测量 才可以知道具体的大小
     *
     * @param gridHeight grid的高度
     * @param cellWidth  单元格的宽度
     * @param val        使用的val
     */
    private float fitTextSize(int gridHeight, int cellWidth, String val) {
        float textSize = 80f;
        int maxPadding = TEXT_PADDING; //最大文字差别
        while (true) {
            TextPaint paint = new TextPaint();
            float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
            paint.setTextSize(scale * textSize);
            float textWidth = paint.measureText(val);
            if (textSize < gridHeight && (textWidth + maxPadding) <= cellWidth) {
                break;
            }
            textSize -= 5;
        }
        return textSize;
    }

    public void setMarkCount(int columnCount, int rowCount) {
        // A non-positive count leaves both the cell total and the column count as they were.
        // Example: 3 columns and 3 rows give 9 cells.
        if (columnCount <= 0 || rowCount <= 0) {
            return;
        }
        markCount = rowCount * columnCount;
        setNumColumns(columnCount);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    private class MarkAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            return boxIndex(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return Math.min(markCount, marks.size());
        }

        public Integer boxIndex(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            View itemView;
            if (convertView == null) {
                itemView = new TextView(getContext());
                textView = (TextView) itemView;
            } else {
                itemView = convertView;
                textView = (TextView) itemView;
            }
            // Only as many cells as there are marks are shown, up to markCount. Colour strings go through
            // Color.parseColor, which throws on a value it cannot parse.
            MarkSign mark = marks.get(position);
            textView.setText(mark.sign);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor(mark.txtColor));
            textView.setBackgroundColor(Color.parseColor(mark.backgroundColor));
            // Example: markCount 9 with 3 columns gives 3 rows, so a 600 px tall grid gets 200 px
            // cells. Before layout getHeight is 0, so cells come out with zero height.
            int rows = markCount / getNumColumns();
            int height = getHeight() / rows;
            int width = getWidth() / getNumColumns();
            AbsListView.LayoutParams para = new AbsListView.LayoutParams(width, height);
            textView.setLayoutParams(para);

            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(textSize);

            return itemView;
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up on the next refresh.
     */
    public void setMarks(List<MarkSign> marks) {
        this.marks = marks;
    }

    /**
     * refresh this grid view
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
