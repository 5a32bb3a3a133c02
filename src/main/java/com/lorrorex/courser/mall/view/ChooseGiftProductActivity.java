/*
 * Screen where a user picks gift products for an activity item and rule, with a paged product list
 * and a preview panel of chosen gifts. The ids arrive as intent extras and are handed to a
 * GoodsListPresenter, and every resume calls onRefreshData to restart the presenter and request
 * the current selection. giftStatus gates editing, because only after showGiftDetail sets it to
 * selecting do add taps change the selection. An add or removal shows the loading dialog, stores
 * the pending gift and sends the full new id list. showSelectGiftResult then applies the pending
 * change, while showWarning discards it.
 */
package com.lorrorex.courser.mall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.mall.GiftProductListResponse;
import com.lorrorex.courser.bean.mall.SelectGiftResponse;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.mall.adapter.GiftSelectAdapter;
import com.lorrorex.courser.mall.adapter.ProductAdapter;
import com.lorrorex.courser.mall.contract.GiftContract;
import com.lorrorex.courser.mall.presenter.GoodsListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.Iterator;
import java.util.List;

/**
 * 选择礼品Activity
 */
public class ChooseGiftProductActivity extends BaseActivity implements HeaderFooterRecyclerAdapter.OnItemClickListener<GoodsInformation>, GiftContract.GiftView, ProductAdapter.CartListener {

