/*
 * Shows up to three privilege images, each loaded from a URL into a slot of the view_privilege
 * layout, and opens a privilege web page on tap once a lid is known. ButterKnife binds the three
 * slots after inflation. setData(list) only updates the images, while setData(list, lid) stores
 * lid, updates the images and sets the click listener. The page URL is the configured file base
 * URL, then a fixed path, then lid.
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

public class PrivilegeView extends LinearLayout {

    @BindView(R.id.privilege_one)
    SimpleDraweeView privilegeOne;
    @BindView(R.id.privilege_two)
    SimpleDraweeView privilegeTwo;
    @BindView(R.id.privilege_three)
    SimpleDraweeView privilegeThree;

    /**
     * Appended to the page URL at click time; null becomes the text "null".
     */
    private String lid;

    public PrivilegeView(Context context) {
        this(context, null);
    }

    public PrivilegeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivilegeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_privilege, this);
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
        // Empty or missing data hides all three bound slots and returns before any image request.
        if (data == null || data.size() == 0) {
            privilegeOne.setVisibility(View.GONE);
            privilegeTwo.setVisibility(View.GONE);
            privilegeThree.setVisibility(View.GONE);
            return;
        }
        int childAmount;
        // The inflated layout's first child must be a LinearLayout holding the slots. For example,
        // one URL and three slots gives slot 0 an image and makes it visible, while slots 1 and 2
        // become GONE; extra URLs past the last slot are skipped.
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
        // Replaces any earlier listener, so repeated setData calls leave a single one.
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
