/*
 * Shows one campus's detail page: a top banner of carousel images with an optional video, then
 * name, phone numbers, address, service time, description, environment pictures and up to three
 * recommended goods. onCreate binds views, builds the presenter, sets up every list and the
 * banner, passes the campus id from the launching intent and asks the presenter to refresh. The
 * presenter answers through showCampusDetail, showGoodsList and the loading and error callbacks,
 * and click handlers read address, coordinates, tags and images back from it. Scrolling fades the
 * title bar from transparent to white, unless no banner images arrived, in which case the bar
 * stays solid. Lifecycle events are forwarded to the video container and the banner.
 */
package com.lorrorex.courser.product.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.product.CampusDetail;
import com.lorrorex.courser.bean.product.Image;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.ProdectBannerView;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.main.adapter.ProductAdapter;
import com.lorrorex.courser.product.adapter.campus.ImageAdapter;
import com.lorrorex.courser.product.contract.CampusDetailContract;
import com.lorrorex.courser.product.contract.GoodsListView;
import com.lorrorex.courser.product.presenter2.CampusDetailPresenter;
import com.lorrorex.courser.product.widget.GridSpacingItemDecoration;
import com.lorrorex.courser.product.widget.ListDividerDecoration;
import com.lorrorex.courser.product.widget.ResultCallback2;
import com.lorrorex.courser.product.widget.videoPlay.ProductVideoViewControl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description：校区详情.
 */
public class CampusDetailActivity extends BaseActivity implements CampusDetailContract.CampusDetailView, GoodsListView {

    /**
     * intent传递的校区id
     */
    private static final String EXTRA_KEY_CAMPUS_ID = "extra_key_campus_id";

    /**
     * 推荐商品最多显示数
     */
    private static final int MAX_RECOMMEND_COUNT = 3;

    /**
     * 联系电话容器
     */
    @BindView(R.id.view_campus_contact_container)
    View mContactContainer;
    /**
     * 电话列表
     */
    @BindView(R.id.rv_campus_contact)
    RecyclerView mContactRv;
    /**
     * 校区名称
     */
    @BindView(R.id.tv_campus_title)
    TextView mCampusNameTv;
    /**
     * 地址区域
     */
    @BindView(R.id.view_campus_address_container)
    View mAddressContainer;
    /**
     * 地址
     */
    @BindView(R.id.tv_campus_address)
    TextView mAddressTv;
    /**
     * 校区推荐容器
     */
    @BindView(R.id.ll_campus_course_container)
    LinearLayout mCampusCourserContainer;
    /**
     * 推荐商品列表
     */
    @BindView(R.id.rv_campus_course)
    RecyclerView mCourseListRv;
    /**
     * banner
     */
    @BindView(R.id.campus_banner_view)
    ProdectBannerView mBannerView;

    /**
     * 查看更多按钮容器
     */
    @BindView(R.id.ll_campus_look_more)
    View mLookMoreGoodsContainer;
    /**
     * 选择课程容器
     */
    @BindView(R.id.fl_campus_select_course_container)
    View mSelectCourseContainer;

    /**
     * 服务时间
     */
    @BindView(R.id.tv_campus_time)
    TextView mServiceTimeTv;
    /**
     * 服务时间区域
     */
    @BindView(R.id.view_campus_service_time_container)
    View mServiceTimeContainer;

    /**
     * 顶部头部栏
     */
    @BindView(R.id.title_bar)
    CommonHeadBar mTitleBar;

    /**
     * Spacer under the title bar; setupBanner shows it with the bar's height only when there are
     * no banner images, so content is not hidden behind the bar.
     */
    @BindView(R.id.view_campus_under_title)
    View mUnderTitleBarGapView;

    /**
     * 顶部背景视频
     */
    @BindView(R.id.view_banner_video_container)
    ProductVideoViewControl mBannerVideoContainer;

    /**
     * 校区环境风格容器
     */
    @BindView(R.id.ll_campus_style_container)
    LinearLayout mCampusStyleContainer;

    /**
     * 校区详情文本
     */
    @BindView(R.id.tv_campus_desc)
    TextView mCampusDetailDesc;

