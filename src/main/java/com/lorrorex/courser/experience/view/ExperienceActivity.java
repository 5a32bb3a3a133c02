/*
 * Shows subject tabs over a ViewPager, a collapsible panel for reordering subjects, and a grade
 * filter popup. onCreate creates an ExperienceListPresenter, shows a loading error view and asks
 * for subjects and grades. Subjects build the pager, and grades fill the FilterView. Picking a
 * different grade stores its id in the static gradeId and posts an ExperienceRefeshEvent on the
 * EventBus. The subjects list is shared state: opening the panel copies it into a
 * SubjectDragAdapter, and pressing done replaces it with the adapter's order and rebuilds the
 * pager.
 */
package com.lorrorex.courser.experience.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.experience.GradeListData;
import com.lorrorex.courser.bean.experience.SubjectListData;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.LorroRexMallTitleSlidingView;
import com.lorrorex.courser.common.view.filter.FilterView;
import com.lorrorex.courser.common.view.tab.DragGridView;
import com.lorrorex.courser.common.view.tab.TabEditView;
import com.lorrorex.courser.eventbus.experience.ExperienceRefeshEvent;
import com.lorrorex.courser.experience.adapter.LorroRexMallAdapter;
import com.lorrorex.courser.experience.adapter.SubjectDragAdapter;
import com.lorrorex.courser.experience.presenter.ExperienceListPresenter;
import com.lorrorex.courser.experience.request.GradeSubjectApi.GradeSubjectErrorListener;
import com.lorrorex.courser.experience.request.GradeSubjectApi.GradeSubjectView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 体验课主页面,包括标签,年级与dropdown列表,viewpager
 **/
public class ExperienceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DragGridView.OnChangeTipListener, GradeSubjectView {
    /**
     * Static, so other classes read it without holding this activity. Each onCreate resets it to
     * 0, the "全部" value, and a filter pick changes it only when the new id differs.
     */
    public static int gradeId;   //全局变量,记录选中的grade标签
    private LorroRexMallTitleSlidingView titleIndicator;
    private ViewPager viewPager;
    private RelativeLayout arrowLayout;
    private ImageView arrowImage;
    private DragGridView subjectGrid;
    private TextView editButton;
    private TabEditView tabEditContainer;

    private LorroRexMallAdapter pagerAdapter;
    private SubjectDragAdapter subjectAdapter;
    private TextView filterText;

    /**
     * Current subject order, used for both pager pages and tab titles. It stays null until the
     * first non-empty subject reply, and showSubjectPanel does nothing until then.
     */
    private List<SubjectListData.Rpbd> subjects;

    /**
     * Typed as the listener interface. Its onRequestEmpty fetches subjects and onRequestFailed
     * fetches grades.
     */
    private GradeSubjectErrorListener presenter;
    private FilterView filterView;
    private PopupWindow popupWindow;
    /**
     * Rebuilt from scratch on every grade reply.
     */
    private ArrayList<FilterAdapter.FilterSection> filterGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which calls loadData through the presenter.
        presenter = new ExperienceListPresenter(this);
        setContentView(R.layout.activity_experience);
        gradeId = 0;
        initViews();
        // Requests have already been sent from initViews. With no connection, this replaces the
        // Loading view with the network error, and retry calls loadData again.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    /**
     * Retry asks for subjects and grades again.
     */
    private void setErrorRetry() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    private void loadData() {
        // Subjects and grades are requested one after the other, with no dependency between them.
        presenter.onRequestEmpty("Subject");
        presenter.onRequestFailed("Grade");
    }

    private void initViews() {
        titleIndicator = findViewById(R.id.experience_slidingView);
        viewPager = findViewById(R.id.experienceViewPager);

        tabEditContainer = findViewById(R.id.experience_tabEditView_container);
        arrowLayout = findViewById(R.id.experience_arrow_image_layout);
        arrowImage = findViewById(R.id.experience_arrow_image);
        subjectGrid = findViewById(R.id.tabeditview_dragGridView);
        editButton = findViewById(R.id.tabeditview_indicator);
        View errorView = findViewById(R.id.experienceListMainErrorView);
        // Prepares the error view inside this container. The retry listener and the Loading state
        // set next act on that error view.
        setupErrorView((RelativeLayout) errorView, getResources().getDimensionPixelSize(R.dimen.x1));
        setErrorRetry();
        setupErrorView(BaseErrorView.ErrorType.Loading);
        loadData();

        subjectGrid.setChangeTipListener(this);
        subjectGrid.setOnItemClickListener(this);
        arrowLayout.setOnClickListener(arrowClickListener);
        arrowImage.setOnClickListener(arrowClickListener);
        // Runs once, after the first layout: it clears the edit button's text, then removes
        // itself.
        editButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editButton.setText("");
                editButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        findViewById(R.id.header_filter_btn_container).setOnClickListener(this);
        findViewById(R.id.header_filter_btn).setOnClickListener(this);

        filterText = findViewById(R.id.tvFilter);
        filterText.setOnClickListener(this);
        // Created now so showGrades can give it data before the popup is ever opened.
        // showFilterPopup recreates it only if it is null.
        filterView = new FilterView(this);
        filterView.setOnFilterListener(filterListener);
    }

