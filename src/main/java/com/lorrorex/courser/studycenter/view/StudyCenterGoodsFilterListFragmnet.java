/*
 * Shows a paged list of study-center goods for a classify type, lesson type and subject,
 * requesting pages through GoodsFilterPresenter, with results arriving through showGoodsList,
 * showEmpty or showNetworkError. reload resets the filters and grouping state and requests page 1;
 * each load-more pull advances pageNumber first, and a network error rolls it back. When the
 * classify type is "all", each page is regrouped so items of one classify type sit together, with
 * a heading flag on each group's first item. Content and empty states are posted over EventBus,
 * and a RefreshFilterViewEvent scrolls the list to the top.
 */
package com.lorrorex.courser.studycenter.view;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.StudyCenterGoodsFilterBean;
import com.lorrorex.courser.eventbus.studycenter.CourseHeaderChangeEvent;
import com.lorrorex.courser.eventbus.studycenter.RefreshFilterViewEvent;
import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;
import com.lorrorex.courser.studycenter.adapter.GoodsFilterAdapter;
import com.lorrorex.courser.studycenter.contract.GoodsFilterContract;
import com.lorrorex.courser.studycenter.presenter.GoodsFilterPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudyCenterGoodsFilterListFragmnet extends HeaderViewPagerFragment implements GoodsFilterContract.GoodsFilterView {

    public static final int PAGE_SIZE = 20;
    /**
     * Argument keys; newInstance writes them and onCreateView reads them, so both must use the
     * same names.
     */
    private static String CLASSIFY_TYPE_KEY = "goods_classify_type";
    private static String LESSON_TYPE_KEY = "goods_lesson_type";
    private static String SUBJECT_KEY = "goods_subject";
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.errorViewRoot)
    RelativeLayout errorViewRoot;
    @BindView(R.id.errorScrollView)
    NestedScrollView errorScrollView;
    /**
     * One-based page number of the last request; the value 1 marks a fresh list in showGoodsList.
     */
    public int pageNumber = 1;
    private Unbinder unbinder;
    private GoodsFilterPresenter presenter;
    private GoodsFilterAdapter adapter;
    private String classifyType;
    private String lessonType;
    private String subject;
    /**
     * Reused buffer: showGoodsList clears and refills it for each page, and groupByClassify adds
     * into it and returns this same list.
     */
    private List<StudyCenterGoodsFilterBean.DataBean.ContentBean> contents = new ArrayList<>();
    private boolean isAllClassify;
    private StudyCenterGoodsFilterBean.DataBean.ContentBean firstContent;
    private String currentClassifyType;
    /**
     * Classify type of the last item shown from the previous page. A group's first item with the
     * same type gets no heading, so a group split across pages is headed once; empty means no
     * heading is suppressed.
     */
    private String previousClassifyType;
    private LinearLayoutManager layoutManager;

    public static StudyCenterGoodsFilterListFragmnet newInstance(String classifyType, String lessonType, String subject) {
        StudyCenterGoodsFilterListFragmnet fragment = new StudyCenterGoodsFilterListFragmnet();
        Bundle bundle = new Bundle();
        bundle.putString(CLASSIFY_TYPE_KEY, classifyType);
        bundle.putString(LESSON_TYPE_KEY, lessonType);
        bundle.putString(SUBJECT_KEY, subject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_study_center_goods_filter_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events only reach a fragment with
        // a live view.
        EventBus.getDefault().register(this);

        classifyType = getArguments().getString(CLASSIFY_TYPE_KEY);
        lessonType = getArguments().getString(LESSON_TYPE_KEY);
        subject = getArguments().getString(SUBJECT_KEY);

        updateAllFlag();

        // Created before initRefresh, because initRefresh ends by calling reload, which sends the
        // first request through it using the arguments read above.
        presenter = new GoodsFilterPresenter(this);

        initRefresh();

        setupErrorView();

        return view;
    }

    private void setupErrorView() {
        addErrorView(errorViewRoot);
        showErrorType(BaseErrorView.ErrorType.Loading);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                reload(classifyType, lessonType, subject);
            }
        });
    }

    public void scrollToTop() {
        if (recyclerViewList != null) {
            recyclerViewList.scrollToPosition(0);
        }
    }

    public void reload(String classifyType, String lessonType, String subject) {

        ViewUtils.visibleView(errorViewRoot);
        showErrorType(BaseErrorView.ErrorType.Loading);

        this.classifyType = classifyType;
        this.lessonType = lessonType;
        this.subject = subject;

        updateAllFlag();

        // Clearing both makes the next grouping pass treat the first item as a new type and give
        // it a heading.
        previousClassifyType = "";
        currentClassifyType = "";

        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);

        // When logged out, the filters and flags are still reset, but no request is sent,
        // pageNumber keeps its old value and the no-data state is shown.
        if (Session.initInstance().isLogin()) {
            pageNumber = 1;
            presenter.loadGoodsFilter(this.classifyType, this.lessonType, this.subject, pageNumber, PAGE_SIZE);
        } else {
            showErrorType(BaseErrorView.ErrorType.CustomCenterNoData);
        }
    }

    public void loadNextPage() {
        // Sends whatever pageNumber holds; the load-more listener increments it first.
        presenter.loadGoodsFilter(classifyType, lessonType, subject, pageNumber, PAGE_SIZE);
    }

    private void initRefresh() {

        // Static field, so this text applies to every ClassicsFooter in the process, not only this
        // list's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request is sent, and rolled back in showNetworkError.
                pageNumber++;
                loadNextPage();
            }
        });

        refreshLayout.setNoMoreData(false);

        adapter = new GoodsFilterAdapter();
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerViewList.setLayoutManager(layoutManager);
        recyclerViewList.setAdapter(adapter);

        reload(classifyType, lessonType, subject);
    }

    @Override
    public View getScrollableView() {
        return recyclerViewList;
    }

    @Override
    public void showGoodsList(StudyCenterGoodsFilterBean.DataBean dataBean) {
        // An empty first page ends at the empty state without touching the adapter.
        if (pageNumber == 1 && dataBean.content.size() == 0) {
            showEmpty();
            return;
        }

        contents.clear();

        if (isAllClassify) {
            // groupByClassify refills contents itself and empties dataBean.content as it goes.
            contents = groupByClassify(dataBean.content);

            int size = contents.size();
            if (size > 0) {
                //记录最后一项的分类
                previousClassifyType = contents.get(size - 1).goodsClassifyType;
            }
        } else {
            if (pageNumber == 1) {
                // Without grouping, only the first item of page 1 is flagged to show a heading;
                // the item exists because an empty page 1 returned above.
                dataBean.content.get(0).showCourseTypeName = true;
            }
            contents.addAll(dataBean.content);
        }

        // Page 1 replaces the adapter's data, and later pages append while pageNumber is within
        // totalPages. Example: with totalPages 3, pages 2 and 3 append, and a pull for page 4 adds
        // nothing and ends with no more data.
        if (pageNumber == 1) {
            if (contents.size() == 0) {
                showEmpty();
                return;
            }
            adapter.setData(contents);
            refreshLayout.finishRefresh();
        } else if (pageNumber <= dataBean.totalPages) {
            adapter.addData(contents);
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        showContentView();
    }

    @Subscribe
    public void onEvent(RefreshFilterViewEvent event) {
        if (event == null) {
            return;
        }
        // Jumps to item 0 while keeping the first visible view's top offset, then smooth-scrolls
        // the rest of the way; with no visible view nothing moves.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (view != null) {
            int top = view.getTop();
            layoutManager.scrollToPositionWithOffset(0, top);

            recyclerViewList.smoothScrollToPosition(0);
        }
    }

    /**
     * @param contentBeanList 返回一个标志过分类标题后的list
     */
    private List<StudyCenterGoodsFilterBean.DataBean.ContentBean> groupByClassify(List<StudyCenterGoodsFilterBean.DataBean.ContentBean> contentBeanList) {
        // Each call takes the first remaining item, moves every later item of the same non-empty
        // classify type after it, and recurses on what is left, so the passed list ends empty.
        // Example: [A1, B1, A2, B2] gives A1, A2, B1, B2, with A1 and B1 flagged unless their type
        // equals previousClassifyType.
        if (contentBeanList == null || contentBeanList.size() == 0) {
            contents.clear();
            return contents;
        }

        //遍历获取第一个课程信息放到contents里
        Iterator<StudyCenterGoodsFilterBean.DataBean.ContentBean> childsIterator = contentBeanList.iterator();
        if (childsIterator.hasNext()) {
            firstContent = childsIterator.next();
            currentClassifyType = firstContent.goodsClassifyType;
            // The first item of every group, not only the page's first, is compared with
            // previousClassifyType, which changes only between pages.
            if (TextUtils.isEmpty(previousClassifyType) || !previousClassifyType.equals(currentClassifyType)) {
                firstContent.showCourseTypeName = true;
            } else {
                firstContent.showCourseTypeName = false;
            }
            contents.add(firstContent);
            // Removed through the iterator so the second pass and the recursion skip it.
            childsIterator.remove();
        }

        //遍历剩余的放到contents里
        Iterator<StudyCenterGoodsFilterBean.DataBean.ContentBean> temp = contentBeanList.iterator();
        while (temp.hasNext()) {

            StudyCenterGoodsFilterBean.DataBean.ContentBean tempContent = temp.next();

            // An item with an empty type is never pulled in and becomes its own group later. A
            // comparison that throws, such as one with a null current type, is printed, and the
            // item is left for a later pass.
            try {
                if (!TextUtils.isEmpty(tempContent.goodsClassifyType)
                        && currentClassifyType.equals(tempContent.goodsClassifyType)) {
                    contents.add(tempContent);
                    temp.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (contentBeanList.size() > 0) {
            // Each pass removes at least its first item, so the recursion depth is at most the
            // item count.
            groupByClassify(contentBeanList);
        }

        return contents;
    }

    private void showContentView() {
        ViewUtils.goneView(errorViewRoot, errorScrollView);

        // Tells the header that content is present; showEmpty sends false only when all three
        // filters are "all".
        EventBus.getDefault().post(CourseHeaderChangeEvent.build(true));
    }

    @Override
    public void showEmpty() {
        ViewUtils.visibleView(errorScrollView, errorViewRoot);

        showErrorType(BaseErrorView.ErrorType.CustomCenterNoData);

        if ("all".equals(classifyType) && "all".equals(lessonType) && "all".equals(subject)) {
            EventBus.getDefault().post(CourseHeaderChangeEvent.build(false));
        }
    }

    @Override
    public void showNetworkError() {
        ViewUtils.visibleView(errorScrollView);

        // Undoes the increment from the load-more listener so the next pull asks for the same page
        // again; page 1 is never decremented.
        if (pageNumber > 1) {
            pageNumber--;
        }

        showErrorType(BaseErrorView.ErrorType.CustomCenterNetworkNotAvailable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        // A class list answer still on its way would reach the unbound views.
        presenter.load();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void updateAllFlag() {
        // TextUtils.equals treats null as unequal, so a null classify type means no grouping.
        if (TextUtils.equals("all", classifyType)) {
            isAllClassify = true;
        } else {
            isAllClassify = false;
        }
    }
}