    /**
     * 校区环境图片
     */
    @BindView(R.id.rv_campus_style)
    RecyclerView mCampusStyleRv;

    /**
     * 滚动scroll view
     */
    @BindView(R.id.sv_campus_content)
    NestedScrollView mContentSv;

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_campus_select_course, R.id.tv_campus_look_more, R.id.view_campus_address_container, R.id.view_campus_contact_container})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each id here matches one id in the annotation above; any other view falls to default and
        // is only tracked.
        switch (view.getId()) {
            case R.id.btn_campus_select_course:
                // With an image count below 4 the page scrolls to its own recommended-goods
                // section; otherwise it opens the full recommendation page.
                if (mPresenter.getImageCount() < 4) {
                    // Subtracts the title bar height so the section's top lands just below the bar
                    // instead of under it.
                    mContentSv.scrollTo(0, mCampusCourserContainer.getTop() - mTitleBar.getHeight());
                } else
                    ActivityNavigator.openCampusRecommend(CampusDetailActivity.this, mPresenter.getCampusAddress(), mPresenter.getCampusImage());
                break;
            case R.id.tv_campus_look_more:
                ActivityNavigator.openCampusRecommend(CampusDetailActivity.this, mPresenter.getCampusAddress(), mPresenter.getCampusImage());
                break;
            case R.id.view_campus_address_container:
                // Both coordinates must be strictly positive; a campus reporting 0 for either one
                // gives no map, and the click does nothing.
                if (mPresenter.getLatitude() > 0 && mPresenter.getLongitude() > 0) {
                    ActivityNavigator.openMap(this, mPresenter.getCampusAddress(), String.valueOf(mPresenter.getLatitude()), String.valueOf(mPresenter.getLongitude()));
                }
                break;
            case R.id.view_campus_contact_container:
                showContactDialog();
                break;
            default:
                break;
        }
        // Runs after every case, including default, so each click on a bound view is reported once
        // to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reached from the contact container click and from any phone item in the contact list; it
     * does nothing when the presenter has no tags or an empty list.
     */
    private void showContactDialog() {
        List<String> tags = mPresenter.getTags();
        if (tags != null && tags.size() > 0) {
            // Each tag becomes a button in the dialog; the listener reads the tapped button's text
            // and builds the dial intent from it.
            DialogFactory.showPhoneDialog(this, tags, new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Button button = (Button) v;
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call, so no call permission is used here.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + button.getText().toString()));
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Created by ButterKnife.bind in onCreate and released in onDestroy; the bound view fields are
     * only valid between those two calls.
     */
    private Unbinder mUnbinder;

    /**
     * Built in onCreate before initViews, because the listeners set up there call into it.
     */
    private CampusDetailContract.CampusDetailInfo mPresenter;

    private ImageAdapter mStyleAdapter;

    private ProductAdapter mGoodsAdapter;


    /**
     * Two-column list of phone numbers; a tap on any item opens the same contact dialog as the
     * container.
     */
    private StringListAdapter mContactAdapter;

    /**
     * Created lazily on the first showError call and reused afterwards; showRetry dismisses it.
     */
    private Dialog mLoadingDialog;
    /**
     * 是否有banner
     */
    private boolean mHasBanner = true;

    /**
     * 启动校区详情
     *
     * @param context  上下文
     * @param campusId 校区id
     */
    public static void start(Context context, String campusId) {
        // The campus id travels as a string extra read back in onCreate; a null id is passed on to
        // the presenter as is.
        Intent intent = new Intent(context, CampusDetailActivity.class);
        intent.putExtra(EXTRA_KEY_CAMPUS_ID, campusId);
        // A non-Activity context has no task to join, so the new-task flag is needed or
        // startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise every bound field would be
        // null.
        setContentView(R.layout.activity_campus_detail);
        mUnbinder = ButterKnife.bind(this);
        mPresenter = new CampusDetailPresenter(this, this);
        initViews();
        // The id is given to the presenter only after initViews, and onRefreshData runs last so
        // its results land in adapters that already exist.
        String id = getIntent().getStringExtra(EXTRA_KEY_CAMPUS_ID);
        mPresenter.setCampusId(id);
        onRefreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step here forwards a video call one step later than the activity's own:
        // resume calls the video's onPause, pause calls its onStop, stop calls its onDestroy.
        mBannerVideoContainer.onPause();
    }

    @Override
    public void onBackPressed() {
        // While the video is full screen, Back only leaves full screen; the activity finishes on
        // the next Back press.
        if (mBannerVideoContainer.exitFullScreen()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams layoutParams;
        // Portrait restores the 16:9 banner height from getBannerHeight; landscape lets the video
        // fill the whole parent.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBannerHeight());
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mBannerVideoContainer.setLayoutParams(layoutParams);
        // Tells the video container whether it is now in landscape so it can adapt its own
        // controls.
        mBannerVideoContainer.setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBannerVideoContainer.onStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBannerVideoContainer.onDestroy();
    }


    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Calls the base refresh first, then the presenter reloads campus detail and goods; this
        // also serves as the retry entry point.
        mPresenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner's auto play is stopped before releasing it, then the presenter, the video's
        // event bus registration and the view bindings are released in that order, unbind last.
        mBannerView.stopAutoPlay();
        mBannerView.releaseBanner();
        mPresenter.release();
        mBannerVideoContainer.unregisterEventBus();
        mUnbinder.unbind();
    }

    private void initViews() {
        // The bar starts fully transparent because the banner sits beneath it; scrolling later
        // blends it toward white.
        mTitleBar.setContainerBackgroundColor(AppRes.getColor(R.color.transparent_white));
        showTransparentTitleBar();
        mTitleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton clickButton) {
                // The Share button of the head bar calls the presenter's openMap; Back finishes
                // the activity.
                if (clickButton.equals(CommonHeadBar.HeadBarButton.Share)) {
                    mPresenter.openMap();
                } else if (clickButton.equals(CommonHeadBar.HeadBarButton.Back)) {
                    finish();
                }
            }
        });

        // Type 0 is the starting state; showCampusDetail switches to type 3 once a share URL is
        // known.
        mTitleBar.setRightButtonType(0);

        initBanner();

        mContactRv.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with the x40 and x8 dimensions as spacing, matching the two-column grid
        // manager above.
        mContactRv.addItemDecoration(new GridSpacingItemDecoration(2, (int) AppRes.getDimension(R.dimen.x40), (int) AppRes.getDimension(R.dimen.x8), false));
        mContactAdapter = new StringListAdapter();
        mContactAdapter.setItemClickListener(new ResultCallback2<String>() {
            @Override
            public void onResult(String r) {
                showContactDialog();
            }
        });

        mContactRv.setAdapter(mContactAdapter);

        mCourseListRv.setLayoutManager(new LinearLayoutManager(this));
        // The goods adapter is capped at MAX_RECOMMEND_COUNT so at most three recommended items
        // are drawn even if the presenter sends more.
        mGoodsAdapter = new ProductAdapter(this, true);
        mGoodsAdapter.setMaxCount(MAX_RECOMMEND_COUNT);
        mGoodsAdapter.setDisplayMode(false, 1);
        mGoodsAdapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows whose tag is a GoodsInformation open product detail; the product id
                // and campus image are passed on.
                if (view.getTag() instanceof GoodsInformation) {
                    GoodsInformation information = (GoodsInformation) view.getTag();
                    ActivityNavigator.openProductDetailWithSchool(CampusDetailActivity.this, information.prid, mPresenter.getCampusImage(), "", "");
                }
            }
        });
        mGoodsAdapter.setMaxCount(MAX_RECOMMEND_COUNT);
        mCourseListRv.addItemDecoration(new ListDividerDecoration());
        mCourseListRv.setAdapter(mGoodsAdapter);

        mCampusStyleRv.setLayoutManager(new LinearLayoutManager(this));
        mStyleAdapter = new ImageAdapter();
        mCampusStyleRv.setAdapter(mStyleAdapter);
        // Every scroll recomputes the 0..1 ratio and reapplies the bar colors, so fading follows
        // the finger without animation.
        mContentSv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float ratio = calcScrollRatio(scrollY);
                applyTitleBarAlpha(ratio);
            }
        });

        // From API 23 the status bar is made translucent with dark icons, so the banner shows
        // under it and the icons stay readable on white.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        // The base error view is placed in the root container, then laid out below the title bar
        // so the bar stays visible and usable during loading or errors.
        setupErrorView((ViewGroup) findViewById(R.id.rl_campus_detail_container));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
        errorView.setLayoutParams(layoutParams);
    }

    private void initBanner() {

        mBannerView.setIndicatorGravity(7);
        mBannerView.setBannerStyle(1);
        mBannerView.setBannerImageLoader(new ImageLoader());
        mBannerView.setBannerAnimation(Transformer.Default);

        mBannerView.setViewPagerIsScroll(true);
        // Auto play turns pages every 3000 ms, and up to 3 pages on each side are kept alive off
        // screen.
        mBannerView.setDelayTime(3000);
        mBannerView.setOffscreenPageLimit(3);
        mBannerView.setIndicatorGravity(7);

        mBannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only page 0 can start the video, matching setupBanner, which marks only index 0
                // with a play button; the campus name is passed as the video argument.
                if (position == 0 && !TextUtils.isEmpty(mPresenter.getCampusName())) {
                    mBannerVideoContainer.show();
                    mBannerVideoContainer.playVideo(mPresenter.getCampusName());
                }
            }
        });

        mBannerView.setImageRoundCorner(0);

        // Banner and video container share one height so the video covers the banner exactly when
        // shown.
        int bannerHeight = getBannerHeight();
        mBannerView.getLayoutParams().height = bannerHeight;
        mBannerView.requestLayout();

        mBannerVideoContainer.getLayoutParams().height = bannerHeight;
        mBannerVideoContainer.requestLayout();

        // From API 23 the status bar overlaps the video, so the close button is pushed down by the
        // status bar height to stay tappable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View closeBtn = mBannerVideoContainer.findViewById(R.id.video_view_close);
            if (closeBtn != null) {
                ViewGroup.LayoutParams layoutParams = closeBtn.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = DeviceUtils.getStatusBarHeight(this);
                    closeBtn.requestLayout();
                }
            }
        }

        mBannerVideoContainer.enableOrientationListener();
    }

    private int getBannerHeight() {
        // A 16:9 height from the screen width: 1080 px wide gives 1080 * 9 / 16 = 607 px, the
        // integer division dropping the .5.
        int width = DeviceUtils.getDisplayWidth(this);
        return width * 9 / 16;
    }

    private float calcScrollRatio(int scrollY) {
        // Scroll distance over the space between the bar's bottom and the name's top: name top
        // 600, bar height 200, scrollY 200 gives 200 / 400 = 0.5; beyond 400 the value is capped
        // at 1.
        float ratio = (float) scrollY / (mCampusNameTv.getTop() - mTitleBar.getHeight());
        if (ratio > 1.0f) {
            ratio = 1.0f;
        }
        return ratio;
    }

    /**
     * 设置titlebar背景色
     *
     * @param ratio 0-1间取值
     */
    private void applyTitleBarAlpha(float ratio) {
        // Without a banner the bar was already made solid by setupBanner, so scrolling must not
        // fade it back.
        if (!mHasBanner) {
            return;
        }

        // 背景色渐变
        int blendColors = ColorUtils.blendARGB(AppRes.getColor(R.color.transparent_white), AppRes.getColor(R.color.white), ratio);
        mTitleBar.setBackgroundColor(blendColors);

        // 标题文字颜色渐变
        int titleColor = ColorUtils.blendARGB(AppRes.getColor(R.color.transparent), AppRes.getColor(R.color.cl_131313), ratio);
        mTitleBar.getTitleTextView().setTextColor(titleColor);

        // Above 0.8 the icons switch to the solid set; at 0.8 or below the translucent set, so the
        // swap happens near the end of the fade.
        if (ratio > 0.8) {
            showSolidTitleBar();
        } else {
            showTransparentTitleBar();
        }

    }

    private void showSolidTitleBar() {
        mTitleBar.setLeftButtonType(1);
        mTitleBar.getLeftBtn().setImageResource(R.drawable.bg_btn_product_back_selector);
        // The right button can be absent, depending on the button type set before, so it is
        // null-checked; the left one is set directly after setLeftButtonType(1).
        if (mTitleBar.getRightBtn() != null) {
            mTitleBar.getRightBtn().setImageResource(R.drawable.bg_btn_product_share_selector);
        }

    }

    private void showTransparentTitleBar() {
        if (mTitleBar.getLeftBtn() != null) {
            mTitleBar.getLeftBtn().setImageResource(R.drawable.bg_btn_product_back_translate_selector);
        }

        if (mTitleBar.getRightBtn() != null) {
            mTitleBar.getRightBtn().setImageResource(R.drawable.bg_btn_product_share_translate_selector);
        }

    }

    @Override
    public void showCampusDetail(CampusDetail campus) {
        // A non-empty share URL selects right-button type 3, otherwise type 0.
        if (!TextUtils.isEmpty(campus.getSchoolShareUrl())) {
            mTitleBar.setRightButtonType(3);
        } else
            mTitleBar.setRightButtonType(0);
        setupBanner(campus);

        mCampusNameTv.setText(campus.getName());

        // A null or empty phone list clears the adapter and hides the whole contact section.
        if (campus.getPhoneList() != null && campus.getPhoneList().size() > 0) {
            mContactAdapter.setItems(campus.getPhoneList());
            mContactContainer.setVisibility(View.VISIBLE);
        } else {
            mContactAdapter.setItems(null);
            mContactContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(campus.getAddress())) {
            mAddressTv.setText(campus.getAddress());
            mAddressContainer.setVisibility(View.VISIBLE);
        } else {
            mAddressContainer.setVisibility(View.GONE);
        }

        // Status 2 shows the service time in smaller grey text, and hides the row when no time is
        // given; any other status keeps the row visible with empty, larger dark text.
        if (campus.getStatus() == 2) {
            if (!TextUtils.isEmpty(campus.getServiceTime())) {
                mServiceTimeTv.setText(campus.getServiceTime());
                mServiceTimeTv.setTextColor(AppRes.getColor(R.color.cl_646464));
                mServiceTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x26));
                mServiceTimeContainer.setVisibility(View.VISIBLE);
            } else {
                mServiceTimeContainer.setVisibility(View.GONE);
            }
        } else {
            mServiceTimeTv.setText("");
            mServiceTimeTv.setTextColor(AppRes.getColor(R.color.cl_131313));
            mServiceTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x28));
            mServiceTimeContainer.setVisibility(View.VISIBLE);
        }

        // The description is shown only when non-empty, and the style section further down also
        // depends on it.
        if (!TextUtils.isEmpty(campus.getSchoolDesc())) {

            String originContent = campus.getSchoolDesc();

            if ((originContent != null) && (originContent.contains(""))) {
                originContent = originContent.replaceAll("", "\n");
            }

            mCampusDetailDesc.setText(originContent);
            mCampusDetailDesc.setVisibility(View.VISIBLE);
        } else {
            mCampusDetailDesc.setVisibility(View.GONE);
        }

        // The pictures list is only shown when it has items; on an empty list the adapter keeps
        // whatever images it had.
        List<Image> landscapePic = campus.getSchoolLandscapePictures();
        if (landscapePic != null && landscapePic.size() > 0) {
            mStyleAdapter.setImages(landscapePic);
            mCampusStyleRv.setVisibility(View.VISIBLE);
        } else {
            mCampusStyleRv.setVisibility(View.GONE);
        }

        // The style section stays visible if either pictures or a description exist, and hides
        // only when both are missing.
        if ((landscapePic != null && landscapePic.size() != 0) || (!TextUtils.isEmpty(campus.getSchoolDesc()))) {
            mCampusStyleContainer.setVisibility(View.VISIBLE);
        } else {
            mCampusStyleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoodsList(List<GoodsInformation> goodsInformationList, int recomendCount) {

        // addGoods appends, so each call adds to what the adapter already holds; an empty or null
        // list hides both the goods section and the select-course button.
        if (goodsInformationList != null && goodsInformationList.size() > 0) {
            mGoodsAdapter.addGoods(goodsInformationList);
            mCampusCourserContainer.setVisibility(View.VISIBLE);
            mSelectCourseContainer.setVisibility(View.VISIBLE);
        } else {
            mSelectCourseContainer.setVisibility(View.GONE);
            mCampusCourserContainer.setVisibility(View.GONE);
        }
        // The look-more row appears only when the presenter's count exceeds three, the number this
        // page can show itself.
        if (goodsInformationList != null && goodsInformationList.size() > 0 && recomendCount > MAX_RECOMMEND_COUNT) {
            mLookMoreGoodsContainer.setVisibility(View.VISIBLE);
        } else {
            mLookMoreGoodsContainer.setVisibility(View.GONE);
        }

    }

    /**
     * 设置头部图片
     *
     * @param campus 数据
     */
    private void setupBanner(CampusDetail campus) {
        List<Image> carouselPics = campus.getAppCarouselPictures();
        // Only banner images drive the banner; the video URL alone only decides whether a play
        // mark appears on image 0.
        if (carouselPics != null && carouselPics.size() > 0) {
            // 如果有视频地址，则展示播放按钮
            if (!TextUtils.isEmpty(campus.getAppPublicityVideoUrl())) {
                mBannerView.setShowPlay(Collections.singletonList(0));
            } else {
                mBannerView.setShowPlay(null);
            }
            List<String> listPic = new ArrayList<>(carouselPics.size());
            // Null items and items with an empty URL are skipped, so the banner may show fewer
            // pages than the source list holds.
            for (Image picItem : carouselPics) {
                if (picItem != null && !TextUtils.isEmpty(picItem.getUrl())) {
                    listPic.add(picItem.getUrl());
                }
            }
            mBannerView.setImages(listPic);
            // start applies the images and settings, then auto play begins; both follow setImages.
            mBannerView.start();
            mBannerView.startAutoPlay();
            mBannerView.setVisibility(View.VISIBLE);
            mUnderTitleBarGapView.setVisibility(View.GONE);
        } else {
            mBannerView.setVisibility(View.GONE);
            // Without images the gap takes the title bar height and the bar is forced solid before
            // mHasBanner is cleared, because applyTitleBarAlpha returns early once that flag is
            // false.
            ViewGroup.LayoutParams layoutParams = mUnderTitleBarGapView.getLayoutParams();
            layoutParams.height = mTitleBar.getHeight();
            mUnderTitleBarGapView.setLayoutParams(layoutParams);
            applyTitleBarAlpha(1.0f);
            mHasBanner = false;
            mUnderTitleBarGapView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showLoading() {

        // While the base loading view covers the content, the bar is made solid so its buttons
        // stay readable.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        applyTitleBarAlpha(1.0f);
    }

    @Override
    public void hideLoading() {
        // The error view replaces the content, and the bar is again forced solid.
        setupErrorView(BaseErrorView.ErrorType.Error);
        applyTitleBarAlpha(1.0f);
    }

    @Override
    public void showEmpty() {
        hideErrorView();
        // With the error view hidden, the bar color is restored to match the current scroll
        // position.
        applyTitleBarAlpha(calcScrollRatio(mContentSv.getScrollY()));
    }

    @Override
    public void showError() {

        // The dialog is built once, with empty text and both boolean options off, and then shown
        // again on every call.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogFactory
                    .showLoadingDialog(this, "", false, false);
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showRetry() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE type) {
        // An empty or null message is replaced by the no-internet string, so a toast always has
        // text.
        super.showToast(TextUtils.isEmpty(message) ? AppRes.getString(R.string.no_internet_available) : message, type);
    }

    @Override
    public void showErrorMessage(String errorMsg) {

        // The presenter's address and phone plus the given message fill a web-type share dialog
        // with the bundled share icon.
        DialogFactory.buildShareDialog(this, mPresenter.getCampusAddress(), mPresenter.getCampusPhone(), errorMsg,
                new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_share)), 0, "", CustomSharedView.ShareContentType.wap, false).show();

    }

}
