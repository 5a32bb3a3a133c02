/*
 * Shows one category's goods list inside a home-page tab, with pull-to-refresh, manual load-more
 * and an optional row of course-type tabs. onCreate reads the category id and course types from
 * the arguments and creates the presenter, and onCreateView builds the views once and starts the
 * first load. loadCourses and loadMore send categoryId and selectedCourseValue to the presenter,
 * which answers through showGoods, showError or hideLoading. The loadingMore flag is set by the
 * load-more listener and cleared by those callbacks, and it decides whether a result is appended
 * to the adapter or replaces its contents. When the "all" tab is selected, each page is regrouped
 * by course type, and lastCourseType is carried from one page to the next.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.lexuetablayout.ItemBinder;
import com.lorrorex.base.lexuetablayout.ItemClickListener;
import com.lorrorex.base.lexuetablayout.LeXuTablayout;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.CategoryListData;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.main.ChangeFolatWindowEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.main.adapter.GoodsListAdapter;
import com.lorrorex.courser.main.contract.NewGoodsContract;
import com.lorrorex.courser.main.presenter.SubCourseGoodsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSubFragment extends BaseFragment<NewGoodsContract.NewGoodsPresenter>
    implements NewGoodsContract.NewGoodsView {

  /**
   * Threshold on the number of course types: it is passed to the tab layout in updateTabLayout,
   * and the "all" tab turns on grouping only when at least this many types exist.
   */
  public static final int MIN_TAB_COUNT = 3;
  public static final String
      ARG_COURSE_TYPES = "course_types";
  public final String TAG = HomeSubFragment.class.getSimpleName();
  GoodsListAdapter goodsAdapter;
  Unbinder unbinder;
  private int categoryId;
  @BindView(R.id.subFragmentRecyclerView)
  RecyclerView subFragmentRecyclerView;
  @BindView(R.id.subFragmentRefreshLayout)
  SmartRefreshLayout subFragmentRefreshLayout;
  @BindView(R.id.defaultErrorView)
  RelativeLayout defaultErrorView;
  @BindView(R.id.gradual_bg_view)
  View gradualBgView;
  @BindView(R.id.view_interval)
  View view_interval;
  @BindView(R.id.tab_layout)
  LeXuTablayout tabLayout;
  private View rootView;
  private NewGoodsContract.NewGoodsPresenter presenter;
  private Unbinder rootUnbinder;
  /**
   * True while a load-more request is pending. showGoods and showError read it to choose between
   * appending and replacing, and each presenter callback resets it.
   */
  private boolean loadingMore = false;
  private CategoryListData.DataBean.CourseTypesBean selectedCourseType;
  private ArrayList<CategoryListData.DataBean.CourseTypesBean> courseTypes;
  /**
   * Index into courseTypes. updateSelectedType uses it with get() without a range check, so it
   * must stay within the list.
   */
  private int selectedTabIndex = 0;
  /**
   * Sent with every request. It stays empty when no course types were supplied.
   */
  private String selectedCourseValue = "";
  private List<NewGoodsInformation> goodsList = new ArrayList<>();
  private NewGoodsInformation currentGoods;
  private String currentCourseType;
  /**
   * Course type of the last item already shown. loadCourses clears it and showGoods sets it, so a
   * group that continues the previous page's last type does not get a second type header.
   */
  private String lastCourseType;
  /**
   * True only when the selected type's value is "all" and there are at least MIN_TAB_COUNT types.
   * This switches showGoods into grouping mode.
   */
  private boolean hasAllTab;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // These are read only when arguments exist. Without arguments, categoryId stays 0 and
      // courseTypes stays null, which leaves selectedCourseValue empty.
      categoryId = bundle.getInt("cid");
      courseTypes = (ArrayList<CategoryListData.DataBean.CourseTypesBean>) bundle.get(ARG_COURSE_TYPES);
    }
    // This registration, which the pay-success subscriber needs, is undone in onDestroy.
    EventBus.getDefault().register(this);
    presenter = new SubCourseGoodsPresenter(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated view is kept across view recreation. Binding, view setup and the first load
    // therefore happen only on the first call.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home_subfragment, null);
      unbinder = ButterKnife.bind(this, rootView);
      initViews();

      // When offline, the network-unavailable state is set before the first load is requested.
      if (!NetworkUtils.isConnected(getContext())) {
        setIndexListener(BaseErrorView.ErrorType.NetworkNotAvailable);
      }

      loadInitialData();
    } else {
      // A reused view may still be attached to its old parent. It must be detached before it is
      // returned, because adding a view that already has a parent throws.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }

    return rootView;
  }

  private void loadInitialData() {
    loadCourses(true);
  }

  /**
   * The loading state hides the list and shows the error container in loading mode. showContent is
   * the reverse and runs at the start of every successful result.
   */
  private void showLoading() {
    ViewUtils.visibleView(defaultErrorView);
    setIndexListener(BaseErrorView.ErrorType.Loading);
    ViewUtils.goneView(subFragmentRecyclerView);
  }

  private void showContent() {
    ViewUtils.goneView(defaultErrorView);
    hideErrorView();
    ViewUtils.visibleView(subFragmentRecyclerView);
  }


  private void initViews() {
    addErrorView(defaultErrorView);

    subFragmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // This is a static field, so the "all loaded" text applies to every ClassicsFooter, not only
    // this screen's.
    ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
    subFragmentRefreshLayout.setEnableOverScrollBounce(false);
    subFragmentRefreshLayout.setEnableOverScrollDrag(false);
    subFragmentRefreshLayout.setEnableHeaderTranslationContent(true);
    // Load-more runs only when the user pulls the footer, not automatically when the list reaches
    // its end.
    subFragmentRefreshLayout.setEnableAutoLoadMore(false);
    subFragmentRefreshLayout.setEnableLoadMore(true);
    subFragmentRecyclerView.setHasFixedSize(true);
    subFragmentRecyclerView.setNestedScrollingEnabled(false);
    subFragmentRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh reloads the first page without the loading view, so the current list
        // stays visible until the result arrives.
        loadCourses(false);

        if (Session.initInstance().isLogin()) {
          EventBus.getDefault().post(ChangeFolatWindowEvent.build());
        }
      }
    });
    subFragmentRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        loadingMore = true;
        loadMore();
      }
    });
    goodsAdapter = new GoodsListAdapter(getHostActivity(), true);
    goodsAdapter.setItemClickListener(new GoodsListAdapter.GoodsItemClickListener() {
      @Override public void onItemClick(View convertView, int position) {
        // The position indexes the adapter's own list, which holds every page appended so far.
        NewGoodsInformation goodsInformation = goodsAdapter.getGoodsList().get(position);
        if (goodsInformation != null) {
          ActivityNavigator.openProductDetailBySales(getContext(),"",goodsInformation.goodsId,"");
        }
      }
    });
    subFragmentRecyclerView.setAdapter(goodsAdapter);

    tabLayout.setOnItemClickListener(new ItemClickListener<CategoryListData.DataBean.CourseTypesBean>() {
      @Override public void onItemClick(View convertView, CategoryListData.DataBean.CourseTypesBean item, int position) {
        MyLogger.d(TAG, "SELECTED POSITION::" + position);
        // A tab click stores the index, recomputes selectedCourseValue and hasAllTab, and then
        // reloads through onErrorRetry, which shows the loading view.
        selectedTabIndex = position;
        updateSelectedType();
        onErrorRetry();
      }
    });

    tabLayout.setBindItemClickListener(new ItemBinder<CategoryListData.DataBean.CourseTypesBean>() {
      @Override public void onBind(View convertView, CategoryListData.DataBean.CourseTypesBean item, int position) {
        TextView tv = (TextView) convertView;
        tv.setText(item.courseTypeName);
      }
    });

    // This runs once at setup so that the first request uses the first course type's value.
    updateSelectedType();
  }

  private void updateSelectedType() {
    // Does nothing when courseTypes is null or empty, so selectedCourseValue stays "" and
    // hasAllTab keeps its previous value.
    if (null != courseTypes && courseTypes.size() > 0) {
      selectedCourseType = courseTypes.get(selectedTabIndex);
      selectedCourseValue = selectedCourseType.getCourseTypeValue();
      if (!TextUtils.isEmpty(selectedCourseValue) && "all".equals(selectedCourseValue) && courseTypes.size() >=MIN_TAB_COUNT) {
        hasAllTab = true;
      } else {
        hasAllTab = false;
      }
    }
  }

  /**
   * 对相关课程重新进行排序，划分
   */
  private List<NewGoodsInformation> groupByCourseType(List<NewGoodsInformation> goodsInformationList) {
    // With null or empty input, the accumulated goodsList is cleared and returned empty.
    if (null == goodsInformationList || goodsInformationList.size() == 0) {
      if (null != goodsList) {
        goodsList.clear();
      }
    } else {
      // Moves the first remaining item into goodsList as the head of a new group. The head shows
      // its course type name unless its type equals lastCourseType, the type that ended the
      // previous page.
      Iterator it = goodsInformationList.iterator();
      while (it.hasNext()) {
        currentGoods = (NewGoodsInformation) it.next();
        currentCourseType = currentGoods.courseType;
        if (TextUtils.isEmpty(lastCourseType) || !lastCourseType.equals(currentCourseType)) {
          currentGoods.showCourseTypeName = true;
        } else {
          currentGoods.showCourseTypeName = false;
        }
        goodsList.add(currentGoods);
        it.remove();
        break;  //只取第一个
      }

      // The second pass moves every remaining item of the same non-empty type into the group,
      // keeping their order. These members keep whatever showCourseTypeName value they arrived
      // with. If the head's type is null, equals throws for each item; the exception is caught and
      // logged, and that head forms a group of one.
      it = goodsInformationList.iterator();
      while (it.hasNext()) {
        NewGoodsInformation goodsInformation = (NewGoodsInformation) it.next();
        try {
          if (!TextUtils.isEmpty(goodsInformation.courseType) && currentCourseType.equals(goodsInformation.courseType)) {
            goodsList.add(goodsInformation);
            it.remove();
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          MyLogger.d(TAG, "currentCourseType::" + currentCourseType + "::POSITION::" + goodsInformationList.indexOf(goodsInformation));
        }
      }

      // Each call removes at least its head, so the recursion ends, and the input list is emptied
      // as a side effect. Every level appends to the same goodsList field, which is why the
      // recursive result can be ignored. Example with lastCourseType "": [A1, B1, A2, C1, B2]
      // becomes [A1, A2, B1, B2, C1], with the heads A1, B1 and C1 flagged.
      if (goodsInformationList.size() > 0) {
        groupByCourseType(goodsInformationList);
      } else {
        return goodsList;
      }
    }
    return goodsList;
  }

  @Override public void showGoods(List<NewGoodsInformation> goodsList, boolean isAllCourse) {
    showContent();
    if (gradualBgView != null) {
      gradualBgView.setBackgroundResource(R.drawable.home_banner_bg);
    }

    // The field is cleared first because groupByCourseType appends to it and returns it. In
    // grouping mode, the presenter's list is emptied by the grouping.
    this.goodsList.clear();
    if (hasAllTab) {
      this.goodsList = groupByCourseType(goodsList);
      if (this.goodsList.size() > 0) {
        // Example: a page ending in type C sets lastCourseType to "C". If the next page starts
        // with C3, C3's header is suppressed, while the next page's D1 still gets one.
        lastCourseType = this.goodsList.get(this.goodsList.size() - 1).courseType;
      }
    } else {
      this.goodsList.addAll(goodsList);
    }

    // A load-more result is appended to the adapter. A first-page result replaces the adapter
    // contents, or shows the NoData state when nothing came back.
    if (loadingMore) {
      if (subFragmentRefreshLayout != null) {
        subFragmentRefreshLayout.closeHeaderOrFooter();
      }
      goodsAdapter.addGoods(this.goodsList);
    } else {
      if (subFragmentRefreshLayout != null) {
        subFragmentRefreshLayout.finishRefresh();
      }

      if (this.goodsList == null || this.goodsList.size() == 0) {
        setIndexListener(BaseErrorView.ErrorType.NoData);
      } else {
        goodsAdapter.clearGoods();
        goodsAdapter.setGoods(this.goodsList);
      }
    }

    // The flag is reset on both paths. The tab row is redrawn after every result so that it
    // reflects selectedTabIndex.
    loadingMore = false;
    updateTabLayout();
  }

  private void updateTabLayout() {
    // The third argument is true only with at least MIN_TAB_COUNT types. The spacer view is shown
    // exactly when the tab layout is not visible.
    tabLayout.setData(courseTypes, selectedTabIndex, courseTypes != null && courseTypes.size() >= MIN_TAB_COUNT);
    if (tabLayout.getVisibility() == View.VISIBLE) {
      ViewUtils.goneView(view_interval);
    } else {
      ViewUtils.visibleView(view_interval);
    }
  }

  /**
   * Ends whichever indicator is running and shows the error state. It also disables both refresh
   * and load-more, which only loadCourses turns back on.
   */
  @Override public void showError(Object errorMessage) {
    if (loadingMore) {
      subFragmentRefreshLayout.closeHeaderOrFooter();
    } else {
      subFragmentRefreshLayout.finishRefresh();
    }
    loadingMore = false;

    setIndexListener(BaseErrorView.ErrorType.Error);
    subFragmentRefreshLayout.setEnableLoadMore(false);
    subFragmentRefreshLayout.setEnableRefresh(false);
  }

  /**
   * The footer switches to its "all loaded" state. Further load-more is blocked until loadCourses
   * calls setNoMoreData(false).
   */
  @Override public void hideLoading() {
    subFragmentRefreshLayout.finishLoadMoreWithNoMoreData();
    loadingMore = false;
  }

  public void loadCourses(boolean showLoadingView) {
    if (showLoadingView) {
      showLoading();
    }
    // Clearing both types makes the first group of a fresh first page always show its header.
    lastCourseType = "";
    currentCourseType = "";
    subFragmentRefreshLayout.setNoMoreData(false);
    subFragmentRefreshLayout.setEnableLoadMore(true);
    subFragmentRefreshLayout.setEnableRefresh(true);
    presenter.loadGoods(categoryId, selectedCourseValue);
  }

  /**
   * Uses the same category and course value as the first page. showGoods appends the result
   * because the listener set loadingMore beforehand.
   */
  public void loadMore() {
    presenter.loadMoreGoods(categoryId, selectedCourseValue);
  }

  /**
   * The presenter is released and nulled, and the EventBus registration from onCreate is undone.
   * unbinder is the binding created in the first onCreateView; unbinding it nulls the six bound
   * view fields.
   */
  @Override public void onDestroy() {
    super.onDestroy();

    if (presenter != null) {
      presenter.release();
      presenter = null;
    }
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Also used by tab clicks. It reloads the first page with the loading view shown.
   */
  @Override protected void onErrorRetry() {
    loadCourses(true);
  }

  /**
   * After the base padding is applied, the error container is shown in its NoData state.
   */
  @Override public void setPadding(int left, int top, int right, int bottom) {
    super.setPadding(left, top, right, bottom);
    ViewUtils.visibleView(defaultErrorView);
    setIndexListener(BaseErrorView.ErrorType.NoData);
  }

  /**
   * A pay-success event with a non-null key reloads the first page without the loading view.
   */
  @Subscribe public void onEvent(OnPaySuccessEvent paySuccessEvent) {
    if (paySuccessEvent != null && paySuccessEvent.getEventKey() != null) {
      loadCourses(false);
    }
  }
}
