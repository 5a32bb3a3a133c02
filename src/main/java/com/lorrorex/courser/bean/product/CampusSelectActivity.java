/*
 * Shows a campus list passed in by open() and returns the user's pick. open() puts the list into
 * the Intent as a Serializable extra. onCreate binds views, builds the RecyclerView and adapter,
 * then reads the extra back to fill the adapter or show a no-data view. Tapping a campus either
 * opens its detail screen or posts a CampusSelectedEvent on the default EventBus and closes, so
 * the caller learns the choice through an event subscriber rather than an activity result.
 */
package com.lorrorex.courser.bean.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.product.CampusSelectedEvent;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.product.adapter.campus.CampusListAdapter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CampusSelectActivity extends BaseActivity {

    private static final String EXTRA_KEY_CAMPUS_LIST = "extra_key_campus_list";

    @BindView(R.id.rv_campus)
    RecyclerView mCampusRv;
    private Unbinder unbinder;
    private CampusListAdapter mCampusListAdapter;


    public static void open(Context context, @NonNull List<CampusInList> campusInLists) {
        Intent intent = new Intent(context, CampusSelectActivity.class);
        // The cast needs a List implementation that is Serializable, such as ArrayList; other
        // lists fail here with ClassCastException.
        intent.putExtra(EXTRA_KEY_CAMPUS_LIST, (Serializable) campusInLists);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_select);
        // Binding must come before initView, which uses mCampusRv right away.
        unbinder = ButterKnife.bind(this);

        initView();

        // Read after initView so that mCampusListAdapter exists; an empty list shows the NoData
        // error view instead.
        List<CampusInList> campusInLists = (List<CampusInList>) getIntent().getSerializableExtra(EXTRA_KEY_CAMPUS_LIST);
        if (campusInLists.size() > 0) {
            mCampusListAdapter.setItems(campusInLists);
        } else {
            setupErrorView(BaseErrorView.ErrorType.NoData);
        }

    }

    private void initView() {
        mCampusRv.setLayoutManager(new LinearLayoutManager(this));
        mCampusRv.addItemDecoration(new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x15)));
        mCampusListAdapter = new CampusListAdapter();
        mCampusListAdapter.setViewMode(1);
        mCampusRv.setAdapter(mCampusListAdapter);
        mCampusListAdapter.setClickListener(new CampusListAdapter.CampusClickListener() {
            @Override
            public void onClick(CampusInList data, @CampusListAdapter.ClickMode int clickMode) {
                // 1 打开校区详情，其他情况回传选中的校区
                if (clickMode == 1) {
                    ActivityNavigator.openCampusDetail(CampusSelectActivity.this, data.getSchoolId());
                } else {
                    // The event is posted before finish, so any subscriber receives the selection
                    // as this screen closes.
                    EventBus.getDefault().post(CampusSelectedEvent.build(data));
                    finish();
                }
            }
        });
        //如果SDK>=23,设置状态栏图标及字体为深色
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(AppRes.getColor(R.color.white));
        }
        // Attaches the error view to the container and hides it until onCreate finds no data.
        setupErrorView((ViewGroup) findViewById(R.id.ll_campus_select_container), 0);
        hideErrorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base class teardown.
        unbinder.unbind();
    }
}
