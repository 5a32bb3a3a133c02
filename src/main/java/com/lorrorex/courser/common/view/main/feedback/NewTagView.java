/*
 * Flow layout that makes one TextView per TagItem and places them left to right with a
 * dp(tagMargin) gap. It wraps to a new line when the next tag would pass the right padding. The
 * tag list is the model: setTags, addTags and clearTags change it, and then refreshTags throws
 * away every child and builds them again, so colours and selection are read from each TagItem only
 * at that moment. onMeasure and onLayout walk the children with the same break rule, so the
 * measured height matches the laid-out lines. In single-line mode measuring never breaks and
 * layout hides what does not fit.
 */
package com.lorrorex.courser.common.view.main.feedback;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局: lays its tags out left to right, wrapping to new lines (or on one line, cut at the
 * right edge, in single-line mode). Each tag is a TextView child, in the order of the list.
 */
public class NewTagView extends ViewGroup {
    /**
     * Holds the caller's items in a list of its own; the TagItem objects themselves are shared,
     * not copied.
     */
    private final List<TagItem> tags = new ArrayList<>();
    private TagClickListener listener;
    private boolean singleLine;
    private int textPaddingLeft = 8;
    private int textPaddingRight = 8;
    private int textPaddingTop = 4;
    private int textPaddingBottom = 4;
    /** space between tags and between lines, dp */
    private int tagMargin = 6;

    public NewTagView(Context context) {
        super(context);
    }

    public NewTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(TagClickListener listener) {
        this.listener = listener;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        // Only the layout is redone; the tag views are not rebuilt for this.
        requestLayout();
    }

    /** dp */
    public void setTextPaddingLeft(int padding) {
        // The padding setters neither relayout nor rebuild. They reach only the tag views made by
        // the next refreshTags, so set them before setTags.
        textPaddingLeft = padding;
    }

    /** dp */
    public void setTextPaddingRight(int padding) {
        textPaddingRight = padding;
    }

    /** dp */
    public void setTextPaddingTop(int padding) {
        textPaddingTop = padding;
    }

    /** dp */
    public void setTextPaddingBottom(int padding) {
        textPaddingBottom = padding;
    }

    /**
     * Shows these tags instead of the ones shown.
     */
    public void setTags(List<TagItem> items) {
        tags.clear();
        if (items != null) {
            tags.addAll(items);
        }
        refreshTags();
    }

    /**
     * Adds tags after the ones shown (null adds none).
     */
    public void addTags(List<TagItem> items) {
        if (items != null) {
            tags.addAll(items);
        }
        refreshTags();
    }

    public void clearTags() {
        tags.clear();
        refreshTags();
    }

    public void removeAllTags() {
        clearTags();
    }

    public void clear() {
        clearTags();
    }

    public List<TagItem> getTags() {
        // Returns a new list, so changing it does not change the view. To redraw changed items,
        // call refreshTags.
        return new ArrayList<>(tags);
    }

    /**
     * Draws the tags again (after a tag's selection changed).
     */
    public void refreshTags() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // Each view's click listener keeps its index i. Every list change rebuilds all views,
            // so the reported position always matches the list.
            addView(createTagView(i, tags.get(i)));
        }
    }

    private TextView createTagView(final int position, final TagItem item) {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        view.setText(item.text);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
        view.setTextColor(item.currentTextColor());
        // A positive item.padding is used on both sides as pixels, without conversion. Otherwise
        // the view's left and right dp values are converted.
        int horizontalLeft = item.padding > 0 ? item.padding : dp(textPaddingLeft);
        int horizontalRight = item.padding > 0 ? item.padding : dp(textPaddingRight);
        view.setPadding(horizontalLeft, dp(textPaddingTop), horizontalRight, dp(textPaddingBottom));

        GradientDrawable normal = shape(item, item.currentFillColor());
        if (item.pressedBackgroundColor != 0) {
            StateListDrawable states = new StateListDrawable();
            // The pressed state goes first. A StateListDrawable uses the first matching entry, and
            // the empty state set matches any state, so it must come last.
            states.addState(new int[]{android.R.attr.state_pressed}, shape(item, item.pressedBackgroundColor));
            states.addState(new int[]{}, normal);
            view.setBackground(states);
        } else {
            view.setBackground(normal);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(position, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    private GradientDrawable shape(TagItem item, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(dp(item.radius));
        float borderWidth = item.currentBorderWidth();
        if (borderWidth > 0) {
            // At least 1 px: 0.2 dp at density 1 rounds to 0 in dp(), which would drop the border.
            drawable.setStroke(Math.max(1, dp(borderWidth)), item.currentBorderColor());
        }
        return drawable;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus 0.5, truncated to 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Room for the tags inside the padding. UNSPECIFIED means no limit, so nothing wraps.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int margin = dp(tagMargin);
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children measure at their natural size; a tag wider than the row is then cut to
            // maxWidth.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = Math.min(child.getMeasuredWidth(), maxWidth);
            int childHeight = child.getMeasuredHeight();
            int needed = lineWidth == 0 ? childWidth : lineWidth + margin + childWidth;
            // A line breaks only when it already holds a tag, so a lone over-wide tag keeps a line
            // to itself. With maxWidth 300, margin 12 and tags 100, 120 and 90: 100 starts the
            // line, 100+12+120=232 fits, and 232+12+90=334 breaks, giving lines of 232 and 90.
            if (needed > maxWidth && lineWidth > 0 && !singleLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + margin;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is never closed inside the loop, so it is added here, with no margin below
        // it.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY uses the given width. Otherwise the widest line is capped at maxWidth and
        // padding is added, so an overflowing single line still reports no more than the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth, maxWidth) + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int margin = dp(tagMargin);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int childHeight = child.getMeasuredHeight();
            // This is the same rule as onMeasure. x already includes the trailing margin, so x +
            // childWidth > maxRight is the same test as needed > maxWidth there.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                if (singleLine) {
                    // The tags that don't fit on the one line are not shown.
                    child.layout(0, 0, 0, 0);
                    // x is not moved, so a later, narrower tag can still take the space that is
                    // left.
                    continue;
                }
                x = getPaddingLeft();
                y += lineHeight + margin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + margin;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
