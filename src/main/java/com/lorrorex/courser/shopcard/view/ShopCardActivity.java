/*
 * Shows the shopping cart as a pull-to-refresh list of ShopCartData items and switches between a
 * shopping mode, which settles the checked items, and an edit mode, which deletes the selected
 * ones. Each reload goes through loadCart, which creates the presenter on first use and asks it
 * for the products and their status. The presenter answers through the View2 callbacks:
 * showCartItems, showPrices, showError and the loading and dialog methods. The mode field is the
 * state the class shares. The bottom bar, the select-all icon, the submit action and whether the
 * price views show all depend on it, and they read their counts from the items the adapter holds.
 */
package com.lorrorex.courser.shopcard.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.shopcard.contract.ShopCardContract;
import com.lorrorex.courser.shopcard.adapter.ShopCardAdapter;
import com.lorrorex.courser.shopcard.presenter.ShopCardPresenter;
import com.lorrorex.courser.shopcard.dialog.ChoosePromotionDialog;
import com.lorrorex.courser.shopcard.dialog.PromotionItem;
import com.lorrorex.courser.shopcard.impl.ShopCartData;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the View2 contract, so the presenter pushes items, prices, errors and loading state
 * back into this screen.
 */
public class ShopCardActivity extends BaseActivity implements ShopCardContract.View2 {                //购物单

