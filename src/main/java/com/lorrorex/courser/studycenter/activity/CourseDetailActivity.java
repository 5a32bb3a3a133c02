/*
 * Shows a course's detail screen: a collapsing header card with title, open time, validity,
 * teachers and lesson counts, above an expandable lesson tree in a RecyclerView. The product id
 * arrives as an intent extra and is handed to CourseDetailPresenter, which is then asked to load
 * the course. The contract view methods further down fill the header and tree, or show the empty,
 * loading and error states. A second presenter, EntrancePresenterImpl, drives an optional red
 * packet entry whose URL is stored for its click. Collapsing the app bar fades the status bar and
 * head bar toward white.
 */
package com.lorrorex.courser.studycenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.drainageredpacket.contract.EntranceContract;
import com.lorrorex.courser.drainageredpacket.presenter.EntrancePresenterImpl;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.CourseDetailTreeAdapter;
import com.lorrorex.courser.studycenter.bean.LessonCategory;
import com.lorrorex.courser.studycenter.bean.TreeNode;
import com.lorrorex.courser.studycenter.contract.CourseDetailContract;
import com.lorrorex.courser.studycenter.presenter.CourseDetailPresenter;
import com.lorrorex.courser.studycenter.util.CardPageTracker;
import com.lorrorex.courser.studycenter.widget.TreeRecyclerHelper;
import com.lorrorex.courser.studycenter.widget.ValueCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener,
        EntranceContract.EntranceView, CourseDetailContract.CourseDetailView {

    /**
     * Intent extra key written by start and read back in onRefreshData, so both sides must use
     * this constant.
     */
    private static final String EXTRA_PRODUCT_ID = "extra_key_product_id";

    private static final String TAG = "CourseDetailActivity";

    @BindView(R.id.cl_course_detail_container)
    CoordinatorLayout mRootContainer;

    @BindView(R.id.course_detail_app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.course_detail_head_bar)
    CommonHeadBar mHeadBar;

    @BindView(R.id.rl_course_header_summary_container)
    View mHeaderSummaryContainer;

    @BindView(R.id.tv_course_header_title)
    TextView mCourseTitleTv;

    @BindView(R.id.tv_course_header_open_time)
    TextView mCourseOpenTimeTv;

    @BindView(R.id.tv_course_header_validity)
    TextView mValidityTv;

    @BindView(R.id.tv_course_header_teacher)
    TextView mTeacherTv;

    @BindView(R.id.tv_course_header_has_count)
    TextView mCourseHasCountTv;

    @BindView(R.id.tv_course_header_over_count)
    TextView mCourseOverCountTv;

    @BindView(R.id.tv_course_header_new_count)
    TextView mNewOnlineCountTv;

    @BindView(R.id.ll_course_header_homework)
    LinearLayout llCourseHeaderHomeWork;

    @BindView(R.id.ll_course_header_discuss)
    LinearLayout llCourseHeaderDiscuss;

    @BindView(R.id.iv_course_qq_icon)
    ImageView mJoinQQGroupIcon;

    @BindView(R.id.ll_course_header_bottom_btn_container)
    View mMaterialBtnEtcContainer;

    @BindView(R.id.rv_class_detail_content)
    RecyclerView mClassDetailTreeRv;

    @BindView(R.id.view_course_empty_tree_view)
    View mEmptyTreeWarnView;

    @BindView(R.id.fl_course_tree_container)
    ViewGroup mTreeViewContainer;

    @BindView(R.id.iv_course_scroll_2_top)
    View mScroll2TopView;

    @BindView(R.id.rl_red_packet)
    RelativeLayout rl_red_packet;

    @BindView(R.id.tv_des)
    TextView tv_des;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder mUnbinder;
    private CourseDetailTreeAdapter mTreeAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Declared as the CourseDetailModel contract but holds a CourseDetailPresenter. It supplies
     * the course id, goods name, QQ key, homework URL and download state used by the click
     * handlers.
     */
    private CourseDetailContract.CourseDetailModel mPresenter;
    private Dialog mLoadingDialog;
    /**
     * Created on the first discuss click and reused afterwards, together with mQqGroupIdTv.
     */
    private Dialog mQqGroupDialog;

    /**
     * Group-id label inside the QQ dialog. It stays null until showJoinQqGroupDialog first builds
     * the dialog.
     */
    TextView mQqGroupIdTv;
    private EntrancePresenterImpl mRedPacketPresenter;
    /**
     * Set by showCashOutLink or showRecordLink and opened when rl_red_packet is clicked. It is
     * null until one of them runs.
     */
    private String mRedPacketUrl;
    /**
     * Read from the intent on every refresh and defaults to 0 when the extra is missing. It is
     * sent with the red packet request and with the red packet click tracking.
     */
    private long mProductId;
    /**
     * Shared formatter for the validity end time, pattern year.month.day hour:minute in the
     * Chinese locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINESE);


    /**
     * Launch helper. A non-Activity context such as the application context has no task to start
     * into, so FLAG_ACTIVITY_NEW_TASK is required there or Android refuses the start.
     */
    public static void start(Context context, long productId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Views must be bound before updateStatusBarAlpha and initView run, because both touch the
        // bound fields.
        mUnbinder = ButterKnife.bind(this);
        // Alpha 0 matches the fully expanded header on first display.
        updateStatusBarAlpha(0);
        initView();

        mPresenter = new CourseDetailPresenter(this);
        mRedPacketPresenter = new EntrancePresenterImpl(this);
        // The app bar is pinned while loading so the still-empty header cannot collapse.
        // showCourseTree makes it scrollable again once nodes arrive.
        setAppBarScrollable(false);
        onRefreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row on return, for example from the cache screens, so the adapter re-reads
        // per-lesson download state through DownloadChecker.
        mTreeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重置 intent
        setIntent(intent);
        // Without setIntent above, onRefreshData would keep reading the old product id from
        // getIntent. The app bar is pinned again because the tree is about to be replaced.
        setAppBarScrollable(false);
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // Shows the in-page loading state of the error view, which is separate from the modal
        // dialog in showLoading.
        showLoadingState();
        Intent intent = getIntent();

        mProductId = intent.getLongExtra(EXTRA_PRODUCT_ID, 0);

        // Order matters here: the presenter gets the id before the load is requested.
        mPresenter.setCourseId(mProductId);
        mPresenter.loadCourseDetail();
        // Hides any empty-tree warning left from an earlier product until showEmptyTree shows it
        // again.
        mEmptyTreeWarnView.setVisibility(View.GONE);
    }

    /**
     * The homework view is not in this list. initView attaches this listener to it, but only
     * outside the Gaokao product, and the dialog's join button is attached in
     * showJoinQqGroupDialog.
     */
    @OnClick({R.id.ll_course_header_cache_video, R.id.ll_course_header_cache_material
            , R.id.ll_course_header_screen_shot, R.id.ll_course_header_discuss,
            R.id.iv_course_scroll_2_top, R.id.rl_red_packet})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_course_header_screen_shot:
                ActivityNavigator.startScreenshot(this, mPresenter.getCourseId());
                CardPageTracker.trackScreenshot();
                break;
            case R.id.ll_course_header_cache_video:
                ActivityNavigator.startVideoCache(this
                        , mPresenter.getCourseId()
                        , mPresenter.getGoodsName());
                CardPageTracker.trackCache();
                break;
            case R.id.ll_course_header_cache_material:
                ActivityNavigator.startMaterialCache(this, mPresenter.getCourseId(), mPresenter.getGoodsName());
                CardPageTracker.trackDataManagement();
                break;
            case R.id.ll_course_header_homework:
                String unFinishHomeworkUrl = mPresenter.getUnFinishHomeworkUrl();
                // Nothing opens when the presenter has no unfinished homework URL.
                if (!TextUtils.isEmpty(unFinishHomeworkUrl)) {
                    EntryNavigator.openHomework(this, unFinishHomeworkUrl);
                }

                break;
            case R.id.ll_course_header_discuss:
                String qqKey = mPresenter.getAndroidQqKey();
                // The dialog is offered only when an Android QQ key exists, while the tracking
                // call below runs either way.
                if (!TextUtils.isEmpty(qqKey)) {
                    showJoinQqGroupDialog(mPresenter.getQqNumber());
                }
                CardPageTracker.trackCommunication();
                break;
            case R.id.btn_course_detail_join_qq_group:
                // The dialog stays open when joinQqGroup returns false, so the user can try again.
                if (isJoinedQqGroup(mPresenter.getAndroidQqKey())) {
                    mQqGroupDialog.dismiss();
                }
                break;
            case R.id.iv_course_scroll_2_top:
                // Both steps are needed, because scrolling the list alone would leave the app bar
                // collapsed.
                mLayoutManager.scrollToPosition(0);
                mAppBarLayout.setExpanded(true);
                break;
            case R.id.rl_red_packet:
                ActivityNavigator.startWebView(this, "课程红包", mRedPacketUrl);
                JSONObject jsonObject = new JSONObject();

                try {
                    // The product id is sent as a string property, so 12345 becomes "12345".
                    jsonObject.put("product_id", mProductId + "");
                    jsonObject.put("product_name", mPresenter.getGoodsName());
                    SensorsDataHelper.trackWithProperties("LessonEnvelope_click", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The red packet presenter is null-checked, while mPresenter is always created in
        // onCreate.
        mPresenter.detach();
        if (mRedPacketPresenter != null) {
            mRedPacketPresenter.detach();
        }
        mUnbinder.unbind();
    }

    private void initView() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing,
                // so the absolute value is the distance collapsed so far.
                verticalOffset = Math.abs(verticalOffset);

                // The collapse distance is divided by the icon bottom plus the button container
                // top minus the head bar height. Example: 300 + 400 − 100 gives 600, so an offset
                // of 300 yields 0.5 and an offset of 900 yields 1.5, which is clamped to 1 below.
                float alphaFraction = verticalOffset / (float) (
                        mJoinQQGroupIcon.getBottom() +
                                mMaterialBtnEtcContainer.getTop() -
                                mHeadBar.getHeight());

                if (alphaFraction > 1) {
                    alphaFraction = 1;
                }
                updateStatusBarAlpha(alphaFraction);

                int backgroundColor = ColorUtils.blendARGB(
                        AppRes.getColor(R.color.transparent_white), Color.WHITE, alphaFraction);

                mHeadBar.setContainerBackgroundColor(backgroundColor);

                // Below 0.6 the white back icon is used against the still mostly transparent bar.
                // From 0.6 upward the nav_back_blue_selector icon is used.
                if (alphaFraction < 0.6) {
                    mHeadBar.getLeftBtn().setImageResource(R.drawable.bg_community_topic_top_white_back);
                } else {
                    mHeadBar.getLeftBtn().setImageResource(R.drawable.nav_back_blue_selector);
                }

                // The scroll-to-top button appears as soon as the header has moved at all and
                // hides only at full expansion.
                if (verticalOffset <= 0) {
                    mScroll2TopView.setVisibility(View.GONE);
                } else {
                    mScroll2TopView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Initial styling matches alpha 0, a white title on a transparent bar, until the first
        // offset callback.
        mHeadBar.getTitleTextView().setTextColor(getResources().getColor(R.color.white));
        mHeadBar.setContainerBackgroundColor(getResources().getColor(R.color.transparent));
        mLayoutManager = new LinearLayoutManager(this);
        mClassDetailTreeRv.setLayoutManager(mLayoutManager);
        mTreeAdapter = new CourseDetailTreeAdapter();
        mTreeAdapter.setLessonClickListener(new ValueCallback2<LessonListBean>() {
            @Override
            public void accept(LessonListBean lessonListBean) {
                // Opens the lesson with its goods, lesson and class ids, then records the click.
                ActivityNavigator.start(CourseDetailActivity.this, lessonListBean.getGoodsId()
                        , lessonListBean.getLessonId()
                        , lessonListBean.getClassId());

                // 埋点
                CardPageTracker.trackCurriculumClick(lessonListBean.getLessonId()
                        , lessonListBean.getLessonType()
                        , lessonListBean.getLessonName());
            }
        });
        mTreeAdapter.setDownloadChecker(new CourseDetailTreeAdapter.DownloadChecker() {
            @Override
            public boolean isDownloaded(long courseId, long lessonId) {
                // The adapter asks the presenter, per row, whether that lesson's download is
                // complete.
                return mPresenter.isDownloadComplete(courseId, lessonId);
            }
        });
        mTreeAdapter.setStudyMode(true);

        mClassDetailTreeRv.setAdapter(mTreeAdapter);

        TreeRecyclerHelper treeRecyclerHelper = new TreeRecyclerHelper();
        treeRecyclerHelper.attachTo(mClassDetailTreeRv);
        treeRecyclerHelper.setOnNodeClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only views tagged with a TreeNode toggle expansion. Any other clicked view is
                // ignored here but still tracked.
                if (v.getTag() instanceof TreeNode) {
                    mTreeAdapter.toggleExpand((TreeNode) v.getTag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The error view is attached to its container and stays hidden until showLoadingState or
        // showNetworkError.
        setupErrorView((ViewGroup) findViewById(R.id.fl_course_error_container));
        hideErrorView();

        // The Gaokao product shows the discuss entry instead of homework. Homework gets its click
        // listener only in the else branch, because it is not in @OnClick.
        if (AppConfig.isGaokaoProduct()) {
            llCourseHeaderHomeWork.setVisibility(View.GONE);
            llCourseHeaderDiscuss.setVisibility(View.VISIBLE);
        } else {
            llCourseHeaderHomeWork.setVisibility(View.VISIBLE);
            llCourseHeaderHomeWork.setOnClickListener(this);
            llCourseHeaderDiscuss.setVisibility(View.GONE);
        }
    }

    private void updateStatusBarAlpha(float alphaFraction) {
        // On API 23+ the light-status-bar flag is added only if missing, so status icons draw
        // dark. The color then blends from cl_0099ff at 0 to white at 1, with 0.5 giving the
        // midpoint. From Lollipop up to that level icons cannot be darkened, so a fixed cl_000000
        // bar is used, and earlier versions are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();

            int systemUiVisibility = decorView.getSystemUiVisibility();
            if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(systemUiVisibility);
            }

            int statusColor = ColorUtils.blendARGB(AppRes.getColor(R.color.cl_0099ff), AppRes.getColor(R.color.white), alphaFraction);
            getWindow().setStatusBarColor(statusColor);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.cl_000000));
        }
    }

    private void showJoinQqGroupDialog(String qqGroupId) {
        // The dialog is built once at x502 by x446 dimens, and its join button routes to this
        // activity's onClick. Later calls only update the label and show it again.
        if (mQqGroupDialog == null) {
            mQqGroupDialog = new Dialog(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_course_detail_join_qq_group, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.x502), (int) getResources().getDimension(R.dimen.x446));
            mQqGroupDialog.setContentView(dialogView, layoutParams);
            mQqGroupDialog.setCancelable(true);
            dialogView.findViewById(R.id.btn_course_detail_join_qq_group).setOnClickListener(this);
            mQqGroupIdTv = (TextView) dialogView.findViewById(R.id.tv_course_detail_qq_group_id);
        }
        // A null id is shown as an empty group number rather than the text "null".
        if (qqGroupId == null) {
            qqGroupId = "";
        }
        mQqGroupIdTv.setText(String.format("官方交流群：%s", qqGroupId));

        mQqGroupDialog.show();
    }

    private boolean isJoinedQqGroup(String qqKey) {
        return ActivityNavigator.joinQqGroup(this, qqKey);
    }

    @Override
    public void showLoading() {
        // The dialog is built lazily, and the isShowing check stops a second request from calling
        // show again.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogBuilder.create(this)
                    .build(true, "加载中...");
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingState() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showContent() {
        hideErrorView();
    }

    /**
     * Called from showCourseCard for "lure" courses. The null guard covers any call made before
     * onCreate creates the presenter.
     */
    public void requestRedPacket(long productId) {

        if (mRedPacketPresenter != null) {
            mRedPacketPresenter.requestEntrance(productId);
        }
    }

    @Override
    public void showNetworkError() {
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    @Override
    public void showEmptyTree() {
        // With no lessons, the tree container is stretched to the root height minus its own top,
        // so a root of 1800 px and a top of 700 px gives 1100 px. The warning then fills the rest
        // of the screen, and the list wraps its content.
        mEmptyTreeWarnView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mTreeViewContainer.getLayoutParams();
        layoutParams.height = mRootContainer.getHeight() - mTreeViewContainer.getTop();
        mTreeViewContainer.setLayoutParams(layoutParams);

        layoutParams = mClassDetailTreeRv.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mClassDetailTreeRv.setLayoutParams(layoutParams);
    }

    @Override
    public void showToast(String content, ToastManager.TOAST_TYPE type) {
        // An ERROR toast with empty text falls back to the no-internet string.
        if (type == ToastManager.TOAST_TYPE.ERROR && TextUtils.isEmpty(content)) {
            content = getString(R.string.no_internet_available);
        }
        super.showToast(content, type);
    }

    @Override
    public void openLoginPage() {
        ActivityNavigator.startLogin(this);
    }

    @Override
    public void showCourseCard(CourseDetailResponse.CourseCardBean courseInfo, @LessonCategory String courseCategory) {
        // "lure" courses request the red packet entry before the null check below, so the request
        // happens even when courseInfo is null.
        if ("lure".equals(courseCategory)) {
            requestRedPacket(mProductId);
        }

        if ("simple".equals(courseCategory)) {
        }

        if (courseInfo == null) {
            return;
        }
        mCourseTitleTv.setText(courseInfo.getGoodsName());

        // The open time is shown only when the time show type is "lessonOpenTime" and a display
        // string exists.
        if ("lessonOpenTime".equals(courseInfo.getTimeShowType()) && !TextUtils.isEmpty(courseInfo.getOpenTimeDisplay())) {
            mCourseOpenTimeTv.setText(String.format("开课时间：%s", courseInfo.getOpenTimeDisplay()));
            mCourseOpenTimeTv.setVisibility(View.VISIBLE);
        } else {
            mCourseOpenTimeTv.setVisibility(View.GONE);
        }

        // Date treats getValidEndTime as epoch milliseconds.
        String endTimeStr = DATE_FORMAT.format(new Date(courseInfo.getValidEndTime()));
        mValidityTv.setText(String.format("有效期至：%s", endTimeStr));

        List<CourseDetailResponse.TeacherInfosBean> teacherInfos = courseInfo.getTeacherInfos();
        if (teacherInfos != null && teacherInfos.size() > 0) {
            StringBuilder sb = new StringBuilder("主讲：");
            CourseDetailResponse.TeacherInfosBean teacherInfo;
            // Empty names are skipped, and the others pass through StringUtils.showName. The i >=
            // 3 cutoff checks the position in the list, not how many names were appended. For
            // example, names A, empty, B, C give "主讲：A  B  ..." because C sits at index 3. If
            // every name is empty, only the label is shown.
            for (int i = 0; i < teacherInfos.size(); i++) {
                teacherInfo = teacherInfos.get(i);
                if (TextUtils.isEmpty(teacherInfo.getTnme())) {
                    continue;
                }

                if (i >= 3) {
                    sb.append("...");
                    break;
                }

                sb.append(StringUtils.showName(teacherInfo.getTnme()));
                sb.append("  ");
            }
            mTeacherTv.setText(sb.toString());
            mTeacherTv.setVisibility(View.VISIBLE);
        } else {
            mTeacherTv.setVisibility(View.GONE);
        }

        // Both counts are hidden only when neither is positive. Otherwise both are shown, so one
        // of them may read 0.
        if (courseInfo.getAddLessonCount() <= 0 && courseInfo.getFinishLessonCount() <= 0) {
            mCourseHasCountTv.setVisibility(View.GONE);
            mCourseOverCountTv.setVisibility(View.GONE);
        } else {
            mCourseHasCountTv.setText(String.format("已更新 %s", courseInfo.getAddLessonCount()));
            mCourseOverCountTv.setText(String.format("已完课 %s", courseInfo.getFinishLessonCount()));

            mCourseHasCountTv.setVisibility(View.VISIBLE);
            mCourseOverCountTv.setVisibility(View.VISIBLE);
        }

        if (courseInfo.getNewOnlineLessonCount() > 0) {
            mNewOnlineCountTv.setText(String.format("新上线 %s", courseInfo.getNewOnlineLessonCount()));
            mNewOnlineCountTv.setVisibility(View.VISIBLE);
        } else {
            mNewOnlineCountTv.setVisibility(View.GONE);
        }

        // The QQ entry gets its enabled icon and text color only when an Android QQ key exists,
        // the same key the discuss click requires.
        TextView tvQQ = (TextView) findViewById(R.id.tv_course_qq_text);
        if (!TextUtils.isEmpty(mPresenter.getAndroidQqKey())) {
            mJoinQQGroupIcon.setImageResource(R.drawable.course_details_discuss);
            tvQQ.setTextColor(AppRes.getColor(R.color.cl_888888));
        } else {
            mJoinQQGroupIcon.setImageResource(R.drawable.course_details_undiscuss);
            tvQQ.setTextColor(AppRes.getColor(R.color.cl_cccccc));
        }
    }

    @Override
    public void showCourseTree(List<TreeNode> treeNodes) {

        // New nodes put the container and list back to MATCH_PARENT, undoing the sizing from
        // showEmptyTree, and the header becomes collapsible again.
        mTreeAdapter.setNodes(treeNodes);
        ViewGroup.LayoutParams layoutParams = mTreeViewContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mTreeViewContainer.setLayoutParams(layoutParams);

        layoutParams = mClassDetailTreeRv.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mClassDetailTreeRv.setLayoutParams(layoutParams);
        setAppBarScrollable(true);
    }

    private void setAppBarScrollable(boolean scrollable) {
        // Scroll flags live on the first child of the AppBarLayout. SCROLL with
        // EXIT_UNTIL_COLLAPSED lets it collapse down to its minimum height, while flags 0 pin it.
        View appBarLayoutView = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayoutView.getLayoutParams();

        if (scrollable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            appBarLayoutView.setLayoutParams(params);
        } else {
            params.setScrollFlags(0);
        }
    }


    @Override
    public void showCashOutLink(String url) {
        // Both link callbacks show the entry and store the URL that the click opens. Only the
        // label differs: "去提现" here and "查看" in showRecordLink.
        ViewUtils.visibleView(rl_red_packet);
        ViewUtils.setText(tv_des, "去提现");
        mRedPacketUrl = url;
    }

    @Override
    public void showRecordLink(String url) {
        ViewUtils.visibleView(rl_red_packet);
        ViewUtils.setText(tv_des, "查看");
        mRedPacketUrl = url;
    }

    @Override
    public void showNoEntrance() {
        // Only hides the entry, so mRedPacketUrl keeps whatever value it had before.
        ViewUtils.goneView(rl_red_packet);
    }
}
