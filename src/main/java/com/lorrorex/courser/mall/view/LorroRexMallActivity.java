/*
 * Hosts the mall screen: a tab strip over a ViewPager whose pages come from a category list that
 * the presenter loads, plus a drop-down grid where the tabs can be dragged into a new order.
 * Loading starts while the views are bound. The presenter answers through showCategories or
 * showError, and setupViewPager rebuilds the pager from the categories field. The arrow opens or
 * closes the grid, and editing works on a copy held by tabEditAdapter. categories takes the edited
 * order only when the done indicator is clicked, and both opening and closing animate the grid's
 * height and rotate the arrow.
 */
package com.lorrorex.courser.mall.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.CategoryListData;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.LorroRexMallTitleSlidingView;
import com.lorrorex.courser.common.view.tab.DragGridView;
import com.lorrorex.courser.common.view.tab.TabEditView;
import com.lorrorex.courser.main.contract.CategoryContract;
import com.lorrorex.courser.main.presenter.CategoryListPresenter;
import com.lorrorex.courser.mall.adapter.CategoryDragAdapter;
import com.lorrorex.courser.mall.adapter.LorroRexMallAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */
public class LorroRexMallActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        DragGridView.OnChangeTipListener, CategoryContract.CategoryView {

    /**
     * Created in onCreate before bindViews, because bindViews already sends the first category
     * request through it; it answers through the CategoryView callbacks.
     */
    private CategoryListPresenter presenter;
    private ViewPager viewPager;
    /**
     * Category list the pager and tabs were built from; null until the first non-empty response,
     * and openTabEditor does nothing while it is null.
     */
    private List<CategoryListData.DataBean> categories;

    private LorroRexMallTitleSlidingView slidingView;  // viewpager指示器
    private TabEditView tabEditView;  // 箭头下拉时的布局
    private RelativeLayout arrowLayout;  // 箭头和箭头布局
    private ImageView arrowImage;
    private DragGridView dragGridView;  // 布局格子中view
    private LorroRexMallAdapter pagerAdapter;
    /**
     * Adapter of the edit grid, built on each opening from a copy of categories and cleared when
     * the arrow closes the grid; the done and item-click handlers read the edited order from it.
     */
    private CategoryDragAdapter tabEditAdapter;
    private TextView indicatorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new CategoryListPresenter(this);
        setContentView(R.layout.activity_le_xue_mall);
        CourserApplication.getInstance().onEvent("Mall");
        bindViews();

        // The request has already gone out from bindViews; without a connection the network error
        // view replaces the loading view set there.
        if (!NetworkUtils.isConnected(this)) {
            // 没网络
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
    }

    @Override
    protected void onRefreshData() {
        // Sends the same request as requestData.
        presenter.onTabChanged(2);
    }

    private void requestData() {
        presenter.onTabChanged(2);
    }

