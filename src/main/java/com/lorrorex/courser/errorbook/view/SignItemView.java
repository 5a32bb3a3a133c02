/*
 * Compound view for a tag label. The constructors inflate item_sign into the view itself and keep
 * its icon and title. setData shows a tag's name, or blank text when the tag is null or has no
 * name. setImageVisibility shows or hides the icon separately.
 */
package com.lorrorex.courser.errorbook.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;

/**
 * Description : 题目类型标记View
 */
public class SignItemView extends RelativeLayout {
    private ImageView icon;
    private TextView titleView;

    public SignItemView(Context context) {
        super(context);
        initView();
    }

    public SignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_sign, this);
        icon = (ImageView) findViewById(R.id.imgSign);
        titleView = (TextView) findViewById(R.id.tvSignTitle);
    }

    public void setData(WrongTopicTagsBean.Types tags) {
        // A null tag or empty name sets empty text, so no earlier label stays on the view.
        if (tags!=null && !TextUtils.isEmpty(tags.tagName)){
            titleView.setText(tags.tagName);
        }else {
            titleView.setText("");
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the icon alone.
     */
    public void setImageVisibility(int visibility) {
        icon.setVisibility(visibility);
    }
}
