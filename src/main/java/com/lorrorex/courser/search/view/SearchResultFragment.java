/*
 * Shows keyword search results: the host stores a keyword, then view creation builds a
 * RecyclerView whose header is a separately inflated content view holding the result list, the
 * recommendation list and hint areas, and starts a request through a SearchKeywordPresenter. The
 * presenter answers through the KeywordContract.KeywordView callbacks below. These replace or
 * append result goods, show suggestions and recommendations, and switch the shared error container
 * between loading, empty and error pages. Pull-to-refresh resubmits the keyword, load-more calls
 * requestMoreKeywords, and the refresh callbacks close the refresh layout's states. Tapping any
 * goods opens its detail page and sends an analytics event.
 */
package com.lorrorex.courser.search.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.search.NewSearchKeyDataResult;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.adapter.GoodsListAdapter;
import com.lorrorex.courser.main.adapter.HeaderAdapter;
import com.lorrorex.courser.search.contract.KeywordContract;
import com.lorrorex.courser.search.presenter.SearchKeywordPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:  搜索结果页面
 */

public class SearchResultFragment extends BaseFragment implements View.OnClickListener, KeywordContract.KeywordView {

    /**
     * Stays null until loadSearch runs with a non-empty keyword; the refresh listeners and
     * onDetach check for null before using it.
     */
    private SearchKeywordPresenter presenter;

    /**
     * Must be set through setKeyword before onCreateView, since loadSearch reads it there; it is
     * also sent with every click event.
     */
    private String keyword;

    LinearLayout moreHotContainer;

    ImageView emptyImage;

    RelativeLayout contentContainer;

    RelativeLayout emptyTopContent;

    RefreshLayout refreshLayout;

    //缺省页面
    RelativeLayout errorContainer;

    RecyclerView allRecycler;

    //content view
    RecyclerView resultRecycler;

    TextView guessKeywordView;

    RelativeLayout topContentView;

    RecyclerView recommendRecycler;

    //结果适配器
    private GoodsListAdapter resultAdapter;

    private GoodsListAdapter recommendAdapter;

    private HeaderAdapter headerAdapter;

