/*
 * Builds and drives the home screen. On the first onCreateView it inflates the page once, plus a
 * header view that holds every section, and shows that header through a HeaderAdapter. It then
 * asks HomePresenter to load ad, home and module data. The presenter answers through the show*
 * callbacks. Each callback turns its own section on or off and wires click handlers that send
 * analytics and navigate. EventBus is registered in onCreate and unregistered in onDestroy, and
 * several events trigger reloads. onResume and onPause run a one-second timer that opens login
 * after fifteen ticks for a logged-out user, and checkRefreshTimeout reloads everything after more
 * than thirty minutes away.
 */
package com.lorrorex.courser.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.event.EventAlpha;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.ADDialogUserInfo;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.HomeData;
import com.lorrorex.courser.bean.main.PublicClassModule;
import com.lorrorex.courser.bean.main.RecommendData;
import com.lorrorex.courser.bean.studentcase.StudentCaseListData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.countdown.CountDownView;
import com.lorrorex.courser.common.view.custom.BannerView;
import com.lorrorex.courser.common.view.main.FastHorizontalScrollView;
import com.lorrorex.courser.common.view.main.FastRecyclerView;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.ad.AdEvent;
import com.lorrorex.courser.eventbus.main.ChangeFolatWindowEvent;
import com.lorrorex.courser.eventbus.main.CurrentIsHomeFragmentEvent;
import com.lorrorex.courser.eventbus.main.EnrollCourseEvent;
import com.lorrorex.courser.eventbus.main.UpdateVersionEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.seckill.OnSecKillPaySuccessEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.main.contract.HomeContract;
import com.lorrorex.courser.main.adapter.FastEnterAdapter;
import com.lorrorex.courser.main.adapter.HeaderAdapter;
import com.lorrorex.courser.main.adapter.NineItemAdapter;
import com.lorrorex.courser.main.adapter.ProductAdapter;
import com.lorrorex.courser.main.adapter.TopTeacherAdapter;
import com.lorrorex.courser.main.decoration.GridSpacingDecoration;
import com.lorrorex.courser.main.presenter.HomePresenter;
import com.lorrorex.courser.seckill.view.SecKillPayActivity;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studentcase.adapter.StudentCaseAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeContract.HomeView {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. checkRefreshTimeout compares the gap between two checks
     * against this value.
     */
    private static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000;
    private static final long AD_DELAY_MS = 15 * 1000;
    public static final String FREE_TITLE = "free_title";
    /**
     * Created in onCreateView, so it is null until the view exists. refreshData and most event
     * handlers check it for null because events can arrive from onCreate onward.
     */
    HomeContract.HomePresenter                 presenter;
    SmartRefreshLayout                         refreshLayout;
    RecyclerView                               listView;
    HeaderAdapter                              headerAdapter;
    /**
     * Inflated with no parent and handed to headerAdapter as its header. Every home section, from
     * the banner down to the student cases, is looked up inside this view.
     */
    View                                       bannerHeaderView;
    BannerView                                 bannerView;
    FastRecyclerView fastRecyclerView;
    FastHorizontalScrollView                   fastScrollView;
    NineItemAdapter                            freeCourseAdapter;
    /**
     * Set in onAttach and used as the Context for image loading, navigation and sizing throughout
     * the fragment.
     */
    public Activity activity3;
    /**
     * Kept across view recreation, so a second onCreateView returns the same tree and all the view
     * fields stay valid.
     */
    private ViewGroup rootView;

    private ConstraintLayout seckillLayout;
    private TextView         seckillTitle;
    private TextView         seckillSubtitle;
    private ConstraintLayout seckillContent;
    private LorrorexTitle seckillCourseTitle;
    private TextView         seckillPrice;
    private TextView         originPrice;
    private SimpleDraweeView seckillImage;
    private TextView         seckillState;
    private CountDownView    countDownView;
    private TextView         seckillMoreText;


    private TextView freeMoreText;

    private RecyclerView topTeacherRecycler;
    private TopTeacherAdapter topTeacherAdapter;

    private ConstraintLayout newCourseLayout;
    private ImageView        courseCover;
    private TextView         newCourseTitle;
    private TextView         newCourseSubtitle;
    private TextView         courseTitle;
    private TextView         newCourseMoreText;

    private RecyclerView recommendRecycler;
    private ProductAdapter recommendAdapter;

    private ConstraintLayout topTeacherLayout;
    private TextView         topTeacherTitle;
    private TextView         topTeacherSubtitle;
    private TextView         topTeacherMoreText;

    private RelativeLayout recommendLayout;
    private TextView       recommendTitle;
    private TextView         recommendSubtitle;

    private HomePublicCourseView publicCourseView;

    /*================Banners====================*/
    private ProgressBar fastProgressBar;
    private SimpleDraweeView onlyOneBannerImage;
    private SimpleDraweeView homeTopBgImage;
    private SimpleDraweeView adBelowFastImage;
    private SimpleDraweeView newUserAdImage;
    private LinearLayout aboutQaLayout;
    private LinearLayout aboutLorrorexLayout;
    private TextView aboutLorrorexText;
    private SimpleDraweeView aboutAdImage;
    private LinearLayout qaCenterLayout;
    private RelativeLayout studentCaseTitleLayout;
    private TextView qaText;
    private SimpleDraweeView qaAdImage;

    /**
     * adBelowFastUri and the three URIs below are stored by showTopAds, showBottomAds and
     * showFloats and read in onClick. Until an ad arrives they are null, and the matching click
     * does nothing.
     */
    private String adBelowFastUri;
    private String newUserAdUri;
    private String aboutLorrorexUri;
    private String qaUri;
    private View aboutDivider;
    private View belowFastDivider;

    private TextView newCourseTv;

    RecyclerView freeRecycler;
    TextView freeTitle, freeMainTitle;
    ConstraintLayout freeLayout;

    /**
     * At most one timer exists at a time: startCountDown cancels any previous one and
     * stopCountDown clears it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Counts timer ticks over the fragment's lifetime. It is never reset in the shown code, so
     * once it reaches 15 onResume stops starting the timer.
     */
    int resumeCount = 0;

    /**
     * Also set in onCreate and rewritten on every checkRefreshTimeout call, so the timeout
     * measures the gap since the last check.
     */
    private long lastResumeTime;//最后一次回到前台

    private boolean dataRefreshed = false;
    /**
     * Remembered from showInfm only when headt is non-empty, and passed to openRapidIncreaseScore
     * when "more" is clicked. It stays null if no title was ever received.
     */
    private String  freeMainTitleText;
    private FastEnterAdapter adCardAdapter;
    private RelativeLayout bannerRelativeLayout;
    private LinearLayout studentCaseRoot;
    private StudentCaseAdapter studentCaseAdapter;
    private TextView studentCaseLookMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the page on first use only. Order matters: refreshData hides views found by
        // initBannerViews and calls the presenter, so the presenter and all header views must
        // exist before it runs.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_homefragment, container, false);
            bannerHeaderView = inflater.inflate(R.layout.fragment_main_home_banner, null);
            refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.home_fragment_refreshLayout);
            initRefresh();
            listView = (RecyclerView) rootView.findViewById(R.id.home_fragment_listview);
            presenter = new HomePresenter(this);
            initListView();
            initBannerViews();
            refreshData();
        } else {
            // A View can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. The reused root is therefore detached before it is returned
            // to the new container.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        this.activity3 = activity1;
    }

    @SuppressLint("NewApi")
    private void initBannerViews() {
        // Looks up every section view inside bannerHeaderView, creates the adapters and applies
        // the static click wiring. Data-dependent handlers are attached later by the show*
        // callbacks.
        bannerView = (BannerView) bannerHeaderView.findViewById(R.id.banner);
        bannerRelativeLayout = (RelativeLayout) bannerHeaderView.findViewById(R.id.bannerRL);
        onlyOneBannerImage = (SimpleDraweeView) bannerHeaderView.findViewById(R.id.onlyOneBannerSDV);
        homeTopBgImage = (SimpleDraweeView) bannerHeaderView.findViewById(R.id.homeTopBgAdIV);
        adBelowFastImage = (SimpleDraweeView) bannerHeaderView.findViewById(R.id.adBelowFastIV);
        newUserAdImage = (SimpleDraweeView) bannerHeaderView.findViewById(R.id.newUserAdSDV);
        aboutQaLayout = (LinearLayout) bannerHeaderView.findViewById(R.id.llAboutAndQACenter);
        aboutDivider = bannerHeaderView.findViewById(R.id.mView);
        belowFastDivider = bannerHeaderView.findViewById(R.id.mView1);
        aboutLorrorexLayout = (LinearLayout) bannerHeaderView.findViewById(R.id.llAboutLorrorex);
        aboutLorrorexText = (TextView) bannerHeaderView.findViewById(R.id.tvAboutLorrorex);
        aboutAdImage = (SimpleDraweeView) bannerHeaderView.findViewById(R.id.adAboutImg);
        qaCenterLayout = (LinearLayout) bannerHeaderView.findViewById(R.id.llQACenter);
        qaText = (TextView) bannerHeaderView.findViewById(R.id.tvQA);
        qaAdImage = (SimpleDraweeView) bannerHeaderView.findViewById(R.id.adAQCenterImg);
        fastRecyclerView = (FastRecyclerView) bannerHeaderView.findViewById(R.id.fastRV);
        fastScrollView = (FastHorizontalScrollView) bannerHeaderView.findViewById(R.id.fastFHS);
        fastProgressBar = (ProgressBar) bannerHeaderView.findViewById(R.id.fastPB);
        // Hidden until showBanners decides, from the entry count, whether the quick-entry scroll
        // indicator is needed.
        fastProgressBar.setVisibility(View.GONE);
        publicCourseView = (HomePublicCourseView) bannerHeaderView.findViewById(R.id.public_course_view);

        freeLayout = (ConstraintLayout) bannerHeaderView.findViewById(R.id.freeCL);
        freeMainTitle = (TextView) bannerHeaderView.findViewById(R.id.freeMainTitle);
        freeTitle = (TextView) bannerHeaderView.findViewById(R.id.freeTitleTV);
        freeMoreText = (TextView) bannerHeaderView.findViewById(R.id.moreTV);
        freeRecycler = (RecyclerView) bannerHeaderView.findViewById(R.id.freeRV);
        // freeMoreText and the other views given `this` as listener are routed by id through the
        // shared onClick switch.
        freeMoreText.setOnClickListener(this);

        seckillLayout = (ConstraintLayout) bannerHeaderView.findViewById(R.id.seckill_layout);
        seckillTitle = (TextView) bannerHeaderView.findViewById(R.id.seckill_title);
        seckillSubtitle = (TextView) bannerHeaderView.findViewById(R.id.seckill_subtitle);
        seckillContent = (ConstraintLayout) bannerHeaderView.findViewById(R.id.seckill_content);
        seckillCourseTitle = (LorrorexTitle) bannerHeaderView.findViewById(R.id.seckill_course_title);
        seckillPrice = (TextView) bannerHeaderView.findViewById(R.id.seckill_price);
        originPrice = (TextView) bannerHeaderView.findViewById(R.id.origin_price);
        seckillImage = (SimpleDraweeView) bannerHeaderView.findViewById(R.id.secking_image);
        seckillState = (TextView) bannerHeaderView.findViewById(R.id.seckill_state);
        countDownView = (CountDownView) bannerHeaderView.findViewById(R.id.countDownView);
        seckillMoreText = (TextView) bannerHeaderView.findViewById(R.id.seckill_more_text);

        newCourseLayout = (ConstraintLayout) bannerHeaderView.findViewById(R.id.new_course_layout);
        courseCover = (ImageView) bannerHeaderView.findViewById(R.id.course_cover);
        newCourseTitle = (TextView) bannerHeaderView.findViewById(R.id.new_course_title);
        newCourseSubtitle = (TextView) bannerHeaderView.findViewById(R.id.new_course_subtitle);
        courseTitle = (TextView) bannerHeaderView.findViewById(R.id.course_title);
        newCourseMoreText = (TextView) bannerHeaderView.findViewById(R.id.tvMoreNewCourse);

        topTeacherLayout = (ConstraintLayout) bannerHeaderView.findViewById(R.id.top_teacher_layout);
        topTeacherTitle = (TextView) bannerHeaderView.findViewById(R.id.top_teacher_title);
        topTeacherSubtitle = (TextView) bannerHeaderView.findViewById(R.id.top_teacher_subtitle);
        topTeacherMoreText = (TextView) bannerHeaderView.findViewById(R.id.top_teacher_more_text);
        topTeacherRecycler = (RecyclerView) bannerHeaderView.findViewById(R.id.top_teacher_recyclerView);

        recommendLayout = (RelativeLayout) bannerHeaderView.findViewById(R.id.recommend_layout);
        recommendTitle = (TextView) bannerHeaderView.findViewById(R.id.recommend_title);
        recommendSubtitle = (TextView) bannerHeaderView.findViewById(R.id.recommend_subtitle);
        recommendRecycler = (RecyclerView) bannerHeaderView.findViewById(R.id.recommend_recyclerView);

        topTeacherMoreText.setOnClickListener(this);
        topTeacherRecycler.setLayoutManager(new LinearLayoutManager(activity));
        topTeacherAdapter = new TopTeacherAdapter();
        topTeacherRecycler.setAdapter(topTeacherAdapter);
        // For a teacher card tap, builds analytics properties and then opens that teacher's
        // detail. org.json's put with a null value removes the key, so tab_name is never sent.
        // sequence_no is 1-based: the third card sends 3. If a put throws, the partly filled
        // object is still tracked.
        topTeacherAdapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<HomeData.RpbdBean.IndexNewTeacherInfoModuleBean.TeachersBean>() {
            @Override
            public void onItemClick(View view, int position, HomeData.RpbdBean.IndexNewTeacherInfoModuleBean.TeachersBean data) {
                JSONObject objTemp = new JSONObject();
                try {
                    objTemp.put("page_name", "首页");
                    objTemp.put("tab_name", null);
                    objTemp.put("position_name", "名师优课");
                    objTemp.put("teacher_id", data.getTeacherId() + "");
                    objTemp.put("teacher_name", data.getTeacherName());
                    // Wraps the teacher's subject collection in a JSONArray so it is sent as a
                    // JSON list rather than a string.
                    objTemp.put("teacher_subject", new JSONArray(data.getTeacherSubjects()));
                    objTemp.put("sequence_no", position + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataHelper.trackWithProperties("teacher_card_click", objTemp);
                CourserApplication.getInstance().onEvent("HomePage_Teacher_Content");
                ActivityNavigator.openTeacherDetail(activity, data.getTeacherId());
            }
        });
        recommendRecycler.setLayoutManager(new LinearLayoutManager(activity));
        recommendAdapter = new ProductAdapter(activity);
        recommendRecycler.setAdapter(recommendAdapter);
        recommendAdapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                CourserApplication.getInstance().onEvent("HomePage_Recommend_Content");
                // Reads the tapped product from the adapter's current goods list by position, so
                // the list must still match what is on screen.
                GoodsInformation data = recommendAdapter.getGoods().get(pos);
                JSONObject objTemp = new JSONObject();
                try {
                    objTemp.put("page_name", "首页");
                    objTemp.put("tab_name", null);
                    objTemp.put("position_name", "为您推荐");
                    objTemp.put("product_id", data.prid);
                    objTemp.put("product_name", data.title);

                    // cateid is sent as a string, while sequence_no below is 1-based like the
                    // teacher card.
                    objTemp.put("product_cate", String.valueOf(data.cateid));
                    objTemp.put("sequence_no", pos + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataHelper.trackWithProperties("product_click", objTemp);
                ActivityNavigator.openProductDetailBySales(HomeFragment.this.activity, "", data.prid, "");
            }
        });

        // Top background comes from the HOME_AD skin row stored in the database. If there is no
        // row, or its normal URL is empty, the bundled home_ad_bg drawable is used instead.
        Skin skin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.HOME_AD.getIndex());
        if (skin != null) {
            String homeAdUrl = skin.getNormal();
            if (TextUtils.isEmpty(homeAdUrl)) {
                homeTopBgImage.setBackground(AppRes.getDrawable(R.drawable.home_ad_bg));
            } else {
                homeTopBgImage.setImageURI(homeAdUrl);
            }
        } else {
            homeTopBgImage.setBackground(AppRes.getDrawable(R.drawable.home_ad_bg));
        }

        adBelowFastImage.setOnClickListener(this);
        newUserAdImage.setOnClickListener(this);
        aboutLorrorexLayout.setOnClickListener(this);
        qaCenterLayout.setOnClickListener(this);

        // Keeps the quick-entry indicator at the right edge of the visible window. Progress is
        // display width plus scroll offset, and showBanners sets max to the full content width.
        // Example: width 1080, content 1360, scrollX 280 gives progress 1360, a full bar.
        fastScrollView.setOnFastScrollChanger(new FastHorizontalScrollView.OnFastScrollChangeListener() {
            @Override
            public void onScrolled(int scrollX) {
                fastProgressBar.setProgress(DeviceUtils.getDisplayWidth(activity3) + scrollX);
            }
        });

        // Both adapters are created here but attached to their lists only when showInfm and
        // showBanners receive data.
        freeCourseAdapter = new NineItemAdapter(activity3);
        adCardAdapter = new FastEnterAdapter(activity3);

        initStudentCase();
    }

    private void initStudentCase() {
        // Wires the student-case block: the title row opens the full case list, and each item
        // opens its H5 detail page.
        studentCaseRoot = (LinearLayout) bannerHeaderView.findViewById(R.id.ll_studentcase_root);
        studentCaseLookMore = (TextView) bannerHeaderView.findViewById(R.id.tv_studentcase_lookmore);
        studentCaseTitleLayout = (RelativeLayout) bannerHeaderView.findViewById(R.id.rl_studentcase_title);
        RecyclerView studentCaseRecycler = (RecyclerView) bannerHeaderView.findViewById(R.id.rlv_studentcase);
        studentCaseAdapter = new StudentCaseAdapter();

        studentCaseRecycler.setLayoutManager(new LinearLayoutManager(activity3));
        studentCaseRecycler.setAdapter(studentCaseAdapter);
        // This listener always exists, but showStudentCases turns the title row's clickability on
        // only when there are more than four cases.
        studentCaseTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openStudentCases(activity3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        studentCaseAdapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Items arrive as plain Object and are cast to ContentBean. The detail link is the
                // AppConfig file base URL followed by the case's relative H5 path.
                StudentCaseListData.ContentBean caseDetail = (StudentCaseListData.ContentBean) data;
                String uri = AppConfig.getFileUrl() + caseDetail.getH5CaseDetailUrl();
                ActivityNavigator.openLink(activity, uri);
            }
        });
    }

    @Override
    public void showStudentCases(StudentCaseListData data) {
        // Shows at most four cases. Example: six cases gives subList(0, 4), a visible "look more"
        // and a clickable title; three cases shows all three, hides "look more" and makes the
        // title unclickable. Null or empty content hides the whole block.
        if (data != null && data.getContent() != null && data.getContent().size() > 0) {
            studentCaseRoot.setVisibility(View.VISIBLE);
            List<StudentCaseListData.ContentBean> cases = data.getContent();
            if (cases.size() > 4) {
                studentCaseLookMore.setVisibility(View.VISIBLE);
                cases = cases.subList(0, 4);
                studentCaseTitleLayout.setClickable(true);
            } else {
                studentCaseLookMore.setVisibility(View.GONE);
                studentCaseTitleLayout.setClickable(false);
            }
            studentCaseAdapter.setItems(cases);
        } else {
            studentCaseRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up pull-down refresh only; load-more is disabled below.
     */
    private void initRefresh() {
        //Refresh with pull down
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Asks the layout to end its refresh animation after 2000 ms. hideRefresh is
                // empty, so this delay alone ends the spinner, whenever the data actually arrives.
                layout.finishRefresh(2000);
                if ((MainActivity)getActivity()!=null){
                    dataRefreshed = true;
                }

                // Reloads all three data sets. A logged-in user's pull also posts
                // ChangeFolatWindowEvent so other screens can update the floating window's
                // visibility.
                refreshData();

                //每次用户下拉刷新，发送事件，改变浮窗可见性
                if (Session.initInstance().isLogin()){
                    EventBus.getDefault().post(ChangeFolatWindowEvent.build());
                }

            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    private void initListView() {
        // The list carries only the header view, so every home section scrolls as one header
        // inside this RecyclerView.
        listView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        headerAdapter = new HeaderAdapter(getHostActivity());
        headerAdapter.setHeaderView(bannerHeaderView);
        listView.setAdapter(headerAdapter);
    }

    /**
     * Hides the sections that reappear only when their data arrives, then fires the three loads,
     * whose callbacks show them again. It does nothing before onCreateView has created the
     * presenter. The progress bar uses INVISIBLE, so it keeps its layout space.
     */
    public void refreshData() {
        if (presenter != null) {
            freeLayout.setVisibility(View.GONE);
            fastRecyclerView.setVisibility(View.GONE);
            fastScrollView.setVisibility(View.GONE);
            fastProgressBar.setVisibility(View.INVISIBLE);
            adBelowFastImage.setVisibility(View.GONE);
            newUserAdImage.setVisibility(View.GONE);
            aboutQaLayout.setVisibility(View.GONE);

            presenter.loadAdData();
            presenter.loadHomeData();
            presenter.loadModuleData();
        }
    }

    @Override
    public void showBanners(List<AdBean> ads) {
        // Clears children left from a previous call before the adapter and layout manager are
        // bound again.
        if (fastRecyclerView.getChildCount() > 0) {
            fastRecyclerView.removeAllViews();
        }

        int leftRightPadding ;

        // The x26 dimension serves both as decoration spacing and as the left and right edge
        // margin used in the content-width sum below.
        leftRightPadding = (int) AppRes.getDimension(R.dimen.x26);

        int itemSpace = leftRightPadding;

        if (ads != null && ads.size() > 0) {

            adCardAdapter.setItems(ads);

            fastRecyclerView.setHasFixedSize(true);
            fastRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The number of entries is passed to GridSpacingDecoration as its span count, so the
            // spacing is worked out for a single row.
            int spanCount = ads.size();

            LinearLayoutManager manager = new LinearLayoutManager(activity3);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fastRecyclerView.setAdapter(adCardAdapter);
            fastRecyclerView.setLayoutManager(manager);
            GridSpacingDecoration decoration = new GridSpacingDecoration(leftRightPadding, spanCount, activity3);

            // Removes the decoration at index 0 before adding a new one, so repeated refreshes do
            // not stack spacing. Only one earlier decoration is removed.
            if (fastRecyclerView.getItemDecorationCount() != 0) {
                RecyclerView.ItemDecoration itemDecoration = fastRecyclerView.getItemDecorationAt(0);
                if (itemDecoration != null) {
                    fastRecyclerView.removeItemDecoration(itemDecoration);
                }
            }

            fastRecyclerView.addItemDecoration(decoration);

            // More than five entries make the scroll indicator visible. Its max and progress are
            // then set again below in pixels.
            if (ads.size() > 5) {
                fastProgressBar.setVisibility(View.VISIBLE);
                fastProgressBar.setMax(ads.size());
                fastProgressBar.setProgress(5);
            } else {
                fastProgressBar.setVisibility(View.INVISIBLE);
            }
            fastRecyclerView.setVisibility(View.VISIBLE);
            fastScrollView.setVisibility(View.VISIBLE);

            // A tap navigates through EntryNavigator only when that entry's furi is non-empty; an
            // empty furi sends no analytics either. The event name uses a 1-based slot: position 2
            // logs "HomePage_QuickEntry_Pos3".
            adCardAdapter.setOnItemClickListener(new NineItemAdapter.NineItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String furi = ads.get(position).getFuri();
                    if (!TextUtils.isEmpty(furi)) {
                        EntryItem entryItem = new EntryItem();
                        entryItem.setForward(furi);
                        EntryNavigator.navigate(activity3, entryItem);
                        CourserApplication.getInstance().onEvent("HomePage_QuickEntry_Pos" + String.valueOf(position + 1));

                        try {
                            JSONObject objTemp = new JSONObject();
                            objTemp.put("page_name", "首页");
                            objTemp.put("tab_name", "");
                            objTemp.put("function_name", ads.get(position).getTitle());
                            SensorsDataHelper.trackWithProperties("quick_entry_click", objTemp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Total scrollable width is each item's width plus both edge margins plus the gaps
            // between items. Example: six items, x112 = 200 px, margins 30, spacing 20 gives 1200
            // + 30 + 100 + 30 = 1360. Progress starts at the display width, e.g. 1080 of 1360.
            int contentWidth = (int) AppRes.getDimension(R.dimen.x112) * ads.size()
                    + itemSpace + decoration.getItemSpacing() * (ads.size() - 1) + itemSpace;
            fastProgressBar.setMax(contentWidth);
            fastProgressBar.setProgress(DeviceUtils.getDisplayWidth(activity3));
        } else {
            // With no entries, both the list and its scroll container are hidden. The progress bar
            // keeps the state refreshData gave it.
            fastRecyclerView.setVisibility(View.GONE);
            fastScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPublicClass(PublicClassModule publicClass) {
        // The public-class view is shown only when publicClassInfos has at least one item. A null
        // module, null list or empty list hides it.
        if (publicClass == null || publicClass.publicClassInfos == null || publicClass.publicClassInfos.isEmpty()) {
            ViewUtils.goneView(publicCourseView);
        } else {
            ViewUtils.visibleView(publicCourseView);
            publicCourseView.setData(publicClass);
        }
    }

    @Override
    public void showPopups(List<AdBean> popups) {
        // Only the first popup is used. It is posted as an AdEvent for another component to show.
        if (popups != null && popups.size() > 0) {
            AdBean data = popups.get(0);
            EventBus.getDefault().post(AdEvent.build(data, true));
        }
    }

    @Override
    public void showFloats(List<AdBean> ads) {

        // Needs at least two ads: the first fills the "about" item and the second the QA item. A
        // single ad hides both, and any ads after the second are ignored.
        if (ads != null && ads.size() > 1) {
            aboutQaLayout.setVisibility(View.VISIBLE);
            aboutDivider.setVisibility(View.VISIBLE);
            ImageLoader.with(activity3)
                    .placeHolder(R.drawable.bg_post_image, false)
                    .error(R.drawable.bg_post_image)
                    .loading(R.drawable.bg_post_image)
                    .url(ads.get(0).getPicUri())
                    .into(aboutAdImage);

            // Concatenating with "" forces a String, so a null title shows as the text "null".
            aboutLorrorexText.setText("" + ads.get(0).getTitle());
            aboutLorrorexUri = ads.get(0).getFuri();

            ImageLoader.with(activity3)
                    .placeHolder(R.drawable.bg_post_image, false)
                    .error(R.drawable.bg_post_image)
                    .loading(R.drawable.bg_post_image)
                    .url(ads.get(1).getPicUri())
                    .into(qaAdImage);

            qaText.setText("" + ads.get(1).getTitle());
            qaUri = ads.get(1).getFuri();

        } else {
            aboutQaLayout.setVisibility(View.GONE);
            aboutDivider.setVisibility(View.GONE);
        }
    }

    /**
     * A single ad shows a static rounded image and clears any carousel. Two or more ads feed the
     * auto-playing BannerView. A null or empty list changes neither view, and the background below
     * is applied in every case.
     */
    @Override
    public void showAds(final List<AdBean> ads) {
        if (ads != null && ads.size() > 0) {
            if (ads.size() == 1) {
                onlyOneBannerImage.setVisibility(View.VISIBLE);
                // Clears a carousel left from an earlier refresh, so the single image is not drawn
                // over stale slides.
                if(bannerView.hasImages()){
                    bannerView.setImages(null);
                    bannerView.setVisibility(View.GONE);
                }
                ImageLoader.with(activity3)
                        .url(ads.get(0).getPicUri())
                        .placeHolder(R.drawable.bg_post_image, false)
                        .error(R.drawable.bg_post_image)
                        .loading(R.drawable.bg_post_image)
                        .rectRoundCorner(8, AppRes.getColor(R.color.white))
                        .into(onlyOneBannerImage);
                // The single banner reports sequence_no 0. The carousel reports its 0-based page
                // position, whereas other sections use 1-based positions.
                onlyOneBannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        CourserApplication.getInstance().onEvent("HomePage_Banner_Advertising");

                        try {
                            JSONObject objTemp = new JSONObject();
                            objTemp.put("page_name", "首页");
                            objTemp.put("banner_id", ads.get(0).getId());
                            objTemp.put("banner_name", ads.get(0).getTitle());
                            objTemp.put("position_name", "首页banner");
                            objTemp.put("tab_name", "");
                            objTemp.put("sequence_no", 0);
                            SensorsDataHelper.trackWithProperties("banner_click", objTemp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        EntryItem entryItem = new EntryItem();
                        entryItem.setForward(ads.get(0).getFuri());
                        EntryNavigator.navigate(activity3, entryItem);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                onlyOneBannerImage.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                // Ads with an empty picture URI are left out of the carousel images.
                final List<String> images = new ArrayList<>();
                for (AdBean adBean : ads) {
                    if (!TextUtils.isEmpty(adBean.getPicUri())) {
                        images.add(adBean.getPicUri());
                    }
                }

                // Banner height follows a 2.36:1 ratio of the width minus the x60 inset. Example:
                // 1080 − 60 = 1020 gives a height of 432. The single-image height is copied from
                // it here, so it is updated only when a carousel is built.
                int bannerWidth = (int) (DeviceUtils.getDisplayWidth(activity3) - AppRes.getDimension(R.dimen.x60));
                bannerView.getLayoutParams().height = (int) (bannerWidth / 2.36);
                onlyOneBannerImage.getLayoutParams().height = bannerView.getLayoutParams().height;
                bannerView.setBannerStyle(1);

                bannerView.bindImageLoader(new ImageLoader());
                bannerView.setImages(images);
                bannerView.setBannerAnimation(Transformer.Default);
                bannerView.setViewPagerIsScroll(true);
                // Pages advance every 3000 ms, and up to three offscreen pages stay loaded.
                bannerView.setDelayTime(3000);
                bannerView.setOffscreenPageLimit(3);
                bannerView.setIndicatorGravity(7);

                bannerView.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                        CourserApplication.getInstance().onEvent("HomePage_Banner_Advertising");
                        EntryItem entryItem = new EntryItem();
                        entryItem.setForward(ads.get(position).getFuri());
                        EntryNavigator.navigate(activity3, entryItem);

                        try {
                            JSONObject objTemp = new JSONObject();
                            objTemp.put("page_name", "首页");
                            objTemp.put("tab_name", "");
                            objTemp.put("banner_id", ads.get(position).getId());
                            objTemp.put("banner_name", ads.get(position).getTitle());
                            objTemp.put("position_name", "首页banner");
                            objTemp.put("sequence_no", position);
                            SensorsDataHelper.trackWithProperties("banner_click", objTemp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // start builds the pages before startAutoPlay begins the timed paging. The
                // CurrentIsHomeFragmentEvent handler restarts or stops paging as the tab changes.
                bannerView.start();
                bannerView.startAutoPlay();
            }
        }
        bannerRelativeLayout.setBackgroundResource(R.drawable.home_banner_bg);
    }

    @Override
    public void showInfm(final HomeData.RpbdBean.InfmBean infm) {
        if (infm != null) {
            freeLayout.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(infm.getHeadt())) {
                freeMainTitle.setText(infm.getHeadt());
                freeMainTitleText = infm.getHeadt();
            }
            if (!StringUtils.isEmpty(infm.getSubt())) {
                freeTitle.setVisibility(View.VISIBLE);
                freeTitle.setText(infm.getSubt());
            }

            // The layout manager and adapter are set again on every call, and the click listener
            // is replaced each time.
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            freeRecycler.setLayoutManager(manager);

            freeCourseAdapter.setItems(infm.getSclst());
            freeRecycler.setAdapter(freeCourseAdapter);
            freeCourseAdapter.setClickListener(new NineItemAdapter.NineItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Without a connection the tap only shows a toast. With one, it opens the
                    // product detail and sends analytics with a 1-based sequence_no.
                    if (NetworkUtils.isConnected(activity3)) {
                        CourserApplication.getInstance().onEvent("HomePage_9fenzhongti5fen_Content");
                        CourserApplication.getInstance().onEvent("HomePage_Free_Content");
                        HomeData.RpbdBean.InfmBean.SclstBean sclstBean = freeCourseAdapter.getItems().get(position);
                        if (sclstBean != null) {
                            ActivityNavigator.openProductDetailBySales(activity3, "", sclstBean.getPrid(), "");
                        }

                        try {
                            JSONObject objTemp = new JSONObject();
                            objTemp.put("page_name", "首页");
                            objTemp.put("tab_name", "");
                            objTemp.put("position_name", "首页免费专区");
                            objTemp.put("product_id", sclstBean.getPrid());
                            objTemp.put("product_name", sclstBean.getTitle());
                            objTemp.put("product_cate", sclstBean.getCateid());
                            objTemp.put("sequence_no", position + 1);
                            SensorsDataHelper.trackWithProperties("product_click", objTemp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastManager.getInstance().showToast(activity3, getString(R.string.checknetwork));
                    }
                }
            });
        } else {
            freeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHome(final HomeData data) {
        final HomeData.RpbdBean.InsmBean insm = data.getRpbd().getInsm();
        if (insm != null && insm.getSkif() != null) {
            seckillLayout.setVisibility(View.VISIBLE);
            seckillTitle.setText(insm.getHeadt());
            seckillSubtitle.setText(insm.getSubt());
            seckillSubtitle.setVisibility((TextUtils.isEmpty(insm.getSubt())) ? View.GONE : View.VISIBLE);
            seckillCourseTitle.setTitleSize(AppRes.getDimension(R.dimen.x32));
            // More than one sub uses the setTitle overload with the true flag. One sub, none or
            // null uses the two-argument form.
            if (insm.getSkif().getSubs() != null && insm.getSkif().getSubs().size() > 1) {
                seckillCourseTitle.setTitle(true, insm.getSkif().getSubs(), insm.getSkif().getPname());
            } else {
                seckillCourseTitle.setTitle(insm.getSkif().getSubs(), insm.getSkif().getPname());
            }
            // Both prices are converted with StringUtils.convertFen2YuanString. The original price
            // gets a "¥" prefix, padding spaces and a strike-through paint flag.
            seckillPrice.setText(StringUtils.convertFen2YuanString(Long.valueOf(insm.getSkif().getMprice())));
            originPrice.setText(String.valueOf(" ¥" + StringUtils.convertFen2YuanString(Long.valueOf(insm.getSkif().getYprice())) + " "));
            originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The countdown is based on the server's system time, not the device clock. Both the
            // day-end and countdown-end callbacks reload home data so the section picks up the
            // next state.
            countDownView.show(data.getSystemTime(), insm.getSkif().getItsen(), insm.getSkif().getItsds(), insm.getSkif().getPstatus(), new CountDownView.CountDownCallback() {

                @Override
                public void onTodayFinish() {
                    presenter.loadHomeData();
                }

                @Override
                public void onCountdownFinish() {
                    presenter.loadHomeData();
                }
            });

            // The status can still hide the whole section: updateSeckillState hides it for any
            // pstatus other than 1, 2 or 3.
            updateSeckillState(insm.getSkif().getPstatus());

            seckillContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CourserApplication.getInstance().onEvent("HomePage_SecKill_Content");
                    ActivityNavigator.openSeckillDetail(activity, insm.getSkif().getPrid(), insm.getSkif().getItemid());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            seckillMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CourserApplication.getInstance().onEvent("HomePage_SecKill_More");
                    EntryItem item = new EntryItem();
                    item.setForward(insm.getFurl());
                    EntryNavigator.navigate(activity, item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            seckillLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps pstatus to the label, colour and badge image. Status 1 gets the start_right_now text in
     * blue. Statuses 2 and 3 are styled the same, with purchased_right_now in red. Any other value
     * hides the seckill section.
     */
    private void updateSeckillState(int pStatus) {
        switch (pStatus) {
            case 1:
                seckillState.setText(AppRes.getString(R.string.start_right_now));
                seckillState.setTextColor(AppRes.getColor(R.color.cl_649dee));
                seckillImage.setImageURI(Uri.parse("res:///2131231669"));
                seckillLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                seckillState.setText(AppRes.getString(R.string.purchased_right_now));
                seckillState.setTextColor(AppRes.getColor(R.color.cl_f6444b));
                seckillImage.setImageURI(Uri.parse("res:///2131231670"));
                seckillLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                seckillState.setText(AppRes.getString(R.string.purchased_right_now));
                seckillState.setTextColor(AppRes.getColor(R.color.cl_f6444b));
                seckillImage.setImageURI(Uri.parse("res:///2131231670"));
                seckillLayout.setVisibility(View.VISIBLE);
                break;
            default:
                seckillLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIncim(final HomeData.RpbdBean.IncimBean incim) {
        if (incim != null && incim.getCouii() != null) {
            newCourseLayout.setVisibility(View.VISIBLE);
            newCourseTitle.setText(incim.getHeadt());
            newCourseSubtitle.setText(incim.getSubt());
            newCourseSubtitle.setVisibility(TextUtils.isEmpty(incim.getSubt()) ? View.GONE : View.VISIBLE);
            courseTitle.setText(incim.getCouii().getPrna());
            // A non-empty cover URL loads with none_bg as placeholder and error image. Otherwise
            // the bundled new_course_bg_default is drawn, with the same 8-unit rounded corners.
            if (!TextUtils.isEmpty(incim.getCouii().getPrco())) {
                ImageLoader.with(activity3)
                        .url(incim.getCouii().getPrco())
                        .rectRoundCorner(8, AppRes.getColor(R.color.transparent))
                        .placeHolder(R.drawable.none_bg, true)
                        .error(R.drawable.none_bg)
                        .scale(1)
                        .into(courseCover);
            } else {
                ImageLoader.with(activity3)
                        .res(R.drawable.new_course_bg_default)
                        .rectRoundCorner(8, AppRes.getColor(R.color.transparent))
                        .scale(1)
                        .into(courseCover);
            }

            newCourseMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ActivityNavigator.openNewCourseList(activity3);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The cover and the course title share one action: track the click, log the promotion
            // event, then open the product detail by prid.
            courseCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    trackNewCourseClick(incim);
                    CourserApplication.getInstance().onEvent("HomePage_Promotion_Content");
                    ActivityNavigator.openProductDetailBySales(activity3, "", incim.getCouii().getPrid(), "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            courseTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    trackNewCourseClick(incim);
                    CourserApplication.getInstance().onEvent("HomePage_Promotion_Content");
                    ActivityNavigator.openProductDetailBySales(activity3, "", incim.getCouii().getPrid(), "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            newCourseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * product_cate and sequence_no are put as null, and org.json removes a key put with null. Only
     * page_name, position_name, product_id and product_name are sent.
     */
    private void trackNewCourseClick(HomeData.RpbdBean.IncimBean incim) {
        JSONObject objTemp = new JSONObject();
        try {
            objTemp.put("page_name", "首页");
            objTemp.put("tab_name", null);
            objTemp.put("position_name", "新课发布");
            objTemp.put("product_id", incim.getCouii().getPrid());
            objTemp.put("product_name", incim.getCouii().getPrna());
            objTemp.put("product_cate", null);
            objTemp.put("sequence_no", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties("product_click", objTemp);
    }

    @Override
    public void showNewTeacherInfo(HomeData.RpbdBean.IndexNewTeacherInfoModuleBean newTeacherInfo) {
        if (newTeacherInfo != null && newTeacherInfo.getTeachers() != null && newTeacherInfo.getTeachers().size() > 0) {
            topTeacherLayout.setVisibility(View.VISIBLE);
            topTeacherTitle.setText(newTeacherInfo.getHeadt());
            topTeacherSubtitle.setText(newTeacherInfo.getSubt());
            topTeacherSubtitle.setVisibility((TextUtils.isEmpty(newTeacherInfo.getSubt())) ? View.GONE : View.VISIBLE);
            topTeacherAdapter.clearItems();
            topTeacherAdapter.appendItems(newTeacherInfo.getTeachers());
        } else {
            topTeacherLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTopAds(List<AdBean> ads) {
        if (ads != null && ads.size() > 0) {
            adBelowFastImage.setVisibility(View.VISIBLE);
            belowFastDivider.setVisibility(View.VISIBLE);
            int adWidth = (int) (DeviceUtils.getDisplayWidth(activity3) - AppRes.getDimension(R.dimen.x80));
            adBelowFastImage.getLayoutParams().height = (int) (adWidth / 3.35);
            ImageLoader.with(activity3)
                    .url(ads.get(0).getPicUri())
                    .error(R.drawable.bg_post_image)
                    .placeHolder(R.drawable.bg_post_image, false)
                    .loading(R.drawable.bg_post_image)
                    .scale(2)
                    .into(adBelowFastImage);
            adBelowFastUri = ads.get(0).getFuri();
        } else {
            adBelowFastImage.setVisibility(View.GONE);
            belowFastDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBottomAds(List<AdBean> ads) {
        if (ads != null && ads.size() > 0) {
            newUserAdImage.setVisibility(View.VISIBLE);
            int adWidth = (int) (DeviceUtils.getDisplayWidth(activity3) - AppRes.getDimension(R.dimen.x80));
            newUserAdImage.getLayoutParams().height = (int) (adWidth / 2.8);
            ImageLoader.with(activity3)
                    .placeHolder(R.drawable.bg_post_image, false)
                    .error(R.drawable.bg_post_image)
                    .loading(R.drawable.bg_post_image)
                    .rectRoundCorner(8, AppRes.getColor(R.color.white))
                    .url(ads.get(0).getPicUri())
                    .scale(2)
                    .into(newUserAdImage);
            newUserAdUri = ads.get(0).getFuri();
        } else {
            newUserAdImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecommend(RecommendData.RpbdBean recommend) {
        List<GoodsInformation> data = recommend.getData();
        if (data != null && data.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendTitle.setText(recommend.getHeadt());
            recommendSubtitle.setText(recommend.getSubt());
            recommendSubtitle.setVisibility((TextUtils.isEmpty(recommend.getSubt())) ? View.GONE : View.VISIBLE);
            recommendAdapter.clearGoods();
            recommendAdapter.addGoods(data);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        if (countDownView != null) {
            countDownView.setTimerDestory();
        }
    }

    @Override
    public void showHomeLoading() {
        seckillLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideHomeLoading() {

    }

    @Override
    public void hideRefresh() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adBelowFastIV:
                if (!TextUtils.isEmpty(adBelowFastUri)) {
                    EntryItem entryItem = new EntryItem();
                    entryItem.setForward(adBelowFastUri);
                    EntryNavigator.navigate(activity3, entryItem);
                    CourserApplication.getInstance().onEvent("HomePage_AD_Activity");
                }
                break;
            case R.id.newUserAdSDV:
                if (!TextUtils.isEmpty(newUserAdUri)) {
                    EntryItem entryItem = new EntryItem();
                    entryItem.setForward(newUserAdUri);
                    EntryNavigator.navigate(activity3, entryItem);
                    CourserApplication.getInstance().onEvent("HomePage_AD_NewUser");
                }
                break;
            case R.id.llAboutLorrorex:
                if (!TextUtils.isEmpty(aboutLorrorexUri)) {
                    EntryItem entryItemAbout = new EntryItem();
                    entryItemAbout.setForward(aboutLorrorexUri);
                    EntryNavigator.navigate(activity3, entryItemAbout);
                }
                break;
            case R.id.llQACenter:
                if (!TextUtils.isEmpty(qaUri)) {
                    EntryItem entryItemQA = new EntryItem();
                    entryItemQA.setForward(qaUri);
                    EntryNavigator.navigate(activity3, entryItemQA);
                }
                break;
            case R.id.moreTV:      //"查看更多"事件
                // freeMainTitleText is passed as received, and may be null if no free-area title
                // arrived.
                ActivityNavigator.openRapidIncreaseScore(activity3,freeMainTitleText);
                CourserApplication.getInstance().onEvent("HomePage_Free_More");
                break;
            case R.id.top_teacher_more_text:
                CourserApplication.getInstance().onEvent("HomePage_Teacher_More");
                ActivityNavigator.openTeacherListPriority(activity, true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe
    public void onEvent(EnrollCourseEvent event) {
        if (presenter != null) {
            presenter.loadHomeData();
        }
    }

    @Subscribe
    public void onEvent(UpdateVersionEvent event) {
        AppState.getInstance().setShowTips(false);
        stopCountDown();
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        if (presenter != null) {
            presenter.loadHomeData();
        }
    }

    @Subscribe
    public void onEvent(CurrentIsHomeFragmentEvent event) {
        if (event == null) {
            return;
        }
        if (bannerView != null && bannerView.getChildCount() > 1) {

            if (event.isHomeFragment()) {
                bannerView.start();
                bannerView.startAutoPlay();
            } else {
                bannerView.stopAutoPlay();
            }
        }
    }

    @Subscribe
    public void onEvent(OnSecKillPaySuccessEvent event) {
        if (TextUtils.equals(event.getEventKey(), SecKillPayActivity.class.getSimpleName())) {
            presenter.loadHomeData();
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        if (presenter != null) {
            dataRefreshed = false;
            refreshData();
        }
        reportUserInfo();

    }

    @Subscribe
    public void onEvent(EventAlpha event) {
        if (presenter != null) {
            dataRefreshed = false;
            refreshData();
        }
        initStatistics();
    }

    private void initStatistics() {
        SensorsDataHelper.deleteProfile();
        SensorsDataHelper.logout2();
    }

    /**
     * 上报一次用户信息
     */
    private void reportUserInfo() {
        // A logged-out user only has the analytics profile deleted. Otherwise a profile is built
        // from the session's user info and the analytics login uses leid. The push registration id
        // is added only when a Context is available and the id is non-empty.
        if (!Session.initInstance().isLogin()) {
            SensorsDataHelper.deleteProfile();
            return;
        }
        try {
            UserInfoDetail userInfo = Session.initInstance().getUserInfo();
            JSONObject objTemp = new JSONObject();
            objTemp.put("gender", "");
            // The same bitd value fills both year_of_birth and birthday. gender and city are sent
            // empty, and both balances are sent as 0.
            objTemp.put("year_of_birth", userInfo.bitd);
            objTemp.put("birthday", userInfo.bitd);
            objTemp.put("city", "");
            // The phone number is read from shared preferences, with "" when nothing is stored.
            objTemp.put("mobile_phone", (String) SharedPrefUtil.getValue(getContext(), "user_login_phone_num", ""));
            objTemp.put("user_type", Session.initInstance().isTeacher() ? "老师" : "学生");
            objTemp.put("grade", String.valueOf(userInfo.grad));
            objTemp.put("lebean", 0);
            objTemp.put("account_balance", 0);
            objTemp.put("le_id", String.valueOf(userInfo.leid));
            SensorsDataHelper.setProfile(objTemp);
            SensorsDataHelper.login2(String.valueOf(userInfo.leid));
            if (getContext()!=null){
                String registrationID = JPushInterface.getRegistrationID(getContext());
                if (!TextUtils.isEmpty(registrationID)){
                    SensorsDataHelper.setLorrorexId(registrationID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(UpdateUserGradeEvent event) {
        if (presenter != null && event != null) {
            dataRefreshed = false;
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkRefreshTimeout();
        if (resumeCount < 15) {
            startCountDown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCountDown();
    }

    /**
     * Does nothing unless AppState says tips should be shown. Any running timer is cancelled
     * first, so two timers never increment resumeCount together.
     */
    private void startCountDown() {
        //是否显示浮层
        if (!AppState.getInstance().isShowTips()) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Integer.MAX_VALUE ms is about 24.8 days, so in practice the timer ticks once per second
        // until it is cancelled.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resumeCount++;
                // Only the fifteenth tick acts, because later ticks pass 15 and never match again.
                // The posted runnable checks the tip flag and the login state again when it runs,
                // opens login for a logged-out user, and clears the flag so the prompt appears
                // once.
                if (resumeCount == 15) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppState.getInstance().isShowTips() && !Session.initInstance().isLogin()) {
                                ActivityNavigator.openLogin(getActivity());
                                AppState.getInstance().setShowTips(false);
                            }
                        }
                    }, 0);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        countDownTimer.start();
    }

    /**
     * Cancels and drops the timer. It is safe to call when no timer exists.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            checkRefreshTimeout();
        }
    }

    /**
     * Example: a last check 31 minutes ago exceeds 30 minutes, so everything reloads.
     * lastResumeTime is updated on every call, so the timeout measures the gap between checks, not
     * the time since the last reload.
     */
    public void checkRefreshTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastResumeTime > SESSION_TIMEOUT_MS) {
            dataRefreshed = false;
            refreshData();
        }
        lastResumeTime = currentTimeMillis;
    }

    /**
     * Builds today's record from leid (or "device" when logged out), grade and a "MM月dd" date,
     * then reads the stored ADDialogUserInfo JSON. If nothing is stored, the serialized empty
     * default is used. It returns true when there is no stored info, no list, or
     * ADDialogUserInfo.contains does not match the record. It only reads, never writes.
     */
    public boolean isAdDialogNeeded() {
        String defValue = GsonUtil.GsonString(new ADDialogUserInfo());
        String value = (String) SharedPrefUtil.getValue(getActivity(), "ADDialogUserInfo", defValue);
        ADDialogUserInfo userInfo = GsonUtil.GsonToBean(value, ADDialogUserInfo.class);

        ADDialogUserInfo.Data data = new ADDialogUserInfo.Data();
        if (Session.initInstance().isLogin()) {
            data.leid = Session.initInstance().getUserInfo().leid;
        } else {
            data.leid = "device";
        }
        data.grade = AppUtils.getGrade();
        data.lastShowDate = new SimpleDateFormat("MM月dd").format(new Date());
        return userInfo == null || userInfo.dataList == null || !userInfo.contains(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        countDownView.setTimerDestory();
    }
}
