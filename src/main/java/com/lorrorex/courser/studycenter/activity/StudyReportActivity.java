/*
 * Shows a study report with one tab and one pager page per subject. onCreate sets the layout,
 * binds the views through ButterKnife and wires the back button and page listener. It then asks
 * StudyRecordSubjectPresenter for data, calling loadTerm before loadSubjects only when the
 * launching intent flags a new report. The presenter answers through showSubjects or showError.
 * showSubjects builds the subjects list, attaches the adapter, styles the tabs and selects the
 * first page. onDestroy releases the bindings and destroys the presenter.
 */
package com.lorrorex.courser.studycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.StudyRecordSubjectBean;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.HomeTitleSlidingView;
import com.lorrorex.courser.database.greendao.bean.Subject;
import com.lorrorex.courser.studycenter.adapter.StudyReportAdapter;
import com.lorrorex.courser.studycenter.contract.StudyRecordSubjectContract;
import com.lorrorex.courser.studycenter.presenter.StudyRecordSubjectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName com.lorrorex.courser.studycenter.activity.StudyReportActivity
 * @Description 学习报告界面
 */
public class StudyReportActivity extends BaseActivity implements StudyRecordSubjectContract.StudyRecordSubjectView {

    @BindView(R.id.title)
    CommonHeadBar title;
    @BindView(R.id.tabView)
    HomeTitleSlidingView tabView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.error_container)
    FrameLayout error_container;
    /**
     * Intent extra key read in loadData. A missing extra reads as false, so only start(context,
     * true) leads to loadTerm.
     */
    public static final String EXTRA_NEW_STUDY_REPORT = "newStudyReport";

    /**
     * Created in loadData, so it is null until onCreate reaches that call; onDestroy checks for
     * null before destroying it.
     */
    private StudyRecordSubjectContract.StudyRecordSubjectModel presenter;
    private StudyReportAdapter adapter;
    /**
     * Subject objects built from each response row, carrying only the subject name, and handed to
     * tabView as tab titles.
     */
    private List<Subject> subjects = new ArrayList<>();
    private boolean isNewReport;
    private Unbinder unbinder;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity (for example an
     * application context), since Android needs a new task to start an activity from such a
     * context.
     */
    public static void start(Context context, boolean newReport) {
        Intent intent = new Intent(context, StudyReportActivity.class);
        intent.putExtra(EXTRA_NEW_STUDY_REPORT, newReport);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_report);
        // Binding must come before setupViews, which uses title, tabView and error_container at
        // once.
        unbinder = ButterKnife.bind(this);
        setupViews();
        loadData();
    }

    private void loadData() {
        presenter = new StudyRecordSubjectPresenter(this);
        // The flag decides whether the term is loaded in addition to the subjects.
        isNewReport = getIntent().getBooleanExtra(EXTRA_NEW_STUDY_REPORT, false);
        if (isNewReport) {
            presenter.loadTerm();
        }
        presenter.loadSubjects();
    }

    private void setupViews() {
        // Registers error_container as the host for error states, then shows Loading until
        // showSubjects hides it or showError replaces it.
        setupErrorView(error_container);
        setupErrorView(BaseErrorView.ErrorType.Loading);

        title.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton btnType) {
                //返回
                if (btnType.equals(CommonHeadBar.HeadBarButton.Back)) {
                    finish();
                }
            }
        });
        // Created here but attached to viewPager only once subjects arrive in showSubjects.
        adapter = new StudyReportAdapter(getSupportFragmentManager());
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Restyles the tabs on every page change so the selected tab's colors follow the
                // pager.
                tabView.updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置科目tab
     */
    private void setupTabs() {
        // 选中的底部下划线颜色
        tabView.setIndicatorColor(getResources().getColor(R.color.cl_0099ff));

        //选中的字体颜色
        tabView.setSelectedTextColorString("#FF3433");
        //默认的字体颜色
        tabView.setTextColor(getResources().getColor(R.color.cl_646464));
        // 下划线的高度
        tabView.setIndicatorHeight(3);
        tabView.setShouldExpand(false);
        //菜单栏分割线的上下padding
        tabView.setDividerPaddingTopBottom(8);
        //字体大小
        tabView.setTextSize((int) getResources().getDimension(R.dimen.x32));
        //整体的背景颜色
        tabView.setTabBackground(R.color.transparent);
        //选中字体的大小
        tabView.setZoomMax(0);
        //设置没有放缩功能
        tabView.setFadeEnabled(false);
        //字体左右padding
        float with = getResources().getDimension(R.dimen.x28);
        // The x28 dimension comes back in pixels and is converted to dip before being passed on.
        tabView.setTabPaddingLeftRight(DeviceUtils.px2dip(this, with));

        tabView.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both null checks cover an onDestroy that runs before onCreate assigned the field.
        if (null != unbinder)
            unbinder.unbind();
        if (null != presenter)
            presenter.destroy();
    }

    @Override
    public void showSubjects(List<StudyRecordSubjectBean.DataBean> subjectBeanList) {
        hideErrorView();
        // The error view is hidden first, so a null list leaves an empty screen with no tabs
        // rather than the Loading state.
        if (null == subjectBeanList) return;
        Subject subject = null;
        // One Subject per row, in the same order as subjectBeanList, so tab i and adapter page i
        // name the same subject.
        for (StudyRecordSubjectBean.DataBean dataBean : subjectBeanList) {
            subject = new Subject();
            subject.setSubjectName(dataBean.subjectName);
            subjects.add(subject);
        }

        //设置pager,适配器
        viewPager.setAdapter(adapter);
        // The adapter is set on viewPager before tabView is linked to it, and the subject rows are
        // then pushed into the adapter.
        tabView.setViewPager(viewPager);
        adapter.setSubjects(subjectBeanList);

        //设置样式
        setupTabs();

        //设置默认选中第一个
        viewPager.setCurrentItem(0);
        // Pager and tabs both start at index 0 before the tab titles are set from subjects.
        tabView.setSelectedPosition(0);
        tabView.setSubjects(subjects, true);
    }

    @Override
    public void showError(BaseErrorView.ErrorType state) {
        // Hands the state to the base error view, replacing the Loading state set in setupViews.
        setupErrorView(state);
    }
}
