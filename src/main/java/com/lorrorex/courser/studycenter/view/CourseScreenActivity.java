/*
 * Shows a paged list of screenshots for one course, lets the user delete one or many of them, and
 * opens recorded playback from a screenshot. onCreate builds the presenters and adapter and
 * requests page 1, and the presenter answers through onScreenListLoaded, which appends to
 * contentList. Checked rows are kept as indexes into contentList and turned into topic ids on
 * delete. Playing a row stores currentPosition and asks for a video id, then for play
 * authorization, before navigating; all three steps read the same currentPosition.
 */
package com.lorrorex.courser.studycenter.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.screen.ScreenListBean;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.eventbus.errorbook.MergeCourseErrorListEvent;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.courser.product.presenter2.AuthUserPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.ScreenshotAdapter;
import com.lorrorex.courser.studycenter.bean.ErrorNoteParam;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.contract.ScreenContract;
import com.lorrorex.courser.studycenter.presenter.CourseScreenPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseScreenActivity extends BaseActivity implements AuthUserContract.AuthUserCallback,ScreenContract.ScreenView {

    /**
     * Intent extra holding the course id; if the extra is absent, onCreate reads it as 0.
     */
    private static final String EXTRA_COURSE_CSID_KEY = "extra_key_course_csid";

    private Unbinder unbinder;

    @BindView(R.id.courseScreenHB)
    CommonHeadBar courseScreenHB;

    @BindView(R.id.listRV)
    RecyclerView listRV;

    @BindView(R.id.doneCL)
    ConstraintLayout doneCL;

    @BindView(R.id.delTV)
    TextView delTV;


    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;

    @BindView(R.id.emptyView)
    RelativeLayout emptyView;


    /**
     * True while the header's right button reads 完成 and the adapter is in selection mode; only the
     * header click handler changes it.
     */
    private boolean manageMode = false;
    private LinearLayoutManager layoutManager;
    private ScreenshotAdapter adapter;
    private List<ScreenListBean.DataBean.ContentBean> contentList;
    /**
     * Indexes into contentList of the checked rows, rebuilt on each selection change; a single-row
     * delete replaces it with that row alone.
     */
    private List<Integer> selectedPositions;
    /**
     * Page number, starting at 1, passed to the presenter on the next load; load-more adds one and
     * reloadData resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back with fewer than 20 items or none, after which load-more no longer
     * advances the page.
     */
    private boolean noMoreData = false;


    private CourseScreenPresenter presenter;
    private long courseCsid;

    private AuthUserContract.AuthUserView  authPresenter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any loading so onEvent can receive MergeCourseErrorListEvent;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_course_screen);
        // Binding must follow setContentView so the annotated view fields can be found in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        presenter = new CourseScreenPresenter(this);
        authPresenter = new AuthUserPresenter(this);
        adapter = new ScreenshotAdapter(this);
        selectedPositions = new ArrayList<>();
        contentList = new ArrayList<>();
        // selectedTopicIds is declared further down but has to exist before the first delete.
        selectedTopicIds = new ArrayList<>();
        courseCsid = getIntent().getLongExtra(EXTRA_COURSE_CSID_KEY, 0);
        // initViews attaches the adapter and listeners before loadData, so the list and error view
        // are ready for the first page.
        initViews();
        loadData();
        initRefresh();
    }

    /**
     * Online, requests currentPage for courseCsid. Offline, shows the network error view; its
     * retry shows the loading state and calls this method again after one second, checking the
     * connection once more. This path leaves currentPage unchanged.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            presenter.loadScreenList(currentPage,courseCsid);
        }else {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            errorView.setErrorListener(new BaseErrorView.ErrorListener() {
                @Override
                public void onRetry() {
                    setupErrorView(BaseErrorView.ErrorType.Loading);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    },1000);
                }
            });

        }
    }

    private void initViews() {
        setupErrorView(emptyView);
        // The loading state stays until a non-empty page hides it or a no-data or no-network view
        // replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        courseScreenHB.setRightButtonType(4);
        courseScreenHB.getRightTextView().setText("管理");
        courseScreenHB.getRightTextView().setTextColor(getResources().getColor(R.color.cl_ff4d4d4d));
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listRV.setLayoutManager(layoutManager);
        listRV.setAdapter(adapter);
        // Delete starts disabled and is enabled only when the selection listener counts at least
        // one checked row.
        delTV.setEnabled(false);
        delTV.setPressed(false);

        adapter.setSelectionListener(new ScreenshotAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<Boolean> selections) {
                // Rebuilds selectedPositions from the adapter's per-row flags. For example, flags
                // [false, true, true] give positions [1, 2] and the label 删除(2); with no flags
                // set, the button goes back to disabled with the default label.
                int count = 0;
                selectedPositions.clear();
                for (int i = 0; i < selections.size(); i++) {
                    if (selections.get(i)) {
                        count++;
                        selectedPositions.add(i);
                    }
                }
                if (count > 0) {
                    delTV.setEnabled(true);
                    delTV.setPressed(false);
                    delTV.setText("删除(" + count + ")");
                } else {
                    delTV.setEnabled(false);
                    delTV.setPressed(false);
                    delTV.setText(getResources().getText(R.string.del_count));
                }
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setDeleteListener(new ScreenshotAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // A per-row delete drops any multi-selection and sends only this row's index.
                selectedPositions.clear();
                selectedPositions.add(position);
                deleteTopics(selectedPositions);
            }
        });

        adapter.setPlayListener(new ScreenshotAdapter.PlayClickListener() {
            @Override
            public void onPlayClick(boolean isLive,int position) {
                // onVideoIdResolved and onAuthResult both read the row from contentList at this
                // index, so it must stay valid until playback opens.
                currentPosition = position;
                String playerId = "";
                if(!StringUtils.isEmpty(contentList.get(currentPosition).getPlayerId())){
                    playerId = contentList.get(currentPosition).getPlayerId();
                }
                // Live and recorded rows make the same createLive request once the course id is
                // present; only the analytics event name differs.
                if(isLive){
                    if(!StringUtils.isEmpty(contentList.get(currentPosition).getCourseId()) && !StringUtils.isEmpty(String.valueOf(contentList.get(currentPosition).getTopicId()))){
                        //获取回放vid
                        presenter.createLive(contentList.get(currentPosition).getCourseId(),contentList.get(currentPosition).getGoodsId(),playerId,String.valueOf(contentList.get(currentPosition).getTopicId()));
                    }
                    //错题管理-直播截屏统计
                    SensorsDataHelper.track2("screenshotpage_timestamp_live");
                }else {
                    //获取点播vid
                    if(!StringUtils.isEmpty(contentList.get(currentPosition).getCourseId()) && !StringUtils.isEmpty(String.valueOf(contentList.get(currentPosition).getTopicId()))){
                        //获取回放vid
                        presenter.createLive(contentList.get(currentPosition).getCourseId(),contentList.get(currentPosition).getGoodsId(),playerId,String.valueOf(contentList.get(currentPosition).getTopicId()));
                    }
                    //错题管理-点播截屏统计
                    SensorsDataHelper.track2("screenshotpage_timestamp_video");
                }
            }
        });

        courseScreenHB.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton button) {
                switch (button) {
                    case Back:
                        finish();
                        break;
                    case Right:
                        // Leaving manage mode turns off selection and hides the delete bar but
                        // keeps selectedPositions. Entering it clears the selection, resets the
                        // label and gives the adapter the list again with nothing checked.
                        if (manageMode) {
                            courseScreenHB.getRightTextView().setText("管理");
                            adapter.setSelectMode(false);
                            delTV.setEnabled(false);
                            delTV.setPressed(false);
                            doneCL.setVisibility(View.GONE);
                            manageMode = false;
                        } else {
                            courseScreenHB.getRightTextView().setText("完成");
                            delTV.setText(getResources().getText(R.string.del_count));
                            selectedPositions.clear();
                            adapter.setSelectMode(true);
                            adapter.setData(contentList,selectedPositions);
                            doneCL.setVisibility(View.VISIBLE);
                            manageMode = true;
                        }
                        break;
                }
            }
        });

        delTV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Offline, a click only shows a toast and leaves the selection and button as they
                // were.
                if (NetworkUtils.isConnected(CourseScreenActivity.this)) {
                    deleteTopics(selectedPositions);
                    // The button is disabled right after the request is sent, without waiting for
                    // the presenter's response.
                    delTV.setEnabled(false);
                    delTV.setPressed(false);
                    delTV.setText(getResources().getText(R.string.del_count));
                } else {
                    ToastManager.getInstance().showToastCenter(CourseScreenActivity.this, R.string.checknetwork, ToastManager.TOAST_TYPE.ERROR);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initRefresh() {
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer animation always ends after 1000 ms. Once noMoreData is set, pulling
                // up changes nothing else.
                refreshlayout.finishLoadMore(1000);
                if (!noMoreData) {
                    currentPage = currentPage + 1;
                    loadData();
                }
            }
        });
        refreshView.setEnableRefresh(true);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets the delete button if anything was checked. reloadData
                // then drops the list and the selection and starts again from page 1.
                refreshView.finishRefresh(2000);
                if (selectedPositions != null && selectedPositions.size() > 0) {
                    delTV.setEnabled(false);
                    delTV.setPressed(false);
                    delTV.setText(getResources().getText(R.string.del_count));
                }
                reloadData();
            }
        });
    }


    private List<String> selectedTopicIds;

    /**
     * Maps each checked index to the topic id of that row, so the indexes must still match
     * contentList when this runs. The shared selectedTopicIds list is cleared and refilled on
     * every call.
     */
    private void deleteTopics(List<Integer> selectedPositions) {
        selectedTopicIds.clear();
        for (Integer i : selectedPositions) {
            selectedTopicIds.add(contentList.get(i).getTopicId());
        }
        presenter.deleteScreens(selectedTopicIds);
    }

    @Override
    public void onScreenListLoaded(ScreenListBean screens) {
        // A non-empty page is appended and the error view hidden. With a page size of 20, a page
        // of 20 items keeps load-more going and a page of 7 marks the end. A null or empty page
        // marks the end and shows the empty state only if nothing was loaded before. A null
        // response or null data changes nothing.
        if(screens != null && screens.getData() != null){
            if( screens.getData().getCot() != null){
                if(screens.getData().getCot().size() > 0){
                    //更新列表
                    contentList.addAll(screens.getData().getCot());
                    // 判断是否还有更多
                    if (screens.getData().getCot().size() < 20) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                    //隐藏错误
                    hideErrorView();
                    adapter.setData(contentList,selectedPositions);
                }else {
                    //不更新列表状态
                    noMoreData = true;
                    //判断是否有可显示的内容
                    if (contentList == null || contentList.size() <= 0) {
                        //显示缺省页面
                        showEmptyView();
                    }
                }
            }else {
                noMoreData = true;
                if (contentList == null || contentList.size() <= 0) {
                    //显示缺省页面
                    showEmptyView();
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MergeCourseErrorListEvent event) {
        if (event != null) {
            currentPage = event.currentPage;
            contentList = AppState.getInstance().getScreenList();
            adapter.setData(contentList,selectedPositions);
            int index = event.selectedPositionInRv;
            if (index >= 0 && index < adapter.getItemCount()) {
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }

    @Override
    public void reloadData() {
        contentList.clear();
        selectedPositions.clear();
        currentPage = 1;
        loadData();
    }

    private int currentPosition;
    @Override
    public void onVideoIdResolved(long fref, String vid) {

        // If the resolved vid is empty, the row's stored video id is used instead. The result is
        // written back to the row, and play authorization is then requested with type "1". Nothing
        // happens if currentPosition is no longer inside the list.
        if(contentList != null && contentList.size() > currentPosition){
            if (StringUtils.isEmpty(vid)) {
                vid = contentList.get(currentPosition).getVideoId();
            }
            contentList.get(currentPosition).setVideoId(vid);
            authPresenter.showPlayAuthLegacy(fref,contentList.get(currentPosition).getCourseId(),contentList.get(currentPosition).getVideoId(),"1",contentList.get(currentPosition).getCourseTitle());

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.load();
        EventBus.getDefault().unregister(this);
    }

    public void showEmptyView(){
        // Hides the delete button as well, since there is nothing left to delete.
        delTV.setVisibility(View.GONE);
        setEmptyErrorView(0,R.string.view_shared_errorview_no_data);
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    public void showToast3(String msg) {
        ToastManager.getInstance().showToastCenter(this, msg);
    }

    @Override
    public void onAuthResult(AuthUserData data, String type, String sid, String courseId) {

        // Missing data, a missing rpbd or rpbd.pass being false shows an error toast and stops.
        // The toast uses the server's message when there is one and the no-internet text
        // otherwise.
        if (data == null || data.rpbd == null || !data.rpbd.pass) {
            String message = AppRes.getString(R.string.no_internet_available);
            if (data != null && !TextUtils.isEmpty(data.msg)) {
                message = data.msg;
            }
            showToast(message, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if(contentList != null && contentList.size() > currentPosition){
            ScreenListBean.DataBean.ContentBean bean = contentList.get(currentPosition);
            if(bean == null){
                return;
            }
            long csid;
            // The ids are strings, and only non-empty, all-digit values are parsed; any other
            // value becomes 0. For example, "1024" gives 1024 and "" gives 0. csid is later passed
            // to setLessonId and lessonId to setSubjectId.
            if(!TextUtils.isEmpty(bean.getCourseId()) && TextUtils.isDigitsOnly(bean.getCourseId())){
                csid = Long.parseLong(bean.getCourseId());
            }else {
                csid = 0;
            }
            int lessonId;
            if(!TextUtils.isEmpty(bean.getSubjectId()) && TextUtils.isDigitsOnly(bean.getSubjectId())){
                lessonId = Integer.parseInt(bean.getSubjectId());
            }else {
                lessonId = 0;
            }
            ErrorNoteParam errorNoteParam = new ErrorNoteParam();
            // fromLive is true only when playType equals "LIVE".
            errorNoteParam.setFromLive(bean.getPlayType().equals("LIVE")? true : false);
            errorNoteParam.setTopicid(bean.getTopicId());
            errorNoteParam.setTopicPosition(bean.getShotTime());

            String rsturd = "";
            // The resourceSid from the authorization result is used when present; otherwise the
            // row's video id, as stored by onVideoIdResolved, is used.
            if(!TextUtils.isEmpty(data.rpbd.resourceSid) ){
                rsturd = data.rpbd.resourceSid;
            }else {
                rsturd = bean.getVideoId();
            }
            //进入点播页面
            ActivityNavigator.openRecordedVideo(this, new TapedVideoParam.Builder()
                    .setAuthData(data.rpbd)
                    .setProductId(bean.getGoodsId())
                    .setClassId(bean.getCardId())
                    .setLessonId(csid)
                    .setSubjectId(lessonId)
                    .setRsturd(rsturd)
                    .setTitle(bean.getCourseTitle())
                    .setLiveMode(data.rpbd.liveMode)
                    .setLiveVideoReplaced(data.rpbd.liveVideoReplaced)
                    .setErrorNote(errorNoteParam)
                    .build());
        }
    }

    /** 保持竖屏**/
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so portrait is restored after returning from another screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
