/*
 * Shows one product's detail page. onCreate reads the product id and the optional activity item,
 * school, sales and task ids from the intent, builds the fixed title and bottom bars, then asks
 * ProductDetailPresenter to load. showProductDetail rebuilds the scrolling container from the
 * section list that ProductSectionBuilder returns. viewSlots maps a tab index to the section view
 * that anchors it, and updateTabAnchors turns those views into scroll offsets, so a tab tap
 * scrolls the page and scrolling selects a tab; scrollByUser tells the two directions apart.
 * updateTitleAlpha fades the title bar in over the banner height. EventBus events reload or patch
 * the data, and onDestroy releases the views, presenters and handler it created.
 */
package com.lorrorex.courser.product.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.base.contract.CommandPasswordContract;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.presenter.PasswordCommandPresenter;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.product.CampusInList;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.bean.product.LiveTimeVOs;
import com.lorrorex.courser.bean.product.ProductCollectGoodData;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.ProdectBannerView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.product.CampusSelectedEvent;
import com.lorrorex.courser.eventbus.product.RefreshProductEvent;
import com.lorrorex.courser.eventbus.product.ToSchoolListEvent;
import com.lorrorex.courser.eventbus.studycenter.FavoriteEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.product.RenewalPlanManager;
import com.lorrorex.courser.product.listener.DialogActionListener;
import com.lorrorex.courser.product.listener.EditModeController;
import com.lorrorex.courser.product.listener.LiveTimeListener;
import com.lorrorex.courser.product.listener.ProductDetailListener;
import com.lorrorex.courser.product.listener.ProductListListener;
import com.lorrorex.courser.product.contract.ProductDetailContract;
import com.lorrorex.courser.product.detail.ActivityHandler;
import com.lorrorex.courser.product.detail.ProductSectionBuilder;
import com.lorrorex.courser.product.presenter.IdAndName;
import com.lorrorex.courser.product.presenter2.ProductDetailPresenter;
import com.lorrorex.courser.product.purchase.PurchaseAction;
import com.lorrorex.courser.product.purchase.PurchaseSource;
import com.lorrorex.courser.product.widget.BuyClassNotesView;
import com.lorrorex.courser.product.widget.ContainsCourseView;
import com.lorrorex.courser.product.widget.CourseInformationView;
import com.lorrorex.courser.product.widget.GoodSchoolInfoView;
import com.lorrorex.courser.product.widget.LecturerView;
import com.lorrorex.courser.product.widget.ObservableScrollView;
import com.lorrorex.courser.product.widget.ProductDetailArtBottomView;
import com.lorrorex.courser.product.widget.ProductDetailBottomView;
import com.lorrorex.courser.product.widget.ProductDetailInfoView;
import com.lorrorex.courser.product.widget.ProductMultSelectView;
import com.lorrorex.courser.product.widget.PromotionView;
import com.lorrorex.courser.product.widget.RecommendedCourseView;
import com.lorrorex.courser.product.widget.StudentAssessmentView;
import com.lorrorex.courser.product.widget.SyllabusView;
import com.lorrorex.courser.product.widget.saleview.ProductDetailSaleView;
import com.lorrorex.courser.product.widget.videoPlay.ProductVideoViewControl;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters. ProductDetailPresenter drives loading, favourites and
 * sharing through showProductDetail, showCollectResult, showLoading and showMessage. The
 * PasswordCommandPresenter created per load answers through showPassword and showPasswordError,
 * which build and show the share dialog.
 */
