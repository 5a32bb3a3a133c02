/*
 * A row of up to three privilege images loaded from URLs, which becomes clickable once a lid is
 * supplied. The constructor inflates the layout into this view and binds the three image fields.
 * setData with a list shows one image per list entry and hides the unused slots. The two-argument
 * setData also stores lid and installs a click listener that opens a web page built from the file
 * base URL with lid appended, while the one-argument setData does not install that listener.
 */
package com.lorrorex.courser.common.view.privilege;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 我的特权
 */
public class MinePrivilegeView extends LinearLayout {

    @BindView(R.id.privilege_one)
    SimpleDraweeView privilegeOne;
    @BindView(R.id.privilege_two)
    SimpleDraweeView privilegeTwo;
    @BindView(R.id.privilege_three)
    SimpleDraweeView privilegeThree;

    /**
     * Read when the click happens, not when the listener is set, so the latest value passed to
     * setData is used; a null lid is appended as the text "null".
     */
    private String lid;

    public MinePrivilegeView(Context context) {
        this(context, null);
    }

    public MinePrivilegeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinePrivilegeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_mine_privilege, this);
        ButterKnife.bind(this, this);
    }

    public void setData(List<String> data, String lid) {
        this.lid = lid;
        setData(data);
        initClickListener();
    }

    public void setData(List<String> data) {
        bindPrivileges(data);
    }

    private void bindPrivileges(List<String> data) {
        // Null or empty data hides the three bound image views and loads nothing.
        if (data == null || data.size() == 0) {
            privilegeOne.setVisibility(View.GONE);
            privilegeTwo.setVisibility(View.GONE);
            privilegeThree.setVisibility(View.GONE);
            return;
        }
        int childAmount;
        // The first child of this view must be a LinearLayout whose children are the slots. With
        // two URLs and three slots, slots 0 and 1 get images and become visible and slot 2 is
        // hidden; URLs beyond the slot count are ignored.
        LinearLayout parent = (LinearLayout) getChildAt(0);
        childAmount = parent.getChildCount();
        for (int i = 0; i < childAmount; i++) {
            View childView = parent.getChildAt(i);
            if (data.size() > i) {
                ImageLoader.with(getContext())
                        .url(data.get(i))
                        .scale(1)
                        .into(childView);
                childView.setVisibility(View.VISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
        }
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                String base = AppConfig.isProductionEnv() ? AppConfig.getFileUrl() :
                        AppConfig.getFileUrl();
                String url = base + "active/gk/2019/01/gk_exclusive_privilege/index.html?lid=";
                ActivityNavigator.openWebView(getContext(),
                        "我的特权", url + lid);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
