/*
 * Inflates the credit header layout into itself and fills it from a credit response: the
 * background and level icon load through Glide, the upgrade progress goes to LevelView and the
 * ranking to RankView. Its "more" link opens the credit dynamic screen and reports the click to
 * the Sensors analytics helper.
 */
package com.lorrorex.courser.my.credit.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.credit.CreditResponse;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyCreditHeaderView extends LinearLayout {

    private AppCompatImageView backgroundImage;
    private AppCompatImageView levelIcon;
    private LevelView levelView;
    private RankView rankView;
    private LinearLayout recordsContainer;

    public MyCreditHeaderView(Context context) {
        this(context, null);
    }

    public MyCreditHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.header_my_credit, this);
        initViews();
    }

    public void setData(CreditResponse.Credit credit) {
        // A null credit leaves the header unchanged.
        if (credit == null) return;
        // This only hides the record section; nothing here makes it visible.
        if (credit.dailyCreditRecords == null || credit.dailyCreditRecords.isEmpty()) {
            recordsContainer.setVisibility(GONE);
        }
        Glide.with(getContext()).load(credit.creditLevelBackground).into(backgroundImage);
        Glide.with(getContext()).load(credit.creditLevelIcon).into(levelIcon);
        // LevelView.setData reads upgradeProgress without a null check, so it must be present.
        levelView.setData(credit.upgradeProgress);
        rankView.setData(credit.studyRank);
    }

    private void initViews() {
        backgroundImage = findViewById(R.id.iv_background);
        levelIcon = findViewById(R.id.iv_level);
        levelView = findViewById(R.id.levelView);
        rankView = findViewById(R.id.rankView);
        recordsContainer = findViewById(R.id.ll_credit_records);
        findViewById(R.id.tv_more).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openCreditDynamic(getContext());
                // Reports the click to the analytics helper after starting the navigation.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