@Route(path = "/app/product_detail_activity")
public class ProductDetailNewActivity extends BaseActivity implements CommandPasswordContract.CommandPasswordView,
        ProductDetailContract.ProductDetailView {

    /**
     * Intent keys. EXTRA_PRID is read as a long with -1 when it is absent; the other two are read
     * as strings and stay null when absent, replacing the "" defaults of the fields.
     */
    public static final String TAG = "ProductDetailNewActivity";
    public static final String EXTRA_PRID = "prid";
    public static final String EXTRA_ACTIVITY_ITEM_ID = "activity_item_id";
    public static final String EXTRA_SCHOOL_ID = "school_id";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.productDetailShare)
    ImageView share;
    @BindView(R.id.productDetailCollect)
    ImageView collect;
    @BindView(R.id.productDetail_tab)
    TabLayout tabLayout;
    @BindView(R.id.productDetail_scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.llContent)
    LinearLayout container;
    @BindView(R.id.product_detail_title)
    RelativeLayout title;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.ll_product_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_share_collect)
    LinearLayout llShareCollect;
    @BindView(R.id.product_detail_bottom)
    RelativeLayout productDetailBottom;
    @BindView(R.id.productDetailError)
    RelativeLayout productDetailError;
    @BindView(R.id.productDetailPlayLay)
    ProductVideoViewControl productDetailPlayLay;
    @BindView(R.id.productDetailNew)
    RelativeLayout productDetailNew;
    @BindView(R.id.tv_error_title)
    TextView tvErrorTitle;
    /**
     * Section views are created anew on each showProductDetail. saleView, multiSelectView and
     * studentAssessmentView are the exception: they are reused when already non-null and only
     * re-added to the emptied container.
     */
    private ProdectBannerView bannerView;
    private GoodSchoolInfoView goodSchoolInfoView;
    private ProductDetailSaleView saleView;
    private ProductDetailInfoView productInfoView;
    private PromotionView promotionView;
    private LecturerView lecturerView;
    private StudentAssessmentView studentAssessmentView;
    private SyllabusView syllabusView;
    private ProductDetailBottomView bottomView;
    private ProductDetailArtBottomView artBottomView;
    /**
     * The last bean passed to showProductDetail. The click handlers, event handlers and listeners
     * below dereference it without a null check, so they rely on a load having completed.
     */
    private ProductDetailDataBean productDetailData;
    private Unbinder unbinder;
    private CourseInformationView courseInformationView;
    private RecommendedCourseView recommendedCourseView;
    /**
     * Set from goodsInfo.isCollect() on each load. It is flipped on the collect click before the
     * request is sent, and showCollectResult reads the flipped value to pick the icon and toast.
     */
    private boolean isCollected;
    private OrientationEventListener orientationListener;
    private BuyClassNotesView buyClassNotesView;
    private ContainsCourseView containsCourseView;
    /**
     * True once the scroll has passed half of scrollThreshold, so the title bar uses its
     * opaque-style icons. showCollectResult uses it to pick the light or the translucent-style
     * collect drawable.
     */
    private boolean isLightIcons;
    private long productId;
    private ProductDetailPresenter presenter;
    private CommandPasswordContract.CommandCallbacks sharePresenter;
    private Dialog shareDialog;
    /**
     * Rebuilt by setLayoutMode from the keys present in viewSlots, so it holds only tabs that have
     * an anchor view.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Index i names the tab whose anchor is viewSlots key i. Key 0 is the banner or info view, 1
     * the syllabus, 2 course information and 3 student assessment.
     */
    private String[] tabNames = {"课程", "大纲", "详情", "评价"};
    /**
     * Last y given to updateTitleAlpha. NORMAL mode re-applies it so the title bar keeps matching
     * the scroll position after the tabs are rebuilt.
     */
    private int scrollY;
    private int screenWidth;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque; it is computed
     * once in initViews.
     */
    private int scrollThreshold;
    /**
     * SparseArray keeps its keys sorted, so iterating by index gives the slots in tab order even
     * when a slot is added later, such as key 3 after key 2.
     */
    private SparseArray<View> viewSlots = new SparseArray<>();
    /**
     * Entry i is the scroll y for tab position i. Entry 0 is always 0, and the rest are measured
     * relative to the slot at key 0.
     */
    private List<Integer> tabScrollOffsets;
    /**
     * Tab that scrolling last selected or that the user tapped. It is clamped whenever the tab
     * count shrinks.
     */
    private int currentTabIndex = 0;
    /**
     * Set by showMessage and read only when the share dialog is first built.
     */
    public String shareTitle;
    /**
     * 判断位移监听还是代码
     */
    private boolean scrollByUser = true;
    private String activityItemId = "";
    private String schoolId = "";
    /**
     * One-shot listener: it measures the tab anchors and then removes itself. It is added again
     * after each load and each layout change of a section, so offsets are always measured from
     * laid-out views.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * One of LOAD_FAIL, NORMAL or ART. Added or removed dynamic sections rebuild the tabs in this
     * same mode.
     */
    private int currentLayoutMode;
    /**
     * Created lazily on the first dynamic add or remove. onDestroy clears its pending runnables.
     */
    private ActivityHandler uiHandler;
    /**
     * Passed unchanged to bottomView.setData on each load, refresh event and successful activity
     * result.
     */
    private String salesId="";
    private String taskId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before anything else touches them, and EventBus registration here is
        // paired with unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_new);
        unbinder = ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        // -1 when the extra is absent. The value is still sent to recordView and to analytics.
        productId = getIntent().getLongExtra(EXTRA_PRID, -1);
        activityItemId = getIntent().getStringExtra(EXTRA_ACTIVITY_ITEM_ID);
        schoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
        salesId = getIntent().getStringExtra("salesId");
        taskId = getIntent().getStringExtra("taskId");
        // initViews must run first, because onRefreshData calls setLayoutMode, which needs
        // scrollThreshold and the bound title views.
        initViews();
        onRefreshData();

        // Analytics event sent once per creation of the screen.
        SensorsDataHelper.track2("subjectrecordlist_top_focus");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams layoutParams;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adjustPlayerHeight());
        } else {
            //横屏
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        productDetailPlayLay.setLayoutParams(layoutParams);
        // Tells the player whether it is now in landscape.
        productDetailPlayLay.setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        // exitFullScreen returning true means the back press was used to leave full screen, so the
        // activity stays open.
        if (productDetailPlayLay.exitFullScreen()) return;
        super.onBackPressed();
    }

    private void initViews() {
        // This is the same view that ButterKnife bound to productDetailError. The error view
        // starts in the loading state until data or an error replaces it.
        setupErrorView((RelativeLayout) findViewById(R.id.productDetailError));
        setupErrorView(BaseErrorView.ErrorType.Loading);
        screenWidth= DeviceUtils.getDisplayWidth(this);
        // The fade distance is the banner height (width × 9/16, integer division) minus dp2px(45). A
        // 1080 px wide screen gives 607 − dp2px(45).
        scrollThreshold= screenWidth *9/16-DensityUtil.dp2px(45);
        // Both bottom bars are added to the same RelativeLayout. Only bottomView gets listeners
        // and data in this class.
        bottomView = new ProductDetailBottomView(this);
        artBottomView = new ProductDetailArtBottomView(this);
        // buyStatusListener is a field initializer, so it is already non-null here, before
        // onCreate runs.
        bottomView.setRefreshBuyStatusController(buyStatusListener);

        productDetailBottom.addView(bottomView);
        productDetailBottom.addView(artBottomView);

        //预设tab的颜色
        tabLayout.setTabTextColors(Color.argb(0, 19, 19, 19),Color.argb(0, 255, 52, 51));

        bindListeners();

        // Lets the player follow device rotation, which then reaches onConfigurationChanged.
        productDetailPlayLay.enableOrientationListener();
    }



    @Override
    protected void onRefreshData() {
        // Offline: shows the network error, hides tabs, share and collect, and returns without
        // creating a presenter.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            setLayoutMode(LOAD_FAIL);
            return;
        }
        // From here on, scrolling drives tab selection until the user touches the title area.
        scrollByUser = false;
        // A new presenter is made on every refresh, including the ones triggered by login, payment
        // and countdown events.
        presenter = new ProductDetailPresenter(this);
        // Starts in LOAD_FAIL so the tabs and the share and collect buttons stay hidden while
        // loading. showProductDetail switches to NORMAL or ART once data arrives.
        setLayoutMode(LOAD_FAIL);
        // Loads the product for these ids. The same call is repeated by the sale view's refresh
        // listener.
        presenter.recordView(activityItemId,productId,schoolId);

    }

    /**
     * Applies one of the three layouts and rebuilds the tabs. For example, viewSlots keys {0, 2}
     * give the tabs tabNames[0] and tabNames[2], in key order.
     */
    private void setLayoutMode(int mode) {
        tabTitles.clear();
        for (int i = 0; i < tabNames.length; i++) {
            if (viewSlots.get(i) != null) {
                tabTitles.add(tabNames[i]);
            }
        }

        switch (mode) {
            case LOAD_FAIL:
                currentLayoutMode = LOAD_FAIL;
                tvErrorTitle.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                // Twice the threshold falls in the fully opaque branch of updateTitleAlpha: white
                // title bar and dark icons at full alpha.
                updateTitleAlpha(scrollThreshold * 2, 0);
                collect.setVisibility(View.INVISIBLE);
                share.setVisibility(View.INVISIBLE);
                // Reset so that a later NORMAL mode starts its fade from the top.
                scrollY = 0;
                return;
            case NORMAL:
                currentLayoutMode = NORMAL;
                tvErrorTitle.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                // Re-applies the current scroll so the title bar matches wherever the page is,
                // without jumping to opaque.
                updateTitleAlpha(scrollY, 0);
                collect.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                tabLayout.removeAllTabs();
                // With one tab or none, the tab strip stays empty after removeAllTabs.
                if (tabTitles.size() > 1) {
                    for (int i = 0; i < tabTitles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
                    }
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams)tabLayout.getLayoutParams();
                    // With all four tabs the strip is shifted right by 52 dp; fewer tabs are
                    // centred horizontally.
                    if (tabTitles.size() == 4) {
                        params.setMargins(DeviceUtils.dip2px(this, 52), 0, 0, 0);
                    } else {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    tabLayout.requestLayout();
                    // The tab count may have dropped since the last selection. For example, index
                    // 3 with two tabs becomes 1, so getTabAt never gets an index past the end.
                    currentTabIndex = Math.min(currentTabIndex, tabTitles.size() - 1);
                    tabLayout.getTabAt(currentTabIndex).select();
                }
                break;
            // ART is used when there is no banner. The scroll view is placed below the title bar
            // instead of under it, and the bar is shown fully opaque at once.
            case ART:
                currentLayoutMode = ART;
                tvErrorTitle.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)scrollview.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.product_detail_title);

                updateTitleAlpha(scrollThreshold*2, 0);
                collect.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                scrollY = 0;
                tabLayout.removeAllTabs();
                if (tabTitles.size() > 1) {
                    for (int i = 0; i < tabTitles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
                    }
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams)tabLayout.getLayoutParams();
                    if (tabTitles.size() == 4) {
                        params.setMargins(DeviceUtils.dip2px(this, 52), 0, 0, 0);
                    } else {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    tabLayout.requestLayout();
                    currentTabIndex = Math.min(currentTabIndex, tabTitles.size() - 1);
                    tabLayout.getTabAt(currentTabIndex).select();
                } else {
                    tvErrorTitle.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Reached after NORMAL and ART, but not LOAD_FAIL, which returns earlier. After each of
        // those two modes, collect is handed to ViewUtils.goneView.
        ViewUtils.goneView(collect);
    }


    /**
     * Sets a 16:9 height from the display width on the player's existing layout params and returns
     * it. It does not request a layout itself; setBannerData does that after calling it.
     */
    private int adjustPlayerHeight() {
        int height =DeviceUtils.getDisplayWidth(this) * 9 / 16;
        productDetailPlayLay.getLayoutParams().height=height;
        return height;
    }

    /**
     * 播放视频
     */
    private void playVideo(String url) {
        // The player view is shown before playback starts.
        productDetailPlayLay.show();
        productDetailPlayLay.playVideo(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        productDetailPlayLay.onStop();
    }

    /**
     * Converts each slot view's screen position into a scroll target. It expects a view at key 0,
     * which showProductDetail sets from the banner or, without one, from the info view.
     */
    private void updateTabAnchors() {
        if (viewSlots.size() > 0) {
            int titleHeight = title.getHeight();
            tabScrollOffsets = new ArrayList<Integer>();
            int[] location = new int[2];

            viewSlots.get(0).getLocationOnScreen(location);
            //判断有没有轮播
            int selfY = bannerView != null ? location[1] + titleHeight - DensityUtil.dp2px(15) : 0;
            if (bannerView == null) {
                selfY = location[1] - DensityUtil.dp2px(15);
            }
            // Tab 0 always scrolls back to the very top.
            tabScrollOffsets.add(0);
            // Walks by index, not by key, so list position i matches tab position i even when keys
            // are not contiguous, such as {0, 2, 3}.
            for (int i = 1; i < viewSlots.size(); i++) {
                int key = viewSlots.keyAt(i);
                location = new int[2];
                View view = viewSlots.get(key);
                view.getLocationOnScreen(location);
                int targetY = location[1];
                tabScrollOffsets.add(targetY - selfY);
            }
        }
    }


    private void bindListeners() {
        // A touch on the title area, where the tabs sit, marks the next tab selection as a user
        // tap. Returning false lets the tab strip still handle the touch.
        flTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollByUser = true;
                return false;
            }
        });
        scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The title fade runs only when a banner exists; in ART the bar stays opaque.
                if (bannerView != null) {
                    updateTitleAlpha(y, oldy);
                 }
                // While a tab tap is scrolling the page, the tabs are not re-synced, so the smooth
                // scroll cannot select other tabs on its way.
                if (scrollByUser) return;
                // Picks the tab whose offset range holds y. With offsets [0, 800, 1500], y 900
                // first fails y < 800 only at i 2, giving tab 1; y 100 gives tab 0.
                int tabPos = 0;
                if (tabScrollOffsets != null) {
                    for (int i = 1; i < tabScrollOffsets.size(); i++) {
                        if (y < tabScrollOffsets.get(i)) {
                            tabPos = i - 1;
                            break;
                        }
                    }

                    // Above the last anchor, the tab is only re-selected when it actually changed,
                    // so small scrolls do not fire selection repeatedly.
                    if (y < tabScrollOffsets.get(tabScrollOffsets.size() - 1)) {
                        if (currentTabIndex != tabPos) {
                            doScroll(scrollView);
                            currentTabIndex = tabPos;
                            tabLayout.getTabAt(tabPos).select();

                        }
                        return;
                    }
                    //用于处理点了tab选中状态滑动到最后一个条目的时候有可能选不中最后一项的问题,只要滑动到最后的位置，就直接选中最后一条
                    doScroll(scrollView);
                    // At or past the last anchor the last tab is chosen. With offsets [0, 800,
                    // 1500], y 1600 gives index 2.
                    currentTabIndex = tabScrollOffsets.size() - 1;
                    // With fewer than two tab titles the strip has no tabs, so getTabAt would
                    // return null.
                    if(tabTitles.size()>1) {
                        tabLayout.getTabAt(currentTabIndex).select();
                    }
                }
            }
        });

        // A touch on the content hands control back to scrolling, so the next scroll updates the
        // selected tab.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollByUser = false;
                return false;

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {

                // A selection made by scrolling or by setLayoutMode only reports analytics;
                // scrolling here would fight the scroll that caused it.
                if (!scrollByUser) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                //强制scrollview自身滚动
                scrollview.computeScroll();
                currentTabIndex = tab.getPosition();
                if (tabScrollOffsets != null) {
                    // Scrolls only when the tapped position has a measured offset. The scroll is
                    // posted, so it runs after the current touch handling and reads
                    // currentTabIndex at that time.
                    for (int i = 0; i < tabScrollOffsets.size(); i++) {
                        if (currentTabIndex == i) {
                            scrollview.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollview.smoothScrollTo(0, tabScrollOffsets.get(currentTabIndex));
                                }
                            });
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // It removes itself from the container's observer, so every re-registration must also go
        // through container.getViewTreeObserver().
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateTabAnchors();
                container.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        };
        // When the bottom bar's countdown ends, the whole page reloads so prices and buy state are
        // fetched again.
        bottomView.setTimerListener(new ProductDetailBottomView.TimerListener() {
            @Override
            public void onCountdownFinish() {
                onRefreshData();
            }
        });
        // A multi-time purchase started from the bottom bar opens the same selection dialog as the
        // in-page multi-select view.
        bottomView.setMultiProductListener(new ProductDetailListener() {
            @Override
            public void onProductDetailLoaded(PurchaseSource source) {
                showMultiProductDialog(source);
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Each release is null-checked, because section views exist only for the sections the last
        // load produced.
        super.onDestroy();
        if(sharePresenter!=null) {
            sharePresenter.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        if (productDetailPlayLay != null) {
            productDetailPlayLay.unregisterEventBus();
        }
        if (saleView != null) {
            saleView.release();
        }
        if (productInfoView != null) {
            productInfoView.unbind();
        }
        if (recommendedCourseView != null) {
            recommendedCourseView.release();
        }
        if (buyClassNotesView != null) {
            buyClassNotesView.release();
        }
        if (lecturerView != null) {
            lecturerView.release();
        }
        if (syllabusView != null) {
            syllabusView.release();
        }
        if (bottomView != null) {
            bottomView.release();
        }
        if (promotionView != null) {
            promotionView.release();
        }
        if (studentAssessmentView != null) {
            studentAssessmentView.release();
        }
        if (courseInformationView != null) {
            courseInformationView.release();
        }
        if (containsCourseView != null) {
            containsCourseView.release();
        }
        if (multiSelectView != null) {
            multiSelectView.unbind();
        }
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        RenewalPlanManager.release();
        if (uiHandler != null) {
            // Drops posted slot updates so they cannot run against views after unbinding.
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Unbinding comes last because the earlier steps still use bound views such as the player.
        unbinder.unbind();
    }

    /**
     * Alpha applied to the back, share and collect drawables. showCollectResult reuses it so a
     * swapped collect icon matches the others.
     */
    private int titleAlpha=255;
    /**
     * Fades the title bar in over scrollThreshold. In the first half the translucent-style icons
     * fade out; in the second half the opaque-style icons fade in. With threshold 400, y 100 gives
     * alpha 63.75 and icon alpha 191; y 300 gives alpha 191.25, icon alpha 191 and a bar at 191.
     * At exactly half the threshold, neither branch runs, and the icons and titleAlpha keep their
     * previous values.
     */
    private void updateTitleAlpha( int scrollY,int oldY) {
        this.scrollY = scrollY;
        float scale;
        if (scrollY <= scrollThreshold && scrollY >= 0) {
            scale = (float) scrollY / scrollThreshold;
            float alpha = (255 * scale);
            if((scrollY>=0)&&scrollY < scrollThreshold*0.5){
                back.setBackground(AppRes.getDrawable(R.drawable.bg_btn_product_back_translate_selector));
                share.setImageDrawable(AppRes.getDrawable(R.drawable.bg_btn_product_share_translate_selector));
                if(isCollected) {
                    collect.setBackgroundResource(R.drawable.nav_icon_collection_alpha);
                }else {
                    collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection_bottom));
                }
                titleAlpha=(int) (255 - alpha);
                isLightIcons=false;
            }else  if(scrollY>scrollThreshold*0.5 && scrollY<=scrollThreshold){
                back.setBackground(AppRes.getDrawable(R.drawable.bg_btn_product_back_selector));
                share.setImageDrawable(AppRes.getDrawable(R.drawable.bg_btn_product_share_selector));
                if(isCollected) {
                    collect.setBackgroundResource(R.drawable.nav_icon_collection_light);
                }else {
                    collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection));
                }
                titleAlpha=(int) alpha;
                isLightIcons=true;
            }
            // An alpha below 30 is treated as fully transparent for the bar and the tab text.
            if (alpha<30) {
                title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                tabLayout.setTabTextColors(Color.argb(0, 19, 19, 19),Color.argb(0, 255, 52, 51));
            } else {
                title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                tabLayout.setTabTextColors(Color.argb((int) alpha, 19, 19, 19),Color.argb((int) alpha, 255, 52, 51));
            }

            MyLogger.d(TAG, "滑动距离::" + scrollY + "::oldY" + oldY + "==alpha::" + alpha);
        } else if (scrollY > scrollThreshold) {
            titleAlpha=255;
            isLightIcons=true;
            back.setBackground(AppRes.getDrawable(R.drawable.bg_btn_product_back_selector));
            share.setImageDrawable(AppRes.getDrawable(R.drawable.bg_btn_product_share_selector));
            if(isCollected) {
                collect.setBackgroundResource(R.drawable.nav_icon_collection_light);
            }else {
                collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection));
            }
            title.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tabLayout.setTabTextColors(Color.argb(255, 19, 19, 19),Color.argb(255, 255, 52, 51));
        } else if( scrollY < 0){
            titleAlpha=255;
            isLightIcons=false;
            back.setBackground(AppRes.getDrawable(R.drawable.bg_btn_product_back_translate_selector));
            share.setImageDrawable(AppRes.getDrawable(R.drawable.bg_btn_product_share_translate_selector));
            if(isCollected) {
                collect.setBackgroundResource(R.drawable.nav_icon_collection_alpha);
            }else {
                collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection_bottom));
            }
            title.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tabLayout.setTabTextColors(Color.argb(0, 19, 19, 19),Color.argb(0, 255, 52, 51));
        }
        // mutate() gives each view its own drawable state, so the alpha change does not affect
        // other users of the same drawable resource.
        back.getBackground().mutate().setAlpha(titleAlpha);
        share.getDrawable().mutate().setAlpha(titleAlpha);
        collect.getBackground().mutate().setAlpha(titleAlpha);
    }
    /**
     * Asks the view to advance its scroll 200 ms later. Scroll-driven tab changes use it.
     */
    public void doScroll(final View scrollView){
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.computeScroll();
            }
        }, 200);
    }

    /**
     * 多时段商品的选择视图
     */
    private ProductMultSelectView multiSelectView;
    /**
     * Created on first use and then reused; its listener is replaced on every show.
     */
    private MultiProductDialog multiProductDialog;

    /**
     * 已选课程
     */
    private ArrayList<IdAndName> selectedCourses = new ArrayList<>();

    /**
     * 展示商品详情
     */
    @Override
    public void showProductDetail(ProductDetailDataBean bean) {

        // The bean is stored even when it is empty, so later handlers see the empty bean rather
        // than the previous one.
        this.productDetailData = bean;
        // A missing body shows a network or no-data error and leaves the current layout untouched.
        if(productDetailData==null||productDetailData.getData()==null){
            if (!NetworkUtils.isConnected(this)) {
                setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);

            } else {
                setupErrorView(BaseErrorView.ErrorType.NoData);

            }
            return;
        }

        // A new share presenter is made per successful load. showMessage depends on it existing.
        sharePresenter = new PasswordCommandPresenter(this);
        tabTitles.clear();
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        // Slots, views and bannerView are cleared so a reload rebuilds everything, and later
        // checks reflect only this load.
        viewSlots.clear();
        container.removeAllViews();
        bannerView = null;
        GoodsInfo goodsInfo = productDetailData.getData().goodsInfo;
        // The section order decides both the order of views in the container and which view can
        // claim slot 0.
        List<ProductSectionBuilder.SectionType> sections = ProductSectionBuilder.getInstance().buildSections(bean);
        for (ProductSectionBuilder.SectionType s : sections) {
            switch (s) {
                case goodDetaiADBanner:
                    bannerView = new ProdectBannerView(this);
                    //设置轮播高度
                    int bannerHeight = screenWidth *9/16;
                    LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
                    bannerView.setLayoutParams(bannerParams);
                    container.addView(bannerView);
                    viewSlots.put(0, bannerView);
                    setupBanner(bannerView, productDetailData.getData().goodsInfo);
                    break;
                case ProductDetailInfo:
                    productInfoView = new ProductDetailInfoView(this);
                    productInfoView.setData(productDetailData.getData().goodsInfo,
                            productDetailData.getData().activityServiceInfo.activityInfo,
                            productDetailData.getSystemTime());
                    // The info view anchors tab 0 only when no banner came before it in the
                    // section list.
                    if (bannerView == null) {
                        viewSlots.put(0, productInfoView);
                    }
                    container.addView(productInfoView);
                    break;
                case Promotion:
                    promotionView = new PromotionView(this);
                    container.addView(promotionView);
                    promotionView.setPromotionData(productDetailData.getData().activityServiceInfo
                            ,productDetailData.getData().goodsInfo);
                    break;
                case GoodsSchool:
                    // Campus data is shown only for a non-empty school list. The first school is
                    // passed to the bottom bar, and more than one school marks campuses as
                    // switchable.
                    boolean shouldShowCampus = false;
                    if (productDetailData.getData().goodsSchoolInfo != null && productDetailData.getData().goodsSchoolInfo.getSchoolList() != null
                            && productDetailData.getData().goodsSchoolInfo.getSchoolList().size() > 0 ) {
                        shouldShowCampus = true;
                    }
                    if (shouldShowCampus) {
                        goodSchoolInfoView = new GoodSchoolInfoView(this);
                        container.addView(goodSchoolInfoView);
                        goodSchoolInfoView.setSchoolData(productDetailData.getData().goodsSchoolInfo.getSchoolList());
                        schoolName = productDetailData.getData().goodsSchoolInfo.getSchoolList().get(0).getName();
                        hasSchool = true;
                        if (productDetailData.getData().goodsSchoolInfo.getSchoolList().size() > 1) {
                            hasMultipleSchools = true;
                        } else {
                            hasMultipleSchools = false;
                        }
                        bottomView.setSchoolView(
                                hasSchool,
                                hasMultipleSchools,
                                schoolName,
                                productDetailData.getData().goodsSchoolInfo.getSchoolList().get(0).getPhoneList(),
                                productDetailData.getData().goodsSchoolInfo.getSchoolList().get(0).getSchoolId());
                    } else {
                        // Without schools, only hasSchool is reset; hasMultipleSchools and
                        // schoolName keep their values from an earlier load.
                        hasSchool = false;
                        bottomView.setSchoolView(hasSchool, hasMultipleSchools, schoolName, null, null);
                    }

                    break;
                case Sale:
                    // The sale view survives reloads. It was detached by removeAllViews and is
                    // re-added here.
                    if (saleView == null) {
                        saleView = new ProductDetailSaleView(this);
                    }
                    container.addView(saleView);
                    // A refresh from the sale view reloads the product on the existing presenter
                    // without the network check of onRefreshData.
                    saleView.setRefreshListener(new ProductDetailSaleView.RefreshListener() {
                        @Override
                        public void onRefresh() {
                            if (presenter != null) {
                                presenter.recordView(activityItemId,productId,schoolId);
                            }
                        }
                    });
                    saleView.setData(productDetailData.getData().goodsInfo,
                            productDetailData.getData().activityServiceInfo.activityInfo,
                            productDetailData.getSystemTime());
                    break;

                case multiTime:
                    if (multiSelectView == null) {
                        multiSelectView = new ProductMultSelectView(ProductDetailNewActivity.this);
                    }
                    multiSelectView.setListener(new ProductDetailListener() {
                        @Override
                        public void onProductDetailLoaded(PurchaseSource source) {
                            showMultiProductDialog(source);
                        }
                    });
                    container.addView(multiSelectView);
                    break;
                case Lecture:
                    // When the lecturer list changes height, the anchors below it move, so the
                    // one-shot listener is registered again to re-measure.
                    lecturerView = new LecturerView(this);
                    container.addView(lecturerView);
                    lecturerView.setLectureData(productDetailData.getData().lectureInfo.teacherList);
                    lecturerView.setLayoutChangeListener(new LecturerView.LayoutChangeListener() {
                        @Override
                        public void onLayoutChanged() {
                            container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                        }
                    });
                    break;
                case ContainsCourse:
                    containsCourseView = new ContainsCourseView(this);
                    container.addView(containsCourseView);
                    containsCourseView
                            .setContainsCourseData(productDetailData.getData().goodsInfo, productDetailData.getData().goodsGroupInfo.goodsList);
                    break;
                case StudentAssessment:
                    // This view takes no slot here. assessmentListener adds it at key 3 when the
                    // view reports content.
                    if (studentAssessmentView == null) {
                        studentAssessmentView = new StudentAssessmentView(this);
                    }
                    container.addView(studentAssessmentView);
                    studentAssessmentView.setController(assessmentListener);
                    studentAssessmentView.setStudentId(productId);
                    break;
                case Syllabus:
                    // showCourseOutline 0 skips the section and 1 creates it. Any other value adds
                    // nothing. The syllabus slot, key 1, is added later through syllabusListener.
                    if (productDetailData.getData().goodsInfo.showCourseOutline == 0) {//隐藏
                        continue;
                    }
                    if (productDetailData.getData().goodsInfo.showCourseOutline == 1) {//显示
                        syllabusView = new SyllabusView(this);
                        container.addView(syllabusView);
                        syllabusView.setController(syllabusListener);
                    }
                    break;
                case RecommendedCourse:
                    recommendedCourseView = new RecommendedCourseView(this);
                    container.addView(recommendedCourseView);
                    recommendedCourseView.setRecommendData(productDetailData.getData().recommendGoodsInfo);
                    break;
                case CourseInformation:
                    courseInformationView = new CourseInformationView(this);
                    // Course information claims tab slot 2 directly.
                    viewSlots.put(2, courseInformationView);
                    container.addView(courseInformationView);
                    courseInformationView.setData(productDetailData.getData().goodsInfo.ptdil,
                            productDetailData.getData().goodsInfo.diust);
                    break;
                case BuyClassNotes:
                    buyClassNotesView = new BuyClassNotesView(this);
                    container.addView(buyClassNotesView);
                    buyClassNotesView.setData(productDetailData.getData().buyNotesInfo.buyNotes,
                            productDetailData.getData().buyNotesInfo.noteImageList);
                    break;
                default:
                    break;

            }
        }
        if (goodsInfo.isCollect()) {
            isCollected = true;
        } else {
            isCollected = false;
        }
        // The presence of a banner decides the layout: an overlaid, fading title bar (NORMAL) or a
        // fixed, opaque one (ART).
        if (bannerView == null) {
            setLayoutMode(ART);
        } else {
            setLayoutMode(NORMAL);
        }
        bottomView.setData(productDetailData,salesId,taskId);

        hideErrorView();

        // Anchors are measured only after the new views have been laid out.
        container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        int count = container.getChildCount();
        // Gives the last section 15 dp of bottom space. This expects the section list to have
        // added at least one view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getChildAt(count - 1).getLayoutParams();
        params.bottomMargin = DensityUtil.dp2px(15);
        reportProductView(productDetailData);
    }

    /**
     * 同步更新大纲已选课程
     */
    private void syncSyllabusSelection() {
        if (syllabusView != null) {
            syllabusView.setSelectMultiCourse(productId,selectedCourses);
        }
    }

    /**
     * The dialog is shown before setData, and a fresh listener replaces the old one on every call.
     */
    private void showMultiProductDialog(PurchaseSource source) {
        if (multiProductDialog == null) {
            multiProductDialog = new MultiProductDialog(this);
        }
        if (!multiProductDialog.isShowing()) {
            multiProductDialog.show();
        }
        multiProductDialog.setData(productDetailData, selectedCourses, source);
        multiProductDialog.setBuyActionListener(new ProductListListener() {
            @Override
            public void onProductListLoaded(ArrayList<IdAndName> courses) {
                // The dialog's list replaces the selection. Both the multi-select view and the
                // syllabus are then refreshed from it.
                selectedCourses = courses;
                //更新已选课程的样式
                if (multiSelectView != null) {
                    multiSelectView.showSelectedState();
                }
                syncSyllabusSelection();
            }

            @Override
            public void onProductChanged(PurchaseAction action) {
                // Only buy and add-to-cart reach the bottom bar, but the dialog is dismissed for
                // any action.
                if (action == PurchaseAction.buy) {
                    if (bottomView != null) {
                        bottomView.buySelectedClasses(selectedCourses);
                    }
                } else if (action == PurchaseAction.addShopCar) {
                    if (bottomView != null) {
                        bottomView.addSelectedClassesToCart(selectedCourses);
                    }
                }
                multiProductDialog.dismiss();
            }
        });
    }


    /**
     * The bottom bar reports the buy status and live times. The multi-select view is updated
     * first, and its current selection is copied into selectedCourses before the syllabus receives
     * it.
     */
    public LiveTimeListener buyStatusListener = new LiveTimeListener() {
        @Override
        public void onLiveTimesLoaded(int status, List<LiveTimeVOs> liveTimeVO) {
            if (multiSelectView != null) {
                multiSelectView.setData(status, productDetailData.getData(),liveTimeVO);
                selectedCourses = multiSelectView.getCurrentClassId();
            }
            if (syllabusView != null) {
                syllabusView.setData(status, productDetailData.getData(),selectedCourses);
            }
        }
    };

    /**
     * The assessment view reports whether it has content. On confirm it becomes the anchor for tab
     * key 3; on cancel it is hidden and its slot removed.
     */
    public DialogActionListener assessmentListener = new DialogActionListener() {
        @Override
        public void onConfirm() {
            addDynamicView(studentAssessmentView, 3,currentLayoutMode);
        }

        @Override
        public void onCancel() {
            dynamicRemoveView(studentAssessmentView);
        }
    };

    /**
     * The syllabus counts as in edit mode exactly while its view is visible. Entering edit mode
     * adds it at key 1; exiting hides it and drops its slot.
     */
    public EditModeController syllabusListener = new EditModeController() {

        @Override
        public boolean isEditMode() {
            return syllabusView != null ? syllabusView.getVisibility() == View.VISIBLE ? true : false : false;
        }

        @Override
        public void enterEditMode() {
            addDynamicView(syllabusView, 1,currentLayoutMode);
        }

        @Override
        public void exitEditMode() {
            dynamicRemoveView(syllabusView);
        }
    };

    /**
     * Shows the view at once, but posts the slot update. The tabs are rebuilt and the anchors
     * re-measured after the current callback, in the mode captured when this was called.
     */
    public void addDynamicView(final View view, final int k,final int mode) {
        if (view == null) return;
        ViewUtils.visibleView(view);
        if (uiHandler == null) {
            uiHandler = new ActivityHandler(this);
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                viewSlots.put(k, view);
                setLayoutMode(mode);
                container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        });
    }

    /**
     * The slot is found by view identity. A view that never had a slot changes only its
     * visibility, though the tabs are still rebuilt.
     */
    public void dynamicRemoveView(final View view) {
        if (view == null) return;
        ViewUtils.goneView(view);
        if (uiHandler == null) {
            uiHandler = new ActivityHandler(this);
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                int index = viewSlots.indexOfValue(view);
                if (index >= 0) {
                    viewSlots.removeAt(index);
                }
                setLayoutMode(currentLayoutMode);
                container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        });
    }

    /**
     * Builds banner items from the image list, skipping null entries and empty URLs. A non-empty
     * gdvd marks the first page as a video.
     */
    private void setupBanner(ProdectBannerView bannerView, GoodsInfo goodsInfo) {
        List datas = new ArrayList();
        AdBean videoBean;
        for (GoodsInfo.BiustBean item : goodsInfo.biust) {
            if (item != null && !item.url.equals("")) {
                videoBean=new AdBean();
                videoBean.setTitle("");
                videoBean.setPicUri(item.url);
                videoBean.setFuri(item.url);
                datas.add(videoBean);
            }
        }

        setBannerData(datas, !TextUtils.isEmpty(goodsInfo.gdvd), goodsInfo.gdvd);
    }
    /**
     * 是否支持选择校区,当前有无校区
     */
    boolean hasSchool = false;
    /**
     * 是否支持切换校区，有无多校区
     */
    protected boolean hasMultipleSchools = false;
    String schoolName = "";

    /**
     * Only items with a non-empty picture URI become pages. All setters must run before start(),
     * and a null list leaves the banner unconfigured.
     */
    public void setBannerData(List<AdBean> datas, final boolean hasVideo, final String videoUri) {
        if (datas != null) {
            final List list = new ArrayList();
            for (AdBean item : datas) {
                if (!TextUtils.isEmpty(item.getPicUri())) {
                    list.add(item.getPicUri());
                }
            }

            bannerView.setBannerStyle(1);
            // The play marker is put on page 0 only, and that is the same page whose click plays
            // the video.
            if (hasVideo) {
                List<Integer> showPlayPos = new ArrayList<>();
                showPlayPos.add(0);
                bannerView.setShowPlay(showPlayPos);
            }

            bannerView.setImageLoader(new com.hss01248.image.ImageLoader());
            //设置图片集合
            bannerView.setImages(list);
            bannerView.setBannerAnimation(Transformer.Default);
            bannerView.setViewPagerIsScroll(true);

            //设置轮播时间
            bannerView.setDelayTime(3000);


            bannerView.setIndicatorGravity(6);
            bannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // While the guide is shown, banner clicks only show a toast.
                    if (AppState.getInstance().isGuideShown()) {
                        ToastManager.getInstance().showLongToast(ProductDetailNewActivity.this, AppRes.getString(R.string.live_enter_tips));
                        return;
                    }
                    // Only page 0 plays, and only when a video URL exists. Clicks on other pages
                    // do nothing.
                    if (position == 0 && hasVideo) {
                        playVideo(videoUri);
                        CourserApplication.getInstance().onEvent("PD_VideoButton");
                    }
                }
            });
            //banner设置方法全部调用完毕时最后调用
            bannerView.start();


            //设置轮播
            bannerView.startAutoPlay();
            // The player is sized to the banner's 16:9 height so that playing the video covers the
            // banner area.
            adjustPlayerHeight();
            productDetailPlayLay.requestLayout();
        }
    }


    @OnClick({R.id.back, R.id.productDetailCollect, R.id.productDetailShare})
    public void onViewClicked(View view) {
        // Share and collect are made INVISIBLE in LOAD_FAIL and visible only after a load, so
        // productDetailData is set when their clicks arrive.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.productDetailShare:
                if (!NetworkUtils.isConnected(this)) {
                    ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                GoodsInfo goodsInfo = productDetailData.getData().goodsInfo;
                // Sharing needs a non-empty spul. Without one, the click does nothing.
                if (goodsInfo != null && !TextUtils.isEmpty(goodsInfo.spul)) {
                    presenter.setDetailData(productDetailData);
                    presenter.showShare();
                }
                break;
            case R.id.productDetailCollect:


                if (!NetworkUtils.isConnected(this)) {
                    ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                // Guests are sent to login. The LoginSuccessEvent handler then reloads the page,
                // including the collect state.
                UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
                if (userInfoDetail == null || !userInfoDetail.getLoginState()) {
                    ActivityNavigator.openLogin(this);
                } else {
                    GoodsInfo data = productDetailData.getData().goodsInfo;
                    // The state is flipped before the request. "2" is sent when the product was
                    // collected and "1" when it was not, and showCollectResult then shows the
                    // flipped state.
                    if (isCollected) {
                        isCollected = false;
                        presenter.setFavoriteType(data.prid, "2");
                    } else {
                        isCollected = true;
                        presenter.setFavoriteType(data.prid, "1");
                    }
                }
                break;
        }

    }


    @Override
    public void showCollectResult(ProductCollectGoodData data) {
        // A null result changes nothing, not even the flipped isCollected. Without loaded detail,
        // only the message is shown.
        if (data != null) {
            if (productDetailData == null || productDetailData.getData() == null) {
                ToastManager.getInstance().showToastCenter(this, data.msg);
                return;
            }
            // No banner means the ART layout with an opaque bar, so the light-style icon is used.
            if(bannerView==null){
                if (isCollected) {
                    productDetailData.getData().goodsInfo.iclt = 1;
                    collect.setBackgroundResource(R.drawable.nav_icon_collection_light);
                    ToastManager.getInstance().showToastCenter(this, "收藏成功", ToastManager.TOAST_TYPE.ATTENTION);
                    CourserApplication.getInstance().onEvent("PD_Collection_Establish");
                } else {
                    productDetailData.getData().goodsInfo.iclt = 2;
                    collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection));
                    // A new background drawable starts at full alpha, so the current titleAlpha is
                    // applied again.
                    collect.getBackground().mutate().setAlpha(titleAlpha);
                    ToastManager.getInstance().showToastCenter(this, "取消收藏", ToastManager.TOAST_TYPE.ATTENTION);
                    CourserApplication.getInstance().onEvent("PD_Collection_Cancel");
                }
            }else {
                if (isCollected) {
                    productDetailData.getData().goodsInfo.iclt = 1;
                    // With a banner, the icon style must match the current fade half chosen by
                    // updateTitleAlpha.
                    if(isLightIcons){
                        collect.setBackgroundResource(R.drawable.nav_icon_collection_light);
                        collect.getBackground().mutate().setAlpha(titleAlpha);
                    }else {
                        collect.setBackgroundResource(R.drawable.nav_icon_collection_alpha);
                        collect.getBackground().mutate().setAlpha(titleAlpha);
                    }
                    ToastManager.getInstance().showToastCenter(this, "收藏成功", ToastManager.TOAST_TYPE.ATTENTION);
                    CourserApplication.getInstance().onEvent("PD_Collection_Establish");
                } else {
                    productDetailData.getData().goodsInfo.iclt = 2;
                    if(isLightIcons){
                        collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection));
                        collect.getBackground().mutate().setAlpha(titleAlpha);
                    }else {
                        collect.setBackgroundResource(R.drawable.nav_icon_collection_bottom);
                        collect.getBackground().mutate().setAlpha(titleAlpha);
                    }
                    ToastManager.getInstance().showToastCenter(this, "取消收藏", ToastManager.TOAST_TYPE.ATTENTION);
                    CourserApplication.getInstance().onEvent("PD_Collection_Cancel");
                }
            }
            // Tells other screens that a favourite changed. The event carries this class's simple
            // name as its source.
            EventBus.getDefault().post(FavoriteEvent.build(ProductDetailNewActivity.class.getSimpleName()));
        }
    }

    /**
     * Built once on first showLoading and reused afterwards.
     */
    private Dialog loadingDialog;

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.showLoadingDialog(this, "加载中...", false, false);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void showMessage(String mgs) {
        // Requires sharePresenter, which is created only after a successful load. The product id
        // is sent as a decimal string, and the message becomes the share title.
        sharePresenter.onSuccess(productId + "");
        shareTitle = mgs;
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Reloads so that login-dependent data, such as the collect state, is fetched again.
        onRefreshData();
    }

    @Subscribe
    public void onEvent(RefreshProductEvent event) {
        // Handles only events keyed with this class's simple name; events for other screens are
        // ignored.
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getClass().getSimpleName())) {
            return;
        }
        long serviceTime = event.serviceTime;
        // Patches the activity and goods info in place and pushes them to the affected views
        // without a full reload. It expects the info, sale and promotion views to exist from the
        // last load.
        productDetailData.getData().activityServiceInfo.activityInfo = event.activityInfo;
        productDetailData.getData().goodsInfo = event.goodsInfo;
        productInfoView.setData(productDetailData.getData().goodsInfo,
                productDetailData.getData().activityServiceInfo.activityInfo,
                serviceTime);
        saleView.setData(productDetailData.getData().goodsInfo,
                productDetailData.getData().activityServiceInfo.activityInfo,
                event.serviceTime);
        bottomView.setData(productDetailData,salesId,taskId);
        promotionView.setPromotionData(productDetailData.getData().activityServiceInfo,productDetailData.getData().goodsInfo);
        if (multiProductDialog != null) {
            multiProductDialog.setPriceData( productDetailData.getData().goodsInfo, productDetailData.getData().activityServiceInfo.activityInfo);
        }
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        // A completed payment reloads the page so the purchase state is current.
        onRefreshData();
    }

    @Subscribe
    public void onEvent(CampusSelectedEvent event) {
        if (event == null) return;
        CampusInList campus = event.getSelectedCampus();

        // Shows the chosen campus and gives its name and id to the bottom bar for the next
        // purchase.
        goodSchoolInfoView.bindCampus(campus);

        bottomView.setName(campus.getName());
        bottomView.setSchoolId(campus.getSchoolId());
    }

    @Subscribe
    public void onEvent(ToSchoolListEvent event) {
        if (event == null) return;
        // Opens campus selection with the full school list; the choice comes back as a
        // CampusSelectedEvent.
        ActivityNavigator.openCampusSelect(this, productDetailData.getData().goodsSchoolInfo.getSchoolList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK refreshes the bottom bar with the current data.
        if (resultCode == RESULT_OK) {
            bottomView.setData(productDetailData,salesId,taskId);
        }
    }

    /**
     * Layout modes for setLayoutMode. They are stored in currentLayoutMode so dynamic sections can
     * rebuild the tabs in the same mode.
     */
    private static final int LOAD_FAIL = 0;
    private static final int NORMAL = 1;
    private static final int ART = 2;

    /**
     * Sends one view event with product properties. Teachers, grades and subjects are comma-joined
     * without a trailing comma; teachers A and B give "A,B". Only JSONException is caught.
     */
    private void reportProductView(ProductDetailDataBean bean){

        try{
            StringBuilder teacherName = new StringBuilder();
            StringBuilder teacherID = new StringBuilder();
            String productCate = "";
            if (bean.getData().lectureInfo != null && bean.getData().lectureInfo.teacherList !=null && bean.getData().lectureInfo.teacherList.size()>0){
                for (int i = 0;i < bean.getData().lectureInfo.teacherList.size();i ++){
                    if (i == bean.getData().lectureInfo.teacherList.size() -1){
                        teacherName.append(bean.getData().lectureInfo.teacherList.get(i).tnme);
                        teacherID.append(bean.getData().lectureInfo.teacherList.get(i).tid);
                    }else{
                        teacherName.append(bean.getData().lectureInfo.teacherList.get(i).tnme+",");
                        teacherID.append(bean.getData().lectureInfo.teacherList.get(i).tid+",");
                    }
                }
            }
            if (bean.getData() != null && bean.getData().goodsInfo != null && !TextUtils.isEmpty(bean.getData().goodsInfo.goodsType)){
                productCate = bean.getData().goodsInfo.goodsType;
            }
            StringBuilder grade = new StringBuilder();
            if(bean.getData().goodsInfo.lage != null && bean.getData().goodsInfo.lage.size() > 0 ){
                for (int i = 0 ;i< bean.getData().goodsInfo.lage.size(); i ++){
                    if (i == bean.getData().goodsInfo.lage.size() -1 ){
                        grade.append(bean.getData().goodsInfo.lage.get(i));
                    }else{
                        grade.append(bean.getData().goodsInfo.lage.get(i)+",");
                    }
                }
            }
            StringBuilder subject = new StringBuilder();
            if(bean.getData().goodsInfo.lasb != null && bean.getData().goodsInfo.lasb.size()>0){
                for (int i= 0; i < bean.getData().goodsInfo.lasb.size()  ; i ++){
                    if (i == bean.getData().goodsInfo.lasb.size() -1 ){
                        subject.append(bean.getData().goodsInfo.lasb.get(i));
                    }else{
                        subject.append(bean.getData().goodsInfo.lasb.get(i)+",");
                    }

                }
            }
            JSONObject json = new JSONObject();
            json.put("product_id",productId);
            json.put("product_cate",productCate);
            json.put("product_grade",grade.toString());
            json.put("product_subject",subject.toString());
            json.put("product_title",bean.getData().goodsInfo.title);
            json.put("for_sale",bean.getData().goodsInfo.canBuyOnly);
            json.put("product_price",bean.getData().goodsInfo.price);
            json.put("product_discount_price",bean.getData().goodsInfo.potm);
            if (bean.getData().activityServiceInfo.activityInfo != null){
                // use_campaign is true when actyts is positive, and campaign_id is a one-element
                // array holding the activity item id. Both are left out when there is no activity
                // info.
                json.put("use_campaign",bean.getData().activityServiceInfo.activityInfo.actyts > 0 ?true : false);
                JSONArray array = new JSONArray();
                array.put(bean.getData().activityServiceInfo.activityInfo.activityItemId);

                json.put("campaign_id",array);
            }
            json.put("teacher_id",""+teacherID.toString());
            json.put("teacher_name",teacherName.toString());
            json.put("live_time",bean.getData().goodsInfo.isShowStartTime());
            SensorsDataHelper.trackWithProperties("view_product_detail",json);
        }catch (JSONException e){
            e.printStackTrace();

        }

    }
    @Override
    public void showPasswordError(PasswordData errorData) {
        // A failed password request clears any earlier password, so it is not reused.
        productDetailData.getData().passwordData = null;
    }

    @Override
    public void showPassword(PasswordData mPasswordData) {
        // The password is stored on the data before the dialog is built. The dialog is built only
        // once, with shareTitle as it was at that time, and later calls just show it again.
        super.showPassword(mPasswordData);

        productDetailData.getData().passwordData = mPasswordData;
        if (shareDialog == null) {
            shareDialog = DialogFactory.buildProductShareDialog(this, "我在星知课堂学习，这节课不错推荐给你~",
                    shareTitle, new UMImage(ProductDetailNewActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_share)),
                    2, productDetailData.getData().goodsInfo, productDetailData.getData().passwordData, CustomSharedView.ShareContentType.wap, false);
        }
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }
    }
}
