/*
 * Renders one share-platform cell with an icon and a label. The constructors inflate the layout
 * and cache both child views, and setData fills them from a SharedPlatInfo, dimming both icon and
 * label when the platform is disabled.
 */
package com.lorrorex.courser.common.view.share;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.share.SharedPlatInfo;

/**
 * 描述：分享对话框图标View
 */
public class SharedItemView extends RelativeLayout {

    private ImageView iconView;

    private TextView titleView;

    public SharedItemView(Context context) {
        super(context);

        initViews();
    }

    public SharedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public SharedItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shared_item_view, this);

        iconView = (ImageView) findViewById(R.id.shared_item_icon_imageview);
        titleView = (TextView) findViewById(R.id.shared_item_title_text);
    }

    /**
     * 对分享页面内容进行填充
     */
    public void setData(SharedPlatInfo data) {
        // enable chooses between the two drawables; data must not be null.
        iconView.setImageResource(data.enable ? data.sharedImage :
                data.disenableImage);//根据data.enbale是否可用状态来显示分享平台图标
        titleView.setText(data.sharedTitle);
        // setImageAlpha exists only from Jelly Bean on, and older versions use
        // ImageView.setAlpha(int); both take 0–255, so 127 is about half opacity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            iconView.setImageAlpha(data.enable ? 255 : 127);
        } else {
            iconView.setAlpha(data.enable ? 255 : 127);
        }

        //字体颜色
        if (getContext().getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE) {
            titleView.setTextColor(Color.parseColor(data.enable ? "#ffffff" : "#7fffffff"));
        } else {
            titleView.setTextColor(Color.parseColor(data.enable ? "#6a6a6a" : "#7f6a6a6a"));
        }
    }

}
