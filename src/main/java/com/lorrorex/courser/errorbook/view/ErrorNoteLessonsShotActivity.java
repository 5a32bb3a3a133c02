/*
 * Lists lesson screenshots for the goods id passed by start, with pull to refresh and automatic
 * load more in a SmartRefreshLayout. The activity sets the goods id on the presenter once, then
 * asks for data through presenter calls: refresh calls clearSelection, load more calls
 * confirmSelection, and a delete from the adapter calls toggleSelection. The presenter answers
 * through the view callbacks below, which fill or append to the adapter, finish the refresh or
 * load-more state, and switch the base error view or a loading dialog. Views are bound by Butter
 * Knife and unbound in onDestroy before the presenter is detached.
 */
package com.lorrorex.courser.errorbook.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ErrorNoteLessonsShot;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.errorbook.adapter.ErrorNoteLessonsShotAdapter;
import com.lorrorex.courser.errorbook.contract.LessonsShotContract;
import com.lorrorex.courser.errorbook.presenter.ErrorNoteLessonsShotPresenter;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorNoteLessonsShotActivity extends BaseActivity implements LessonsShotContract.LessonsShotView {
    /**
     * Intent extra that carries the goods id from start into onCreate.
     */
    private static final String EXTRA_KEY_GOODS_ID = "extra_key_goods_id";

    @BindView(R.id.sl_load_more_container)
    SmartRefreshLayout mRefreshView;

    @BindView(R.id.rv_course_screen_shot)
    RecyclerView mScreenShotRv;

    private Unbinder mUnbinder;

    private LessonsShotContract.LessonsShotHandler mPresenter;

    private ErrorNoteLessonsShotAdapter mAdapter;
    private Dialog mLoadingDialog;

    public static void start(Context context, long goodsId) {
        Intent intent = new Intent(context, ErrorNoteLessonsShotActivity.class).putExtra(EXTRA_KEY_GOODS_ID, goodsId);
        // A context that is not an activity cannot start one in its own task, so a new task is
        // asked for.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_note_lessons_shot);

        mUnbinder = ButterKnife.bind(this);
        initViews();
        mPresenter = new ErrorNoteLessonsShotPresenter(this);
        // A missing extra gives goods id 0, which is still passed to the presenter.
        long goodsId = getIntent().getLongExtra(EXTRA_KEY_GOODS_ID, 0);
        // The goods id must be given to the presenter before onRefreshData asks it for the first
        // page.
        mPresenter.selectLessonsShot(goodsId);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // Resets the footer's no-more-data state, so load more works again after a list that had
        // reached its end is refreshed.
        mRefreshView.setNoMoreData(false);
        mPresenter.clearSelection();
    }

    private void initViews() {
        mScreenShotRv.setLayoutManager(new LinearLayoutManager(this));
        mScreenShotRv.addItemDecoration(new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x30)));

        mAdapter = new ErrorNoteLessonsShotAdapter();
        mAdapter.setListener(new ErrorNoteLessonsShotAdapter.ShotActionListener() {
            @Override
            public void onLessonClick(ErrorNoteLessonsShot shot) {
                ActivityNavigator.openCourseScreen(ErrorNoteLessonsShotActivity.this, shot.getLessonId());
                trackCurriculumClick(shot.getLessonId(), shot.getLessonTitle());
            }

            @Override
            public void onLessonDelete(long lessonId) {
                mPresenter.toggleSelection(lessonId);
            }
        });
        mScreenShotRv.setAdapter(mAdapter);

        // A static field of ClassicsFooter, so this text applies to every ClassicsFooter in the
        // process, not just this screen's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        mRefreshView.setEnableAutoLoadMore(true);
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.confirmSelection();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshData();
            }
        });

        // The base error view is placed inside this container, offset from its top by y88.
        setupErrorView((ViewGroup) findViewById(R.id.rl_lesson_shot_container), (int) AppRes.getDimension(R.dimen.y88));
    }

    private void trackCurriculumClick(long curriculumId, String curriculumName) {
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put("curriculum_id", curriculumId);
            // No category is known here, so an empty string is sent.
            extraJson.put("curriculum_cate", "");
            extraJson.put("curriculum_name", curriculumName);
            SensorsDataHelper.trackWithProperties("cardpage_sscreenshot_curriculum", extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound before the presenter is detached.
        mUnbinder.unbind();
        mPresenter.detach();
    }

    @Override
    public void clearLessonsShots() {
        // The loading dialog is created on first use and reused; showEmptyLessons dismisses it.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogBuilder.with(this).createLoadingDialog(true,"加载中...");
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showEmptyLessons() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void hideLoading() {
        hideErrorView();
    }

    /**
     * Shows the network-unavailable error view in the list container.
     */
    @Override
    public void onRefresh() {
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    @Override
    public void showLessonsShots(List<ErrorNoteLessonsShot> lessons) {
        mAdapter.setLessons(lessons);
        mRefreshView.finishRefresh();
    }

    @Override
    public void appendLessonsShots(List<ErrorNoteLessonsShot> lessons) {
        // An empty or null page marks the end of the list, so the footer shows the all-loaded text
        // and load more stops.
        if (lessons != null && lessons.size() > 0) {
            mAdapter.addLessons(lessons);
            mRefreshView.finishLoadMore();
        } else {
            mRefreshView.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void removeLessonsShot(long lessonId) {
        mAdapter.removeLesson(lessonId);
        // Once the last lesson is removed, the screen switches to the no-data view.
        if (mAdapter.getItemCount() <= 0) {
            onLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void onError() {
        mRefreshView.finishLoadMore();
    }

    @Override
    public void showToast(String text, ToastManager.TOAST_TYPE type) {
        // An error toast with no text falls back to the no-internet message.
        if (type == ToastManager.TOAST_TYPE.ERROR && TextUtils.isEmpty(text)) {
            text = getString(R.string.no_internet_available);
        }
        super.showToast(text, type);
    }
}
