/*
 * Shows a fixed list of notices taken from AppState, with the head bar titled by AppState's
 * remark. Everything is set up once from onCreate through initViews, which turns off both
 * pull-to-refresh and load-more and then fills the adapter via loadData.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.main.adapter.NoticeAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NoticeListActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private RecyclerView listView;
    private RelativeLayout errorViewContainer;
    private CommonHeadBar headBar;
    NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_result_list);
        initViews();
    }

    public void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.headBar);
        headBar.setTitle(AppState.getInstance().getRemark());
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        listView = (RecyclerView) findViewById(R.id.listView);
        errorViewContainer = (RelativeLayout) findViewById(R.id.errorview_container);
        // Both gestures are off because the list comes from AppState and nothing here reloads it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(this);
        listView.setAdapter(adapter);
        loadData();
    }

    public void loadData(){
        // Nothing is set when the adapter or the stored list is null, which leaves the list empty;
        // getImagePaths is called twice, once for the check and once for the value.
        if(adapter != null && AppState.getInstance().getImagePaths() != null)
            adapter.setNotices(AppState.getInstance().getImagePaths());
    }
}
