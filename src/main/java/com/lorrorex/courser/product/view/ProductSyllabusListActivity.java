/*
 * Shows a product's syllabus as an expandable tree of classes and lessons. onCreate reads the
 * product id, buy type, course id list and the class to expand from the intent. It then sets up a
 * list with load-more turned off and a tree helper whose node clicks toggle expansion, and starts
 * a ProductSyllabusPlayPresenter. The presenter answers through three callbacks: showTree fills
 * the tree and installs the lesson click handlers, showSyllabus shows the no-data state, and
 * showLiveEntry opens the recorded video screen. The buy type decides whether tapping a lesson
 * shows a purchase toast or opens its detail page.
 */
package com.lorrorex.courser.product.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.BuyTypes;
import com.lorrorex.courser.bean.product.ProductDetailSyllabusListData;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.product.adapter.syllabus.ProductCourseTreeAdapter;
import com.lorrorex.courser.product.contract.SyllabusContract;
import com.lorrorex.courser.product.presenter2.ProductSyllabusPlayPresenter;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.bean.TreeNode;
import com.lorrorex.courser.studycenter.widget.TreeRecyclerHelper;
import com.lorrorex.courser.studycenter.widget.ValueCallback2;
import com.lorrorex.courser.studycenter.widget.ValueConsumer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ProductSyllabusListActivity extends BaseActivity implements View.OnClickListener, SyllabusContract.SyllabusView2
{

    /**
     * Intent keys read in onCreate; callers must put their values under these same keys.
     */
    public static final String EXTRA_PRODUCT_ID = "prid";
    public static final String EXTRA_BUY_TYPE = "ibty";
    public static final String EXTRA_COURSE_IDS = "courseIds";
    public static final String EXTRA_EXPANDED_CLASS_ID = "extra_key_expanded_class_id";

    private ProductCourseTreeAdapter treeAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private ProductDetailSyllabusListData syllabusData;
    private long productId;
    private ProductSyllabusPlayPresenter presenter;
    private int buyType;
    private List<Long> courseIds;
    /**
     * 默认展开的班级ID
     */
    private long expandedClassId;
    private int pageIndex = 1;
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_syllabus_list);
        // getExtras must return a bundle. A missing long or int key reads as 0.
        productId = getIntent().getExtras().getLong(EXTRA_PRODUCT_ID);
        buyType = getIntent().getExtras().getInt(EXTRA_BUY_TYPE);
        // The extra must hold a serializable list of Long values. If it is absent, courseIds is
        // null and is passed to the presenter as is.
        courseIds = (List<Long>) getIntent().getExtras().getSerializable(EXTRA_COURSE_IDS);
        // Read from the intent itself rather than the bundle, and defaults to 0 when not set.
        expandedClassId = getIntent().getLongExtra(EXTRA_EXPANDED_CLASS_ID, 0L);

        initViews();
        // Runs after initViews because the presenter's callbacks use the tree adapter and the
        // error view.
        loadSyllabus();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // presenter is created in onCreate through loadSyllabus, so it is set by the time this
        // runs.
        presenter.detach();
    }

    private void loadSyllabus()
    {
        presenter = new ProductSyllabusPlayPresenter(this);
        // Hands the product, course ids and class to expand to the presenter. This activity reacts
        // only through its SyllabusView2 callbacks.
        presenter.saveSelection(productId, courseIds, expandedClassId);
    }

    private void initViews()
    {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.productsyllabusList);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Load-more and auto load-more are both off here, in addition to refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // Writes a static footer field, so the all-loaded text changes for every ClassicsFooter in
        // the process.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout layout)
            {

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_class_detail_content);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        treeAdapter = new ProductCourseTreeAdapter();
        // The adapter starts outside its loading state, and the error view's Loading state covers
        // the wait instead.
        treeAdapter.setLoading(false);
        recyclerView.setAdapter(treeAdapter);


        TreeRecyclerHelper treeHelper = new TreeRecyclerHelper();
        // The node click listener expects the clicked view's tag to be a TreeNode, which it casts
        // and passes to toggleExpand.
        treeHelper.attachTo(recyclerView);
        treeHelper.setOnNodeClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                treeAdapter.toggleExpand((TreeNode) v.getTag());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setupErrorView((RelativeLayout) findViewById(R.id.errorView));
        // The Loading state shows until a presenter callback replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showTree(List<TreeNode> nodes)
    {
        // Clears the Loading or error state before showing the nodes.
        hideErrorView();
        treeAdapter.setNodes(nodes);
        // 点击子项，跳转到视频详情页
        treeAdapter.setItemClickListener(new ValueCallback2<LessonListBean>()
        {
            @Override
            public void accept(LessonListBean clickLesson)
            {
                // NOBUY and AUTHORIZATION show only a toast. ORDERBUY, COUPONBUY, CMSBUY and
                // TEACHERBUY open the lesson detail with its goods, lesson and class ids. Any
                // other buy type ignores the tap.
                if (BuyTypes.NOBUY.value() == buyType || BuyTypes.AUTHORIZATION.value() == buyType)
                {
                    ToastManager.getInstance().showToastCenter(ProductSyllabusListActivity.this, "需要购买课程才能观看");
                }
                else if (BuyTypes.ORDERBUY.value() == buyType || BuyTypes.COUPONBUY.value() == buyType || BuyTypes.CMSBUY.value() == buyType
                                || BuyTypes.TEACHERBUY.value() == buyType)
                {
                    ActivityNavigator.openCourseSingleDetail(
                                    ProductSyllabusListActivity.this,
                                    clickLesson.getGoodsId(),
                                    clickLesson.getLessonId(),
                                    clickLesson.getClassId());
                }
            }
        });
        // Free lessons use this separate listener, which asks the presenter to record learning for
        // the lesson without checking buyType.
        treeAdapter.setFreeVideoListener(new ValueConsumer<LessonListBean>()
        {
            @Override
            public void accept(LessonListBean lessonListBean)
            {
                presenter.recordLearning(productId, lessonListBean.getClassId(), lessonListBean.getLessonId(), lessonListBean.getLessonName());
            }
        });
    }

    @Override
    public void showSyllabus(ProductDetailSyllabusListData data)
    {
        // Shows the no-data state whatever data is passed; only showTree fills the tree.
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showLiveEntry(final String title, String freeVideoUrl, int liveMode, boolean liveVideoReplaced, int lessonId)
    {
        // Builds the video parameters from the callback's values and opens the recorded video
        // screen with them.
        ActivityNavigator.openRecordedVideo(this, new TapedVideoParam.Builder()
                        .setTitle(title)
                        .setFreeVideoUrl(freeVideoUrl)
                        .setLiveMode(liveMode)
                        .setLessonId(lessonId)
                        .setLiveVideoReplaced(liveVideoReplaced)
                        .build());
    }
}