    /**
     * 展开科目编辑面板并旋转箭头
     */
    private void showSubjectPanel() {
        // Does nothing if the panel container is missing or subjects have not loaded yet.
        if (tabEditContainer == null) {
            return;
        }
        if (subjects == null) return;
        // Collects every subject index, for example 0, 1 and 2 for three subjects, and gives the
        // list to the grid.
        List<Integer> invalidNumbers = new ArrayList<Integer>();
        for (int i = 0; i < subjects.size(); i++) {
            invalidNumbers.add(i);
        }

        subjectGrid.setInvalidePosition(invalidNumbers);
        // The copy lets the adapter reorder its own list while subjects keeps the pager's order
        // until done is pressed.
        List<SubjectListData.Rpbd> selectedVideoList = new ArrayList<SubjectListData.Rpbd>();
        for (SubjectListData.Rpbd video : subjects) {
            selectedVideoList.add(video);
        }
        // The adapter's selected item is the subject under the indicator's currently selected tab.
        subjectAdapter = new SubjectDragAdapter(this, selectedVideoList, selectedVideoList.get(titleIndicator.getSelectedPosition()));
        subjectGrid.setAdapter(subjectAdapter);

        tabEditContainer.setVisibility(View.VISIBLE);
        // Grows the panel from 0 to full screen height over 100 ms.
        ValueAnimator valueAnimator = animateHeight(tabEditContainer, 0, CourserApplication.getScreenHeight());
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();

        // Turns the arrow 180 degrees around its centre. setFillAfter keeps it turned after the
        // animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        arrowImage.startAnimation(rotateAnimation);
    }

