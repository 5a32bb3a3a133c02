/*
 * Shows the teacher categories as swipeable tabs and lets the user reorder them in a drag grid.
 * The presenter loads the categories, and showCategories stores them in categories and calls
 * setupTabs, which binds the pager adapter to the sliding title strip. The arrow opens and closes
 * the edit panel with a height animation and a rotation of the arrow. Reordering calls
 * onChangeTip, which turns the indicator into a "done" button. Tapping that button or a grid item
 * copies the adapter's order back into categories and rebuilds the tabs, so that field is shared
 * by loading, editing and the pager.
 */
package com.lorrorex.courser.teacher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.TeacherListCategoryData;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.LorroRexMallTitleSlidingView;
import com.lorrorex.courser.common.view.tab.DragGridView;
import com.lorrorex.courser.common.view.tab.TabEditView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.teacher.api.TeacherCategoryContract;
import com.lorrorex.courser.teacher.adapter.TeacherListMenuAdapter;
import com.lorrorex.courser.teacher.adapter.TeacherListDragAdapter;
import com.lorrorex.courser.teacher.presenter.TeacherCategoryPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 授课老师列表页
 */

public class TeacherListActivity extends BaseActivity implements AdapterView.OnItemClickListener, DragGridView.OnChangeTipListener,
        TeacherCategoryContract.View2 {
    private static final String logTag = "TeacherListActivity";

    /**
     * Intent extra key. When true, the first setupTabs call jumps to the tab whose categoryName
     * equals the literal checked in setupTabs.
     */
    public static final String priorityDisplayKey = "is_priority_display_recommendation";

    // scoll view
    private LorroRexMallTitleSlidingView titleSlidingView;

    private ViewPager viewPager;
    /**
     * Null until showCategories receives a non-empty list. After an edit is committed it is
     * replaced by the drag adapter's list, so the pager and the grid read the same order.
     */
    private List<TeacherListCategoryData.Rpbd> categories;
    private TeacherListMenuAdapter menuAdapter;

    // Tab Edit View
    private TabEditView tabEditView;
    private TextView indicatorText;
    private DragGridView dragGridView;

    private RelativeLayout arrowLayout;
    private ImageView arrowImage;
    /**
     * Built anew each time the panel opens. It is nulled when the arrow closes the panel.
     */
    private TeacherListDragAdapter tabAdapter;

    private TeacherCategoryPresenter presenter;

    private boolean priorityDisplay;
    /**
     * Both the arrow image and its surrounding layout use this listener, so a tap on either
     * toggles the panel.
     */
    View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The panel only becomes GONE when the hide animation ends. A tap during those 100 ms
            // still sees it visible and calls hideTabEdit again.
            if (tabEditView.getVisibility() == View.GONE) {
                showTabEdit();
            } else {
                hideTabEdit();

                tabAdapter = null;

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TeacherCategoryPresenter(this);
        setContentView(R.layout.activity_teacher_list);
        initViews();
        // Read after initViews has already asked the presenter for categories. It is only
        // consulted in showCategories.
        priorityDisplay = getIntent().getBooleanExtra(priorityDisplayKey, false);
        // When offline, the network error view replaces the loading view and the tracking event is
        // skipped. The request started in initViews is not cancelled.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
        SensorsDataHelper.trackEvent("Teacher_List");

    }

    private void initViews() {
        titleSlidingView = (LorroRexMallTitleSlidingView) findViewById(R.id.teacherList_slidingView);
        viewPager = (ViewPager) findViewById(R.id.teacherListViewPager);
        tabEditView = (TabEditView) findViewById(R.id.teacherList_tabEditView_container);
        arrowLayout = (RelativeLayout) findViewById(R.id.teacherList_arrow_image_layout);
        arrowImage = (ImageView) findViewById(R.id.teacherList_arrow_image);
        // DragGridView
        dragGridView = (DragGridView) findViewById(R.id.tabeditview_dragGridView);
        indicatorText = (TextView) findViewById(R.id.tabeditview_indicator);

        // The x1 dimension is passed as the app bar offset for the error container.
        int appBarHeight = getResources().getDimensionPixelSize(R.dimen.x1);
        setupErrorView((RelativeLayout) findViewById(R.id.teacherListMainErrorView), appBarHeight);
        // The error container stays in its Loading state until a presenter callback changes it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        loadCategories();

        // The grid reports reorders through onChangeTip and taps through onItemClick.
        this.dragGridView.setChangeTipListener(this);
        this.dragGridView.setOnItemClickListener(this);
        arrowImage.setOnClickListener(arrowClickListener);
        arrowLayout.setOnClickListener(arrowClickListener);
    }

    private void loadCategories(){
        presenter.loadCategories();
    }

    private void showTabEdit() {
        if (tabEditView == null) {
            return;
        }
        // The panel cannot open before categories have loaded.
        if (categories == null) {
            return;
        }
        ArrayList<Integer> invalidePositions = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
        }
        this.dragGridView.setInvalidePosition(invalidePositions);
        // A separate list, so dragging reorders only the adapter's copy until the user commits.
        List<TeacherListCategoryData.Rpbd> items = new ArrayList<>();

        for (TeacherListCategoryData.Rpbd category : categories) {
            items.add(category);
        }
        // The tab currently selected in the title strip is handed to the adapter as the selected
        // item. The selected position must be a valid index into items.
        tabAdapter = new TeacherListDragAdapter(this, items, items.get(this.titleSlidingView.getSelectedPosition()));
        this.dragGridView.setAdapter(tabAdapter);

        tabEditView.setVisibility(View.VISIBLE);
        // Grows from 0 to the full screen height over 100 ms, starting slowly and speeding up.
        ValueAnimator va = createHeightAnimator(tabEditView, 0, CourserApplication.getScreenHeight());
        va.setInterpolator(new AccelerateInterpolator());
        va.start();

        // Turns the arrow 0→180° around its centre. fillAfter keeps it flipped once the animation
        // ends.
        RotateAnimation ra = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true);
        ra.setDuration(100l);
        arrowImage.startAnimation(ra);
    }

    private void hideTabEdit() {
        // Shrinks from the current measured height to 0. Visibility changes only at the end, so
        // the panel stays laid out while it collapses.
        ValueAnimator va = createHeightAnimator(tabEditView, tabEditView.getHeight(), 0);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                tabEditView.setVisibility(View.GONE);
            }
        });
        va.start();

        // Reverse rotation, 180→0°, restoring the arrow.
        RotateAnimation ra = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true);
        ra.setDuration(100l);
        arrowImage.startAnimation(ra);
    }

    /**
     * Each frame writes the animated int into layoutParams.height, and setLayoutParams triggers a
     * relayout. For example, 0→1920 over 100 ms reaches 960 at the midpoint before any
     * interpolator is applied.
     */
    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(100l);
        return animator;
    }

    @Override
    public void onChangeTip() {
        MyLogger.e(logTag, " changeTip()");
        indicatorText.setText(getResources().getString(R.string.mainfragment_drag_done));

        indicatorText.setTextColor(getResources().getColor(R.color.cl_0099ff));
        indicatorText.setClickable(true);
        // Commit: close the panel, restore the grey prompt, and take the reordered list.
        // setupTabs(true, …) then resets the pager to page 0, and setCurrentItem moves it to the
        // index findSelectedIndex returns for the new order.
        indicatorText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hideTabEdit();
                indicatorText.setText(getResources().getString(R.string.mainfragment_long_touch_drag));
                indicatorText.setTextColor(Color.parseColor("#526373"));
                indicatorText.setClickable(false);
                categories = tabAdapter.getItems();
                for (int i = 0; i < categories.size(); i++) {
                }
                TeacherListActivity.this.setupTabs(true, false);

                viewPager.setCurrentItem(tabAdapter.findSelectedIndex(categories));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps in the drag grid count. A tap commits the current order and opens the tapped
        // category.
        if (parent.getId() == R.id.tabeditview_dragGridView) {
            hideTabEdit();
            indicatorText.setText(getResources().getString(R.string.mainfragment_long_touch_drag));
            indicatorText.setTextColor(Color.parseColor("#526373"));
            indicatorText.setClickable(false);
            categories = tabAdapter.getItems();

            // The strip selection is set directly only for the first item. Other positions are
            // selected through setCurrentItem on the pager.
            if (position == 0) {
                titleSlidingView.setSelectedPosition(position);
            }
            setupTabs(false, false);
            viewPager.setCurrentItem(position);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * menuAdapter is created once and then given each new list. Re-setting it on the pager and
     * rebinding the strip rebuilds the tabs. notifyDataSetChange jumps to page 0. hasRecommend
     * then checks every category and moves to each match, so with duplicate names the last one
     * wins.
     */
    private void setupTabs(boolean notifyDataSetChange, boolean hasRecommend) {
        if (menuAdapter == null) {
            menuAdapter = new TeacherListMenuAdapter(this.getSupportFragmentManager(), categories);
        } else {
             menuAdapter.setCategories(categories);
        }
        viewPager.setAdapter(menuAdapter);
        titleSlidingView.setViewPager(viewPager);
        if (notifyDataSetChange) {
            viewPager.setCurrentItem(0);
        }
        if (hasRecommend) {
            for (int i = 0; i < categories.size(); i++) {
                if (TextUtils.equals(categories.get(i).categoryName, "推荐")) {
                    viewPager.setCurrentItem(i);
                }

            }
        }
        // Fired on every rebuild, including rebuilds after edits.
        CourserApplication.getInstance().onEvent("Teacher_List");
        configureIndicator();
    }

    /**
     * Strip styling is reapplied after each rebuild; the sizes and paddings are passed as plain
     * numbers.
     */
    private void configureIndicator() {
        titleSlidingView.setShouldExpand(false);
        titleSlidingView.setDividerPaddingTopBottom(8);
        titleSlidingView.setIndicatorColor(getResources().getColor(R.color.cl_0099ff));
        titleSlidingView.setTextSize(14);
        titleSlidingView.setSelectedTextColor(getResources().getColor(R.color.cl_0099ff));
        titleSlidingView.setTextColor(getResources().getColor(R.color.cl_000000));
        titleSlidingView.setTabBackground(R.color.transparent);
        titleSlidingView.setFadeEnabled(true);
        titleSlidingView.setZoomMax(0.2f);
        titleSlidingView.setTabPaddingLeftRight(14);
        titleSlidingView.setSelected(true);
    }

    @Override
    public void hideLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showLoading() {
        hideErrorView();
    }

    @Override
    public void showCategories(TeacherListCategoryData categoryData) {
        if (categoryData == null){
            return;
        }
        hideErrorView();

        if (categoryData.rpbd != null && categoryData.rpbd.size() > 0){
            this.categories = categoryData.rpbd;
            setupTabs(true,priorityDisplay);
        }
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, String msg) {
        setupErrorView(errorType);
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    protected void onRefreshData() {
        presenter.loadCategories();
    }
}
