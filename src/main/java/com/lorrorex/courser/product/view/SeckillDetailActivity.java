/*
 * Shows the detail page of a seckill product. It reads a product id and an activity item id from
 * the launching intent, asks SkillProductDetailPresenter for data, and rebuilds a vertical stack
 * of section views in showSkillDetail whenever non-null data arrives. Sections that carry a tab
 * title are stored in tabTitles and viewSlots at the same index. After layout their positions are
 * measured into tabScrollOffsets, so scrolling selects the matching tab and tapping a tab scrolls
 * to its section. While a banner heads the page, the title bar and its icons fade with the scroll
 * distance, measured against a 16:9 player height. Login, payment and seckill payment events
 * reload the whole page, while campus and refresh events patch the shown views in place.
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
import android.view.MotionEvent;
import android.view.View;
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

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.base.contract.CommandPasswordContract;
import com.lorrorex.base.error.BaseErrorView;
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
import com.lorrorex.courser.bean.product.LectureInfoBean;
import com.lorrorex.courser.bean.product.ProductCollectGoodData;
import com.lorrorex.courser.bean.product.SkillProductDetailBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.ProdectBannerView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.product.CampusSelectedEvent;
import com.lorrorex.courser.eventbus.product.RefreshProductEvent;
import com.lorrorex.courser.eventbus.product.ToSchoolListEvent;
import com.lorrorex.courser.eventbus.seckill.OnSecKillPaySuccessEvent;
import com.lorrorex.courser.eventbus.studycenter.FavoriteEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.product.contract.SkillProductContract;
import com.lorrorex.courser.product.detail.ProductSectionBuilder;
import com.lorrorex.courser.product.presenter2.SkillProductDetailPresenter;
import com.lorrorex.courser.product.widget.BuyClassNotesView;
import com.lorrorex.courser.product.widget.ContainsCourseView;
import com.lorrorex.courser.product.widget.CourseInformationView;
import com.lorrorex.courser.product.widget.GoodSchoolInfoView;
import com.lorrorex.courser.product.widget.LecturerView;
import com.lorrorex.courser.product.widget.ObservableScrollView;
import com.lorrorex.courser.product.widget.ProductDetailInfoView;
import com.lorrorex.courser.product.widget.PromotionView;
import com.lorrorex.courser.product.widget.RecommendedCourseView;
import com.lorrorex.courser.product.widget.SeckillDetailBottomView;
import com.lorrorex.courser.product.widget.StudentAssessmentView;
import com.lorrorex.courser.product.widget.SyllabusView;
import com.lorrorex.courser.product.widget.saleview.ProductDetailSaleView;
import com.lorrorex.courser.product.widget.videoPlay.ProductVideoViewControl;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.util.DensityUtil;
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
 * Implements both contracts; its overriding callbacks below update the views and the stored
 * productDetailData.
 */
