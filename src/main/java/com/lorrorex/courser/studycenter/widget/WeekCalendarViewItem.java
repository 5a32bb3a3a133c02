/*
 * Shows one day of the live timetable as a pull-to-refresh list of LiveTimeCourseBean rows with an
 * error overlay on top. It asks its OnRefreshDateListener to load data for viewIndex, and the
 * results come back through setLisData, which fills the adapter or shows an empty or no-network
 * state. Row taps open the course detail, and the materials button opens course materials. The
 * download button starts a round trip: it posts RequestPermissionEvent tagged with pagePosition
 * and viewIndex, waits for a matching PermissionGrantedEvent, checks login and network, then
 * requests playback authorization whose answer arrives in onAuthResult. selectedCourse links these
 * steps and must be set before any of them runs, and events are received only while the view is
 * attached to a window.
 */
package com.lorrorex.courser.studycenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourseBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.studycenter.PermissionGrantedEvent;
import com.lorrorex.courser.eventbus.studycenter.RequestPermissionEvent;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.courser.product.presenter2.AuthUserPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.LiveTimeAdapter;
import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;
import com.lorrorex.courser.studycenter.presenter.DownloadPresenter;
import com.lorrorex.courser.studycenter.view.LiveTimetableActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class WeekCalendarViewItem extends RelativeLayout implements AuthUserContract.AuthUserCallback, CourseBrowseContract.CourseBrowseView {

    /**
     * Created by attachErrorView during initView; most error methods check it for null before
     * touching it.
     */
    protected BaseErrorView errorView;
    private DownloadPresenter playPresenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LiveTimeAdapter adapter;
    /**
     * Index of the enclosing week page. Only the first constructor sets it, so the other
     * constructors leave it at 0.
     */
    private int pagePosition;
    /**
     * Index of this day within its week. It is passed to the refresh listener and used to match
     * permission events.
     */
    private int viewIndex;
    private Context context;
    protected BaseErrorView.ErrorType errorType;
    private AuthUserPresenter productPresenter;
    /**
     * Loading dialog shown while an authorization request is pending; onAuthResult closes it
     * through dismissWaitDialog.
     */
    private Dialog loadingDialog;
    private String leid;
    /**
     * Course targeted by the latest row or download tap. reportDownloadClick, startDownload,
     * playVideo and refreshDownloadStatus all read it.
     */
    private LiveTimeCourseBean selectedCourse;
    private Dialog waitDialog;
    private String pageName;

    private OnRefreshDateListener refreshListener;

    /**
     * Stays true until setLisData fills the adapter with data. WeekCalendarViewPage reads it when
     * a day is selected to decide whether to reload.
     */
    public boolean needsRefresh = true;

    /**
     * This is the only constructor that receives pagePosition. The view is built before the
     * presenters, so the adapter and error view exist as soon as construction ends.
     */
    public WeekCalendarViewItem(Context context, int viewIndex, int pagePosition) {
        super(context);
        this.context = context;
        this.viewIndex = viewIndex;
        this.pagePosition = pagePosition;
        initView();
        initPresenters();
    }

    public WeekCalendarViewItem(Context context, AttributeSet attrs, int viewIndex) {
        super(context, attrs);
        this.context = context;
        this.viewIndex = viewIndex;
        initView();
        initPresenters();
    }

    public WeekCalendarViewItem(Context context, AttributeSet attrs, int defStyleAttr, int viewIndex) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.viewIndex = viewIndex;
        initView();
        initPresenters();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WeekCalendarViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int viewIndex) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.viewIndex = viewIndex;
        initView();
        initPresenters();
    }

    /**
     * Because refreshData runs here, registering a listener starts the first load for viewIndex.
     * Passing null clears the listener and loads nothing.
     */
    public void setOnRefreshDate(OnRefreshDateListener refreshListener) {
        // 设置刷新监听并立即刷新
        this.refreshListener = refreshListener;
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Without a listener nothing is requested, and needsRefresh keeps its current value.
        if (this.refreshListener != null) {
            // The item is marked stale before the request, so if no data is delivered the pager
            // asks again the next time this day is selected.
            needsRefresh = true;
            this.refreshListener.onRefresh(viewIndex);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The layout is inflated without a parent and attached below with addView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_weekcalendar_item, null);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull-down asks the owner to reload. The refresh animation is finished only in
                // setLisData.
                if (refreshListener != null) {
                    refreshListener.onRefresh(viewIndex);
                }
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LiveTimeAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.setItemListener(new LiveTimeAdapter.LiveTimeActionListener() {
            @Override
            public void onItemClick(View view, LiveTimeCourseBean data) {
                //直播时间表列表点击事件
                JSONObject properties = new JSONObject();

                String pageName = "";
                if (getContext() instanceof LiveTimetableActivity) {
                    pageName = "";
                }
                if (!TextUtils.isEmpty(pageName)) {
                    try {
                        properties.put("page_name", pageName);
                        properties.put("product_id", "" + data.prid);
                        properties.put("product_name", data.prnme);
                        SensorsDataHelper.trackWithProperties("my_course_click", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Navigation runs whether or not the tracking event above was sent.
                onCourseClick(view, data);
            }

            @Override
            public void onDownloadVideoClick(View v, LiveTimeCourseBean data) {
                // preventRepeatedClick, keyed on the view id, gates both buttons. A true result
                // means the tap may proceed, matching its use in onCourseClick.
                if (ClickUtils.preventRepeatedClick(v.getId())) {
                    // The course must be recorded before posting, because the permission answer
                    // arrives later and downloadIfLoggedIn reads selectedCourse.
                    selectedCourse = data;
                    reportDownloadClick();
                    // The event carries both indices, so only this item reacts to the matching
                    // PermissionGrantedEvent in onEvent.
                    EventBus.getDefault().post(RequestPermissionEvent.build(pagePosition, viewIndex));
                }
            }

            @Override
            public void onDownloadDataClick(View v, LiveTimeCourseBean data) {
                if (ClickUtils.preventRepeatedClick(v.getId())) {
                    openCourseDetail(data);
                }
            }
        });

        addView(rootView);

        //错误页面
        RelativeLayout errorViewGroup = (RelativeLayout) rootView.findViewById(R.id.errorView);
        // Creates errorView and adds it into the layout's error container. This must run before
        // the two calls below, which use errorView.
        setupErrorView(errorViewGroup);
        // The overlay starts in the loading state and stays there until setLisData replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry reloads through the same listener that pull-down refresh uses.
                if (refreshListener != null) {
                    refreshListener.onRefresh(viewIndex);
                }
            }
        });

    }

    private void initPresenters() {
        // Both presenters get this view as their callback. Authorization answers arrive in
        // onAuthResult.
        productPresenter = new AuthUserPresenter(this);
        playPresenter = new DownloadPresenter(this);
    }

    /**
     * 课程条目点击事件
     */
    private void onCourseClick(View view, LiveTimeCourseBean data) {
        // Network is checked before the repeat-click guard, so an offline tap only shows the
        // toast.
        if (!NetworkUtils.isConnected(context)) {
            ToastManager.getInstance().showToastCenter(context, R.string.no_internet_available,
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (!ClickUtils.preventRepeatedClick(view.getId()))
            return;

        selectedCourse = data;
        ActivityNavigator.openCourseSingleDetail(getContext(), data.prid, data.csid, data.trid);
    }

    /**
     * 设置列表数据
     */
    public void setLisData(List<LiveTimeCourseBean> data, int failType, String pageName) {
        // The refresh is finished first so the pull-down animation stops on every outcome,
        // including offline and empty results.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        // Being offline overrides any data passed in: the network error shows, and neither
        // pageName nor the list is updated.
        if (!NetworkUtils.isConnected(context)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }

        this.pageName = pageName;

        // An empty result picks its text by failType. With 0, tip1 shows together with the partial
        // tip; with 1 or 2, tip2 shows and 0 is passed as the second resource. Any other value
        // leaves the overlay unchanged, for example still Loading, and the method still returns.
        if (adapter == null || data == null || data.size() == 0) {
            switch (failType) {
                case 0:
                    setupErrorView(BaseErrorView.ErrorType.NoData, R.string.study_live_nodate_text_tip1, R.string.study_live_nodate_textpart_tip);
                    break;
                case 1:
                case 2:
                    setupErrorView(BaseErrorView.ErrorType.NoData, R.string.study_live_nodate_text_tip2, 0);
                    break;
            }
            return;
        }

        hideErrorView();

        if (adapter != null) {
            // needsRefresh becomes false only on a successful fill. Empty or offline results leave
            // it as it was, so the pager reloads that day later.
            adapter.clear();
            needsRefresh = false;
            adapter.setCourses(data);
        }
    }

    @Override
    public void onAuthResult(AuthUserData authUserData, String csid, String clst, String hlsUrl) {
        dismissWaitDialog();
        if (authUserData != null) {
            if (authUserData.rpbd == null) {
                ToastManager.getInstance().showToastCenter(context, messageOrDefault(authUserData.msg));
                return;
            }
            if (authUserData.rpbd.pass) {
                if (clst.equals("2")) {
                    playVideo(authUserData);
                }
            } else {
                ToastManager.getInstance().showToastCenter(context, messageOrDefault(authUserData.rpbd.msg));
            }
        } else {
            ToastManager.getInstance().showToastCenter(context, messageOrDefault(""));
        }
    }

    /**
     * Null or empty messages are replaced by a fixed fallback text.
     */
    private String messageOrDefault(String message) {
        return TextUtils.isEmpty(message) ? "休息一下，请稍后再试 ^_^！" : message;
    }

    @Override
    public void refreshDownloadStatus() {
        if (TextUtils.equals(selectedCourse.goodsType, GoodsType.LESSON.value())) {
            ActivityNavigator.openCacheCourse(context);
        } else {
            ActivityNavigator.openSingleCourse(context, selectedCourse.prid, selectedCourse.prnme);
        }
    }

    /**
     * 根据鉴权结果处理课程视频
     */
    private void playVideo(AuthUserData authUserData) {
        String url = authUserData.rpbd.getVideoUrl();
        playPresenter.downloadVideo(context,
                url,
                selectedCourse.prid,
                selectedCourse.prnme,
                selectedCourse.goodsType,
                selectedCourse.trid,
                selectedCourse.className,
                selectedCourse.csid,
                selectedCourse.cstt,
                selectedCourse.rid,
                selectedCourse.rsturd,
                selectedCourse.tstcut,
                selectedCourse.pens,
                GsonUtil.GsonString(authUserData));
    }

    /**
     * 打开课程资料，未登录时先登录
     */
    private void openCourseDetail(LiveTimeCourseBean data) {
        // A missing user and a logged-out user both lead to the login screen.
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (userInfoDetail != null) {
            if (userInfoDetail.getLoginState()) {
                ActivityNavigator.openBrowseData(context, data.prid, data.prnme, data.goodsType, data.trid, data.className,
                        data.csid, data.cstt);
            } else {
                ActivityNavigator.openLogin(context);
            }
        } else {
            ActivityNavigator.openLogin(context);
        }
    }

    /**
     * 开始下载
     */
    private void downloadIfLoggedIn() {
        // leid is captured from the logged-in user before the download starts; otherwise login
        // opens and nothing downloads.
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (userInfoDetail != null && userInfoDetail.getLoginState()) {
            leid = userInfoDetail.leid;
            startDownload();
        } else {
            ActivityNavigator.openLogin(context);
        }
    }

    private void reportDownloadClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_name", "");
            jsonObject.put("course_id", String.valueOf(selectedCourse.csid));
            jsonObject.put("course_name", selectedCourse.cstt);
            // With org.json, putting a null value removes the key, so these four properties are
            // absent from the event.
            jsonObject.put("course_grade", null);
            jsonObject.put("course_subject", null);
            jsonObject.put("teacher_id", null);
            jsonObject.put("teacher_name", null);
            // Course type is "7" when trid is positive and "6" otherwise; for example, trid 12
            // gives "7" and trid 0 gives "6".
            jsonObject.put("course_type", String.valueOf(selectedCourse.trid > 0 ? 7 : 6));
            jsonObject.put("product_id", String.valueOf(selectedCourse.prid));
            jsonObject.put("product_name", selectedCourse.prnme);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent even if a put failed, carrying whatever properties were added before
        // the failure.
        SensorsDataHelper.trackWithProperties("download_click", jsonObject);
    }

    /**
     * 开始下载
     */
    private void startDownload() {

        //判断网络
        if (!NetworkUtils.isConnected(context)) {
            // When offline, the user sees a toast and no authorization request is sent.
            ToastManager.getInstance().showToastCenter(context, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        //是否是wifi网络
        boolean isWifiConnected = NetworkUtils.isWifiConnected(context);
        // On Wi-Fi, authorization is requested at once. Any earlier loading dialog is closed
        // first, because loadingDialog is about to be reassigned.
        if (isWifiConnected) {
            //wifi
            dismissWaitDialog();
            loadingDialog = DialogFactory.showLoadingDialog(context, "", false, true);
            productPresenter.showPlayAuthExtended(String.valueOf(selectedCourse.csid),
                    IjkMediaPlayer.getNativeDid(context.getFilesDir().getPath()), selectedCourse.rsturd, 1, null, 1, selectedCourse.prid, selectedCourse.trid, "2", selectedCourse.cstt);
            return;
        }

        // The "wifi_switch" preference defaults to false. When it is off, downloads off Wi-Fi are
        // refused with a toast; when it is on, a confirmation dialog appears first.
        boolean isOpen = (Boolean) SharedPrefUtil.getValue(context, "wifi_switch", false);
        //如果允许非WIFI环境下载，则提示是否继续下载
        if (isOpen) {
            DialogFactory.showFourLineDialog(context,
                    "",
                    context.getString(R.string.course_main_dialog_download_non_wifi_title),
                    context.getString(R.string.course_main_dialog_non_wifi_left),
                    context.getString(R.string.course_main_dialog_download_non_wifi_right), new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            // Only the right-hand button continues; it sends the same
                            // authorization request as the Wi-Fi branch.
                            if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                loadingDialog = DialogFactory.showLoadingDialog(context, "", false, true);
                                productPresenter.showPlayAuthExtended(String.valueOf(selectedCourse.csid),
                                        IjkMediaPlayer.getNativeDid(context.getFilesDir().getPath()),
                                        selectedCourse.rsturd, 1, null, 1, selectedCourse.prid, selectedCourse.trid, "2", selectedCourse.cstt);
                            }
                        }
                    });
        } else {
            ToastManager.getInstance().showToastCenter(context, R.string.can_not_download_non_wifi, ToastManager.TOAST_TYPE.ERROR);

        }

    }



    /**
     * Does nothing when there is no dialog or it is already hidden.
     */
    private void dismissWaitDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * 设置异常页面的布局参数
     */
    public void setupErrorView(ViewGroup.LayoutParams params) {
        // Has no effect until errorView exists.
        if (errorView != null) {
            errorView.setLayoutParams(params);
        }
    }

    /**
     * 将异常页面添加到指定容器
     */
    public void setupErrorView(ViewGroup parent) {
        // Because the params are null, attachErrorView adds the view only when parent is a
        // RelativeLayout.
        attachErrorView(parent, null);
    }

    /**
     * 创建异常页面
     */
    protected void createErrorView(Context context) {
        // Overridable hook for supplying a different BaseErrorView. Each attach replaces the
        // errorView field with the new instance.
        errorView = new DefaultErrorView(context);
    }

    /**
     * attach异常页面对象
     */
    protected void attachErrorView(ViewGroup parent, ViewGroup.LayoutParams params) {
        // When no params are given and parent is not a RelativeLayout, errorView is still created
        // but is not added to any parent.
        createErrorView(parent.getContext());
        if (params == null) {
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // The top margin comes from getErrorViewTopMargin, which subclasses may override.
                rlp.topMargin = getErrorViewTopMargin();
                parent.addView(errorView, rlp);
            }
        } else {
            parent.addView(errorView, params);
        }
    }

    /**
     * 获取异常页面的距顶边边距
     */
    protected int getErrorViewTopMargin() {
        return getResources().getDimensionPixelSize(R.dimen.x0);
    }

    /**
     * 数据异常时，显示异常页面
     */
    public void setupErrorView(BaseErrorView.ErrorType errorType) {
        // With no errorView, this does nothing and the errorType field keeps its previous value.
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    /**
     * 数据异常时，显示异常页面
     */
    public void setupErrorView(BaseErrorView.ErrorType errorType, int resId1, int resId2) {
        // Both text resources are set before the type switch. setLisData passes 0 as resId2 for
        // failType 1 and 2.
        errorView.setEmptyDataResId(resId1);
        errorView.setEmptyPartDataResId(resId2);
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    /**
     * 隐藏异常页面
     */
    public void hideErrorView() {
        if (errorView != null) {
            // GONE rather than INVISIBLE, so the overlay takes no layout space while the list
            // shows.
            errorView.setVisibility(GONE);
        }
    }

    @Subscribe
    public void onEvent(PermissionGrantedEvent event) {
        // Every attached item receives every PermissionGrantedEvent. Matching both indices lets
        // only the item that posted the request continue to the download.
        if (event.getPagePosition() == pagePosition && event.getViewIndex() == viewIndex) {
            //权限已授予，进入下载相关逻辑
            downloadIfLoggedIn();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so the permission step of the download flow works only
        // while this view is attached to a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops detached day views from reacting to permission events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the viewIndex to load; the loaded list is handed back to this view through
     * setLisData.
     */
    public interface OnRefreshDateListener {
        void onRefresh(int viewIndex);
    }
}
