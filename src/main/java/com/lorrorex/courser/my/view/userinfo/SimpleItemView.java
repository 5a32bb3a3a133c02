/*
 * Displays a settings-style row made up of a title, an icon, and two alternative dividers, one
 * short and one full-width. The row layout is inflated into the view itself. setData sets the
 * title, setIconVisible toggles the icon, and setDivider shows exactly one of the two dividers.
 */
package com.lorrorex.courser.my.view.userinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;

/**
 * 普通item
 *
 */
public class SimpleItemView extends RelativeLayout {
    private TextView titleText;
    private ImageView icon;
    private View divider;
    private View fullDivider;


    public SimpleItemView(Context context) {
        super(context);
        initViews();
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setData(String text) {
        titleText.setText(text);
    }

    public void setDivider(boolean showFullLineDivider) {
        // true shows the full-width divider and hides the short one; false does the reverse.
        fullDivider.setVisibility(showFullLineDivider ? View.VISIBLE : View.GONE);
        divider.setVisibility(showFullLineDivider ? View.GONE : View.VISIBLE);
    }

    public void setIconVisible(boolean isVisible) {
        icon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both constructors already inflate the layout, so initViews runs again only when
        // titleText is still null, which avoids adding a second copy of the row.
        if (titleText == null) {
            initViews();
        }
    }


    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shared_simpleitemview, this);
        titleText = (TextView) view.findViewById(R.id.simpleitemview_left_text);
        icon = (ImageView) view.findViewById(R.id.simpleitemview_icon);
        divider = view.findViewById(R.id.simpleitemview_divider);
        fullDivider = view.findViewById(R.id.simpleitemview_line_divider_full);
    }


}
