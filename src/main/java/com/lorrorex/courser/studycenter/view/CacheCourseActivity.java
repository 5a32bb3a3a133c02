/*
 * Hosts a CacheCourseFragment and shows device storage use above it as a text line and a progress
 * bar. The head bar's back button logs a statistics event and finishes the activity. Storage
 * figures are recomputed on every onResume, so they reflect files added or removed while the
 * screen was in the background.
 */
package com.lorrorex.courser.studycenter.view;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class CacheCourseActivity extends BaseActivity {

    private Unbinder unbinder;
    @BindView(R.id.headBar)
    HeadBar mHeadBar;
    @BindView(R.id.storage_state)
    TextView mStorageState;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_course);
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Head-bar buttons other than Back are ignored. The fragment is put into fragment_contain with
     * replace, once per onCreate.
     */
    private void setupViews() {
        mHeadBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.HeadBarButton button) {
                if (button == HeadBar.HeadBarButton.Back) {
                    CourserApplication.getStatisticsTracker().onEvent("ListPage_huancunkecheng_Back");
                    finish();
                }
            }
        });
        CacheCourseFragment fragment = new CacheCourseFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_contain, fragment)
                .commit();
    }

    /**
     * Fills download_course_storage_space_title with the used and available storage texts from
     * MediaFileUtils, then sets the bar to getStorageUsagePercent(). It runs from onResume, after
     * onCreate has bound the views.
     */
    private void updateStorageInfo() {
        String storageStatus = String.format(getString(R.string.download_course_storage_space_title), MediaFileUtils.getUsedStorageText(), MediaFileUtils.getAvailableStorageText());
        mStorageState.setText(storageStatus);
        mProgress.setProgress(MediaFileUtils.getStorageUsagePercent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStorageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all three bound views; the binder throws if this runs twice.
        unbinder.unbind();
    }
}