    public static final int REQUEST_CODE = 10011;
    @BindView(R.id.herder_bar)
    CommonHeadBar herderBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.choose_all)
    TextView chooseAll;
    @BindView(R.id.all_text)
    TextView allText;
    @BindView(R.id.price_sys)
    TextView priceSys;
    @BindView(R.id.all_price)
    TextView allPrice;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.preferential_price)
    TextView preferentialPrice;
    @BindView(R.id.price_bottom_view)
    TextView priceBottomView;
    @BindView(R.id.error_view)
    RelativeLayout errorView;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.find_course)
    Button findCourse;

    @BindView(R.id.all_price_layout)
    View allPriceLayout;


    /**
     * Holds the list items and the per-item selection state. It is created in initToolbarAndList
     * and read by every count helper below.
     */
    private ShopCardAdapter adapter;
    /**
     * Stays null until the first loadCart, which onStart triggers. The adapter and header
     * callbacks use it without a null check, so they rely on loadCart having run.
     */
    private ShopCardContract.Presenter presenter;
    /**
     * Holds the last list passed to showCartItems, and is null before then. onGiftNumChanged
     * iterates it without a check, and showPrices reads it to decide whether the edit button
     * shows.
     */
    private List<ShopCartData> cartItems;

    /**
     * Only toggleEditMode changes this, and the screen always starts in shopping mode.
     */
    private Mode mode = Mode.shopping;

    /**
     * Keeps only the latest loading dialog, so hideLoading dismisses whichever one showLoading
     * created last.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {                                //初始化
        // setContentView must run before ButterKnife.bind, because the binding looks the views up
        // in the inflated layout. initAll must come after binding because it uses the bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_card);
        ButterKnife.bind(this);

        SensorsDataHelper.track2("cart_page");
        initAll();
    }

    /**
     * The order matters. initToolbarAndList creates the adapter that bindListeners then registers
     * its callbacks on, so swapping them would dereference a null adapter.
     */
    private void initAll() {
        initStateViews();
        initToolbarAndList();
        bindListeners();
    }

    private void initStateViews() {
        // Registers the error container with the base activity and puts it in the loading state
        // until the first data or error arrives.
        setupErrorView(errorView);
        setupErrorView(BaseErrorView.ErrorType.Loading);

        emptyView.setVisibility(View.GONE);
    }

    private void initToolbarAndList() {
        herderBar.setTitle("购课单");
        herderBar.setRightButtonType(4);
        herderBar.getRightTextView().setText("编辑");
        // The edit text stays hidden until showPrices sees a non-empty cart.
        herderBar.getRightTextView().setVisibility(View.GONE);

        // Only pull-to-refresh is active. The whole cart comes back in one load, with no paging.
        refreshLayout.setEnableLoadMore(false);

        adapter = new ShopCardAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        herderBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton b) {
                switch (b) {
                    case Back:
                        back();
                        break;
                    case Right:
                        toggleEditMode();
                        break;
                }
            }
        });

        adapter.setOnShopCardActionListener(new ShopCardAdapter.OnShopCardActionListener() {
            @Override
            public void onItemClicked(long id) {
                presenter.loadProduct(id);
            }

            @Override
            public void onItemSelectToggled(long id) {
                presenter.removeProduct(id);
            }

            @Override
            public void onItemsRemoved(List<Long> ids) {
                // A null or empty id list is dropped here, so the presenter is never called with
                // nothing to act on.
                if (ids != null && ids.size() > 0) {
                    presenter.loadProducts(ids);
                }
            }

            @Override
            public void onSettle(long[] ids, long guideId) {
                // Navigation uses only guideId and opens the guide screen.
                ActivityNavigator.openConsumptionGuideById(ShopCardActivity.this, guideId);
            }

            @Override
            public void onGiftChanged(long productId, long giftId) {
                ActivityNavigator.openChooseGiftProduct(ShopCardActivity.this, productId, giftId);
            }


            @Override
            public void onGiftNumChanged(long productId, long giftId) {
                // Falls back to "0" when no cart item matches giftId. Every item is scanned and
                // the last match wins, which converts that item's fen value to a yuan string.
                String loadPrice = "0";
                for (ShopCartData item : cartItems) {
                    if (item.getActivity().getCreateTime() == giftId) {
                        loadPrice = StringUtils.convertFen2YuanString(item.getActivity().getStartTime());
                    }
                }
                // giftId goes to the dialog as a string built by concatenation.
                final ChoosePromotionDialog dialog = new ChoosePromotionDialog(ShopCardActivity.this, "" + giftId, productId, loadPrice);
                dialog.show();
                // A chosen promotion is not applied locally. The whole cart is reloaded from the
                // presenter.
                dialog.setSelectListener(new ChoosePromotionDialog.PromotionSelectListener() {

                    @Override
                    public void onSelected(PromotionItem item) {
                        loadCart();
                    }
                });
            }

            @Override
            public void onBatchAction() {
                // In shopping mode a batch action leaves the bar alone here. Only edit mode
                // recounts the local selection at once.
                if (mode == Mode.edit) {
                    updateBottomBar();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadCart();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so returning from the gift, guide or payment
        // screens shows fresh data.
        loadCart();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadCart();
    }

    @Override
    public void loadCart() {
        // Lazy creation means a single presenter serves every later reload.
        if (presenter == null) {
            presenter = new ShopCardPresenter(this);
        }
        // Both requests are made on every reload, and their results come back through the View2
        // callbacks.
        presenter.loadAllProducts();

        presenter.checkStatus();
    }

    @OnClick({R.id.choose_all, R.id.submit_tv, R.id.find_course, R.id.empty_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_all:
                onChooseAllClicked();
                break;
            case R.id.find_course:
                ActivityNavigator.openLorroRexMall(this);
                break;
            case R.id.submit_tv:
                onSubmitClicked();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // back() sets the result and may open the main screen before the default back handling
        // runs.
        back();
        super.onBackPressed();
    }

    private void back() {
        Intent intent = getIntent();
        if (intent != null) {
            // Returns the launching intent with RESULT_OK, so a caller that started this screen
            // for a result sees success.
            setResult(Activity.RESULT_OK, intent);
        }
        // If this screen is the task root, finishing it would end the task, so the main screen is
        // opened first.
        if (isTaskRoot()) {
            ActivityNavigator.openMain(this);
        }
        finish();
    }

    private void onSubmitClicked() {
        // In shopping mode submit settles. In edit mode it deletes the ids from getSelectedItems.
        if (mode == Mode.shopping) {
            // 去结算
            presenter.settle();
        } else {
            // 去删除
            if (isAllSelectedForDelete()) {
                //提醒
                DialogFactory.showStyledDialog(this, "是否清空购课单?", Gravity.CENTER, "确定",
                        R.color.cl_666666, "取消", R.color.cl_0099ff,
                        new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                                // Only the left button, the confirm label, proceeds. The right
                                // button just closes the dialog.
                                if (side == CustomDialog.ButtonSide.LEFT) {
                                    // The ids are collected when the button is pressed, not when
                                    // the dialog opened.
                                    presenter.loadProducts(getSelectedItems());
                                }
                            }
                        });

            } else {
                // A partial selection goes ahead without the confirm dialog, which only guards
                // clearing the whole cart.
                presenter.loadProducts(getSelectedItems());
            }

        }
    }

    @Override
    public void openSettlement() {
        ActivityNavigator.openCartPay(this);
    }

    @Override
    public void openCourseList() {
        ActivityNavigator.openOrderList(this);
    }

    private void onChooseAllClicked() {
        // In shopping mode the adapter is not touched. The presenter is asked to load either the
        // selected products or the cart total, and the view updates when it calls back.
        if (mode == Mode.shopping) {
            if (isAllSelectedForCheckout()) {
                presenter.loadSelectedProducts();
            } else {
                presenter.loadCartTotal();
            }
        } else {
            // In edit mode selection lives only in the adapter. It flips locally and the bar
            // refreshes at once.
            if (isAllSelectedForDelete()) {
                //取消全选
                adapter.selectAll(false);

            } else {
                //全选
                adapter.selectAll(true);
            }
            updateBottomBar();
        }
    }


    private void toggleEditMode() {
        // The default branch can't be reached with the two enum values, but it falls back to
        // shopping.
        switch (mode) {
            case edit:
                mode = Mode.shopping;
                break;
            case shopping:
                mode = Mode.edit;
                break;
            default:
                mode = Mode.shopping;
                break;
        }
        // The header label and adapter edit flag are updated first, so updateBottomBar counts
        // against the new mode.
        refreshEditState();
        updateBottomBar();
    }

    private void refreshEditState() {
        // Guards against a call before the adapter exists.
        if (adapter != null) {
            if (mode == Mode.edit) {
                herderBar.getRightTextView().setText("完成");
                adapter.setEditMode(true);
            } else {
                herderBar.getRightTextView().setText("编辑");
                adapter.setEditMode(false);
            }
        }
    }

    @Override
    public void showCartItems(List<ShopCartData> items) {
        hideErrorView();
        // Stops the pull-to-refresh spinner whether or not the result has items.
        refreshLayout.finishRefresh();

        // Assigned even when null. A null list then changes nothing else, and an empty list shows
        // the empty view but leaves the adapter's old items and the bottom bar as they were.
        cartItems = items;
        if (items != null && adapter != null) {
            if (items.size() > 0) {
                adapter.setItems(items);

                updateBottomBar();

                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(String result) {
        // The error state resets the title without a count and hides the edit button, since there
        // is nothing to edit.
        super.setupErrorView(BaseErrorView.ErrorType.Error);
        herderBar.setTitle("购课单");
        herderBar.getRightTextView().setVisibility(View.GONE);
        // An empty message shows no toast here, unlike showToast2, which would fall back to the
        // no-internet text.
        if (!TextUtils.isEmpty(result)) {
            showToast2(ToastManager.TOAST_TYPE.ERROR, result);
        }
    }

    @Override
    public void showPrices(long allPriceFen, long preferentialPriceFen, long count) {
        allPrice.setText(StringUtils.convertFen2YuanString(allPriceFen));

        //没有优惠券
        if (mode == Mode.shopping) {
            // Only shopping mode switches these views. A zero discount hides the discount line and
            // shows priceBottomView instead. updateBottomBar sets preferentialPrice visible again
            // in shopping mode, so whichever of the two runs last decides.
            if (preferentialPriceFen == 0) {
                preferentialPrice.setVisibility(View.GONE);
                priceBottomView.setVisibility(View.VISIBLE);
            } else {
                preferentialPrice.setVisibility(View.VISIBLE);
                priceBottomView.setVisibility(View.GONE);
            }
        }

        // The text is set even when the view is hidden, so it is current when shown.
        preferentialPrice.setText("共优惠：¥" + StringUtils.convertFen2YuanString(preferentialPriceFen));

        // The edit button only shows when the last cart list has items.
        if (cartItems == null || cartItems.size() == 0) {
            herderBar.getRightTextView().setVisibility(View.GONE);
        } else {
            herderBar.getRightTextView().setVisibility(View.VISIBLE);
        }

        //更新标题
        String countStr = "(" + count + ")";
        // With count 3 the title becomes 购课单(3).
        herderBar.setTitle("购课单" + countStr);
    }

    /**
     * Rebuilds the whole bottom bar from the current mode and the adapter's items, so it can be
     * called at any time after the adapter exists.
     */
    public void updateBottomBar() {
        if (mode == Mode.shopping) {
            // With 2 checkable items the button reads 结算(2) and is enabled. With 0 it reads 结算 and
            // is disabled.
            int count = countCheckable();
            if (count == 0) {
                submitTv.setText("结算");
                submitTv.setEnabled(false);
            } else {
                submitTv.setEnabled(true);
                submitTv.setText("结算(" + count + ")");
            }
            // The background is set on every call because the mode can switch between the blue and
            // red styles.
            submitTv.setBackground(getResources().getDrawable(R.drawable.blue_rect_btn_selector));


            Drawable drawable;
            if (isAllSelectedForCheckout()) {
                drawable = getResources().getDrawable(R.drawable.icon_selection_n);
            } else {
                drawable = getResources().getDrawable(R.drawable.icon_not_selection_n);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            chooseAll.setCompoundDrawables(drawable, null, null, null);

            allPriceLayout.setVisibility(View.VISIBLE);
            preferentialPrice.setVisibility(View.VISIBLE);
        } else {
            // The label is 删除 either way. Only whether the button is enabled depends on there
            // being a selection.
            if (getSelectedItems().size() == 0) {
                submitTv.setText("删除");
                submitTv.setEnabled(false);
            } else {
                submitTv.setEnabled(true);
                submitTv.setText("删除");
            }
            submitTv.setBackground(getResources().getDrawable(R.drawable.red_rect_btn_selector));


            Drawable drawable;
            if (isAllSelectedForDelete()) {
                drawable = getResources().getDrawable(R.drawable.icon_selection_n);
            } else {
                drawable = getResources().getDrawable(R.drawable.icon_not_selection_n);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            chooseAll.setCompoundDrawables(drawable, null, null, null);

            // Totals and discount are hidden in edit mode, and showPrices won't bring them back
            // while the mode is edit.
            allPriceLayout.setVisibility(View.GONE);
            preferentialPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Returns getActivity().getCreateTime() for each selected item whose activity is optional. It
     * is added when not purchased, or when purchased and not expired. The two tests exclude each
     * other, so each item adds at most one id, and non-optional items add none.
     */
    private List<Long> getSelectedItems() {
        List<Long> selectedIds = new ArrayList<>();
        if (adapter.getSelectedItems().size() > 0) {
            for (ShopCartData item : adapter.getSelectedItems()) {

                if (item.getActivity().isOptional()) {
                    if (!item.getActivity().isPurchased()) {
                        //不是赠品   添加
                        selectedIds.add(item.getActivity().getCreateTime());
                    }
                    if (item.getActivity().isPurchased() && !item.isExpired()) {
                        //是赠品  但是没有过期
                        selectedIds.add(item.getActivity().getCreateTime());
                    }
                }
            }
        }
        return selectedIds;
    }


    private boolean isAllSelectedForDelete() {
        int itemCount = countDeletable();
        // True only when the selected count equals the deletable count and that count is not zero.
        // For example, 3 deletable with 3 selected gives true, 3 with 2 gives false, and an empty
        // cart gives false.
        return !(getSelectedItems().size() != itemCount || itemCount == 0);

    }

    private boolean isAllSelectedForCheckout() {
        int itemCount = countChecked();
        // True only when countCheckable equals countChecked and countChecked is not zero. For
        // example, 2 and 2 gives true, and 0 and 0 gives false.
        return !(countCheckable() != itemCount || itemCount == 0);
    }

    /**
     * Counts items whose activity is optional and not purchased. This is the number shown on the
     * settle button.
     */
    private int countCheckable() {
        int checkable = 0;
        if (adapter != null && adapter.getItems() != null) {
            for (ShopCartData item : adapter.getItems()) {
                if (item.getActivity().isOptional() && !item.getActivity().isPurchased()) {
                    checkable++;
                }
            }
        }

        return checkable;
    }

    /**
     * Counts items that are expired and whose activity is not purchased.
     */
    private int countChecked() {
        int checked = 0;
        if (adapter != null && adapter.getItems() != null) {
            for (ShopCartData item : adapter.getItems()) {
                if (item.isExpired() && !item.getActivity().isPurchased()) {
                    checked++;
                }
            }
        }

        return checked;
    }

    /**
     * Counts every item except those that are both expired and purchased.
     */
    private int countDeletable() {
        int deletable = 0;
        if (adapter != null && adapter.getItems() != null) {
            for (ShopCartData item : adapter.getItems()) {
                if (!item.isExpired() || !item.getActivity().isPurchased()) {
                    deletable++;
                }
            }
        }

        return deletable;
    }

    @Override
    public void showToast2(ToastManager.TOAST_TYPE type, String msg) {
        // A null or empty message falls back to the no-internet string resource.
        if (TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.no_internet_available), type);
        } else {
            ToastManager.getInstance().showToastCenter(this, msg, type);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = DialogFactory.showLoadingDialog(this, "", false, true);
    }

    @Override
    public void hideLoading() {
        // Guards a hideLoading that arrives before any showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * @param activityId 活动ID
     * @param productId  赠品商品ID
     */
    @Override
    public void showFreeGiftDialog(final long activityId, final long productId) {
        DialogFactory.showStyledDialog(this,
                "你可以免费领取赠品哦", Gravity.CENTER,
                "坚持购买", R.color.cl_666666,
                "选赠品", R.color.cl_0099ff,
                new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide type) {
                // The left button, the keep-buying label, goes straight to settlement. The other
                // button opens the gift chooser for this activity and product.
                if (type == CustomDialog.ButtonSide.LEFT) {
                    openSettlement();
                } else {
                    //进入选赠品页面
                    ActivityNavigator.openChooseGiftProduct(ShopCardActivity.this, activityId, productId);
                }
            }
        });
    }

    /**
     * 购课单模式
     */
    enum Mode {
        /**
         * 编辑模式
         */
        edit,
        /**
         * 购物模式
         */
        shopping
    }
}
