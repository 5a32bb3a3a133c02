/*
 * Shows one teacher's profile screen: it reads the teacher id from the launching intent and asks
 * TeacherInfoPresenter for data, keeping a loading error view up until showTeacherInfo receives a
 * valid result. Only then are the two-page pager, its tab strip and the header built, in that
 * order, and a page-view event sent with the teacher's properties. Scrolling the app bar fades the
 * title bar in and swaps icons near the top. The follow button sends requests through
 * FollowTeacherPresenter. The shared `following` flag lets showFollowResult confirm the change or
 * roll it back.
 */
package com.lorrorex.courser.teacher.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.base.view.title.LimitRowTagLayout;
import com.lorrorex.base.view.title.SingleLineSubjectView;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.teacher.FollowTeacherData;
import com.lorrorex.courser.bean.teacher.TeacherInfoData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.ShareDialog;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.common.view.tag.NormalTagView;
import com.lorrorex.courser.coffee.view.widget.postcard.VoicePlayer;
import com.lorrorex.courser.eventbus.my.TeacherReviewSuccessEvent;
import com.lorrorex.courser.eventbus.teacher.FollowTeacherEvent;
import com.lorrorex.courser.product.adapter.ProductDetailPagerAdapter;
import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.teacher.api.TeacherFollowContract;
import com.lorrorex.courser.teacher.api.TeacherInfoContract;
import com.lorrorex.courser.teacher.presenter.FollowTeacherPresenter;
import com.lorrorex.courser.teacher.presenter.TeacherInfoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDetailActivity extends BaseActivity implements TeacherFollowContract.View2, TeacherInfoContract.View2 {

    @BindView(R.id.teacherToolbarImg)
    SimpleDraweeView teacherToolbarImg;

    @BindView(R.id.teacherToolbarName)
    TextView titleBar_title;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.a_user_login_rl_tab_indicator)
    CommonTabLayout mTabPageIndicator;

    @BindView(R.id.teacherHeaderIctIconBack)
    ImageView teacherHeaderIctIconBack;

    @BindView(R.id.teacherHeaderIctTitle)
    TextView teacherHeaderIctTitle;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_teacherHomeImage)
    ImageView iv_teacherHomeImage;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tagLayout)
    LimitRowTagLayout limitRowTagLayout;
    @BindView(R.id.subjectView)
    SingleLineSubjectView subjectView;
    @BindView(R.id.tv_degree)
    TextView tv_degree;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.bg)
    View titleBarBackground;
    @BindView(R.id.titleBar)
    View titleBar;
    @BindView(R.id.feed_detail_content)
    RelativeLayout relativeLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.teacherError)
    RelativeLayout teacherError;


    /**
     * Filled from the teacher's subject list while building the analytics event in
     * trackTeacherDetail; it stays null when the response has no subjects.
     */
    List<String> subjects;

    private FollowTeacherPresenter followPresenter;
    private TeacherInfoPresenter detailPresenter;

    private TeacherEvaluateFragment evaluateFragment;

    /**
     * 各个fragment的存放容器
     */
    private List<HeaderViewPagerFragment> fragments = new ArrayList<>();

    /**
     * 获取老师信息接口返回的数据
     */
    private TeacherInfoData teacherInfo;
    /**
     * Taken from the "tid" intent extra and -1 when that extra is absent; it is passed to the info
     * request, the retry handler and both page fragments.
     */
    private long teacherId;

    /**
     * Holds the follow state the latest click asked for; showFollowResult reads it to pick
     * messages and inverts it when the request fails.
     */
    private boolean following; // 是否关注
    /**
     * Stays 0 until the first global layout pass sets it, so the offset listener guards against
     * dividing by zero.
     */
    private int scrollRange;//头部区域高度减去标题栏高度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        ButterKnife.bind(this);
        // The error view is first attached to the teacherError container and then switched to its
        // loading state; updateHeader hides it once data is shown.
        teacherId = getIntent().getLongExtra("tid", -1);
        setupErrorView(teacherError);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        initPresenters();
        SensorsDataHelper.track("teacher_home_page");
    }

    private void initPresenters() {
        detailPresenter = new TeacherInfoPresenter(this, this);
        detailPresenter.follow(teacherId);
        followPresenter = new FollowTeacherPresenter(this);
        // Set up after detailPresenter exists, because the retry callback repeats the same
        // presenter call with the same teacherId.
        setupErrorListener();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(BaseErrorView.ErrorType type, String message) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice clip that is still playing when the screen leaves the foreground.
        VoicePlayer.getInstance().stop();
    }

    private void setupErrorListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                detailPresenter.follow(teacherId);
            }
        });
    }

    @Subscribe
    public void onEvent(TeacherReviewSuccessEvent event) {
        // Refreshes the evaluation page only while a fragment reference is held; otherwise the
        // review event is ignored.
        if (evaluateFragment != null) {
            evaluateFragment.refreshData();
        }
    }

    private void setupContent() {
        // The pager's page list is built here and nowhere else, so its size bounds the index
        // accepted by selectInitialTab.
        fragments.add(TeacherIntroductionFragment.newInstance(teacherId));//首页
        fragments.add(NewTeacherCourseFragment.newInstance(teacherId));

        ProductDetailPagerAdapter adapter = new ProductDetailPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        // Tab titles come from a resource array; the tab strip gets one entry per title, and the
        // adapter pairs the titles with the fragments list.
        String[] titles = getResources().getStringArray(R.array.teacherDetail);
        adapter.setTitles(Arrays.asList(titles));

        // A limit equal to the page count keeps every page alive when the user switches tabs, so
        // pages do not rebuild on each switch.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        // tab
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String title : titles) {
            // Each tab is text only; the two zero arguments fill the selected and unselected icon
            // slots of the entity.
            mTabEntities.add(new CustomTabEntity(title, 0, 0));
        }
        mTabPageIndicator.setTextSelectColor(getResources().getColor(R.color.cl_0099ff));
        mTabPageIndicator.setTabData(mTabEntities);
        mTabPageIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                if(position==0){
                    SensorsDataHelper.track("Teacher_HomePost");

                }else if(position==2){
                    SensorsDataHelper.track("Teacher_AnswerQuestions");

                }else  if(position==3){
                    SensorsDataHelper.track("Teacher_Evaluation");

                }
                // A tab tap drives the pager, and onPageSelected below drives the tab strip back,
                // keeping the two in step whichever one the user moves.
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        titleBarBackground.setBackgroundColor(getResources().getColor(R.color.cl_f4f4f4));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is negative as the header collapses; its absolute value is capped at
                // scrollRange to give a ratio from 0 to 1. Example: header 600 px, title bar 150
                // px, so scrollRange is 450; an offset of -225 gives a ratio of 0.5.
                float absOffset=Math.abs(verticalOffset*1f);
                if(absOffset>=scrollRange) absOffset=scrollRange;
                float ratio=scrollRange!=0?(absOffset/scrollRange):0;
                // The title bar, name and avatar fade in only after teacher data has arrived, so
                // the bar shows no half-visible empty title.
                if (teacherInfo != null && teacherInfo.rpbd != null) {
                    titleBarBackground.setAlpha((ratio));
                    titleBar_title.setAlpha(ratio);
                    teacherToolbarImg.setAlpha(ratio);
                }
                // From 90 percent collapse (405 px in the 450 px example) the bar turns fully
                // opaque white and uses the dark icon set. Below that, the share icon, back button
                // and tab background switch back to their expanded-header versions.
                if(ratio*100>=90){
                    iv_share.setImageResource(R.drawable.nav_icon_share_nor);
                    teacherHeaderIctIconBack.setBackgroundResource(R.drawable.nav_back_blue_selector);
                    mTabPageIndicator.setBackgroundColor(AppRes.getColor(R.color.white));
                    titleBarBackground.setAlpha(1);
                    titleBarBackground.setBackgroundColor(AppRes.getColor(R.color.white));

                }else {
                    iv_share.setImageResource(R.drawable.nav_icon_share_bottom);
                    mTabPageIndicator.setBackground(AppRes.getDrawable(R.drawable.shape_white_top_radio_x40));
                    teacherHeaderIctIconBack.setBackgroundResource(R.drawable.nav_backbtn_black_selector);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabPageIndicator.setCurrentTab(position);
                if (position == 0) {
                    CourserApplication.getInstance().onEvent("Teacher_Home");
                } else if (position==1){
                    CourserApplication.getInstance().onEvent("Teacher_HomePost");
                } else {
                    CourserApplication.getInstance().onEvent("Teacher_CommentTab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The pager first shows page 0, then selectInitialTab may move it to the page the
        // launching intent asked for.
        viewPager.setCurrentItem(0);
        selectInitialTab();
    }

    private void selectInitialTab() {
        Intent intent = getIntent();
        if (intent == null) return;

        int index = intent.getIntExtra("selectedIndex", 0);
        // Out-of-range indexes fall back to the first page; for example selectedIndex 5 with two
        // pages opens page 0.
        if (index < 0 || index >= fragments.size()) {
            index = 0;
        }

        viewPager.setCurrentItem(index);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent status bar bit and keeps the other window flags.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void showTeacherInfo(TeacherInfoData teacherInfo) {
        // A null result or null payload shows the error view, and the pager, header and tracking
        // are not set up.
        if (teacherInfo == null || teacherInfo.rpbd == null) {
            setupErrorView(BaseErrorView.ErrorType.Error);
            return;
        }

        this.teacherInfo = teacherInfo;
        // setupContent runs before updateHeader, because updateHeader resets the title bar alpha
        // that the offset listener later drives.
        setupContent();
        updateHeader();
        trackTeacherDetail(teacherInfo);
    }

    private void trackTeacherDetail(TeacherInfoData teacherInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as a string; name and college are put as received.
            jsonObject.put("teacher_id", String.valueOf(teacherInfo.rpbd.teacherId));
            jsonObject.put("teacher_name", teacherInfo.rpbd.teacherName);
            jsonObject.put("teacher_college", teacherInfo.rpbd.graduatedSchool);
            String teacherDegree = teacherInfo.rpbd.degree;
            // Three specific degree strings are replaced by the codes "0", "1" and "2"; any other
            // value, including null, is passed through unchanged.
            if ("本科".equals(teacherDegree)) {
                teacherDegree = "0";
            } else if ("硕士".equals(teacherDegree)) {
                teacherDegree = "1";
            } else if ("博士".equals(teacherDegree)) {
                teacherDegree = "2";
            }
            jsonObject.put("teacher_degree", teacherDegree);
            if(teacherInfo.rpbd.teacherSubjects!=null){
                subjects=teacherInfo.rpbd.teacherSubjects;
                jsonObject.put("teacher_subject", new JSONArray(subjects));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is sent even after a JSONException, carrying whatever properties were added
        // before the failure.
        SensorsDataHelper.trackWithProperties("teacher_detail_page", jsonObject);
    }

    public void updateHeader() {
        // The title bar starts white but fully transparent, with name and avatar hidden; the
        // offset listener raises their alpha as the header collapses.
        titleBarBackground.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarBackground.setAlpha(0f);
        titleBar_title.setAlpha(0f);
        teacherToolbarImg.setAlpha(0f);
        if (teacherInfo != null && teacherInfo.rpbd != null) {
            Glide.with(this)
                    .load(teacherInfo.rpbd.userIcon)
                    .placeholder(R.drawable.my_unloaded_portrait)
                    .circleCrop()
                    .into(teacherToolbarImg);
            String teacherName = teacherInfo.rpbd.teacherName;
            // An empty or null name is replaced by a fixed fallback label, and that label is used
            // both for the title and for the subject view.
            if (TextUtils.isEmpty(teacherName)) {
                teacherName = "教研组";
            }
            // userSex 1 picks one default illustration and any other value picks the other; it is
            // shown only if the homepage image fails to load.
            int type = teacherInfo.rpbd.userSex == 1 ? R.drawable.list_teacher_girl : R.drawable.list_teacher_boy;
            Glide.with(this)
                    .load(teacherInfo.rpbd.teacherHomepageImage)
                    .error(type)
                    .into(iv_teacherHomeImage);
            titleBar_title.setText(teacherName);
            String tvSchool = teacherInfo.rpbd.graduatedSchool == null ? "" : teacherInfo.rpbd.graduatedSchool;
            // The degree gets two leading spaces so it reads apart from the school text; a null
            // degree gives an empty string.
            String tvDegree = teacherInfo.rpbd.degree == null ? "" : "  " + teacherInfo.rpbd.degree;

            ViewUtils.setText(tv_school, tvSchool);
            ViewUtils.setText(tv_degree, tvDegree);
            subjectView.setData(teacherName, teacherInfo.rpbd.teacherSubjects);
            List<String> tags = new ArrayList<>();
            List<String> baseTags = teacherInfo.rpbd.symbolLabels;
            List<String> specialTags = teacherInfo.rpbd.commonLabels;
            // Symbol labels come before common labels in the tag row, and either list may be null
            // without affecting the other.
            if (baseTags != null) {
                tags.addAll(baseTags);
            }
            if (specialTags != null) {
                tags.addAll(specialTags);
            }
            fillTags(limitRowTagLayout, tags);


            UserInfoDetail userInfoDetail =Session.initInstance().getUserInfo();
            // Users whose utp is 1 get no follow button. All other users, including logged-out
            // ones, see it in the state given by isCollectionTeacher.
            if (userInfoDetail != null && userInfoDetail.utp == 1) {
                teacherHeaderIctTitle.setVisibility(View.GONE);
            } else {
                updateFollowButton(teacherInfo.rpbd.isCollectionTeacher == 1);
            }
        }

        // Runs on every layout pass, so scrollRange follows any change in header or title bar
        // height.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                           @Override
                                                                           public void onGlobalLayout() {
                                                                               DeviceUtils.dip2px(getBaseContext(), 55);
                                                                               // The scroll range is the part of the header that
                                                                               // can scroll away before only the title bar remains.
                                                                               scrollRange = relativeLayout.getHeight() - titleBar.getHeight();
                                                                           }
                                                                       }
        );
        hideErrorView();
    }

    private void fillTags(final ViewGroup mTagLayout, List<String> tag) {
        // A null or empty tag list hides the tag layout and leaves its old children in place.
        if (tag == null || tag.size() == 0) {
            ViewUtils.goneView(mTagLayout);
            return;
        }
        ViewUtils.visibleView(mTagLayout);
        // Old tag views are removed first so repeated calls do not append duplicates.
        mTagLayout.removeAllViews();
        int size = tag.size();
        for (int i = 0; i < size; i++) {
            String strTag = tag.get(i);
            NormalTagView normalTagView = new NormalTagView(mTagLayout.getContext());
            normalTagView.setText(strTag);
            normalTagView.setTextColor(getResources().getColor(R.color.cl_ffffff));
            normalTagView.setBackgroundResource(R.drawable.shape_capsule_solid_1a000000);
            mTagLayout.addView(normalTagView);
        }
    }

    @OnClick({R.id.teacherHeaderIctTitle, R.id.iv_share, R.id.teacherHeaderIctIconBack})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacherHeaderIctTitle:
                UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
                // Following needs a logged-in user; a missing user or one not logged in is sent to
                // login and nothing is requested.
                if (userInfoDetail == null || !userInfoDetail.getLoginState()) {
                    ActivityNavigator.openLogin(this);
                    break;
                }
                if (teacherInfo == null || teacherInfo.rpbd == null) {
                    break;
                }
                // Unfollowing asks for confirmation, and only the RIGHT button proceeds. It sends
                // action 2 and flips the button at once, while following sends action 1 and leaves
                // the button to showFollowResult.
                if (teacherInfo.rpbd.isCollectionTeacher == 1) {
                    DialogFactory.showThreeLineDialog(this, "确定取消关注该老师吗?", "保留", "确定", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            switch (buttonSide) {
                                case RIGHT:
                                    following = false;
                                    followPresenter.follow(teacherInfo.rpbd.teacherId, 2);
                                    updateFollowButton(following);
                                    break;
                            }
                        }
                    });
                } else {
                    following = true;
                    followPresenter.follow(teacherInfo.rpbd.teacherId, 1);
                    CourserApplication.getInstance().onEvent("Teacher_Follow");
                    SensorsDataHelper.track("Teacher_Follow");
                }
                break;
            case R.id.iv_share: {
                shareTeacher();
            }
            break;
            case R.id.teacherHeaderIctIconBack: {
                finish();
            }
            break;
            default:
                break;
        }
        // The click is reported to the auto-track helper after the switch, for every handled view
        // id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void shareTeacher() {
        // Sharing needs loaded data; with none the tap does nothing.
        if (teacherInfo == null || teacherInfo.rpbd == null) {
            return;
        }
        // The share title is a fixed prefix followed by the teacher's name.
        String title = String.format(Locale.getDefault(), "星课名师-%s", teacherInfo.rpbd.teacherName);
        String path = teacherInfo.rpbd.shareTeacherUrl;
        String description = teacherInfo.rpbd.teacherIntroduction;

        ShareDialog shareDialog = new ShareDialog(this, path, R.drawable.icon_share_app, title, description);
        shareDialog.showDialog();
    }

    private void updateFollowButton(boolean showFollowed) {
        // Both states use the same background and differ only in label and text color.
        if (showFollowed) {
            teacherHeaderIctTitle.setText("已关注");
            teacherHeaderIctTitle.setTextColor(AppRes.getColor(R.color.cl_90ffffff));
            teacherHeaderIctTitle.setBackground(AppRes.getDrawable(R.drawable.shape_4db8ff_to_0099ff_radio_x22));
        } else {
            teacherHeaderIctTitle.setText("+ 关注");
            teacherHeaderIctTitle.setTextColor(AppRes.getColor(R.color.white));
            teacherHeaderIctTitle.setBackground(AppRes.getDrawable(R.drawable.shape_4db8ff_to_0099ff_radio_x22));
        }

    }

    @Override
    public void showFollowResult(FollowTeacherData followTeacherData) {
        // Success needs a non-null result whose rpbd flag is true. The cached isCollectionTeacher
        // is then updated, so the next click picks follow or unfollow correctly, and a
        // FollowTeacherEvent is posted for other screens.
        if (followTeacherData != null && followTeacherData.rpbd) {
            updateFollowButton(following);
            if (following) {
                teacherInfo.rpbd.isCollectionTeacher = 1;
                ToastManager.getInstance().showToastCenter(this, "关注成功！", ToastManager.TOAST_TYPE.ATTENTION);
                EventBus.getDefault().post(FollowTeacherEvent.build(teacherInfo.rpbd.teacherId, true));
            } else {
                teacherInfo.rpbd.isCollectionTeacher = 0;
                ToastManager.getInstance().showToastCenter(this, "取消关注成功", ToastManager.TOAST_TYPE.ATTENTION);
                EventBus.getDefault().post(FollowTeacherEvent.build(teacherInfo.rpbd.teacherId, false));
            }
        } else {
            if (following) {
                ToastManager.getInstance().showToastCenter(this, "关注失败！", ToastManager.TOAST_TYPE.ERROR);
            } else {
                ToastManager.getInstance().showToastCenter(this, "取消关注失败", ToastManager.TOAST_TYPE.ERROR);
            }
            // On failure the flag is inverted back to the state before the click and the button is
            // redrawn from it.
            following = !following;
            updateFollowButton(following);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is called only when initPresenters created it.
        if (detailPresenter != null) {
            detailPresenter.load();
        }
    }
}