    private void bindViews() {
        slidingView = (LorroRexMallTitleSlidingView) findViewById(R.id.lorroRexMall_slidingView);
        viewPager = (ViewPager) findViewById(R.id.lorroRexMallViewPager);
        tabEditView = (TabEditView) findViewById(R.id.lorroRexMall_tabEditView_container);
        arrowLayout = (RelativeLayout) findViewById(R.id.lorroRexMall_arrow_image_layout);
        arrowImage = (ImageView) findViewById(R.id.lorroRexMall_arrow_image);
        dragGridView = (DragGridView) findViewById(R.id.tabeditview_dragGridView);
        indicatorText = (TextView) findViewById(R.id.tabeditview_indicator);

        RelativeLayout errorIconLayout = (RelativeLayout) findViewById(R.id.lorroRexMallListMainErrorView);
        setupErrorView(errorIconLayout, getResources().getDimensionPixelSize(R.dimen.x1));
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // Sent before the listeners below are set; the reply arrives through showCategories or
        // showError.
        requestData();

        dragGridView.setChangeTipListener(this);
        dragGridView.setOnItemClickListener(this);
        arrowLayout.setOnClickListener(arrowClickListener);
        arrowImage.setOnClickListener(arrowClickListener);
        // Clears the indicator text once, after the first layout pass, and then unregisters itself
        // so later layouts do not wipe the done prompt that onChangeTip writes.
        indicatorText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                indicatorText.setText("");
                indicatorText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });
    }

    //viewpager指示器setting
    private void configureTabs() {
        // Runs after every setViewPager call in setupViewPager, so the tab style is applied again
        // each time the pager is rebuilt.
        slidingView.setShouldExpand(false);
        slidingView.setDividerPaddingTopBottom(8);// 分隔线的上下间距
        slidingView.setIndicatorColor(getResources().getColor(R.color.cl_0099ff));
        slidingView.setTextSize(14);
        slidingView.setSelectedTextColor(getResources().getColor(R.color.cl_0099ff));
        slidingView.setTextColor(getResources().getColor(R.color.cl_000000));
        slidingView.setTabBackground(R.color.transparent);
        slidingView.setFadeEnabled(true);
        slidingView.setZoomMax(0.2f);
        slidingView.setTabPaddingLeftRight(14);
        slidingView.setSelected(true);
    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void hideLoading() {
        hideErrorView();
    }

    @Override
    public void showCategories(CategoryListData response) {
        // A null response returns early and leaves whatever error or loading view is showing.
        if (null == response) {
            return;
        }
        hideErrorView();
        // An empty list hides the error view but keeps the previous categories and pages.
        if (response.getData() == null || response.getData().size() <= 0) {
        } else {
            categories = response.getData();
            setupViewPager();
        }
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, String msg) {
        // Shows the error view for the given type; a non-empty message is also shown as a toast.
        setupErrorView(errorType);
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    // region -----------------------下列为标签增删改代码--------------------
    View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // GONE means closed: the close animation sets GONE only when it ends, so the grid
            // counts as open until then.
            if (tabEditView.getVisibility() == View.GONE) {
                CourserApplication.getInstance().onEvent("MallNavOpen");
                openTabEditor();
            } else {
                CourserApplication.getInstance().onEvent("MallNavClose");
                closeTabEditor();
                // Dropped so the next opening builds a fresh copy from categories, discarding
                // drags that were not confirmed.
                tabEditAdapter = null;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    public void onChangeTip() {
        // Turns the indicator into a done button once the grid reports a change; the new order
        // stays in the adapter until the button is pressed.
        indicatorText.setText(this.getResources().getString(R.string.mainfragment_drag_done));
        indicatorText.setTextColor(getResources().getColor(R.color.cl_0099ff));
        indicatorText.setClickable(true);
        indicatorText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                closeTabEditor();
                indicatorText.setText("");
                indicatorText.setClickable(false);

                // Adopts the edited copy as the tab order; the pager and tabs are rebuilt from it
                // next.
                categories = tabEditAdapter.getItems();  // 获取修改后的categorie List
                for (int i = 0; i < categories.size(); i++) {
                }
                setupViewPager();
                // setupViewPager jumps to page 0, so the category that was selected is looked up
                // in the new order and selected again.
                viewPager.setCurrentItem(tabEditAdapter.findPositionByName(categories));  //获取目前选中的是哪个
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only clicks in the tab grid act here; the clicked category's place in categories, which
        // the pager still follows until the done click, is the pager page.
        if (parent.getId() == R.id.tabeditview_dragGridView) {
            closeTabEditor();
            indicatorText.setText("");
            indicatorText.setTextColor(Color.parseColor("#000000"));
            indicatorText.setClickable(false);
            viewPager.setCurrentItem(categories.indexOf(tabEditAdapter.getItems().get(position)));
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void openTabEditor() {
        if (tabEditView != null) {
            // Nothing to edit before categories have loaded.
            if (categories == null) {
                return;
            }
            // Every index of categories, from 0 to size-1, is handed to the grid; with five
            // categories the list is [0, 1, 2, 3, 4].
            List<Integer> invaliePosition = new ArrayList<Integer>();
            for (int i = 0; i < categories.size(); i++) {
                invaliePosition.add(i);
            }
            dragGridView.setInvalidePosition(invaliePosition);

            // A copy, so dragging reorders this list and leaves categories unchanged until the
            // done click.
            List<CategoryListData.DataBean> dataBeanList = new ArrayList<>();
            for (CategoryListData.DataBean dataBean : categories) {
                dataBeanList.add(dataBean);
            }
            // The bean of the tab now selected in the strip is passed as well, so
            // getSelectedPosition must lie within the list.
            tabEditAdapter = new CategoryDragAdapter(this, dataBeanList,
                    dataBeanList.get(slidingView.getSelectedPosition()));

            dragGridView.setAdapter(tabEditAdapter);
            tabEditView.setVisibility(View.VISIBLE);
            // Grows the grid from height 0 to the screen height over 100 ms, accelerating.
            ValueAnimator valueAnimator = createHeightAnimator(tabEditView, 0, CourserApplication.getScreenHeight());
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.start();
            RotateAnimation rotate = new RotateAnimation(
                    0f, 180f,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            // fillAfter keeps the arrow turned 180 degrees after the animation; closeTabEditor
            // turns it back.
            rotate.setFillAfter(true);
            rotate.setDuration(100);
            arrowImage.startAnimation(rotate);
        }
    }
    // endregion

    private void setupViewPager() {
        // The pager adapter is created once and later given the new list; setting it on the pager
        // again makes the pager and the strip rebuild their pages and tabs.
        if (pagerAdapter == null) {
            pagerAdapter = new LorroRexMallAdapter(getSupportFragmentManager(), categories);
        } else {
            pagerAdapter.updateCategories(categories);
        }
        viewPager.setAdapter(pagerAdapter);
        slidingView.setViewPager(viewPager);
        // Every rebuild starts on the first page.
        viewPager.setCurrentItem(0);
        configureTabs();
    }

    private void closeTabEditor() {
        // Shrinks from the current height to 0; the view becomes GONE only in onAnimationEnd, so
        // it stays drawn while collapsing.
        ValueAnimator valueAnimator = createHeightAnimator(tabEditView, tabEditView.getHeight(), 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tabEditView.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
        RotateAnimation rotate = new RotateAnimation(
                180f, 0f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotate.setFillAfter(true);
        rotate.setDuration(100);
        arrowImage.startAnimation(rotate);
    }

    /**
     * Returns an unstarted 100 ms animator whose int value is written into target's layout height
     * on each frame; for example, a frame value of 960 sets the height to 960 px and requests a
     * new layout.
     */
    private ValueAnimator createHeightAnimator(final View target, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target
                        .getLayoutParams();
                layoutParams.height = value;
                target.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(100);
        return animator;
    }
}
