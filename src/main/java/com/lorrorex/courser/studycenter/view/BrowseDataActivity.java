/*
 * Reads goods, class and lesson identifiers and names from the launching Intent and passes them
 * unchanged to a BrowseDataFragment, which does all loading and display. The public key constants
 * are shared by both sides: callers put extras under them, and the fragment reads its arguments
 * under the same keys.
 */
package com.lorrorex.courser.studycenter.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class BrowseDataActivity extends BaseActivity {

    /**
     * These keys serve both as Intent extra names for this activity and as argument keys for
     * BrowseDataFragment, so renaming one changes it on both sides.
     */
    public static final String GOODS_ID = "goods_id";
    public static final String GOODS_NAME = "goods_name";
    public static final String GOODS_TYPE = "goods_type";
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_NAME = "class_name";
    public static final String LESSON_ID = "lesson_id";
    public static final String LESSON_NAME = "lesson_name";
    private Unbinder unbinder;

    @BindView(R.id.headBar)
    HeadBar mHeadBar;
    private long goodsId;
    private String goodsName;
    private String goodsType;
    private long classId;
    private String className;
    private long lessonId;
    private String lessonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_data);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing long extra becomes -1 and a missing string becomes null. These values are
        // forwarded to the fragment as they are.
        goodsId = intent.getLongExtra(GOODS_ID, -1L);
        goodsName = intent.getStringExtra(GOODS_NAME);
        goodsType = intent.getStringExtra(GOODS_TYPE);
        classId = intent.getLongExtra(CLASS_ID, -1L);
        className = intent.getStringExtra(CLASS_NAME);
        lessonId = intent.getLongExtra(LESSON_ID, -1L);
        lessonName = intent.getStringExtra(LESSON_NAME);
        loadFragment();
    }

    /**
     * Copies every field read in onCreate into the fragment's arguments under the same keys.
     * replace() then puts the fragment into fragment_contain, removing whatever fragment was
     * already there.
     */
    private void loadFragment() {
        BrowseDataFragment fragment = new BrowseDataFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(GOODS_ID, goodsId);
        bundle.putString(GOODS_NAME, goodsName);
        bundle.putString(GOODS_TYPE, goodsType);
        bundle.putLong(CLASS_ID, classId);
        bundle.putString(CLASS_NAME, className);
        bundle.putLong(LESSON_ID, lessonId);
        bundle.putString(LESSON_NAME, lessonName);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_contain, fragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate. The binder throws if unbound twice, so this must
        // run once per bind.
        unbinder.unbind();
    }
}
