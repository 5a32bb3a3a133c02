/*
 * Lets the user pick a decoration for their avatar, previews it over their own portrait, and
 * submits the choice through the presenter. On creation, presenter.refresh loads the available
 * decorations, which arrive in showDecorateList and fill a four-column grid. A ChooseDecorateEvent
 * carrying data records that decoration as selected and previews it. The submit button then sends
 * its decorateId. When the presenter reports success, a ChooseDecorateSuccessEvent is posted and
 * the screen closes.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.choosedecorate.ChooseDecorateData;
import com.lorrorex.courser.bean.my.choosedecorate.DecorateData;
import com.lorrorex.courser.eventbus.my.ChooseDecorateEvent;
import com.lorrorex.courser.eventbus.my.ChooseDecorateSuccessEvent;
import com.lorrorex.courser.my.adapter.DecorateAdapter;
import com.lorrorex.courser.my.contract.DecorateContract;
import com.lorrorex.courser.my.presenter.DecoratePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 选择头像装饰页面
 */
public class ChooseDecorateActivity extends BaseActivity implements View.OnClickListener,DecorateContract.DecorateView {
    DecorateContract.DecoratePresenter presenter;
    SimpleDraweeView bgImage1;
    SimpleDraweeView bgImage2;
    SimpleDraweeView bgImage3;
    SimpleDraweeView headImage;
    SimpleDraweeView decorateImage;
    ImageView backButton;
    Button submitButton;
    public RefreshLayout refreshLayout ;
    public RecyclerView  decorateList;
    DecorateAdapter decorateAdapter;
    /**
     * Null until a ChooseDecorateEvent with data arrives. Submit refuses to proceed while it is
     * null.
     */
    DecorateData selectedDecorate;
    private RelativeLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the presenter exists and before the layout is set. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new DecoratePresenter(this);
        setContentView(R.layout.activity_my_choosedecorate);
        initViews();
        // The error container is looked up only after setContentView, because findViewById needs
        // the inflated layout.
        errorLayout = (RelativeLayout) this.findViewById(R.id.defaultErrorView);
        setupErrorView(errorLayout);
        initErrorView();
        setupErrorView(BaseErrorView.ErrorType.Loading);
        hideErrorView();
        // Starts the first load of decorations. Results come back through showDecorateList or
        // showError.
        presenter.refresh();
    }
    private void  initErrorView(){
        // A retry from the error view asks the presenter to reload the decoration list.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                presenter.refresh();
            }
        });
    }
    private void initViews(){
        backButton = (ImageView) this.findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        submitButton = (Button) this.findViewById(R.id.btSubmit);
        submitButton.setOnClickListener(this);
        bgImage1 = (SimpleDraweeView)this.findViewById(R.id.imgbg1);
        bgImage2 = (SimpleDraweeView)this.findViewById(R.id.imgbg2);
        bgImage3 = (SimpleDraweeView)this.findViewById(R.id.imgbg3);
        headImage = (SimpleDraweeView)this.findViewById(R.id.imgHead);
        decorateImage=(SimpleDraweeView)this.findViewById(R.id.imgDecorate);
        // Each background circle is drawn with one fixed colour, used both as the circle colour
        // and as the placeholder. No URL is ever loaded into these three views.
        ImageLoader.with(this).asCircle(getResources().getColor(R.color.cl_12f8e71c)).placeHolder(R.color.cl_12f8e71c,true).into(bgImage1);
        ImageLoader.with(this).asCircle(getResources().getColor(R.color.cl_120099ff)).placeHolder(R.color.cl_120099ff,true).into(bgImage2);
        ImageLoader.with(this).asCircle(getResources().getColor(R.color.cl_ffffff)).placeHolder(R.color.cl_ffffff,true).into(bgImage3);
        refreshLayout = (RefreshLayout)this.findViewById(R.id.decoratelistRefreshLayout);
        // Both pull gestures are turned off, so this layout cannot start a refresh by gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        decorateList = (RecyclerView)this.findViewById(R.id.decorateListview);
        // Shows four decorations per row.
        decorateList.setLayoutManager(new GridLayoutManager(this,4));
        decorateAdapter = new DecorateAdapter(this);
        decorateList.setAdapter(decorateAdapter);
    }

    @Subscribe
    public void onEvent(ChooseDecorateEvent event){
        // Events without data are ignored, so the previous selection and preview stay in place.
        if (event != null) {
            if (event.data != null) {
                // The preview changes as soon as the event arrives. Nothing is sent to the
                // presenter until submit is pressed.
                ImageLoader.with(this).scale(6).url(event.data.graph).into(decorateImage);
                selectedDecorate = event.data;
            }
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        presenter.refresh();
    }


    /**
     * Left empty. The preview is driven by showDecorateList and onEvent instead.
     */
    @Override
    public void showDecorate(DecorateData decorate) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 返回 按钮
        if (v.getId() == R.id.imgBack) {
            finish();
          }
        // Both ids are checked independently, but a view has only one id, so at most one branch
        // runs per click.
        if(v.getId()==R.id.btSubmit){
            if (selectedDecorate == null) {
                ToastManager.getInstance().showToastCenter(this, "请选择头像装饰~", ToastManager.TOAST_TYPE.ATTENTION);
            } else {
                // Only the selected decoration's id is sent. The outcome returns through
                // onSelectDecorateSuccess or showError.
                presenter.selectDecorate(selectedDecorate.decorateId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showDecorateList(ChooseDecorateData decorateData) {
        decorateAdapter.setDecorateData(decorateData);
        // The portrait URL comes from the current session's user info, with a local portrait
        // drawable as the placeholder.
        ImageLoader.with(this).asCircle(getResources().getColor(R.color.cl_ffffff)).placeHolder(R.drawable.my_portrait,true).scale(6).url(Session.initInstance().getUserInfo().himg).into(headImage);
        // Shows decorateData.rpbd.decorateShow as the first preview. It does not set
        // selectedDecorate, so submit still needs an explicit pick.
        ImageLoader.with(this).scale(6).url(decorateData.rpbd.decorateShow.graph).into(decorateImage);
    }

    @Override
    public void showError(String msg) {
        // A null or empty message falls back to a fixed network-problem text. showMessage below
        // behaves the same way.
        if (TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onSelectDecorateSuccess() {
        // The event is posted before finish, so subscribers are told of the change as this screen
        // closes.
        EventBus.getDefault().post(ChooseDecorateSuccessEvent.build());
        finish();
    }

    @Override
    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
