/*
 * Shows a filter section header: setData stores the section and writes its title into a text view
 * that onFinishInflate looks up, so the view must come from an inflated layout before setData is
 * called.
 */
package com.lorrorex.courser.common.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;

public class FilterSectionView extends LinearLayout {

    private FilterAdapter.FilterSection section;

    private TextView title;

    public FilterSectionView(Context context) {
        super(context);
    }

    public FilterSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(FilterAdapter.FilterSection section) {
        this.section = section;

        updateView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViews();
    }

    private void findViews() {
        title = (TextView) findViewById(R.id.view_filter_section_title);
    }

    private void updateView() {
        // A null section leaves the previous title in place.
        if (section == null) {
            return;
        }

        title.setText(section.getTitle());
    }
}