    private void hideSubjectPanel() {
        // Collapses from the current height. The panel is set to GONE only after the animation
        // ends, so a click during the collapse is treated as another hide.
        ValueAnimator valueAnimator = animateHeight(tabEditContainer, tabEditContainer.getHeight(), 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tabEditContainer.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();

        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        arrowImage.startAnimation(rotateAnimation);
    }

    /**
     * Toggles the panel by its visibility. Hiding it this way also discards the adapter.
     */
    View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (tabEditContainer.getVisibility() == View.GONE) {
                showSubjectPanel();
            } else {
                hideSubjectPanel();
                subjectAdapter = null;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Returns a 100 ms animator that the caller must start. Each frame writes the animated int
     * into the view's layout height.
     */
    private ValueAnimator animateHeight(final View view, int from, int to) {
        ValueAnimator va = ValueAnimator.ofInt(from, to);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //为view的高赋值,从而达到高度变化的动画过程.
                int value = (Integer) valueAnimator.getAnimatedValue();
                //Update layout height
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = value;
                view.setLayoutParams(lp);
            }
        });
        va.setDuration(100);
        return va;
    }

    @Override
    public void onChangeTip() {
        editButton.setText(getResources().getString(R.string.mainfragment_drag_done));
        editButton.setTextColor(getResources().getColor(R.color.cl_0099ff));
        editButton.setClickable(true);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hideSubjectPanel();
                editButton.setText("");
                editButton.setClickable(false);
                // The adapter's order becomes the new subject list. setupPager resets to page 0,
                // so the next line then jumps to the selected subject's new index.
                subjects = subjectAdapter.printItems();
                setupPager();
                viewPager.setCurrentItem(subjectAdapter.findSelectedIndex(subjects));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Picking a subject in the panel closes it and moves the pager, without applying any
        // reordering.
        if (adapterView.getId() == R.id.tabeditview_dragGridView) {
            hideSubjectPanel();
            editButton.setText("");
            editButton.setTextColor(Color.parseColor("#000000"));
            editButton.setClickable(false);
            // The clicked subject's place in subjects, which the pager still follows until "done",
            // is the page index.
            viewPager.setCurrentItem(subjects.indexOf(subjectAdapter.getItem(i)));
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    private void setupPager() {
        // The adapter is created once and updated on later calls. It is set on the pager again
        // each time, and the indicator is rebound.
        if (pagerAdapter == null) {
            pagerAdapter = new LorroRexMallAdapter(getSupportFragmentManager(), subjects);
        } else {
            pagerAdapter.updateSubjects(subjects);
        }
        viewPager.setAdapter(pagerAdapter);
        titleIndicator.setViewPager(viewPager);
        // Always returns to the first page. Callers that need another page set it afterwards.
        viewPager.setCurrentItem(0);
        styleTabs();
    }

    /**
     * Sets fixed appearance values for the tab indicator. It runs after every setupPager call.
     */
    private void styleTabs() {
        titleIndicator.setShouldExpand(false);
        titleIndicator.setDividerPaddingTopBottom(8);
        titleIndicator.setIndicatorColor(getResources().getColor(R.color.cl_0099ff));
        titleIndicator.setTextSize(14);
        titleIndicator.setSelectedTextColor(getResources().getColor(R.color.cl_0099ff));
        titleIndicator.setTextColor(getResources().getColor(R.color.cl_000000));
        titleIndicator.setTabBackground(R.color.transparent);
        titleIndicator.setFadeEnabled(true);
        titleIndicator.setZoomMax(0.2f);
        titleIndicator.setTabPaddingLeftRight(14);
        titleIndicator.setSelected(true);
    }

    private FilterView.OnFilterListener filterListener = new FilterView.OnFilterListener() {
        @Override
        public void onRetry() {
            // A filter retry asks for grades only.
            presenter.onRequestFailed("Grade");
        }

        @Override
        public void onFilterSelected(String key, String title) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Keys look like "cid=3". "cid=0" shows "全部", and any other key shows the chosen
            // item's title.
            filterText.setText(key.equals("cid=0") ? "全部" : title);
            key = TextUtils.isEmpty(key) ? "" : key;
            // Takes the text after the first '=', so "cid=3" gives "3". With no '=', indexOf
            // returns -1 and the whole key is used. Text that is not a whole number makes
            // Integer.valueOf throw NumberFormatException.
            String params = key.substring(key.indexOf("=") + 1, key.length());
            // Only a real change updates gradeId and posts the refresh event, so choosing the same
            // grade again does nothing.
            if (gradeId != Integer.valueOf(params)) {
                gradeId = Integer.valueOf(params);
                EventBus.getDefault().post(ExperienceRefeshEvent.build(ExperienceActivity.class.getSimpleName()));
            }
        }
    };


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // All three filter controls open the same popup over the decor view.
        switch (v.getId()) {
            case R.id.header_filter_btn:
            case R.id.header_filter_btn_container:
            case R.id.tvFilter:
                showFilterPopup(getWindow().getDecorView());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void ensurePopup(View rootView) {
        // The popup is made once: display width, wrap-content height, and focusable with outside
        // touches enabled. Later calls reuse it.
        if (popupWindow == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            popupWindow = new PopupWindow(null, dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
    }

    private void showFilterPopup(View rootView) {
        if (filterView == null) {
            filterView = new FilterView(this);
            filterView.setOnFilterListener(filterListener);
        }
        ensurePopup(rootView);
        // The same popup instance is given to the filter view and set as its content on every
        // open.
        filterView.popupWindow = popupWindow;
        popupWindow.setContentView(filterView);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        filterView.show();
        filterView.setFocusable(true);
        filterView.setFocusableInTouchMode(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Builds one "cid" section titled "年级". When grades exist, it starts with a selected "全部" item
     * of value "0", then adds one item per grade with lasb as its value. For grades (A, 0) and (B,
     * 5) this gives 全部 (selected), A (selected, label set to A) and B. For a null or empty list
     * the section has no items.
     */
    private void buildFilterGroups(GradeListData data) {
        if (data == null) return;
        filterGroups = new ArrayList<FilterAdapter.FilterSection>();
        FilterAdapter.FilterSection group = new FilterAdapter.FilterSection();
        group.setKey("cid");
        group.setTitle("年级");
        List<FilterAdapter.FilterItem> availableItems = new ArrayList<FilterAdapter.FilterItem>();
        List<GradeListData.Rpbd> exsitItems = data.rpbd;
        if (exsitItems != null && exsitItems.size() > 0) {
            FilterAdapter.FilterItem defaultItem = new FilterAdapter.FilterItem();
            defaultItem.setTitle("全部");
            defaultItem.setValue("0");
            defaultItem.setSelected(true);
            availableItems.add(defaultItem);
            for (int i = 0; i < exsitItems.size(); i++) {
                GradeListData.Rpbd grade = exsitItems.get(i);
                FilterAdapter.FilterItem item = new FilterAdapter.FilterItem();
                item.setTitle(grade.lpvna);
                item.setValue(grade.lasb + "");
                item.setSelected(false);
                // A grade whose lasb is 0 is also marked selected, and its name replaces the
                // filter label.
                if (grade.lasb == 0) {
                    item.setSelected(true);
                    filterText.setText(grade.lpvna);
                }
                availableItems.add(item);
            }
        }
        group.setItems(availableItems);
        filterGroups.add(group);
    }

    @Override
    public void showGrades(GradeListData data) {
        if (data == null) return;
        // Rebuilds filterGroups and gives it to the filter view, which exists from initViews
        // onward.
        buildFilterGroups(data);
        filterView.setData(filterGroups);
    }

    @Override
    public void showSubjects(SubjectListData data) {
        if (data == null) return;
        // Clears the error view even when the list is empty. The pager is built only for a
        // non-empty list.
        hideErrorView();
        if (data.rpbd != null && data.rpbd.size() > 0) {
            subjects = data.rpbd;
            setupPager();
        }
    }

    @Override
    public void showMessage(String text) {
        // Always switches to the error state. The toast appears only for non-empty text.
        setupErrorView(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(text)) {
            ToastManager.getInstance().showToastCenter(this, text, ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
