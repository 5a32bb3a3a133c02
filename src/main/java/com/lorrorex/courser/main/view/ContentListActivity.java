/*
 * Only inflates the content list layout; everything else comes from BaseActivity.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;

public class ContentListActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);
    }


}
