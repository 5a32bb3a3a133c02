/*
 * Shows a single HomeSubFragment. After the layout is set, showHomeFragment replaces whatever is
 * in the flFragment container with a new instance.
 */
package com.lorrorex.courser.main.view.test;

import android.os.Bundle;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.main.view.HomeSubFragment;

public class EmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        showHomeFragment();
    }

    private void showHomeFragment() {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        android.support.v4.app.Fragment fragment = new HomeSubFragment();
        // The commit goes through even after state has been saved; in that case the change can be
        // lost on restore.
        ft.replace(R.id.flFragment, fragment).commitAllowingStateLoss();
    }
}