public class SeckillDetailActivity extends BaseActivity implements CommandPasswordContract.CommandPasswordView, SkillProductContract.SkillProductView {
    public static final String TAG = "ProductDetailNewActivity";
    /**
     * Set in the GoodsSchool section when the school list has more than one entry, and passed to
     * bottomView.setSchoolView; when the list is empty it keeps whatever value it already held.
     */
    protected boolean hasMultipleSchools = false;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.llContent)
    LinearLayout container;
    @BindView(R.id.productDetailCollect)
    ImageView collect;
    @BindView(R.id.productDetailShare)
    ImageView share;
    @BindView(R.id.productDetailPlayLay)
    ProductVideoViewControl productDetailPlayLay;
    @BindView(R.id.productDetailNew)
    RelativeLayout productDetailNew;
    @BindView(R.id.product_detail_title)
    RelativeLayout title;
    @BindView(R.id.productDetailError)
    RelativeLayout productDetailError;
    @BindView(R.id.product_detail_bottom)
    RelativeLayout productDetailBottom;
    @BindView(R.id.tv_error_title)
    TextView tvErrorTitle;
    @BindView(R.id.productDetail_tab)
    TabLayout tabLayout;
    /**
     * Screen width times 9/16 in integer math, so a 1080 px wide display gives 607. It is the
     * scroll distance over which the title bar fades from transparent to opaque.
     */
    private int playerHeight;
    private ProdectBannerView bannerView;
    /**
     * Last y handed to updateTitleAlpha. setLayoutMode(1) reapplies it so a reload keeps the fade
     * that matched the scroll position, while modes 0 and 2 reset it to 0.
     */
    private int scrollOffset;
    /**
     * True once the scroll is past half the player height. showCollectResult uses it to pick
     * between the light and the translucent collect icon.
     */
    private boolean lightMode;
    private ProductDetailInfoView productInfoView;
    private ContainsCourseView containsCourseView;
    private RecommendedCourseView recommendedCourseView;
    private BuyClassNotesView buyClassNotesView;
    private CourseInformationView courseInformationView;
    private LecturerView lecturerView;
    private StudentAssessmentView studentAssessmentView;
    private SyllabusView syllabusView;
    private GoodSchoolInfoView goodSchoolInfoView;
    /**
     * Set from goodsInfo.isCollect() when data arrives and flipped in onViewClicked before the
     * favorite request is sent, so showCollectResult reads the state the user asked for.
     */
    private boolean collected;
    private Dialog loadingDialog;
    private Dialog shareDialog;
    /**
     * tabTitles and viewSlots are filled in pairs in showSkillDetail, so index i of one matches
     * index i of the other; updateTabAnchors reads viewSlots by tab index and depends on this.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<View> viewSlots = new ArrayList<>();
    /**
     * Index of the selected tab. It survives a reload, and setLayoutMode reselects it when it
     * rebuilds the tabs.
     */
    private int currentTabIndex = 0;
    /**
     * Touching the title area sets this true and touching the scroll view sets it false. When
     * true, tab selections scroll the page and scroll events leave the tabs alone. When false,
     * scroll events pick the tab and tab selections do not scroll, so the two listeners never
     * trigger each other.
     */
    private boolean scrollByUser = true;
    /**
     * Alpha from 0 to 255 applied to the back, share and collect icons at the end of each
     * updateTitleAlpha call and after a collect result.
     */
    private int iconAlpha = 0xff;
    boolean hasSchool = false;
    String schoolName = "";
    /**
     * Scroll y for each tab, with the first entry always 0. It is null until the first global
     * layout after data arrives, and both tab listeners skip their tab logic while it is null.
     */
    private List<Integer> tabScrollOffsets;
    /**
     * Runs updateTabAnchors once and then removes itself; it is attached again after each data
     * load and whenever LecturerView reports a layout change.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Intent extra keys for activityItemId and productId; onCreate reads both with -1 as the
     * default when an extra is absent.
     */
    public static final String EXTRA_ACTIVITY_ITEM_ID = "itemid";
    @BindView(R.id.fl_title)
    FrameLayout flTitle;

    /**
     * Created in initViews and added to productDetailBottom. showSkillDetail, onActivityResult and
     * the refresh and campus events push data into it.
     */
    SeckillDetailBottomView bottomView;
    private long activityItemId;
    public static final String EXTRA_PRID = "prid";
    private long productId;
    @BindView(R.id.ll_share_collect)
    LinearLayout llShareCollect;
    @BindView(R.id.ll_product_title)
    LinearLayout ll_title;
    @BindView(R.id.productDetail_scrollview)
    ObservableScrollView scrollview;
    private Unbinder unbinder;
    private ProductDetailSaleView saleView;
    private PromotionView promotionView;
    private SkillProductDetailPresenter presenter;
    private SkillProductDetailBean productDetailData;
    private GoodsInfo goodsInfo;
    /**
     * Display width read once in initViews; it also sizes the banner at 9/16 of the width.
     */
    private int screenWidth;
    private CommandPasswordContract.CommandCallbacks commandCallbacks;

    /**
     * Binding must come before initViews, which touches the bound views. The EventBus registration
     * here is balanced by unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_new);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        activityItemId = getIntent().getLongExtra(EXTRA_ACTIVITY_ITEM_ID, -1);
        productId = getIntent().getLongExtra(EXTRA_PRID, -1);
        initViews();
        onRefreshData();
        // An analytics event is tracked each time the page is created, before any data has
        // arrived.
        SensorsDataHelper.track("subjectrecordlist_top_focus");
    }

    /**
     * The share dialog is built on the first call from pwd and the current goodsInfo and
     * passwordData. Later calls only show that same instance again if it is not already showing.
     * productDetailData must be loaded, since its rpbd fields are read here.
     */
    @Override
    public void showMessage(String pwd) {
        if (shareDialog == null) {
            shareDialog = DialogFactory.buildProductShareDialog(SeckillDetailActivity.this,"我在美术高考学习，这节课不错推荐给你~",pwd,new UMImage(SeckillDetailActivity.this, BitmapFactory.decodeResource(SeckillDetailActivity.this.getResources(), R.drawable.icon_share)),
                    2,productDetailData.rpbd.goodsInfo,productDetailData.rpbd.passwordData, CustomSharedView.ShareContentType.wap,false);
        }
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Starts the error area in its loading state and fixes playerHeight from the display width.
     * The tab text colors get alpha 0, so the tabs are invisible until updateTitleAlpha fades them
     * in.
     */
    private void initViews() {
        setupErrorView((RelativeLayout) findViewById(R.id.productDetailError));
        setupErrorView(BaseErrorView.ErrorType.Loading);
        screenWidth = DeviceUtils.getDisplayWidth(this);
        playerHeight = screenWidth * 9 / 16;
        bottomView = new SeckillDetailBottomView(this);
        productDetailBottom.addView(bottomView);
        tabLayout.setTabTextColors(Color.argb(0, 0x13, 0x13, 0x13), Color.argb(0, 0x13, 0xa0, 0xff));
        bindListeners();
    }

    /**
     * Without a connection it shows the network error in layout mode 0. Otherwise it creates a
     * fresh presenter, resets to mode 0 and hands both ids to presenter.setFavorite, the same call
     * the sale view's refresh listener makes. scrollByUser is cleared first, so the tab
     * reselection made when data arrives does not start a scroll.
     */
    @Override
    protected void onRefreshData() {
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            setLayoutMode(0);
        } else {
            scrollByUser = false;
            presenter = new SkillProductDetailPresenter(this);
            setLayoutMode(0);
            presenter.setFavorite(productId, activityItemId);
        }
    }

    /**
     * Mode 0 is the error or empty state: tabs hidden, error title shown, share and collect
     * invisible, and the title made opaque by passing twice the player height. Mode 1 is used when
     * bannerView exists and restores the fade at scrollOffset. Mode 2 is used without it: the
     * scroll view is placed below the title bar and the title stays opaque. Modes 1 and 2 build
     * one tab per title when there are at least two titles.
     */
    private void setLayoutMode(int mode) {
        switch (mode) {
            case 0:
                tvErrorTitle.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                updateTitleAlpha(playerHeight * 2, 0);
                collect.setVisibility(View.INVISIBLE);
                share.setVisibility(View.INVISIBLE);
                scrollOffset = 0;
                // scrollOffset is reset only after the updateTitleAlpha call above, which
                // overwrote it. Returning here also skips the goneView call at the end, so mode 0
                // leaves collect merely invisible.
                return;
            case 1:
                tvErrorTitle.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                updateTitleAlpha(scrollOffset, 0);
                collect.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                // Tabs are built only for two or more titles; with a single title no tab is added
                // at all.
                if (tabTitles.size() > 1) {
                    for (int i = 0; i < tabTitles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                    // Exactly four tabs get a 52 dp left margin; any other count is centered
                    // horizontally.
                    if (tabTitles.size() == 4) {
                        params.setMargins(DeviceUtils.dip2px(this, 52), 0, 0, 0);
                    } else {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    tabLayout.requestLayout();
                    // Restores the tab that was current before a reload. When scrollByUser is
                    // false, as onRefreshData leaves it, the selection listener ignores this and
                    // does not scroll.
                    tabLayout.getTabAt(currentTabIndex).select();
                }
                break;
            case 2:
                tvErrorTitle.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
                // With this rule the content starts under the title bar instead of behind it.
                scrollParams.addRule(RelativeLayout.BELOW, R.id.product_detail_title);
                // Twice the player height is past the fade range, so the title is painted fully
                // opaque. It stays that way because the scroll listener only fades while
                // bannerView exists.
                updateTitleAlpha(playerHeight * 2, 0);
                collect.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                scrollOffset = 0;
                if (tabTitles.size() > 1) {
                    for (int i = 0; i < tabTitles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                    if (tabTitles.size() == 4) {
                        params.setMargins(DeviceUtils.dip2px(this, 52), 0, 0, 0);
                    } else {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    tabLayout.requestLayout();
                    tabLayout.getTabAt(currentTabIndex).select();
                } else {
                    // With fewer than two titles, the error title text stays visible where the
                    // tabs would be.
                    tvErrorTitle.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Reached by modes 1 and 2 and by any unknown mode; mode 0 returned earlier.
        ViewUtils.goneView(collect);
    }

    /**
     * Recomputes the 16:9 height from the current display width, which changes on rotation, and
     * writes it into the player's layout params. Callers request layout afterwards, as
     * setBannerData does. The playerHeight field used for the title fade keeps its initial value.
     */
    private int adjustPlayerHeight() {
        int screenWidth = DeviceUtils.getDisplayWidth(this);
        int playerHeight = screenWidth * 9 / 16;
        productDetailPlayLay.getLayoutParams().height = playerHeight;
        return playerHeight;
    }

    private void playVideo(String url) {
        productDetailPlayLay.show();
        productDetailPlayLay.playVideo(url);
    }

    /**
     * Stops the player every time the page is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        productDetailPlayLay.onStop();
    }

    /**
     * Turns each tab section's screen position into a scroll y. topHeight is the first slot's
     * screen y, plus the title height when bannerView exists, minus 15 dp; each later offset is
     * the slot's screen y minus topHeight. Both positions are read on screen, so the current
     * scroll cancels out. Example with a banner: first slot at 0, title 150 px, 15 dp = 45 px, a
     * slot at 1200 gives topHeight 105 and offset 1095.
     */
    private void updateTabAnchors() {
        if (viewSlots.size() > 0) {
            int navHeight = title.getHeight();
            tabScrollOffsets = new ArrayList<>();
            int[] start = new int[2];
            viewSlots.get(0).getLocationOnScreen(start);
            int topHeight = 0;
            if (bannerView != null) {
                topHeight = start[1] + navHeight - DensityUtil.dp2px(15);
            }
            // Exactly one of the two branches applies, depending on whether bannerView exists.
            if (bannerView == null) {
                topHeight = start[1] - DensityUtil.dp2px(15);
            }
            tabScrollOffsets.add(0);
            for (int i = 1; i < tabTitles.size(); i++) {
                int[] temp = new int[2];
                viewSlots.get(i).getLocationOnScreen(temp);
                int offset = temp[1];
                tabScrollOffsets.add(offset - topHeight);
            }
        }
    }

    private void bindListeners() {
        // The title area holds the tabs, so a touch there marks the next scroll as tab-driven.
        // Returning false lets the touch reach the tabs.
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
                // Only a page with a banner fades the title; without one, mode 2 has already made
                // it opaque.
                if (bannerView != null) {
                    updateTitleAlpha(y, oldy);
                }
                // While a tab-driven smooth scroll runs, its intermediate positions must not
                // reselect tabs.
                if (scrollByUser) {
                    return;
                }
                // Finds the last anchor at or above y. With offsets [0, 800, 1500], y = 900 breaks
                // at i = 2 and gives index 1, and y = 300 gives 0. y = 1600 never breaks and is
                // handled by the last-anchor check below.
                int index = 0;
                if (tabScrollOffsets != null) {
                    for (int i = 1; i < tabScrollOffsets.size(); i++) {
                        if (y < tabScrollOffsets.get(i)) {
                            index = i - 1;
                            break;
                        }
                    }
                    // At or past the last anchor the last tab wins. With a single title the list
                    // is [0], so any y of 0 or more lands here, and the size check skips selecting
                    // a tab that was never added.
                    if (y >= tabScrollOffsets.get(tabScrollOffsets.size() - 1)) {
                        doScroll(scrollView);
                        currentTabIndex = tabScrollOffsets.size() - 1;
                        if (tabTitles.size() > 1) {
                            tabLayout.getTabAt(currentTabIndex).select();
                        }
                    } else {
                        // Selecting only on change avoids reselecting the same tab on every scroll
                        // event; doScroll schedules a computeScroll 200 ms later.
                        if (currentTabIndex != index) {
                            doScroll(scrollView);
                            currentTabIndex = index;
                            tabLayout.getTabAt(index).select();
                        }
                    }
                }
            }
        });
        // A touch on the content hands control back to scroll-driven tab selection. Returning
        // false lets the scroll view handle the touch as usual.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollByUser = false;
                return false;
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selections made by the scroll listener or by setLayoutMode arrive with
                // scrollByUser false and stop here, so they never start a scroll.
                if (!scrollByUser) {
                    return;
                }
                scrollview.computeScroll();
                currentTabIndex = tab.getPosition();
                if (tabScrollOffsets != null) {
                    // At most one index matches. The scroll is posted to run after the current
                    // frame and reads currentTabIndex when it runs. An index with no anchor does
                    // nothing.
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
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Created here but attached only in showSkillDetail and the LecturerView callback.
        // Removing itself keeps the anchors from being remeasured on every later layout pass.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateTabAnchors();
                container.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        };
    }

    /**
     * Unbinds the views, leaves EventBus, unregisters the player and releases the presenter and
     * each listed section view; the null checks cover sections a product never produced.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (productDetailPlayLay != null) {
            productDetailPlayLay.unregisterEventBus();
        }
        if (presenter != null) {
            presenter.release();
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
        if (courseInformationView != null) {
            courseInformationView.release();
        }
        if (containsCourseView != null) {
            containsCourseView.release();
        }
    }

    /**
     * Maps y across three ranges. For 0 to playerHeight, alpha = y / playerHeight × 255. Below
     * half the height the *_bottom icons are used with iconAlpha = 255 − alpha; above half, the
     * selector and plain icons are used with iconAlpha = alpha. With playerHeight 607, y = 300
     * gives alpha ≈ 126 and iconAlpha 128, and y = 500 gives alpha ≈ 210. Past playerHeight
     * everything is opaque; a negative y is fully transparent.
     */
    private void updateTitleAlpha(int y, int oldy) {
        // Stored before any branch, so setLayoutMode(1) can restore this exact position after a
        // reload.
        scrollOffset = y;
        if (y <= playerHeight && y >= 0) {
            float alpha = (float) y / playerHeight * 0xff;
            // When y is exactly half the height, for example 303 with playerHeight 606, neither
            // branch runs. The icons then keep their previous drawables and iconAlpha, while the
            // title color below is still updated.
            if (y < 0 || y < playerHeight * 0.5) {
                back.setBackground(AppRes.getDrawable(R.drawable.nav_icon_return_bottom));
                share.setImageDrawable(AppRes.getDrawable(R.drawable.nav_icon_share_bottom));
                if (collected) {
                    collect.setBackgroundResource(R.drawable.nav_icon_collection_alpha);
                } else {
                    collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection_bottom));
                }
                iconAlpha = (int) (0xff - alpha);
                lightMode = false;
            } else if (y > playerHeight * 0.5 && y <= playerHeight) {
                back.setBackground(AppRes.getDrawable(R.drawable.bg_btn_product_back_selector));
                share.setImageDrawable(AppRes.getDrawable(R.drawable.bg_btn_product_share_selector));
                if (collected) {
                    collect.setBackgroundResource(R.drawable.nav_icon_collection_light);
                } else {
                    collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection));
                }
                iconAlpha = (int) alpha;
                lightMode = true;
            }
            // Below alpha 30 the title and tab text are forced fully transparent; with
            // playerHeight 607 that covers y up to 71.
            if (alpha < 30) {
                title.setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
                tabLayout.setTabTextColors(Color.argb(0, 0x13, 0x13, 0x13), Color.argb(0, 0x13, 0xa0, 0xff));
            } else {
                title.setBackgroundColor(Color.argb((int) alpha, 0xff, 0xff, 0xff));
                tabLayout.setTabTextColors(Color.argb((int) alpha, 0x13, 0x13, 0x13), Color.argb((int) alpha, 0x13, 0xa0, 0xff));
            }
            MyLogger.d("ProductDetailNewActivity", "滑动距离::" + y + "::oldY" + oldy + "==alpha::" + alpha);
        } else if (y > playerHeight) {
            iconAlpha = 0xff;
            lightMode = true;
            back.setBackground(AppRes.getDrawable(R.drawable.bg_btn_product_back_selector));
            share.setImageDrawable(AppRes.getDrawable(R.drawable.bg_btn_product_share_selector));
            if (collected) {
                collect.setBackgroundResource(R.drawable.nav_icon_collection_light);
            } else {
                collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection));
            }
            title.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
            tabLayout.setTabTextColors(Color.argb(0xff, 0x13, 0x13, 0x13), Color.argb(0xff, 0x13, 0xa0, 0xff));
        } else if (y < 0) {
            iconAlpha = 0xff;
            lightMode = false;
            back.setBackground(AppRes.getDrawable(R.drawable.nav_icon_return_bottom));
            share.setImageDrawable(AppRes.getDrawable(R.drawable.nav_icon_share_bottom));
            if (collected) {
                collect.setBackgroundResource(R.drawable.nav_icon_collection_alpha);
            } else {
                collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection_bottom));
            }
            title.setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
            tabLayout.setTabTextColors(Color.argb(0, 0x13, 0x13, 0x13), Color.argb(0, 0x13, 0xa0, 0xff));
        }
        // mutate() gives each drawable its own state, so setting alpha here does not change other
        // users of the same drawable resource.
        back.getBackground().mutate().setAlpha(iconAlpha);
        share.getDrawable().mutate().setAlpha(iconAlpha);
        collect.getBackground().mutate().setAlpha(iconAlpha);
    }

    /**
     * Posts a computeScroll on the given view 200 ms later; the scroll listener calls this
     * whenever it changes the selected tab.
     */
    public void doScroll(final View scrollView) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.computeScroll();
            }
        }, 200);
    }

    /**
     * Turns each non-null biust entry with a non-empty url into an AdBean whose picture and target
     * are that url. A non-empty gdvd marks the banner as having a video, with gdvd as its url.
     */
    private void setupBanner(ProdectBannerView bannerView, GoodsInfo detail) {
        List<AdBean> banners = new ArrayList<>();
        for (GoodsInfo.BiustBean uri : detail.biust) {
            if (uri != null && !uri.url.equals("")) {
                AdBean ad = new AdBean();
                ad.setTitle("");
                ad.setPicUri(uri.url);
                ad.setFuri(uri.url);
                banners.add(ad);
            }
        }
        if (!TextUtils.isEmpty(detail.gdvd))
            setBannerData(banners, true, detail.gdvd);
        else
            setBannerData(banners, false, detail.gdvd);
    }

    /**
     * Configures and starts the bannerView field rather than a parameter, so the field must be
     * assigned first, as showSkillDetail does. Entries without a picture are dropped. With a
     * video, position 0 goes to setShowPlay and a click on page 0 plays videoUrl. Pages advance
     * every 3000 ms, and the player is then resized to the 16:9 height.
     */
    public void setBannerData(List<AdBean> bannerBeans, final boolean hasVideo, final String videoUrl) {
        if (bannerBeans != null) {
            List<String> image = new ArrayList<>();
            for (AdBean advertBean : bannerBeans) {
                if (!TextUtils.isEmpty(advertBean.getPicUri())) {
                    image.add(advertBean.getPicUri());
                }
            }
            bannerView.setBannerStyle(1);
            if (hasVideo) {
                List<Integer> list = new ArrayList<>();
                list.add(0);
                bannerView.setShowPlay(list);
            }
            bannerView.setImageLoader(new ImageLoader());
            bannerView.setImages(image);
            bannerView.setBannerAnimation(Transformer.Default);

            bannerView.setViewPagerIsScroll(true);
            bannerView.setDelayTime(3000);
            bannerView.setIndicatorGravity(6);
            bannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only the first page acts as the video entry; clicks on other pages do
                    // nothing.
                    if (position == 0 && hasVideo) {
                        playVideo(videoUrl);
                        CourserApplication.getInstance().onEvent("PD_VideoButton");
                    }
                }
            });
            //need start play
            bannerView.start();
            bannerView.startAutoPlay();
            adjustPlayerHeight();
            productDetailPlayLay.requestLayout();
        }
    }

    /**
     * Portrait gives the player full width and the 16:9 height; any other orientation lets it fill
     * the parent. setOrientation receives true only for landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams playerLayoutParams = null;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adjustPlayerHeight());
        } else {
            playerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        productDetailPlayLay.setLayoutParams(playerLayoutParams);
        productDetailPlayLay.setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Collect and share both need a connection first. Collecting also needs a logged-in user,
     * otherwise the login page opens instead. An iclt of 1 sends "2" and sets collected false; any
     * other iclt sends "1" and sets collected true. Sharing needs a non-empty spul, hands the
     * current data to the presenter before share(), and tracks a Share event.
     */
    @OnClick({R.id.back, R.id.productDetailShare, R.id.productDetailCollect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.productDetailCollect:
                if (!NetworkUtils.isConnected(this)) {
                    ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                UserInfoDetail userInfo = Session.initInstance().getUserInfo();
                if (userInfo == null || !userInfo.getLoginState()) {
                    ActivityNavigator.openLogin(this);
                    return;
                }
                // productDetailData must already be loaded; the click reads its rpbd directly.
                GoodsInfo detail = productDetailData.rpbd.goodsInfo;
                if (detail != null) {
                    if (detail.iclt == 1) {
                        collected = false;
                        presenter.setFavoriteType(detail.prid, "2");
                    } else {
                        collected = true;
                        presenter.setFavoriteType(detail.prid, "1");
                    }
                }
                break;
            case R.id.productDetailShare:
                if (!NetworkUtils.isConnected(this)) {
                    ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                GoodsInfo detail1 = productDetailData.rpbd.goodsInfo;
                if (detail1 != null && !TextUtils.isEmpty(detail1.spul)) {
                    presenter.setDetailData(productDetailData);
                    presenter.share();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("page_name", "ProductDetailActivity");
                        SensorsDataHelper.trackWithProperties("Share", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the whole page. Tabs, slots and section views are cleared first so a reload starts
     * empty, and ProductSectionBuilder decides which sections appear and in what order. Each
     * section that adds a tab title adds its view to viewSlots at the same time. After the loop,
     * the collect state, layout mode, bottom bar and error view are updated, and the layout
     * listener is attached to measure anchors once the new views are laid out. Null data or a null
     * rpbd shows a network or no-data error instead.
     */
    @Override
    public void showSkillDetail(SkillProductDetailBean detail) {
        productDetailData = detail;
        if (productDetailData != null && productDetailData.rpbd != null) {
            tabTitles.clear();
            tabLayout.removeAllTabs();
            viewSlots.clear();
            container.removeAllViews();
            goodsInfo = productDetailData.rpbd.goodsInfo;
            List<ProductSectionBuilder.SectionType> sectionTypes = ProductSectionBuilder.getInstance().buildSections(detail);
            for (ProductSectionBuilder.SectionType sectionType : sectionTypes) {
                switch (sectionType) {
                    case goodDetaiADBanner:
                        tabTitles.add("课程");
                        bannerView = new ProdectBannerView(this);
                        // Uses the same 16:9 ratio as playerHeight, so the banner height equals
                        // the fade range.
                        int height = screenWidth * 9 / 16;
                        LinearLayout.LayoutParams bannerParam = new LinearLayout.LayoutParams(-1, height);
                        bannerView.setLayoutParams(bannerParam);
                        container.addView(bannerView);
                        viewSlots.add(bannerView);
                        //设置bannerView content
                        setupBanner(bannerView, productDetailData.rpbd.goodsInfo);
                        break;
                    case ProductDetailInfo:

                        productInfoView = new ProductDetailInfoView(this);
                        productInfoView.setSecKillData(productDetailData.rpbd.goodsInfo, productDetailData.rpbd.activityServiceInfo.activityInfo, productDetailData.rpbd.activityServiceInfo.secKillInfo, productDetailData.tsrp);
                        // The info view takes the first tab only while bannerView is null;
                        // otherwise it is added without a tab.
                        if (bannerView == null) {
                            tabTitles.add("课程");
                            container.addView(productInfoView);
                            viewSlots.add(productInfoView);
                        } else
                            container.addView(productInfoView);
                        break;
                    case Promotion:
                        promotionView = new PromotionView(this);
                        container.addView(promotionView);
                        promotionView.setPromotionData(productDetailData.rpbd.activityServiceInfo, productDetailData.rpbd.goodsInfo);
                        break;
                    case GoodsSchool:
                        // Only a non-empty school list shows the school view. Its first school
                        // supplies the name, phones and id for the bottom bar, and more than one
                        // school sets hasMultipleSchools.
                        if (productDetailData.rpbd.goodsSchoolInfo != null && productDetailData.rpbd.goodsSchoolInfo.getSchoolList() != null && productDetailData.rpbd.goodsSchoolInfo.getSchoolList().size() > 0) {
                            goodSchoolInfoView = new GoodSchoolInfoView(this);
                            container.addView(goodSchoolInfoView);
                            goodSchoolInfoView.setSchoolData(productDetailData.rpbd.goodsSchoolInfo.getSchoolList());
                            schoolName = productDetailData.rpbd.goodsSchoolInfo.getSchoolList().get(0).getName();
                            hasSchool = true;
                            if (productDetailData.rpbd.goodsSchoolInfo.getSchoolList().size() > 1) {
                                hasMultipleSchools = true;
                            } else {
                                hasMultipleSchools = false;
                            }
                            bottomView.setSchoolView(hasSchool, hasMultipleSchools, schoolName, productDetailData.rpbd.goodsSchoolInfo.getSchoolList().get(0).getPhoneList(), productDetailData.rpbd.goodsSchoolInfo.getSchoolList().get(0).getSchoolId());
                        } else {
                            // The bottom bar is told there is no school; hasMultipleSchools and
                            // schoolName keep their earlier values.
                            hasSchool = false;
                            bottomView.setSchoolView(hasSchool, hasMultipleSchools, schoolName, null, null);
                        }
                        break;
                    case Sale:
                        // The sale view is created once and reused across reloads, while the other
                        // sections are built anew each time.
                        if (saleView == null) {
                            saleView = new ProductDetailSaleView(this);
                        }
                        saleView.setSecKillData(productDetailData.rpbd.goodsInfo, productDetailData.rpbd.activityServiceInfo.activityInfo, productDetailData.rpbd.activityServiceInfo.secKillInfo, productDetailData.tsrp);
                        container.addView(saleView);
                        // A refresh from the sale view repeats the presenter call from
                        // onRefreshData with the same ids, without resetting the layout.
                        saleView.setRefreshListener(new ProductDetailSaleView.RefreshListener() {
                            @Override
                            public void onRefresh() {
                                if (presenter != null) {
                                    presenter.setFavorite(productId, activityItemId);
                                }
                            }
                        });
                        break;
                    case Lecture:
                        lecturerView = new LecturerView(this);
                        container.addView(lecturerView);
                        lecturerView.setLectureData(productDetailData.rpbd.lectureInfo.teacherList);
                        // 需要在布局文件更新后重新计算义栏目的吸顶切换位置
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
                        containsCourseView.setContainsCourseData(productDetailData.rpbd.goodsInfo, productDetailData.rpbd.goodsGroupInfo.goodsList);
                        break;
                    case StudentAssessment:
                        tabTitles.add("评价");
                        studentAssessmentView = new StudentAssessmentView(this);
                        container.addView(studentAssessmentView);
                        viewSlots.add(studentAssessmentView);
                        studentAssessmentView.setStudentAssessmentData(productDetailData.rpbd.goodsInfo.prid, productDetailData.rpbd.goodsInfo.goodsType, productDetailData.rpbd.studentCommentInfo);
                        break;
                    case Syllabus:
                        // Only a showCourseOutline of 1 adds the syllabus tab and view; 0 and any
                        // other value leave it out.
                        if (productDetailData.rpbd.goodsInfo.showCourseOutline == 0) {
                            //不显示
                        } else if (productDetailData.rpbd.goodsInfo.showCourseOutline == 1) {
                            // 显示
                            tabTitles.add("大纲");
                            syllabusView = new SyllabusView(this);
                            container.addView(syllabusView);
                            viewSlots.add(syllabusView);
                            syllabusView.setData(productDetailData.rpbd.syllabus,productId,productDetailData.rpbd.goodsInfo.ibty);
                        }
                        break;
                    case RecommendedCourse:
                        recommendedCourseView = new RecommendedCourseView(this);
                        container.addView(recommendedCourseView);
                        recommendedCourseView.setRecommendData(productDetailData.rpbd.recommendGoodsInfo);
                        break;
                    case CourseInformation:
                        tabTitles.add("详情");
                        courseInformationView = new CourseInformationView(this);
                        viewSlots.add(courseInformationView);
                        container.addView(courseInformationView);
                        courseInformationView.setData(productDetailData.rpbd.goodsInfo.ptdil, productDetailData.rpbd.goodsInfo.diust);
                        break;
                    case BuyClassNotes:
                        buyClassNotesView = new BuyClassNotesView(this);
                        container.addView(buyClassNotesView);
                        buyClassNotesView.setData(productDetailData.rpbd.buyNotesInfo.buyNotes, productDetailData.rpbd.buyNotesInfo.noteImageList);
                        break;
                }
            }
            // collected follows isCollect() here, while onViewClicked decides the next request
            // from iclt.
            if (goodsInfo.isCollect()) {
                collected = true;
            } else {
                collected = false;
            }
            // Mode 1 keeps the banner's title fade; mode 2 pins the content below an opaque title.
            if (bannerView == null) {
                setLayoutMode(2);
            } else {
                setLayoutMode(1);
            }
            bottomView.setData(productDetailData, activityItemId);
            //隐藏错误视图，显示正常布局
            hideErrorView();
            // Attached after hideErrorView so the measurement sees the final layout; the listener
            // removes itself after one pass.
            container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            //最后一个item设置marginBottom
            int ccount = container.getChildCount();
            LinearLayout.LayoutParams clayoutParam = (LinearLayout.LayoutParams) container.getChildAt(ccount - 1).getLayoutParams();
            clayoutParam.bottomMargin = DensityUtil.dp2px(15);
            // The analytics report runs last, after the page is built.
            reportProductView(productDetailData);
        } else {
            // Mode 0 also hides the tabs and the share and collect icons.
            if (!NetworkUtils.isConnected(this)) {
                setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            } else {
                setupErrorView(BaseErrorView.ErrorType.NoData);
            }
            setLayoutMode(0);
        }
    }

    /**
     * Applies the state chosen in onViewClicked. collected true sets iclt to 1 and false sets it
     * to 2, so the next click sends the opposite request. Without data only result.msg is shown.
     * Without a banner the title is opaque, so the light or plain icon is used; with one, the icon
     * follows lightMode and gets the current iconAlpha to match the fade. A FavoriteEvent is
     * posted afterwards, and a null result does nothing.
     */
    @Override
    public void showCollectResult(ProductCollectGoodData result) {
        if (result != null) {
            if (productDetailData == null || productDetailData.rpbd == null) {
                ToastManager.getInstance().showToastCenter(this, result.msg);
                return;
            }
            if (bannerView == null) {
                if (collected) {
                    productDetailData.rpbd.goodsInfo.iclt = 1;
                    collect.setBackgroundResource(R.drawable.nav_icon_collection_light);
                    ToastManager.getInstance().showToastCenter(this, "收藏成功", ToastManager.TOAST_TYPE.ATTENTION);
                    CourserApplication.getInstance().onEvent("PD_Collection_Establish");
                } else {
                    productDetailData.rpbd.goodsInfo.iclt = 2;
                    collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection));
                    collect.getBackground().mutate().setAlpha(iconAlpha);
                    ToastManager.getInstance().showToastCenter(this, "取消收藏", ToastManager.TOAST_TYPE.ATTENTION);
                    CourserApplication.getInstance().onEvent("PD_Collection_Cancel");
                }
            } else {
                if (collected) {
                    productDetailData.rpbd.goodsInfo.iclt = 1;
                    if (lightMode) {
                        collect.setBackgroundResource(R.drawable.nav_icon_collection_light);
                        collect.getBackground().mutate().setAlpha(iconAlpha);
                    } else {
                        collect.setBackgroundResource(R.drawable.nav_icon_collection_alpha);
                        collect.getBackground().mutate().setAlpha(iconAlpha);
                    }
                    ToastManager.getInstance().showToastCenter(this, "收藏成功", ToastManager.TOAST_TYPE.ATTENTION);
                    CourserApplication.getInstance().onEvent("PD_Collection_Establish");
                } else {
                    productDetailData.rpbd.goodsInfo.iclt = 2;
                    if (lightMode) {
                        collect.setBackground(AppRes.getDrawable(R.drawable.nav_icon_collection));
                        collect.getBackground().mutate().setAlpha(iconAlpha);
                    } else {
                        collect.setBackgroundResource(R.drawable.nav_icon_collection_bottom);
                        collect.getBackground().mutate().setAlpha(iconAlpha);
                    }
                    ToastManager.getInstance().showToastCenter(this, "取消收藏", ToastManager.TOAST_TYPE.ATTENTION);
                    CourserApplication.getInstance().onEvent("PD_Collection_Cancel");
                }
            }
            EventBus.getDefault().post(FavoriteEvent.build(ProductDetailNewActivity.class.getSimpleName()));
        }
    }

    /**
     * The dialog is created on the first call and reused after that.
     */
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

    /**
     * Reloads the page after login. These subscriptions receive events because onCreate registers
     * the activity with EventBus.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        onRefreshData();
    }

    /**
     * Replaces the campus shown in the school view and the bottom bar with the selected one.
     * goodSchoolInfoView is used directly, so the school section must have been built.
     */
    @Subscribe
    public void onEvent(CampusSelectedEvent campusSelectedEvent) {
        if (campusSelectedEvent == null) {
            return;
        }
        CampusInList selectedCampus = campusSelectedEvent.getSelectedCampus();
        goodSchoolInfoView.bindCampus(selectedCampus);
        bottomView.setName(selectedCampus.getName());
        bottomView.setPhoneList(selectedCampus.getPhoneList());
        bottomView.setSchoolId(selectedCampus.getSchoolId());
    }

    /**
     * Only events whose key equals this class's simple name apply. The stored activityInfo and
     * goodsInfo are replaced by the event's values, and the info, bottom and promotion views are
     * redrawn with the event's serviceTime. No request is made, and productDetailData and those
     * three views must exist.
     */
    @Subscribe
    public void onEvent(RefreshProductEvent refreshProductEvent) {
        if (refreshProductEvent == null || refreshProductEvent.getEventKey() == null || !refreshProductEvent.getEventKey().equals(getClass().getSimpleName())) {
            return;
        }
        long serviceTime = refreshProductEvent.serviceTime;
        productDetailData.rpbd.activityServiceInfo.activityInfo = refreshProductEvent.activityInfo;
        productDetailData.rpbd.goodsInfo = refreshProductEvent.goodsInfo;
        productInfoView.setData(productDetailData.rpbd.goodsInfo, productDetailData.rpbd.activityServiceInfo.activityInfo, serviceTime);
        bottomView.setData(productDetailData, activityItemId);
        promotionView.setPromotionData(productDetailData.rpbd.activityServiceInfo, productDetailData.rpbd.goodsInfo);
    }

    // 打开校区列表页选择校区
    @Subscribe
    public void onEvent(ToSchoolListEvent toShoolListEvent) {
        if (toShoolListEvent == null) {
            return;
        }
        // Passes the current school list, so loaded data with a goodsSchoolInfo is needed.
        ActivityNavigator.openCampusSelect(this, productDetailData.rpbd.goodsSchoolInfo.getSchoolList());
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent onPaySuccessEvent) {
        onRefreshData();
    }

    /**
     * On RESULT_OK, for any request code, the bottom bar is redrawn from the data already held;
     * nothing is fetched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            bottomView.setData(productDetailData, activityItemId);
        }
    }


    /**
     * A seckill payment success reloads the page just as a normal payment does.
     */
    @Subscribe
    public void onEvent(OnSecKillPaySuccessEvent onSecKillPaySuccessEvent) {
        onRefreshData();
    }

    /**
     * Builds the properties for a view_product_detail analytics event. Teacher names and ids, and
     * the lage and lasb lists, are joined with commas and no trailing comma: teachers A and B with
     * ids 7 and 9 give "A,B" and "7,9". goodsType defaults to an empty string. Campaign fields are
     * added only when activityInfo exists: use_campaign is true when actyts is above 0, and
     * campaign_id is a one-element array holding activityItemId. A JSONException is printed and
     * the event is not sent.
     */
    private void reportProductView(SkillProductDetailBean skillProductDetailBean) {
        StringBuilder teacherName = new StringBuilder();
        StringBuilder teacherId = new StringBuilder();
        String goodsType = "";
        try {
            LectureInfoBean lectureInfo = skillProductDetailBean.rpbd.lectureInfo;
            if (lectureInfo != null &&
                    skillProductDetailBean.rpbd.lectureInfo.teacherList != null && skillProductDetailBean.rpbd.lectureInfo.teacherList.size() > 0) {
                for (int j = 0; j < skillProductDetailBean.rpbd.lectureInfo.teacherList.size(); j++) {
                    if (j == skillProductDetailBean.rpbd.lectureInfo.teacherList.size() - 1) {
                        teacherName.append(skillProductDetailBean.rpbd.lectureInfo.teacherList.get(j).tnme);
                        teacherId.append(skillProductDetailBean.rpbd.lectureInfo.teacherList.get(j).tid);
                    } else {
                        teacherName.append(skillProductDetailBean.rpbd.lectureInfo.teacherList.get(j).tnme + ",");
                        teacherId.append(skillProductDetailBean.rpbd.lectureInfo.teacherList.get(j).tid + ",");
                    }
                }
            }
            if (skillProductDetailBean.rpbd != null && skillProductDetailBean.rpbd.goodsInfo != null && !TextUtils.isEmpty(skillProductDetailBean.rpbd.goodsInfo.goodsType)) {
                goodsType = skillProductDetailBean.rpbd.goodsInfo.goodsType;
            }

            StringBuilder grade = new StringBuilder();
            if (skillProductDetailBean.rpbd.goodsInfo.lage != null && skillProductDetailBean.rpbd.goodsInfo.lage.size() > 0) {
                for (int j = 0; j < skillProductDetailBean.rpbd.goodsInfo.lage.size(); j++) {
                    if (j == skillProductDetailBean.rpbd.goodsInfo.lage.size() - 1) {
                        grade.append(skillProductDetailBean.rpbd.goodsInfo.lage.get(j));
                    } else {
                        grade.append(skillProductDetailBean.rpbd.goodsInfo.lage.get(j) + ",");
                    }
                }
            }
            StringBuilder subject = new StringBuilder();
            if (skillProductDetailBean.rpbd.goodsInfo.lasb != null && skillProductDetailBean.rpbd.goodsInfo.lasb.size() > 0) {
                for (int j = 0; j < skillProductDetailBean.rpbd.goodsInfo.lasb.size(); j++) {
                    if (j == skillProductDetailBean.rpbd.goodsInfo.lasb.size() - 1) {
                        subject.append(skillProductDetailBean.rpbd.goodsInfo.lasb.get(j));
                    } else {
                        subject.append(skillProductDetailBean.rpbd.goodsInfo.lasb.get(j) + ",");
                    }
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_id", productId);
            jsonObject.put("product_cate", goodsType);
            jsonObject.put("product_grade", grade.toString());
            jsonObject.put("product_subject", subject.toString());
            jsonObject.put("product_title", skillProductDetailBean.rpbd.goodsInfo.title);
            jsonObject.put("for_sale", skillProductDetailBean.rpbd.goodsInfo.canBuyOnly);
            jsonObject.put("product_price", skillProductDetailBean.rpbd.goodsInfo.price);
            jsonObject.put("product_discount_price", skillProductDetailBean.rpbd.goodsInfo.potm);

            if (skillProductDetailBean.rpbd.activityServiceInfo.activityInfo != null) {
                jsonObject.put("use_campaign", skillProductDetailBean.rpbd.activityServiceInfo.activityInfo.actyts > 0 ? true : false);
                JSONArray array = new JSONArray();
                array.put(skillProductDetailBean.rpbd.activityServiceInfo.activityInfo.activityItemId);
                jsonObject.put("campaign_id", array);
            }

            jsonObject.put("teacher_id", "" + teacherId.toString());
            jsonObject.put("teacher_name", teacherName.toString());
            jsonObject.put("live_time", skillProductDetailBean.rpbd.goodsInfo.isShowStartTime());
            SensorsDataHelper.trackWithProperties("view_product_detail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored password data, so a share dialog built after this receives null.
     */
    @Override
    public void showPasswordError(PasswordData passwordData) {
        productDetailData.rpbd.passwordData = null;
    }

    /**
     * Base handling runs first, then the password data is stored for the share dialog built in
     * showMessage.
     */
    @Override
    public void showPassword(PasswordData passwordData) {
        super.showPassword(passwordData);
        productDetailData.rpbd.passwordData = passwordData;
    }
}
