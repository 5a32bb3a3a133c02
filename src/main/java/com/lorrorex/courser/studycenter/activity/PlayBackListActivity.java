/*
 * Shows playback lessons grouped by subject as swipeable pages under a sliding tab strip. onCreate
 * binds the views, shows a loading placeholder and creates the presenter. onResume resets the tab
 * index and asks the presenter for subjects, which come back through showSubjects or showError.
 * showSubjects rebuilds the tab titles, reattaches the pager adapter and reselects the tab whose
 * subject code matches currentSubjectCode, a value onPageSelected keeps up to date. onDestroy
 * releases the bindings and the presenter, then posts a finish event on EventBus.
 */
package com.lorrorex.courser.studycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.PlayBackSubjectListBean;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.HomeTitleSlidingView;
import com.lorrorex.courser.database.greendao.bean.Subject;
import com.lorrorex.courser.eventbus.studycenter.PlaybackListFinishEvent;
import com.lorrorex.courser.studycenter.adapter.PlayBackAdapter;
import com.lorrorex.courser.studycenter.contract.PlayBackSubjectContract;
import com.lorrorex.courser.studycenter.presenter.PlayBackListPresenter2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayBackListActivity extends BaseActivity implements PlayBackSubjectContract.PlayBackSubjectView {

    /**
     * Intent extra read in initData; when true, presenter.loadTerm() runs once at creation, before
     * the first subject load from onResume.
     */
    public static final String EXTRA_NEW_PLAY_BACK = "new_play_back";

    @BindView(R.id.title)
    CommonHeadBar title;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.tabView)
    HomeTitleSlidingView tabView;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.error_container)
    FrameLayout errorContainer;

    private List<Subject> subjects = new ArrayList<>();

    /**
     * Starts as the class's simple name instead of a subject code, and is replaced by a real code
     * only once a page is selected.
     */
    private String currentSubjectCode = PlayBackListActivity.class.getSimpleName();
    /**
     * onResume resets this to 0, and showSubjects overwrites it with the position of the bean
     * whose code equals currentSubjectCode, so the tab falls back to the first page when no code
     * matches.
     */
    private int currentTabIndex;

    /**
     * Holds the last non-null list from the presenter; onPageSelected indexes it by page position,
     * which works because the tabs are built from this list in the same order.
     */
    private List<PlayBackSubjectListBean.DataBean> subjectBeans;
    private PlayBackAdapter adapter;

    private PlayBackListPresenter2 presenter;
    private Unbinder unbinder;
    private boolean isNewPlayBack;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context, because Android requires a new task
     * when an activity is started from outside an activity.
     */
    public static void start(Context context, boolean isNewPlayBack) {
        Intent starter = new Intent(context, PlayBackListActivity.class);
        starter.putExtra(EXTRA_NEW_PLAY_BACK, isNewPlayBack);
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_back);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, including the return from another screen, so only a matching
        // subject code can restore a tab other than the first.
        currentTabIndex = 0;
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    private void initView() {
        setupErrorView(errorContainer);
        // This loading placeholder stays up until showSubjects hides it or showError replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);

        title.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton button) {
                if (button.equals(CommonHeadBar.HeadBarButton.Back)) {
                    PlayBackListActivity.this.finish();
                }
            }
        });
        // Created once and reused; each showSubjects call reattaches it to the pager and hands it
        // the new subject list.
        adapter = new PlayBackAdapter(getSupportFragmentManager());
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabView.onPageChanged();
                // Remembers the selected subject by code rather than by index, so a reload in
                // onResume returns to the same subject even if its position has changed.
                currentSubjectCode = subjectBeans.get(position).getSubjectCode();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        presenter = new PlayBackListPresenter2(this);
        isNewPlayBack = getIntent().getBooleanExtra(EXTRA_NEW_PLAY_BACK, false);
        if (isNewPlayBack) {
            presenter.loadTerm();
        }
    }

    private void loadData() {
        presenter.loadSubjects();
    }

    private void setupTabView() {
        tabView.setIndicatorColor(getResources().getColor(R.color.cl_0099ff));
        tabView.setSelectedTextColorString("#FF3433");
        tabView.setTextColor(getResources().getColor(R.color.cl_646464));
        tabView.setIndicatorHeight(3);
        tabView.setShouldExpand(false);
        tabView.setDividerPaddingTopBottom(8);
        tabView.setTextSize((int) getResources().getDimension(R.dimen.x32));
        tabView.setTabBackground(R.color.transparent);
        tabView.setZoomMax(0);
        tabView.setFadeEnabled(false);

        // Converts the x28 dimension from pixels to dip before using it as the tab padding.
        int tabPadding = DeviceUtils.px2dip(this, getResources().getDimension(R.dimen.x28));
        tabView.setTabPaddingLeftRight(tabPadding);
        tabView.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        // Tags the finish event with this class's simple name, the same string currentSubjectCode
        // starts with.
        EventBus.getDefault().post(PlaybackListFinishEvent.build(PlayBackListActivity.class.getSimpleName()));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showSubjects(List<PlayBackSubjectListBean.DataBean> subjectBeans) {
        // The placeholder is hidden before the null check, so a null list leaves the previous
        // pages on screen with no error view.
        hideErrorView();
        if (subjectBeans == null) {
            return;
        }
        this.subjectBeans = subjectBeans;

        // Rebuilt in the same order as the beans, with only the name filled in, because the tab
        // strip only needs titles.
        subjects.clear();
        for (PlayBackSubjectListBean.DataBean bean : this.subjectBeans) {
            Subject subject = new Subject();
            subject.setSubjectName(bean.subjectName);
            subjects.add(subject);
            // If several beans share the code, the last one wins. For example, with codes [A, B,
            // C] and currentSubjectCode B, the index becomes 1.
            if (bean.getSubjectCode().equals(currentSubjectCode)) {
                currentTabIndex = this.subjectBeans.indexOf(bean);
            }
        }

        // The adapter is attached before tabView.setViewPager and given its subjects afterwards.
        // setCurrentItem runs only after the data is in place, so the target index exists.
        viewPager.setAdapter(adapter);

        tabView.setViewPager(viewPager);

        adapter.setSubjects(this.subjectBeans);

        setupTabView();

        viewPager.setCurrentItem(currentTabIndex);
        // Sets the pager and the tab strip to the same index so the highlighted tab matches the
        // visible page.
        tabView.setSelectedPosition(currentTabIndex);
        tabView.setSubjects(subjects, true);
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType) {
        setupErrorView(errorType);
    }
}
