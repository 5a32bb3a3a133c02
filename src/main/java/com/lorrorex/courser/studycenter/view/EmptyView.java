/*
 * A LinearLayout that inflates its own no-data layout, holding an image and two text lines, and
 * lets callers fill in the text and show it or hide it. All three constructors lead to the
 * three-argument one, so the child views are looked up once, at construction.
 */
package com.lorrorex.courser.studycenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;

public class EmptyView extends LinearLayout {

    private ImageView imageView;
    private TextView promoteText;
    private TextView subPromoteText;

    public EmptyView(Context context) {
        this(context,null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Attaching to this view means the inflated children become its own, so findViewById below
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.view_cache_no_data,this,true);
        imageView = findViewById(R.id.no_data_image);
        promoteText = findViewById(R.id.no_data_promote);
        subPromoteText = findViewById(R.id.no_data_sub_promote);
    }

    /**
     * Also makes the view visible, so callers need no separate visibility call.
     */
    public void setEmptyView(String promote,String subPromote){
        setVisibility(VISIBLE);
        promoteText.setText(promote);
        subPromoteText.setText(subPromote);
    }

    public void hide(){
        setVisibility(GONE);
    }
}
