/*
 * Provides a right-side drawer where the user picks options in three filter groups and reports the
 * picks through EventBus. A SendDataFilterViewEvent supplies the data, which is built into groups
 * for FilterTreeAdapter. An OpenFilterViewEvent preselects the caller's current codes and opens
 * the drawer. Confirm, reset or an EventAlpha start closing the drawer; if it still reports open,
 * a RefreshFilterViewEvent with the selected options is posted. The view subscribes in its
 * constructor, unsubscribes when detached, and hides itself whenever the drawer finishes closing.
 */
package com.lorrorex.courser.studycenter.widget.filter;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.event.EventAlpha;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.GoodsFilterFactorBean;
import com.lorrorex.courser.eventbus.studycenter.OpenFilterViewEvent;
import com.lorrorex.courser.eventbus.studycenter.RefreshFilterViewEvent;
import com.lorrorex.courser.eventbus.studycenter.SendDataFilterViewEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.ExpandableGroup;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao.FilterGroup;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao.OptionDao;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyCenterFilterView extends RelativeLayout{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirme)
    TextView tvConfirme;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_drawer_layout)
    RelativeLayout rightDrawerLayout;
    @BindView(R.id.layout_drawer)
    DrawerLayout layoutDrawer;
    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    private View rootView;
    private Unbinder unbinder;
    private FilterTreeAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<ExpandableGroup<FilterGroup,OptionDao>>  groups;
    /**
     * Set to true by openDrawer or the opened callback. Set back to false by closing or by sending
     * a result. Read through isDrawerOpen.
     */
    private boolean drawerOpen;
    public boolean isDrawerOpen() {
        return drawerOpen;
    }
    private Context context;
    /**
     * Holds the list last taken from the adapter when a result was sent. It is the adapter's
     * reused list, so a later refresh rewrites it as well.
     */
    private List<OptionDao> selectedOptions;
    private String lessonCode;
    private String classifyCode;
    private String subjectCode;

    public StudyCenterFilterView(Context context) {
        this(context,null);
    }

    public StudyCenterFilterView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StudyCenterFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as parent and attachToRoot true returns this view, so the cast
        // holds and ButterKnife binds the fields of this object.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_filter,this, true);
        unbinder = ButterKnife.bind(rootView);
        setupViews();
    }

    private void setupViews() {
        // Registration happens once, here; onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // The adapter starts with an empty local list, and real groups replace it when a
        // SendDataFilterViewEvent arrives.
        List<ExpandableGroup<FilterGroup,OptionDao>> groups = new ArrayList<>();
        adapter = new FilterTreeAdapter(groups);
        layoutManager = new GridLayoutManager(context, 3);
        // In the three-column grid, items of view type 1 take one column each, so they sit three
        // to a row. Every other view type spans the full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 1) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        layoutDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the drawer can be swiped shut.
                layoutDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                drawerOpen = true;
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerClosed(View drawerView) {
                // Once closed, the drawer is locked shut and the whole view is hidden, so the only
                // way back is openDrawer.
                layoutDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                StudyCenterFilterView.this.setVisibility(GONE);
                drawerOpen = false;
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }
    private GoodsFilterFactorBean.DataBean dataBean;
    private GoodsFilterFactorBean.DataBean.GoodsLessonBean lessonBean;
    private List<GoodsFilterFactorBean.DataBean.GoodsLessonBean.CodeValuesBean> lessonCodes;

    private GoodsFilterFactorBean.DataBean.GoodsClassifyBean classifyBean;
    private List<GoodsFilterFactorBean.DataBean.GoodsClassifyBean.CodeValuesBean> classifyCodes;

    private GoodsFilterFactorBean.DataBean.GoodsSubjectBean subjectBean;
    private List<GoodsFilterFactorBean.DataBean.GoodsSubjectBean.CodeValuesBean> subjectCodes;

    /**
     * Selects the caller's codes in groups 0, 1 and 2, which buildFilterGroups fills with lesson,
     * classify and subject options in that order. It then redraws once and opens the drawer. This
     * relies on the adapter already holding those three groups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenFilterViewEvent event) {
        if(event != null) {
            lessonCode = event.getSelectedLessonCode();
            classifyCode = event.getSelectedClassifyCode();
            subjectCode = event.getSelectedGoodsSubjectCode();
            adapter.selectOptionByCode(0, lessonCode);
            adapter.selectOptionByCode(1, classifyCode);
            adapter.selectOptionByCode(2, subjectCode);
            adapter.notifyDataSetChanged();
            openDrawer();
        }
    }

    /**
     * Rebuilds the groups from fresh data, with the first option of each group preselected, and
     * hands them to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendDataFilterViewEvent event) {
        if(event != null) {
            GoodsFilterFactorBean goodsFilterFactorBean = event.getGoodsFilterFactorBean();
            adapter.setGroups(buildFilterGroups(goodsFilterFactorBean));
        }
    }

    /**
     * With no threadMode given, this runs on the posting thread. It starts closing the drawer,
     * restores the defaults and sends them.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(EventAlpha event) {
        if (event == null) {
            return;
        }
        resetFilters();
    }

    /**
     * Reuses the groups field, clearing it first, and appends exactly three groups in a fixed
     * order, which the indexes 0 to 2 in the OpenFilterViewEvent handler depend on. Each option
     * records its list index, code, name, priority and a type string naming its group. An empty
     * code list yields a group with no options.
     */
    private List<ExpandableGroup<FilterGroup,OptionDao>> buildFilterGroups(GoodsFilterFactorBean goodsFilterFactorBean){

        if(groups == null){
            groups = new ArrayList<ExpandableGroup<FilterGroup,OptionDao>>();
        }else{
            groups.clear();
        }

        //1.阶段数据
        dataBean = goodsFilterFactorBean.getData();
        lessonBean = dataBean.getGoodsLesson();
        lessonCodes = lessonBean.getCodeValues();
        ExpandableGroup<FilterGroup,OptionDao> expandableGroup1 = new ExpandableGroup<>();
        FilterGroup filterGroup1 = new FilterGroup(0,lessonBean.getAreaName(),null,false);
        List<OptionDao> items1 = new ArrayList<>();
        for (int j1 = 0; j1 < lessonCodes.size(); j1++) {
            OptionDao optionDao = new OptionDao(j1,lessonCodes.get(j1).getCode(),lessonCodes.get(j1).getName(),"goodsLessonType",lessonCodes.get(j1).getPriority(),false);
            if(j1 == 0){
                optionDao.setSelected(true);//设置默认值为选中状态
            }
            items1.add(optionDao);
        }
        expandableGroup1.setKey(filterGroup1);
        expandableGroup1.setItems(items1);
        groups.add(expandableGroup1);

        //2.服务类型数据
        classifyBean = dataBean.getGoodsClassify();
        classifyCodes = classifyBean.getCodeValues();
        ExpandableGroup<FilterGroup,OptionDao> expandableGroup2 = new ExpandableGroup<>();
        FilterGroup filterGroup2 = new FilterGroup(1,classifyBean.getAreaName(),null,false);
        List<OptionDao> items2 = new ArrayList<>();
        for (int j2 = 0; j2 < classifyCodes.size(); j2++) {
            OptionDao optionDao = new OptionDao(j2,classifyCodes.get(j2).getCode(),classifyCodes.get(j2).getName(),"goodsClassifyType",classifyCodes.get(j2).getPriority(),false);
            if(j2 == 0){
                optionDao.setSelected(true);//设置默认值为选中状态
            }
            items2.add(optionDao);
        }
        expandableGroup2.setKey(filterGroup2);
        expandableGroup2.setItems(items2);
        groups.add(expandableGroup2);

        //3.学科数据
        subjectBean = dataBean.getGoodsSubject();
        subjectCodes = subjectBean.getCodeValues();
        ExpandableGroup<FilterGroup,OptionDao> expandableGroup3 = new ExpandableGroup<>();
        FilterGroup filterGroup3 = new FilterGroup(1,subjectBean.getAreaName(),null,false);
        List<OptionDao> items3 = new ArrayList<>();
        for (int j3 = 0; j3 < subjectCodes.size(); j3++) {
            OptionDao optionDao = new OptionDao(j3,subjectCodes.get(j3).getCode(),subjectCodes.get(j3).getName(),"goodsSubject",subjectCodes.get(j3).getPriority(),false);
            if(j3 == 0){
                optionDao.setSelected(true);//设置默认值为选中状态
            }
            items3.add(optionDao);
        }
        expandableGroup3.setKey(filterGroup3);
        expandableGroup3.setItems(items3);
        groups.add(expandableGroup3);

        return groups;
    }

    /**
     * Sets the flag and shows the view first. The drawer itself is opened from a posted runnable,
     * so the call runs on a later turn of the main thread, after the view has become visible.
     */
    public void openDrawer() {
        drawerOpen = true;
        setVisibility(View.VISIBLE);
        layoutDrawer.post(new Runnable() {
            @Override
            public void run() {
                layoutDrawer.openDrawer(rightDrawerLayout);
            }
        });
    }

    /**
     * layoutDrawer becomes null after unbind, which is why it is checked before use.
     */
    public void closeDrawer() {
        drawerOpen = false;
        if(layoutDrawer != null){
            layoutDrawer.closeDrawer(rightDrawerLayout);
        }
    }

    /**
     * A result is sent only while the drawer still reports open. Both callers start closing it
     * just before calling here.
     */
    public void notifyFilterChanged() {
        drawerOpen = false;
        if (layoutDrawer.isDrawerOpen(rightDrawerLayout)) {
            //这里要通过此方法拿到被选中的条目，后面还能用到
            selectedOptions = adapter.refreshExpandedStates();
            boolean hasfilter = false;
            for (OptionDao optionItem : selectedOptions) {
                // hasfilter ends up true if any selected code differs from "all". Selections
                // "all", "all" and a subject code give true; "all" in every group gives false.
                if (!optionItem.getCode().equals("all")) {//检测是否有选中
                    hasfilter = true;
                }
            }
            // The simple class name tags the event with its source for subscribers.
            EventBus.getDefault().post(RefreshFilterViewEvent.build(StudyCenterFilterView.class.getSimpleName(),selectedOptions, hasfilter));
        }
    }

    /**
     * Undoes the constructor's EventBus registration and clears the bound view fields.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
    }
    /**
     * Confirm starts closing the drawer, sends the picks and records a tracking event. Reset goes
     * through resetFilters.
     */
    @OnClick({R.id.tv_confirme, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirme:
                layoutDrawer.closeDrawer(rightDrawerLayout);
                notifyFilterChanged();
                SensorsDataHelper.track2("DetermineTheScreening_click");
                break;
            case R.id.tv_reset:
                resetFilters();
                break;
        }
    }

    /**
     * Starts closing the drawer, restores the first option of every group, then sends that default
     * selection.
     */
    public void resetFilters() {
        layoutDrawer.closeDrawer(rightDrawerLayout);
        adapter.resetSelection();
        notifyFilterChanged();
    }
}
