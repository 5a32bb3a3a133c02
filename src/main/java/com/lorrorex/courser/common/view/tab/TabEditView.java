/*
 * Inflates view_shared_tabeditview into this RelativeLayout from each constructor and keeps its
 * tabeditview_container child in a field; it adds no other behaviour.
 */
package com.lorrorex.courser.common.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lorrorex.courser.R;

public class TabEditView extends RelativeLayout {

    private RelativeLayout container;

    public TabEditView(Context context) {
        super(context);
        initViews();
    }

    public TabEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TabEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views as children, so findViewById
        // finds the container right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_shared_tabeditview, this);
        container = (RelativeLayout) findViewById(R.id.tabeditview_container);
    }

}
