/*
 * Shows one day's course list: a pull-to-refresh RecyclerView of GoodsInformation rows with an
 * error and empty-state overlay. The item never loads data itself. Pull-to-refresh, retry and
 * refresh each ask the owner for a reload through OnRefreshDateListener with the item's fixed
 * position, and the owner answers by calling setLisData. setLisData ends the refresh, then shows a
 * network error, the rows, or an empty message chosen by status. The overlay starts as loading,
 * and all setupErrorView overloads act on the one errorView field.
 */
package com.lorrorex.courser.discover.wiget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.mall.adapter.NewLiveListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HCWeekCalendarViewItem extends RelativeLayout {
    private OnRefreshDateListener refreshListener;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewLiveListAdapter adapter;
    private Context context;
    protected BaseErrorView.ErrorType errorType;
    protected BaseErrorView errorView;
    private String courseId;
    /**
     * The day index given at construction; it is sent with every reload request.
     */
    private int position;
    private Dialog tipDialog;
    private Dialog progressDialog;
    private String courseTitle;
    /**
     * Set to true by refresh and to false once rows are filled in.
     */
    public boolean needRefresh = true;

    public HCWeekCalendarViewItem(Context context, int position){
        super(context);
        this.context = context;
        this.position = position;
        initViews();
        initData();
    }
    /**
     * Each constructor stores context and position before initViews, which inflates with context
     * and builds listeners that report position.
     */
    public HCWeekCalendarViewItem(Context context, AttributeSet attrs,int position) {
        super(context, attrs);
        this.context = context;
        this.position = position;
        initViews();
        initData();
    }

    public HCWeekCalendarViewItem(Context context, AttributeSet attrs, int defStyleAttr,int position) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.position = position;
        initViews();
        initData();
    }

    @RequiresApi(api = 21)
    public HCWeekCalendarViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,int position) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.position = position;
        initViews();
        initData();
    }

    public void setOnRefreshDate(OnRefreshDateListener l){
        refreshListener = l;
    }
    /**
     * Unlike pull-to-refresh and retry, this also marks the item as needing a refresh. Without a
     * listener it does nothing at all.
     */
    public void refresh(){
        if(refreshListener!=null){
            needRefresh=true;
            refreshListener.onRefreshDate(position);
        }
    }

    private void initViews(){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent and then added to this layout, so this RelativeLayout wraps
        // the inflated view.
        View v = layoutInflater.inflate(R.layout.view_weekcalendar_item, null);
        refreshLayout = (SmartRefreshLayout)v.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; each day loads its whole list at once.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                if(refreshListener!=null){
                    refreshListener.onRefreshDate(position);
                }
            }
        });
        recyclerView = (RecyclerView)v.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewLiveListAdapter(context,true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewLiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Here position is the tapped row from the adapter, not this item's day position.
                GoodsInformation item = adapter.getItems().get(position);
                if(item!=null){
                    ActivityNavigator.openProductDetailBySales(context, "", item.prid, "");
                }
            }
        });
        addView(v);
        // The overlay is placed inside the layout's errorView container and stays as loading until
        // setLisData answers.
        setupErrorView((RelativeLayout) v.findViewById(R.id.errorView));
        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                    // Retry clears the old rows before asking the owner to reload.
                    if (refreshListener != null) {
                        if(adapter!=null){
                            adapter.clear();
                        }
                        refreshListener.onRefreshDate(position);
                    }
            }
        });
    }

    private void initData(){}

    public void setLisData(List<GoodsInformation> tls,int status,String title){
        // Ending the refresh first stops the spinner on every path, including the offline return.
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
        // Offline returns before anything is stored, so the rows and courseTitle from the last
        // load remain.
        if(!NetworkUtils.isConnected(context)){
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
        courseTitle = title;
        if(adapter!=null&&tls!=null&&tls.size()>0){
            this.hideErrorView();
            if(adapter!=null) {
                adapter.clear();
                needRefresh=false;
                adapter.addItems(tls, false);
            }
        } else{
            // Example: status 0 with no rows shows tip1 plus the part text; status 1 or 2 shows
            // tip2 with part id 0; any other status leaves the overlay as it was.
            switch (status){
                case 1:
                case 2:
                    setupErrorView(BaseErrorView.ErrorType.NoData,R.string.study_live_nodate_text_tip2,0);
                    break;
                case 0:
                    setupErrorView(BaseErrorView.ErrorType.NoData,R.string.study_live_nodate_text_tip1,R.string.study_live_nodate_textpart_tip);
                    break;
            }
        }
    }

    public void setupErrorView(ViewGroup.LayoutParams params){
        if(errorView!=null){
            errorView.setLayoutParams(params);
        }
    }

    /**
     * Adds a new error view into the given container with default layout params.
     */
    public void setupErrorView(ViewGroup errorViewLayout) {
        addErrorView(errorViewLayout, null);
    }

    protected void createErrorView(Context context) {
        errorView = new DefaultErrorView(context);
    }

    /**
     * Creates errorView on every call, replacing the field. With null params, only a
     * RelativeLayout container receives the view, sized -1 by -1 (MATCH_PARENT both ways) and
     * offset by getErrorViewTopMargin; other container types receive nothing.
     */
    protected void addErrorView(ViewGroup errorViewLayout, ViewGroup.LayoutParams params) {
        createErrorView(errorViewLayout.getContext());
        if(params==null) {
            if (errorViewLayout instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -1);
                params2.topMargin = getErrorViewTopMargin();
                errorViewLayout.addView(errorView, params2);
            }
        } else{
            errorViewLayout.addView(errorView,params);
        }
    }

    /**
     * Read from the x0 dimension resource; subclasses can override it.
     */
    protected int getErrorViewTopMargin() {
        return getResources().getDimensionPixelSize(R.dimen.x0);
    }

    /**
     * Does nothing until addErrorView has created errorView. Otherwise it records the type and
     * shows the overlay in that state.
     */
    public void setupErrorView(BaseErrorView.ErrorType errorType) {
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    /**
     * The text resources are set before the type so the empty state uses them; 0 is passed when
     * there is no part text.
     */
    public void setupErrorView(BaseErrorView.ErrorType errorType,int emptyDataResId,int emptyPartDataResId) {
        errorView.setEmptyDataResId(emptyDataResId);
        errorView.setEmptyPartDataResId(emptyPartDataResId);
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    /**
     * Hides the overlay only; errorType keeps its last value.
     */
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * 请求重新加载指定位置的日期数据
     */
    public interface OnRefreshDateListener{
        /**
         * position is the day index the item was built with.
         */
        void onRefreshDate(int position);
    }
}
