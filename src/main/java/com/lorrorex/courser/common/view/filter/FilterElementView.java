/*
 * Renders one selectable filter option: a title, a check mark, an optional icon area and divider
 * lines. setData stores the item and redraws, and setDivider then picks which top and bottom lines
 * show. Both need the child views that onFinishInflate looks up, so the view must be inflated from
 * a layout holding those ids before either is called.
 */
package com.lorrorex.courser.common.view.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;

public class FilterElementView extends RelativeLayout {

    private View iconContainer;
    private ImageView icon;
    private TextView title;
    private ImageView checkedIcon;
    /**
     * Holds the item last given to setData. It is null until then, which makes updateView do
     * nothing and makes setDivider fall back to the bottom line flag.
     */
    private FilterAdapter.FilterItem item;

    private View topLine;
    private View bottomLine;
    /**
     * These are two alternative bottom spacers: the plain one when the item has no description,
     * and the one with image when it does. For a non-null item the code keeps exactly one of them
     * visible.
     */
    private View bottomSpaceLine;
    private View bottomSpaceLineWithImage;

    public FilterElementView(Context context) {
        super(context);
    }

    public FilterElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(FilterAdapter.FilterItem item) {
        this.item = item;
        updateView();
    }

    public void setDivider(boolean topLineVisibility, boolean bottomLineVisibility) {
        topLine.setVisibility(topLineVisibility ? VISIBLE : GONE);
        bottomLine.setVisibility(bottomLineVisibility ? VISIBLE : GONE);

        // With an item, the description alone picks the spacer, repeating updateView's choice so
        // the two calls agree whichever runs last.
        if (item != null) {
            if (item.getDescription() != null && !TextUtils.isEmpty(item.getDescription())) {
                bottomSpaceLine.setVisibility(GONE);
                bottomSpaceLineWithImage.setVisibility(VISIBLE);
            } else {
                bottomSpaceLine.setVisibility(VISIBLE);
                bottomSpaceLineWithImage.setVisibility(GONE);
            }
        } else {
            // Without an item, the plain spacer shows only when the bottom line is hidden, and the
            // image spacer keeps whatever state it had.
            bottomSpaceLine.setVisibility(bottomLineVisibility ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViews();
    }

    private void findViews() {
        iconContainer = findViewById(R.id.view_filter_element_icon_container);
        icon = (ImageView) findViewById(R.id.view_filter_element_icon);
        title = (TextView) findViewById(R.id.view_filter_element_title);
        checkedIcon = (ImageView) findViewById(R.id.view_filter_element_checked);

        topLine = findViewById(R.id.view_filter_top_line);
        bottomLine = findViewById(R.id.view_filter_bottom_line);
        bottomSpaceLine = findViewById(R.id.view_filter_bottom_space_line);
        bottomSpaceLineWithImage = findViewById(R.id.view_filter_bottom_space_line_with_image);
    }

    private void updateView() {
        if (item == null) {
            return;
        }

        // A non-empty description shows the icon area and switches to the spacer with image;
        // otherwise both switch back.
        if (item.getDescription() != null && !TextUtils.isEmpty(item.getDescription())) {
            iconContainer.setVisibility(VISIBLE);
            bottomSpaceLine.setVisibility(GONE);
            bottomSpaceLineWithImage.setVisibility(VISIBLE);
        } else {
            iconContainer.setVisibility(GONE);
            bottomSpaceLine.setVisibility(VISIBLE);
            bottomSpaceLineWithImage.setVisibility(GONE);
        }
        title.setText(item.getTitle());

        title.setSelected(item.selected);
        // INVISIBLE rather than GONE keeps the check mark's space in the layout, so the row's
        // layout is the same whether the item is selected or not.
        checkedIcon.setVisibility(item.selected ? VISIBLE : INVISIBLE);
    }

    private int resolveIcon(String iconUrl) {
        return R.drawable.screen_default_icon;
    }
}