    /**
     * Inflated without a parent so it can be handed to HeaderAdapter as its header view; the
     * result and recommendation lists live inside it, not in rootView.
     */
    private View contentView;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_search_searchactivity, container, false);
        contentView = inflater.inflate(R.layout.activity_search_result_content_view, null);
        initViews();
        loadSearch();
        return rootView;
    }

    /**
     * Some views come from rootView and others from contentView, matching the layout each id lives
     * in; looking one up on the other parent would give null.
     */
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.searchfragment_layout);
        errorContainer = rootView.findViewById(R.id.errorview_content_container);
        allRecycler = rootView.findViewById(R.id.recycler_all);
        resultRecycler = contentView.findViewById(R.id.searchfragment_listview);
        guessKeywordView = rootView.findViewById(R.id.tv_guess_key_word);
        emptyImage = contentView.findViewById(R.id.img_hint_empty);
        topContentView = contentView.findViewById(R.id.rel_top_content);
        recommendRecycler = contentView.findViewById(R.id.searchfragment_recommend);
        moreHotContainer = contentView.findViewById(R.id.ll_more_hot_course);
        contentContainer = contentView.findViewById(R.id.content_container);
        emptyTopContent = contentView.findViewById(R.id.rel_top_content_empty);
        allRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        headerAdapter = new HeaderAdapter(getHostActivity());
        headerAdapter.setHeaderView(contentView);
        allRecycler.setAdapter(headerAdapter);
        // Shows the loading page in the error container while the first request is in flight.
        showLoading11();
        initRefreshLayout();
        initResultLists();
    }

    /**
     * Adds the base error view into errorContainer and switches it to the Loading type;
     * resetKeyword reuses it before each new search.
     */
    private void showLoading11() {
        addErrorView(errorContainer);
        //显示正在加载
        setIndexListener(BaseErrorView.ErrorType.Loading);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayoutApi) {
                if (presenter != null) {
                    presenter.submitKeyword(keyword);
                } else {
                    hideLoading();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayoutApi) {
                if (presenter != null) {
                    presenter.requestMoreKeywords(keyword);
                } else {
                    hideLoading();
                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // REFRESH_FOOTER_ALLLOADED is a static field, so this text applies to every ClassicsFooter
        // in the process, not only this fragment's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
    }

    private void initResultLists() {
        resultRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        resultAdapter = new GoodsListAdapter(getHostActivity());
        resultAdapter.setSourceTag("搜索结果页");
        resultAdapter.setItemClickListener(new GoodsListAdapter.GoodsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<NewGoodsInformation> list = resultAdapter.getGoods();
                if (list != null && list.get(position) != null) {
                    NewGoodsInformation good = list.get(position);
                    ActivityNavigator.openProductDetailBySales(SearchResultFragment.this.getContext(), "", good.goodsId,"");
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("key_word", keyword);
                        obj.put("product_id", good.goodsId + "");
                        obj.put("product_name", good.goodsTitle);
                        obj.put("search_result_sn", (position + 1) + "");
                        SensorsDataHelper.trackWithProperties("search_result_click", obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        resultRecycler.setAdapter(resultAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        recommendRecycler.setLayoutManager(manager);
        recommendAdapter = new GoodsListAdapter(getHostActivity());
        recommendAdapter.setSourceTag("搜索结果页");
        recommendAdapter.setItemClickListener(new GoodsListAdapter.GoodsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<NewGoodsInformation> list = recommendAdapter.getGoods();
                if (list != null && list.get(position) != null) {
                    NewGoodsInformation good = list.get(position);
                    ActivityNavigator.openProductDetailBySales(SearchResultFragment.this.getContext(), "", good.goodsId,"");

                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("key_word", keyword);
                        obj.put("product_id", good.goodsId + "");
                        obj.put("product_name", good.goodsTitle);
                        obj.put("search_result_sn", (position + 1) + "");
                        SensorsDataHelper.trackWithProperties("search_result_click", obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        recommendRecycler.setAdapter(recommendAdapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only stores the key and starts no search; once the view exists, resetKeyword is the call
     * that reloads.
     */
    public void setKeyword(String key) {
        keyword = key;
    }

    /**
     * Each call builds a new presenter for the current keyword and requests the first results; an
     * empty or null keyword does nothing and leaves the loading page as it is.
     */
    private void loadSearch() {
        if (!TextUtils.isEmpty(keyword)) {
            presenter = new SearchKeywordPresenter(this);
            presenter.requestKeywords(keyword);
        }
    }


    /**
     * Empty keys are ignored so the current results stay; otherwise the loading page is shown
     * again before the new request.
     */
    public void resetKeyword(String key) {
        if (!TextUtils.isEmpty(key)) {
            keyword = key;
            showLoading11();
            loadSearch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        loadSearch();
    }

    @Override
    public void onPause() {
        hideSoftInput();
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Calls the presenter's load when the fragment leaves its activity, if a search was ever
        // started.
        super.onDetach();
        if (presenter != null) {
            presenter.load();
        }
    }

    @Override
    public void showKeywords(NewSearchKeyDataResult searchResult) {
        emptyTopContent.setVisibility(View.GONE);
        if (searchResult != null && searchResult.getData() != null && searchResult.getData().hits != null) {
            //清空具体列表
            if (resultAdapter.getGoods() != null) {
                resultAdapter.getGoods().clear();
            }
            resultAdapter.setGoods(searchResult.getData().hits.content);
            errorContainer.setVisibility(View.GONE);
        }
        if (searchResult != null && searchResult.getData() != null && searchResult.getData().suggestions != null && searchResult.getData().suggestions.size() > 0) {
            guessKeywordView.setText(String.format(AppRes.getString(R.string.search_recommend_keyword), searchResult.getData().suggestions.get(0)));
            guessKeywordView.setVisibility(View.VISIBLE);
        } else {
            guessKeywordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKeywordError(NewSearchKeyDataResult searchResult) {
        emptyTopContent.setVisibility(View.GONE);
        if (searchResult != null && searchResult.getData() != null && searchResult.getData().hits != null) {
            resultAdapter.addGoods(searchResult.getData().hits.content);
        } else {
            //清空具体列表
            if (resultAdapter.getGoods() != null) {
                resultAdapter.getGoods().clear();
            }
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishLoadMore();
    }

    /**
     * 显示Toast信息
     */
    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), msg, type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showEmpty() {
        errorContainer.setVisibility(View.GONE);
        super.finishRefresh();
    }

    @Override
    public void onLoadComplete() {
        errorContainer.setVisibility(View.VISIBLE);
        setErrorWithEmptyData(BaseErrorView.ErrorType.NoData, 0, R.string.search_result_empty);
        emptyTopContent.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        errorContainer.setVisibility(View.VISIBLE);
        setErrorWithEmptyData(BaseErrorView.ErrorType.SearchResultError, R.drawable.nonetwork_icon, R.string.search_error_msg);
    }

    @Override
    public void showGoods(List<NewGoodsInformation> goodsList) {
        if (goodsList != null && goodsList.size() > 0) {
            recommendAdapter.setGoods(goodsList);
            moreHotContainer.setVisibility(View.VISIBLE);
        } else {
            moreHotContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        errorContainer.setVisibility(View.GONE);
        emptyTopContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingMore(boolean isMore) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(isMore);
        }
    }
}
