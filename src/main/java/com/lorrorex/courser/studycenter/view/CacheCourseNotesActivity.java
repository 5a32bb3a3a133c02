/*
 * Screen for cached course notes: it places a CacheCourseNotesFragment in the fragment_contain
 * container, handles the head bar's back button, and shows storage usage as text and a progress
 * bar. The storage figures are recomputed on each onResume, so they update after the user returns
 * to the screen.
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

public class CacheCourseNotesActivity extends BaseActivity {

    @BindView(R.id.headBar)
    HeadBar mHeadBar;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.storage_state)
    TextView mStorageState;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_course_notes);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mHeadBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.HeadBarButton button) {
                // Only the back button is handled: it logs the event and closes the screen.
                if (button == HeadBar.HeadBarButton.Back) {
                    CourserApplication.getInstance().onEvent("ListPage_ziliaoguanli_Back");
                    finish();
                }
            }
        });
        CacheCourseNotesFragment fragment = new CacheCourseNotesFragment();
        // replace() swaps out any fragment already in the container rather than stacking a new one
        // on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_contain, fragment).commit();
    }

    /**
     * <p>更新存储信息</p>
     */
    private void updateStorageInfo() {
        // The format string receives the used-storage text first and the available-storage text
        // second.
        mStorageState.setText(String.format(getString(R.string.download_course_storage_space_title),
                MediaFileUtils.getUsedStorageText(), MediaFileUtils.getAvailableStorageText()));
        // The value is shown as given by getStorageUsagePercent.
        mProgress.setProgress(MediaFileUtils.getStorageUsagePercent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called here rather than in onCreate so the figures are current on every return to the
        // screen.
        updateStorageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        unbinder.unbind();
    }
}