    private static final String EXTRA_ACTIVITY_ITEM_ID = "key_activity_item_id";
    private static final String EXTRA_ACTIVITY_RULE_ID = "key_activity_rule_id";
    @BindView(R.id.head_bar)
    CommonHeadBar mHeadBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_present)
    RecyclerView mPresentRv;
    @BindView(R.id.btn_checked_present)
    Button mCheckedPresentBtn;
    @BindView(R.id.view_selected_gift_product)
    PreviewJoinedGiftProductView mPreviewJoinedGiftProductView;
    @BindView(R.id.tv_gift_count)
    TextView mGiftCountTv;
    @BindView(R.id.btn_update_selected_gift)
    Button mUpdateSelectGiftBtn;
    /**
     * 界面销毁解除绑定
     */
    private Unbinder unbinder;

    /**
     * 赠品选择列表适配器
     */
    private ProductAdapter giftAdapter;

    /**
     * 礼品选择
     */
    private GiftContract.GiftSelectPresenter presenter;

    /** 检验等待 */
    private Dialog loadingDialog;

    /** 新添加的礼物 */
    private GiftProductListResponse.GiftProduct addedGift;

    /** 新移除的礼物 */
    private GiftProductListResponse.GiftProduct removedGift;

    /** 状态 - 空闲 */
    private static final int STATUS_IDLE = 0;

    /** 状态 - 选择中 */
    private static final int STATUS_SELECTING = 1;

    /** 状态 - 出错 */
    private static final int STATUS_FAILED = 2;

    /** 当前状态 */
    private int giftStatus = STATUS_IDLE;

    /** 最多赠送数 */
    private int maxGiftCount = 0;

    /**
     * 打开选择赠品界面
     */
    public static void start(Context context, long activityItemId, long activityRuleId) {
        Intent i = new Intent(context, ChooseGiftProductActivity.class);
        i.putExtra(EXTRA_ACTIVITY_ITEM_ID, activityItemId);
        i.putExtra(EXTRA_ACTIVITY_RULE_ID, activityRuleId);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_present);
        unbinder = ButterKnife.bind(ChooseGiftProductActivity.this);
        // The presenter must exist before handleIntent, which passes it the ids.
        presenter = new GoodsListPresenter(ChooseGiftProductActivity.this);
        handleIntent(getIntent());
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the list and the selection
        // are reloaded each time the screen returns to the foreground.
        onRefreshData();
    }

    @Override
    public void onBackPressed() {
        // Back closes the preview panel first and leaves the screen only when the panel is already
        // hidden.
        if (mPreviewJoinedGiftProductView.isShowing()) {
            mPreviewJoinedGiftProductView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only rebinds the ids; the reload comes from onResume, which Android runs after
        // onNewIntent.
        handleIntent(intent);
    }

    /**
     * 处理传递信息
     */
    private void handleIntent(Intent intent) {
        // Missing extras default to 0.
        long activityItemId = intent.getLongExtra(EXTRA_ACTIVITY_ITEM_ID, 0);
        long activityRuleId = intent.getLongExtra(EXTRA_ACTIVITY_RULE_ID, 0);
        presenter.bindGift(activityItemId, activityRuleId);
    }

    /**
     * 初始化控制组件
     */
    private void initViews() {
        mHeadBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {

            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonId) {
                if (buttonId == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });
        // 更改底部加载完成的文字描述
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayoutApi) {
                // Clears the no-more-data state that hideLoading sets, so load more works again
                // after a pull to refresh.
                refreshLayoutApi.setNoMoreData(false);
                onRefreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayoutApi) {
                presenter.stop();
            }
        });
        mPresentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        giftAdapter = new ProductAdapter();
        giftAdapter.setShowCartButton(true);
        giftAdapter.setItemClickListener(this);
        giftAdapter.setCartListener(this);
        mPresentRv.setAdapter(giftAdapter);

        mPreviewJoinedGiftProductView.setOnGiftRemoveListener(new GiftSelectAdapter.OnGiftDeleteListener() {
            @Override
            public void onGiftDelete(long productId) {
                // Shows the loading dialog before the request; showNoData dismisses it when the
                // selection result, a warning, the gift detail or an error arrives.
                ChooseGiftProductActivity.this.onRefreshComplete();
                // Recorded as pending; the adapter and preview change only when
                // showSelectGiftResult confirms the removal.
                removedGift = new GiftProductListResponse.GiftProduct();
                removedGift.setProductId(productId);
                List<Long> giftProductIds = mPreviewJoinedGiftProductView.getSelectedProductIds();
                // Entries matching the removed id are dropped, and the rest are copied to a long
                // array for the presenter.
                for (Iterator<Long> it = giftProductIds.listIterator(); it.hasNext(); ) {
                    Long id = it.next();
                    if (removedGift.getProductId() == id) {
                        it.remove();
                    }
                }
                long[] giftIds = new long[giftProductIds.size()];
                for (int i = 0; i < giftIds.length; i++) {
                    giftIds[i] = giftProductIds.get(i);
                }
                presenter.setSelectedGifts(giftIds);
            }
        });
        // The initial label shows 0 of maxGiftCount, which stays 0 until showGiftDetail arrives.
        updateGiftCount(0);

        setupErrorView((ViewGroup) findViewById(R.id.fl_error_container));
        // The error container starts in its Loading state.
        setupErrorView(BaseErrorView.ErrorType.Loading);

    }

    @OnClick({ R.id.btn_checked_present, R.id.ll_checked_present_container, R.id.btn_update_selected_gift })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_checked_present:
            case R.id.ll_checked_present_container:
                // Without a login the login screen opens, and the break skips the panel toggle.
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(this);
                    break;
                }
                if (mPreviewJoinedGiftProductView.isShowing()) {
                    mPreviewJoinedGiftProductView.hide();
                } else {
                    mPreviewJoinedGiftProductView.show();
                }
                return;
            case R.id.btn_update_selected_gift:
                // Only closes the screen; this button sends nothing itself, because each add or
                // removal is passed to setSelectedGifts as it happens.
                finish();
                return;
            default:
        }
    }

    /**
     * 刷新数据
     */
    @Override
    protected void onRefreshData() {
        presenter.start();
        // Status drops to idle, so add taps are not treated as selections until showGiftDetail
        // reports the current selection again.
        giftStatus = STATUS_IDLE;
        presenter.submitSelection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.load();
    }

    @Override
    public void onAddToCart(GoodsInformation item) {
        // Adding needs a login; otherwise the login screen opens.
        if (!Session.initInstance().isLogin()) {
            ActivityNavigator.openLogin(this);
            return;
        }
        if (giftStatus == STATUS_SELECTING) {
            //挑选包含的礼品id。
            List<Long> giftProductIds = mPreviewJoinedGiftProductView.getSelectedProductIds();
            // Adds only while under the cap; example: with maxGiftCount 3 and 2 chosen, the new id
            // makes 3 and all three are sent, but with 3 already chosen an error toast is shown
            // instead.
            if (giftProductIds.size() < maxGiftCount || giftStatus != STATUS_SELECTING) {
                onRefreshComplete();
                // Held as pending until showSelectGiftResult adds it to the preview and marks it
                // in the list.
                addedGift = new GiftProductListResponse.GiftProduct();
                addedGift.setProductId(item.prid);
                addedGift.setProductName(item.title);
                giftProductIds.add(addedGift.getProductId());
                long[] giftIds = new long[giftProductIds.size()];
                for (int i = 0; i < giftProductIds.size(); i++) {
                    giftIds[i] = giftProductIds.get(i);
                }
                presenter.setSelectedGifts(giftIds);
            } else {
                showToast("", ToastManager.TOAST_TYPE.ERROR);
            }
        } else {
            //刷新补处理
            giftStatus = STATUS_IDLE;
            // Before the selection is known, a tap adds nothing: it resets to idle, requests the
            // selection again and shows the dialog.
            presenter.submitSelection();
            onRefreshComplete();
        }
    }

    @Override
    public void showGoodsList(List<GoodsInformation> data) {
        // A refresh replaces the list, while showMoreGoods appends to it.
        giftAdapter.setGoods(data);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showMoreGoods(List<GoodsInformation> data) {
        giftAdapter.addGoods(data);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showGiftDetail(GiftProductListResponse.RpbdBean giftDetailResponse) {
        giftStatus = STATUS_SELECTING;
        // The cap used by onAddToCart comes from this response, and only here does the status
        // become selecting.
        maxGiftCount = giftDetailResponse.getGiftCount();
        List<GiftProductListResponse.GiftProduct> giftList = giftDetailResponse.getGiftList();
        mPreviewJoinedGiftProductView.setSelectedGift(giftList);
        mPreviewJoinedGiftProductView.setTotal(maxGiftCount);
        // A null gift list counts as zero selected.
        updateGiftCount(giftList != null ? giftList.size() : 0);
        showNoData();
    }

    @Override
    public void showError(String msg) {
        // In the failed status, later add taps request the selection again instead of adding a
        // gift.
        giftStatus = STATUS_FAILED;
        showNoData();
    }

    private void updateGiftCount(int selectedGiftCount) {
        // The label carries the selected and maximum counts, for example 2 and 3, and any
        // selection above zero switches the button to the gif_on background.
        mGiftCountTv.setText(String.format("\u5df2\u9009\u8d60%s/%s\u4ef6\u8d60\u54c1", selectedGiftCount, maxGiftCount));
        if (selectedGiftCount > 0) {
            mCheckedPresentBtn.setBackgroundResource(R.drawable.gif_on);
        } else {
            mCheckedPresentBtn.setBackgroundResource(R.drawable.gift);
        }
    }

    @Override
    public void showSelectGiftResult(SelectGiftResponse selectGiftResponse) {
        // The pending add and removal are applied and then cleared, so a later result cannot apply
        // them twice; the count is then read back from the preview.
        if (addedGift != null) {
            giftAdapter.setInCart(addedGift.getProductId(), true);
            mPreviewJoinedGiftProductView.addGift(addedGift);
            addedGift = null;
        }
        if (removedGift != null) {
            giftAdapter.setInCart(removedGift.getProductId(), false);
            mPreviewJoinedGiftProductView.removeGift(removedGift.getProductId());
            removedGift = null;
        }
        updateGiftCount(mPreviewJoinedGiftProductView.getSelectedProductIds().size());
        // The selection is requested again after each confirmed change.
        presenter.submitSelection();
        showNoData();
    }

    @Override
    public void showWarning(String msg) {
        // A rejected change drops the pending gifts, so the next result does not apply them.
        addedGift = null;
        removedGift = null;
        showNoData();
        showToast(msg, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void hideLoading() {
        // Ends the load-more animation and marks the list as fully loaded until the next refresh
        // clears that state.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showErrorView(BaseErrorView.ErrorType errorType) {
        setupErrorView(errorType);
    }

    @Override
    public void showNoData() {
        // Only dismisses the loading dialog, if one was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRetry() {
        hideErrorView();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNotice(String noticeContent) {

    }

    @Override
    public void showInfo(String message) {
        mRefreshLayout.finishRefresh();
        // Stops both the refresh and load-more animations, whichever one is running.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefreshComplete() {
        // The dialog is created once and reused, and it is shown again on each call.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.showLoadingDialog(ChooseGiftProductActivity.this, "", false, false);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onItemClick(View view, int position, GoodsInformation data) {

    }
}
