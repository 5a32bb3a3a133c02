/*
 * Shows the user's study history as a refreshable lesson list and opens a lesson's detail page on
 * tap. onCreate binds the views and configures the list and the error view. It creates the
 * presenter before onRefreshData, so the first load has a presenter to call, and then logs a
 * page-open tracking event. The presenter reports back through the show* methods. Each of these
 * either fills the list or swaps the error view between its loading, empty and error states, while
 * showLoginRequired opens the login screen. A pull refresh reloads the whole history, while
 * load-more only closes the footer, so the list is never paged.
 */
package com.lorrorex.courser.studycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.ItemClickListener;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.StudyHistoryAdapter;
import com.lorrorex.courser.studycenter.contract.StudyHistoryContract;
import com.lorrorex.courser.studycenter.presenter.StudyHistoryPresenter;
import com.lorrorex.courser.studycenter.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *学习历史
 */
public class StudyHistoryActivity extends BaseActivity implements StudyHistoryContract.StudyHistoryView {

    @BindView(R.id.srl_refresh_view)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_study_history_content)
    RecyclerView mHistoryListRv;

    private Unbinder unbinder;
    private StudyHistoryAdapter adapter;
    private StudyHistoryContract.StudyHistoryModel presenter;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context, because Android requires a new task
     * when an activity is started from outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StudyHistoryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_history);
        unbinder = ButterKnife.bind(this);
        initView();
        // Must come before onRefreshData, which calls loadHistory through this presenter.
        presenter = new StudyHistoryPresenter(this);
        onRefreshData();
        logLearnHistory();
    }

    private void logLearnHistory() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Adds the nickname and grade only when a user is logged in and has user info;
            // otherwise the event is sent with no properties.
            if (Session.initInstance().isLogin() && Session.initInstance().getUserInfo() != null) {
                jsonObject.put("user_nickname", Session.initInstance().getUserInfo().nick);
                jsonObject.put("user_grade", Session.initInstance().getUserInfo().grad + "");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties("LearnHistory", jsonObject);
    }

    private void initView() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadHistory();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The whole history arrives in one load, so load-more just closes the footer right
                // away.
                refreshlayout.finishLoadMore();
            }
        });

        mHistoryListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyHistoryAdapter();
        adapter.setListener(new ItemClickListener<LessonListBean>() {
            @Override
            public void onItemClick(LessonListBean lessonListBean) {
                ActivityNavigator.openCourseSingleDetail(StudyHistoryActivity.this, lessonListBean.getGoodsId(),
                        lessonListBean.getLessonId(), lessonListBean.getClassId());

                logLessonClick(lessonListBean);
            }
        });
        mHistoryListRv.setAdapter(adapter);
        mHistoryListRv.addItemDecoration(new SpaceItemDecoration());

        // On API 26 and above the status bar is made translucent with dark icons, so it stays
        // readable over a light header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The error view is placed in the root layout, then repositioned below the header line so
        // the header stays visible over any placeholder.
        setupErrorView((ViewGroup) findViewById(R.id.rl_study_history_root_view));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.view_header_bottom_line);
        errorView.setLayoutParams(params);
        // Hidden at first; onRefreshData shows the loading state right after the presenter exists.
        hideErrorView();
    }

    private void logLessonClick(LessonListBean lessonListBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lesson_id", lessonListBean.getLessonId() + "");
            // Joins the teacher names with commas and adds none after the last name. For example,
            // teachers X and Y give "X,Y", and a null list gives "".
            StringBuilder teachers = new StringBuilder();
            if (lessonListBean.getTeacherInfos() != null) {
                Iterator<CourseDetailResponse.TeacherInfosBean> iterator = lessonListBean.getTeacherInfos().iterator();
                while (iterator.hasNext()) {
                    CourseDetailResponse.TeacherInfosBean teach = iterator.next();
                    teachers.append(teach.getTnme());
                    if (iterator.hasNext()) {
                        teachers.append(",");
                    }
                }
            }
            jsonObject.put("lesson_teacher", teachers.toString());
            jsonObject.put("lesson_name", lessonListBean.getLessonName());
            jsonObject.put("lesson_type", lessonListBean.getLessonType());
            // Arrays.toString gives "[Math, English]", and removing the brackets leaves "Math,
            // English"; a null array gives the text "null".
            jsonObject.put("lesson_subject", Arrays.toString(lessonListBean.getSubjectNames()).replace("[", "").replace("]", ""));
            if (Session.initInstance().isLogin() && Session.initInstance().getUserInfo() != null) {
                jsonObject.put("user_nickname", Session.initInstance().getUserInfo().nick);
                jsonObject.put("user_grade", Session.initInstance().getUserInfo().grad + "");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties("LearnHistory_lesson_click", jsonObject);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Shows the loading placeholder before the request, so a pull refresh bypasses it by
        // calling loadHistory directly.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        loadHistory();
    }

    private void loadHistory() {
        presenter.loadStudyHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.destroy();
    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showEmpty() {
        setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.search_nocontent, R.string.study_history_no_data_in_30_days);
    }

    @Override
    public void showError() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideErrorView() {
        super.hideErrorView();
    }

    @Override
    public void showHistory(List<LessonListBean> result) {
        adapter.setLessons(result);
        // Closes the pull-refresh header once the lessons are set.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showToast(String content, ToastManager.TOAST_TYPE type) {
        // A null or empty message is replaced with the no-internet text, so a toast is never
        // blank.
        super.showToast(TextUtils.isEmpty(content) ? AppRes.getString(R.string.no_internet_available) : content, type);
    }

    @Override
    public void showLoginRequired() {
        ActivityNavigator.openLogin(this);
    }
}
