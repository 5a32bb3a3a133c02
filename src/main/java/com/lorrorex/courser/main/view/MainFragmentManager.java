/*
 * Fragment that shows a title taken from its arguments and passes its lifecycle and visibility
 * changes to the Sensors Analytics tracking helper. It is created through newInstance, whose
 * bundle becomes the arguments; onViewCreated reads the title once the layout from onCreateView
 * exists.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MainFragmentManager extends Fragment {

    /**
     * The bundle must not be null, because setTitleText calls getString on getArguments() without
     * a check; it should also hold a "title" string.
     */
    public static Fragment newInstance(Bundle bundle) {
        MainFragmentManager fragment = new MainFragmentManager();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragmnet_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void setTitleText(View view) {
        TextView viewById = (TextView) view.findViewById(R.id.tv_id);
        String title = getArguments().getString("title");
        // If "title" is missing, getString returns null and the concatenation shows the text
        // "null" followed by the emoticon.
        viewById.setText(title+"(*^▽^*)");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Like the other tracking overrides, this first lets the superclass apply the change and
        // then hands the same argument to the helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
