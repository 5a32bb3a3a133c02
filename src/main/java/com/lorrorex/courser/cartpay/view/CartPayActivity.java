/*
 * Drives a cart checkout page. It asks a CartPayPresenter for the cart, shows the goods, coupons,
 * postage, balance and totals, builds a CartPayRequest when Pay is tapped, and then starts the pay
 * channel named in the returned PayData. Address picks, product coupons, special discounts and pay
 * results come back as EventBus events, and each of them recomputes the totals. The helpers
 * getCouponTotal, getCouponFaceTotal, calcPayable and calcBenefit all read cartProductData, so
 * showCartProducts must store it before any total is computed. Several fields are shared across
 * callbacks: useBalance follows the balance checkbox, payChannel holds the chosen channel type,
 * and balanceAmount holds the part left for a channel, which showPayResult forwards.
 */
package com.lorrorex.courser.cartpay.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.adapter.recycler.ClickGuard;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.CartPayRequest;
import com.lorrorex.courser.bean.cartpay.CartProductData;
import com.lorrorex.courser.bean.cartpay.ChoosedCouponsData;
import com.lorrorex.courser.bean.cartpay.SpecialCoupons;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.pay.CouponBean;
import com.lorrorex.courser.bean.pay.order.create.Pch;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.bean.pay.order.pay.PayTokenShow;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.cartpay.contract.CartPayContract;
import com.lorrorex.courser.cartpay.presenter.CartPayPresenter;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.main.MainListView;
import com.lorrorex.courser.eventbus.my.SelectUserAddressInfoEvent;
import com.lorrorex.courser.eventbus.pay.OnChooseCouponEvent;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.pay.SelectSpecialDiscountEvent;
import com.lorrorex.courser.pay.adapter.PayChannelAdapter;
import com.lorrorex.courser.pay.callback.PayViewFactory;
import com.lorrorex.courser.pay.view.MyOrderAddressItemView;
import com.lorrorex.courser.pay.view.PayChannel;
import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayResultType;
import com.lorrorex.courser.pay.view.alipay.AliPayParams;
import com.lorrorex.courser.pay.view.jdpay.JdPayParams;
import com.lorrorex.courser.pay.view.qqpay.QQPayParams;
import com.lorrorex.courser.pay.view.wxpay.WxPayParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for clicks on its own views and implements the contract's view interface, so the
 * presenter reports load, submit and payment results through the override methods below.
 */
public class CartPayActivity extends BaseActivity implements View.OnClickListener, CartPayContract.CartPayView {

    //购物车订单详情，添加errorview
    private RelativeLayout defaultErrorLayout;
    //header
    CommonHeadBar headBar;
    //添加地址layout
    LinearLayout addAddressLayout;
    //地址信息layout
    MyOrderAddressItemView addressInfoView;
    //个人余额
    TextView rechargeDescText;
    //是否使用余额支付
    CheckBox rechargeCheckBox;
    //还需支付金额
    TextView needPayPriceText;
    //特殊优惠券
    RelativeLayout specialCouponLayout;
    //无特殊优惠券提示
    TextView noCouponText;
    //特殊优惠金额
    TextView discountAmountText;
    //商品列表容器
    LinearLayout goodsContainer;
    //邮费
    TextView expressFeeText;
    //友情提示
    TextView noteText;
    //花呗提醒layout
    LinearLayout antCreditPayTipLayout;
    //花呗使用提示
    LinearLayout alipayNoteLayout;
    //花呗提醒按钮
    TextView alipayButtonText;
    //花呗提醒显示layout
    LinearLayout alipayTipLayout;
    //花呗提醒
    TextView alipayTipTitleText;
    //花呗提醒内容
    TextView alipayTipText;
    //是否同意协议
    CheckBox agreementCheckBox;
    //协议链接
    TextView agreementText;
    //点击支付按钮
    Button payButton;
    //选择支付layout
    LinearLayout payChannelLayout;
    //支付渠道列表
    MainListView payChannelList;
    //支付渠道适配器
    PayChannelAdapter payChannelAdapter;

    int channelIndex = 1;
    //支付方式
    String payChannel = "BALANCE_PAY";

    //支付实体
    PayData payData;
    //显示购物车商品实体
    CartProductData cartProductData;
    //选中优惠券数据
    public ChoosedCouponsData chosenCoupons;

    //应付总价
    TextView totalPriceText;
    //显示总共省下来多少钱
    TextView benefitTitleText;
    TextView benefitText;

    /**
     * Second set of total and savings views. Every recalculation writes both sets: the bar total
     * has no currency sign while totalPriceText has one, and the bar savings has the sign while
     * benefitText does not.
     */
    TextView barTotalText;
    TextView barBenefitTitleText;
    TextView barBenefitText;

    /**
     * 选中地址
     */
    UserAddressInfo userAddress;
    /**
     * 邮递描述
     */
    String userNote;

    //是否使用余额支付
    public boolean useBalance = true;
    /**
     * 需通过支付渠道支付的金额
     */
    long balanceAmount = 0;

    /**
     * Typed by the contract interface and created in onCreate before the first load request,
     * because every reload and submit goes through it.
     */
    private CartPayContract.CartPayPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the cart loads so that no address, coupon or pay event sent to this
        // page is missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Created before initViews and before loadCartProducts, because both the retry listener
        // and the first load call into it.
        presenter = new CartPayPresenter(this);

        // initViews calls setContentView, so it must run before any findViewById, including the
        // error layout lookup just below.
        initViews();

        //添加errorview并初始化
        defaultErrorLayout = (RelativeLayout) findViewById(R.id.defaultErrorView);
        // The error view is set up first and bindErrorListener runs after it, so the retry
        // listener attaches to this layout.
        setupErrorView(defaultErrorLayout);
        bindErrorListener();

        // The page stays in the loading state until showCartProducts calls hideErrorView. A load
        // failure goes through showError, which closes the page.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        //加载购物车详情
        presenter.loadCartProducts();

        // Analytics event for opening the page, sent through the application object.
        CourserApplication.getInstance().onEvent("Fir_PaymentPage");

        //保存选中的对象
        chosenCoupons = new ChoosedCouponsData();
        // The list starts empty. OnChooseCouponEvent keeps at most one entry per product pid, and
        // each CartPayGoodsView receives this same object when it is rendered.
        chosenCoupons.list = new ArrayList<ChoosedCouponsData.OrderCoupon>();
    }

    /**
     * Retry repeats the exact load call from onCreate, and a successful retry renders through
     * showCartProducts again.
     */
    private void bindErrorListener() {
         errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                //加载购物车详情
                presenter.loadCartProducts();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate, so a closed page no longer receives events.
        EventBus.getDefault().unregister(this);
        // Resets the shared AppState timestamp to 0 when the page goes away. It runs before
        // super.onDestroy.
        AppState.getInstance().setTimestamp(0L);
        super.onDestroy();
    }
    //---------------------------------event---------------------------------
    @Subscribe
    public void onEvent(OnPayResponseEvent event) {
        // A null event or one without a result type is ignored, and the page stays open.
        if (event == null || event.getResultType() == null) {
            return;
        }
        // Success is announced only when the result is SUCCESS and both the submitted PayData and
        // the loaded cart have a body. Every other non-null result closes the page silently.
        if (payData != null && payData.rpbd != null && event.getResultType() == PayResultType.SUCCESS && cartProductData != null && cartProductData.rpbd != null) {
            EventBus.getDefault().post(OnPaySuccessEvent.build(CartPayActivity.class.getSimpleName()));
            ToastManager.getInstance().showToastCenter(this, "支付成功", ToastManager.TOAST_TYPE.DONE);
        }
        // Any result that passes the null check closes the checkout, whether the payment
        // succeeded, failed or was cancelled.
        finish();
    }

    /**
     * 接收选择的收货地址
     * @param event
     */
    @Subscribe
    public void onEvent(SelectUserAddressInfoEvent event) {
        // A null event or an event without address info clears the selection.
        // showUserAddress(null) then shows the add-address prompt again.
        if (event != null && event.userAddressInfo != null) {
            userAddress = event.userAddressInfo;
        } else {
            userAddress = null;
        }
        showUserAddress(userAddress);
    }

    /**
     * 接收选择的特殊优惠券
     * @param event
     */
    @Subscribe
    public void onEvent(SelectSpecialDiscountEvent event) {
        // Replaces the special coupon list in the cart data, so getCouponFaceTotal and
        // getCouponNumbers use the new selection from here on.
        cartProductData.rpbd.multipleCoupons.coupons = event.coupons;
        // With a face total of 0 the text is "-" followed by the formatted 0. With 2000 it is "-¥"
        // followed by the formatted 2000.
        discountAmountText.setText((getCouponFaceTotal() == 0 ? "-" : "-¥") + StringUtils.convertFen2YuanString(getCouponFaceTotal()));
        // 实付款
        long couponTotal = getCouponTotal();
        // Payable and savings are recomputed from scratch because the face total feeds both
        // calcPayable and calcBenefit.
        barTotalText.setText("" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));
        totalPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));

        // 已为您省去
        barBenefitText.setText("¥" + StringUtils.convertFen2YuanString(calcBenefit(couponTotal)));
        benefitText.setText("" + StringUtils.convertFen2YuanString(calcBenefit(couponTotal)));

        // When coupons cover everything, the balance box is forced on and locked. If this changes
        // its state, its listener runs, sets useBalance and resets payChannel to BALANCE_PAY.
        if (calcPayable(couponTotal) <= 0) {
            rechargeCheckBox.setChecked(true);
            rechargeCheckBox.setEnabled(false);
            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
        } else {
            rechargeCheckBox.setEnabled(true);
            if (useBalance) {
                // The amount still due is payable minus the balance, never below 0. With payable
                // 12000 and balance 5000 it shows 7000. With a balance of 15000 it shows 0.
                if (calcPayable(couponTotal) - cartProductData.rpbd.cub <= 0) {
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                } else {
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal) - cartProductData.rpbd.cub));
                }
            } else {
                // With the balance unchecked, the full payable amount is shown as still due.
                needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));
            }
        }
    }

    @Subscribe
    public void onEvent(OnChooseCouponEvent event) {
        // A non-empty coupon number means a coupon was chosen for product pid. A null or empty one
        // means the coupon for that pid was removed.
        if (event != null && !TextUtils.isEmpty(event.con)) {
            //选中的情况
            ChoosedCouponsData.OrderCoupon orderCoupon = new ChoosedCouponsData.OrderCoupon();
            orderCoupon.pri = event.cop;
            orderCoupon.coi = event.con;
            orderCoupon.pid = event.pid;
            orderCoupon.cna = event.name;
            orderCoupon.showFaceValue = event.showFaceValue;
            // Any earlier entry for the same pid is removed before the new one is added. This
            // keeps one chosen coupon per product.
            for (int k = 0; k < chosenCoupons.list.size(); k++) {
                if (event.pid == chosenCoupons.list.get(k).pid) {
                    chosenCoupons.list.remove(k);
                    break;
                }
            }
            chosenCoupons.list.add(orderCoupon);

            //改写cartProductData的优惠券数据
            CartProductData.OrderCoupon orderCoupon1 = new CartProductData.OrderCoupon();
            orderCoupon1.pri = event.cop;
            orderCoupon1.coi = event.con;
            orderCoupon1.cna = event.name;
            orderCoupon1.showFaceValue = event.showFaceValue;
            // Every group that holds a product with this pid gets the coupon. Groups without
            // products are skipped.
            for (int k = 0; k < cartProductData.rpbd.cogs.size(); k++) {
                CartProductData.CartPreRequest cartPreRequest = cartProductData.rpbd.cogs.get(k);
                boolean isSameCoupon = false;
                if (cartPreRequest.prs != null && cartPreRequest.prs.size() > 0) {
                    for (CartProductData.CartGoodsPreRequest cartGoodsPreRequestT : cartPreRequest.prs) {
                        if (cartGoodsPreRequestT.pid == event.pid) {
                            //包含相同商品
                            isSameCoupon = true;
                        }
                    }
                    if (isSameCoupon) {
                        cartProductData.rpbd.cogs.get(k).ocp = orderCoupon1;
                    }
                }
            }

        } else {
            //没有选中
            for (int k = 0; k < chosenCoupons.list.size(); k++) {
                if (event.pid == chosenCoupons.list.get(k).pid) {
                    chosenCoupons.list.remove(k);
                    break;
                }
            }

            //改写cartProductData的优惠券数据
            for (int k = 0; k < cartProductData.rpbd.cogs.size(); k++) {
                CartProductData.CartPreRequest cartPreRequest = cartProductData.rpbd.cogs.get(k);
                boolean isSameCoupon = false;
                if (cartPreRequest.prs != null && cartPreRequest.prs.size() > 0) {
                    for (CartProductData.CartGoodsPreRequest cartGoodsPreRequestT : cartPreRequest.prs) {
                        if (cartGoodsPreRequestT.pid == event.pid) {
                            //包含相同商品
                            isSameCoupon = true;
                        }
                    }
                    if (isSameCoupon) {
                        cartProductData.rpbd.cogs.get(k).ocp = null;
                    }
                }
            }
        }
        // Re-renders the whole page from the modified cart data. This also rebuilds the goods
        // views and resets the balance checkbox, as showCartProducts does.
        showCartProducts(cartProductData);
    }
    //---------------------------------view---------------------------------
    private void initViews() {
        // Inflates the layout. Every findViewById in this method depends on it.
        setContentView(R.layout.activity_cartpay_pay);
        headBar = (CommonHeadBar) findViewById(R.id.headBar);

        addAddressLayout = (LinearLayout) findViewById(R.id.add_buyer_address_layout_container);
        addressInfoView = (MyOrderAddressItemView) findViewById(R.id.address_info_layout_container);
        // Hidden until showUserAddress receives an address with a positive aid.
        addressInfoView.setVisibility(View.GONE);

        rechargeDescText = (TextView) findViewById(R.id.tvRechargeDesp);
        rechargeCheckBox = (CheckBox) findViewById(R.id.cbRechargePay);
        needPayPriceText = (TextView) findViewById(R.id.tvNeedPayPrice);

        specialCouponLayout = (RelativeLayout) findViewById(R.id.specialCoupon);
        // Clicks open the special coupon chooser. showCartProducts turns clickability off when
        // there are no special coupons.
        specialCouponLayout.setOnClickListener(this);
        discountAmountText = (TextView) findViewById(R.id.discountAmount);
        noCouponText = (TextView) findViewById(R.id.noCoupon);

        expressFeeText = (TextView) findViewById(R.id.expressFeeText);

        noteText = (TextView) findViewById(R.id.tvNote);

        antCreditPayTipLayout = (LinearLayout) findViewById(R.id.llAntCreditPayTip);
        alipayNoteLayout = (LinearLayout) findViewById(R.id.llAlipayNote);
        alipayButtonText = (TextView) findViewById(R.id.tvAlipayButton);
        alipayTipLayout = (LinearLayout) findViewById(R.id.llAlipayTip);
        alipayTipTitleText = (TextView) findViewById(R.id.tvAlipayTipTitle);
        alipayTipText = (TextView) findViewById(R.id.tvAlipayTip);

        agreementCheckBox = (CheckBox) findViewById(R.id.cbRead);
        agreementText = (TextView) findViewById(R.id.tvAgreement);
        // The agreement link opens the URL from the loaded cart data in onClick.
        agreementText.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.btPay);

        totalPriceText = (TextView) findViewById(R.id.tvTotle);
        benefitTitleText = (TextView) findViewById(R.id.tvBenefitTitle);
        benefitText = (TextView) findViewById(R.id.tvBenefit);

        barTotalText = (TextView) findViewById(R.id.tvBarTotle);
        barBenefitTitleText = (TextView) findViewById(R.id.tvBarBenefitTitle);
        barBenefitText = (TextView) findViewById(R.id.tvBarBenefit);

        addAddressLayout.setOnClickListener(this);
        addressInfoView.setOnClickListener(this);
        goodsContainer = (LinearLayout) findViewById(R.id.llGoods);
        // The Pay button goes through onClick, which checks the agreement box before building a
        // request.
        payButton.setOnClickListener(this);

        payChannelLayout = (LinearLayout) findViewById(R.id.llPayChannel);
        payChannelList = (MainListView) findViewById(R.id.payChannelList);
        // The adapter's channels come from rpbd.pch in showCartProducts. showMessage later reads
        // the checked entry from that same list.
        payChannelAdapter = new PayChannelAdapter(this);
        payChannelList.setAdapter(payChannelAdapter);

        // Checked before the listener is attached, so this initial state fires no callback.
        // useBalance already starts true to match.
        rechargeCheckBox.setChecked(true);
        payChannelLayout.setVisibility(View.GONE);
        // This listener also runs when showCartProducts or the special discount handler change the
        // checked state in code, so it must only run once cartProductData is set.
        rechargeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // useBalance mirrors the box. showMessage uses it to decide how much balance to
                // spend.
                useBalance = checked;

                // 实付款
                long couponTotal = getCouponTotal();
                barTotalText.setText("" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));
                totalPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));

                // The savings rows are shown only when savings are positive. When hidden, the bar
                // views are GONE while the main views are INVISIBLE and keep their space.
                if (calcBenefit(couponTotal) > 0) {
                    barBenefitTitleText.setVisibility(View.VISIBLE);
                    benefitTitleText.setVisibility(View.VISIBLE);
                    barBenefitText.setVisibility(View.VISIBLE);
                    benefitText.setVisibility(View.VISIBLE);
                    barBenefitText.setText("¥" + StringUtils.convertFen2YuanString(calcBenefit(couponTotal)));
                    benefitText.setText("" + StringUtils.convertFen2YuanString(calcBenefit(couponTotal)));
                } else {
                    barBenefitTitleText.setVisibility(View.GONE);
                    benefitTitleText.setVisibility(View.INVISIBLE);
                    barBenefitText.setVisibility(View.GONE);
                    benefitText.setVisibility(View.INVISIBLE);
                    barBenefitText.setText("¥" + StringUtils.convertFen2YuanString(calcBenefit(couponTotal)));
                    benefitText.setText("" + StringUtils.convertFen2YuanString(calcBenefit(couponTotal)));
                }

                // If nothing is left to pay, the balance channel is selected and the channel list
                // is hidden, whatever the box state.
                if (calcPayable(couponTotal) <= 0) {
                    CourserApplication.getInstance().onEvent("Fir_BalancePayment");
                    payChannel = "BALANCE_PAY";
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                    payChannelLayout.setVisibility(View.GONE);
                } else {
                    // With the balance on, payChannel falls back to BALANCE_PAY. The channel list
                    // appears only when the balance cannot cover the payable amount, for example
                    // payable 12000 against balance 5000.
                    if (useBalance) {
                        CourserApplication.getInstance().onEvent("Fir_BalancePayment");
                        payChannel = "BALANCE_PAY";
                        if (calcPayable(couponTotal) - cartProductData.rpbd.cub <= 0) {
                            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                            payChannelLayout.setVisibility(View.GONE);
                        } else {
                            payChannelLayout.setVisibility(View.VISIBLE);
                            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal) - cartProductData.rpbd.cub));
                        }
                    } else {
                        // With the balance off, the channel list is always shown and payChannel
                        // keeps its previous value until showMessage reads the checked channel.
                        payChannelLayout.setVisibility(View.VISIBLE);
                        needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));
                    }
                }
                // Records the checkbox change with the analytics helper after the UI is updated.
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    @Override
    public void showUserAddress(UserAddressInfo address) {
        // 显示用户地址
        if (address != null && address.aid > 0) {
            // Only an address with a positive aid counts. Anything else shows the add-address
            // prompt and leaves userAddress unchanged here.
            addressInfoView.setData(address);
            addAddressLayout.setVisibility(View.GONE);
            addressInfoView.setVisibility(View.VISIBLE);
            userAddress = address;
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
            addressInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // 隐藏地址区域
        addAddressLayout.setVisibility(View.GONE);
        addressInfoView.setVisibility(View.GONE);
    }

    @Override
    public void showCartProducts(final CartProductData cartProduct) {
        // Stored first, because the setChecked calls below can trigger the checkbox listener, and
        // that listener reads cartProductData through the total helpers.
        this.cartProductData = cartProduct;

        // Unchecking first resets useBalance to false through the listener, so a re-render starts
        // with the balance off.
        rechargeCheckBox.setChecked(false);
        // A balance of zero or less keeps the box unchecked and disabled for now. The payable
        // check further down can still change that.
        if (cartProduct.rpbd.cub <= 0) {
            rechargeCheckBox.setChecked(false);
            rechargeCheckBox.setEnabled(false);
        } else {
            rechargeCheckBox.setEnabled(true);
        }

        // 优惠券抵扣
        long couponTotal = getCouponTotal();

        //邮费
        if (cartProduct.rpbd.fef <= 0) {
            expressFeeText.setText("免费");
        } else {
            expressFeeText.setText("¥" + StringUtils.convertFen2YuanString(cartProduct.rpbd.fef));
        }

        // 个人余额
        rechargeDescText.setText("当前余额" + StringUtils.convertFen2YuanString(cartProduct.rpbd.cub) + "元");

        // 实付款
        barTotalText.setText("" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));
        barBenefitText.setText("¥" + StringUtils.convertFen2YuanString(calcBenefit(couponTotal)));
        totalPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));
        benefitText.setText("" + StringUtils.convertFen2YuanString(calcBenefit(couponTotal)));

        // Same rule as the special discount handler: a zero or negative payable amount forces and
        // locks the balance box, and otherwise the due amount is payable minus the balance,
        // clamped at 0.
        if (calcPayable(couponTotal) <= 0) {
            rechargeCheckBox.setChecked(true);
            rechargeCheckBox.setEnabled(false);
            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
        } else {
            rechargeCheckBox.setEnabled(true);
            if (useBalance) {
                if (calcPayable(couponTotal) - cartProduct.rpbd.cub <= 0) {
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                } else {
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal) - cartProduct.rpbd.cub));
                }
            } else {
                needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(calcPayable(couponTotal)));
            }
        }

        // 购买须知
        if (!TextUtils.isEmpty(cartProduct.rpbd.tip)) {
            // Replaces the two-character sequence backslash plus n with a real line break. The
            // field itself is overwritten, so a later re-render finds nothing more to replace.
            cartProduct.rpbd.tip = cartProduct.rpbd.tip.replaceAll("\\\\n", "\n");
            noteText.setText(cartProduct.rpbd.tip);
        }

        // 花呗
        if (cartProduct.rpbd.useAli == 1) {
            antCreditPayTipLayout.setVisibility(View.VISIBLE);
            alipayNoteLayout.setVisibility(View.VISIBLE);
            alipayNoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    alipayTipLayout.setVisibility(View.VISIBLE);
                    alipayNoteLayout.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            alipayButtonText.setText("" + cartProduct.rpbd.aliNoticeTitle);
            // The full tip starts collapsed on every render, even if it was expanded before.
            alipayTipLayout.setVisibility(View.GONE);
            alipayTipTitleText.setText("" + cartProduct.rpbd.aliNoticeTitle);
            alipayTipText.setText("" + cartProduct.rpbd.aliNoticeDescription);
        } else {
            antCreditPayTipLayout.setVisibility(View.GONE);
        }

        //支付方式
        if (cartProduct != null && cartProduct.rpbd != null && cartProduct.rpbd.pch != null) {
            payChannelAdapter.setChannels(cartProduct.rpbd.pch);
        }

        // The goods list is rebuilt from scratch: one CartPayGoodsView per group, and the last one
        // has no divider. With no groups, the container is not touched.
        if (cartProduct.rpbd.cogs != null && cartProduct.rpbd.cogs.size() > 0) {
            goodsContainer.removeAllViews();
            for (int i = 0; i < cartProduct.rpbd.cogs.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                CartPayGoodsView view = new CartPayGoodsView(this);
                view.setData(cartProduct.rpbd.cogs.get(i), chosenCoupons);
                if (i == cartProduct.rpbd.cogs.size() - 1) {
                    view.hideDivider();
                }
                goodsContainer.addView(view, params);
            }
        }

        //特殊优惠
        SpecialCoupons specialCoupons = cartProduct.rpbd.multipleCoupons;
        if (specialCoupons == null) {
            noCouponText.setVisibility(View.VISIBLE);
            discountAmountText.setVisibility(View.GONE);
            specialCouponLayout.setClickable(false);

        } else {
            if (specialCoupons.couponCount <= 0) {
                noCouponText.setVisibility(View.VISIBLE);
                discountAmountText.setVisibility(View.GONE);
                specialCouponLayout.setClickable(false);

            } else {
                noCouponText.setVisibility(View.GONE);
                discountAmountText.setVisibility(View.VISIBLE);
                specialCouponLayout.setClickable(true);
                discountAmountText.setText((getCouponFaceTotal() == 0 ? "-" : "-¥") + StringUtils.convertFen2YuanString(getCouponFaceTotal()));
            }
        }

        // Ends the loading state that onCreate started.
        hideErrorView();
    }

    /**
     * 没加载出来购物车内容
     * @param errorType
     * @param errorString
     */
    @Override
    public void showError(BaseErrorView.ErrorType errorType, String errorString) {
        // An empty error text falls back to a default message. Either way it is shown as a
        // centered toast and the page closes.
        if (TextUtils.isEmpty(errorString)) {
            showBalanceToken("网络不给力");
        } else {
            showBalanceToken(errorString);
        }
        //退出
        finish();
    }

    @Override
    public void showBalanceToken(String balanceToken) {
        // Shows every message passed in as a centered default toast. showError reuses it for
        // failures.
        ToastManager.getInstance().showToastCenter(this, balanceToken, ToastManager.TOAST_TYPE.DEFAULT);
    }

    /**
     * 提交支付订单
     * @param batchId
     */
    @Override
    public void showMessage(String batchId) {

        // 优惠券抵扣金额
        long couponTotal = getCouponTotal();
        //应付金额
        long cashAmount = calcPayable(couponTotal) <= 0 ? 0 : calcPayable(couponTotal);
        //当前余额
        long usCashAmount = cartProductData.rpbd.cub;
        // If more than one channel is checked, the last one wins. The checked channel overrides
        // whatever the balance checkbox listener set.
        if (cartProductData.rpbd.pch != null) {
            for (Pch pch : cartProductData.rpbd.pch) {
                if (pch.checked) {
                    payChannel = pch.typ;
                }
            }
        }
        // The address view's note travels with the shipping info only when an address is selected.
        userNote = addressInfoView.getUserNote();
        // String concatenation turns the returned channel into a string, and a null result becomes
        // the text "null".
        String channel = "" + AppUtils.getUmengChannel(CourserApplication.getContext());
        // Nothing to pay: the request uses the balance channel, zero balance and a zero channel
        // amount, whatever the checkbox or the checked channel say.
        if (cashAmount <= 0) {
            //实际没有支付金额
            balanceAmount = 0;
            payChannel = "BALANCE_PAY";
            CartPayRequest request = new CartPayRequest();
            request.rqbd = new CartPayRequest.Rqbd();
            request.rqbd.bat = batchId;
            request.rqbd.che = channel;
            //使用余额
            request.rqbd.cub = 0;
            request.rqbd.tpa = balanceAmount;
            //订单金额(不受优惠券影响)
            request.rqbd.ctp = cartProductData.rpbd.tpa;
            // getCouponNumbers returns null when there are no special coupons, so the field is
            // left null rather than empty.
            request.rqbd.specialCoupons = getCouponNumbers();
            // Shipping info is sent only when an address has been picked. The zip code is made
            // into a string by concatenation.
            if (userAddress != null) {
                CartPayRequest.ExpressShow show = new CartPayRequest.ExpressShow();
                show.add = userAddress.addt;
                show.cin = userAddress.cin;
                show.nam = userAddress.cnge;
                show.ptl = userAddress.ptmb;
                show.tel = userAddress.psmb;
                show.zip = "" + userAddress.cicd;
                show.not = userNote;
                request.rqbd.exp = show;
            }

            request.rqbd.pch = payChannel;

            // Copies each non-null group into the request: its activity, its coupon and its
            // non-null products. A group with an empty product list gets no prs list.
            if (cartProductData != null && cartProductData.rpbd != null && cartProductData.rpbd.cogs != null) {
                request.rqbd.cpr = new ArrayList<>();
                for (CartProductData.CartPreRequest cartPreRequest : cartProductData.rpbd.cogs) {
                    if (cartPreRequest != null) {
                        CartPayRequest.CartPreRequest cpr = new CartPayRequest.CartPreRequest();
                        if (cartPreRequest.acr != null) {
                            cpr.acr = new CartPayRequest.CartActivityRequest();
                            cpr.acr.acn = cartPreRequest.acr.acn;
                            cpr.acr.aid = cartPreRequest.acr.aid;
                            cpr.acr.disamt = cartPreRequest.acr.disamt;
                        }
                        if (cartPreRequest.ocp != null) {
                            cpr.ocp = new CartPayRequest.OrderCoupon();
                            cpr.ocp.cna = cartPreRequest.ocp.cna;
                            cpr.ocp.coi = cartPreRequest.ocp.coi;
                            cpr.ocp.cst = cartPreRequest.ocp.cst;
                            cpr.ocp.ctn = cartPreRequest.ocp.ctn;
                            cpr.ocp.pri = cartPreRequest.ocp.pri;
                        }

                        if (cartPreRequest.prs != null && cartPreRequest.prs.size() > 0) {
                            cpr.prs = new ArrayList<>();
                            for (CartProductData.CartGoodsPreRequest cartGoodsPreRequest : cartPreRequest.prs) {
                                if (cartGoodsPreRequest != null) {
                                    CartPayRequest.CartGoodsPreRequest cartGoodsRequest = new CartPayRequest.CartGoodsPreRequest();
                                    cartGoodsRequest.pri = cartGoodsPreRequest.pri;
                                    cartGoodsRequest.isg = cartGoodsPreRequest.isg;
                                    cartGoodsRequest.cou = cartGoodsPreRequest.cou;
                                    cartGoodsRequest.pid = cartGoodsPreRequest.pid;
                                    cartGoodsRequest.nam = cartGoodsPreRequest.nam;
                                    cpr.prs.add(cartGoodsRequest);
                                }
                            }
                        }
                        request.rqbd.cpr.add(cpr);
                    }
                }
            }

            // The presenter submits the request, and its result comes back through showPayResult
            // or one of the other view callbacks.
            presenter.submitPayment(request);
        } else {

            // With the balance on, the balance pays first and the rest goes to a channel.
            if (useBalance) {
                //使用余额支付（勾上）
                //余额不足的部分需通过支付渠道支付
                balanceAmount = cashAmount <= usCashAmount ? 0 : cashAmount - usCashAmount;
                if (cashAmount > usCashAmount) {
                    //最多使用全部余额
                    cashAmount = usCashAmount;
                }

                // A remaining channel part with no real channel chosen stops here with a prompt,
                // and no request is sent.
                if (balanceAmount > 0 && payChannel.equals("BALANCE_PAY")) {
                    ToastManager.getInstance().showToastCenter(this, "请选择支付渠道", ToastManager.TOAST_TYPE.ATTENTION);
                } else {
                    CartPayRequest request = new CartPayRequest();
                    request.rqbd = new CartPayRequest.Rqbd();
                    request.rqbd.bat = batchId;
                    request.rqbd.che = channel;
                    //使用余额
                    request.rqbd.cub = cashAmount;
                    request.rqbd.tpa = balanceAmount;
                    //订单金额(不受优惠券影响)
                    request.rqbd.ctp = cartProductData.rpbd.tpa;
                    request.rqbd.specialCoupons = getCouponNumbers();

                    if (userAddress != null) {
                        CartPayRequest.ExpressShow show = new CartPayRequest.ExpressShow();
                        show.add = userAddress.addt;
                        show.cin = userAddress.cin;
                        show.nam = userAddress.cnge;
                        show.ptl = userAddress.ptmb;
                        show.tel = userAddress.psmb;
                        show.zip = "" + userAddress.cicd;
                        show.not = userNote;
                        request.rqbd.exp = show;
                    }

                    request.rqbd.pch = payChannel;

                    if (cartProductData != null && cartProductData.rpbd != null && cartProductData.rpbd.cogs != null) {
                        request.rqbd.cpr = new ArrayList<>();
                        for (CartProductData.CartPreRequest cartPreRequest : cartProductData.rpbd.cogs) {
                            if (cartPreRequest != null) {
                                CartPayRequest.CartPreRequest cpr = new CartPayRequest.CartPreRequest();
                                if (cartPreRequest.acr != null) {
                                    cpr.acr = new CartPayRequest.CartActivityRequest();
                                    cpr.acr.acn = cartPreRequest.acr.acn;
                                    cpr.acr.aid = cartPreRequest.acr.aid;
                                    cpr.acr.disamt = cartPreRequest.acr.disamt;
                                }
                                if (cartPreRequest.ocp != null) {
                                    cpr.ocp = new CartPayRequest.OrderCoupon();
                                    cpr.ocp.cna = cartPreRequest.ocp.cna;
                                    cpr.ocp.coi = cartPreRequest.ocp.coi;
                                    cpr.ocp.cst = cartPreRequest.ocp.cst;
                                    cpr.ocp.ctn = cartPreRequest.ocp.ctn;
                                    cpr.ocp.pri = cartPreRequest.ocp.pri;
                                }

                                if (cartPreRequest.prs != null && cartPreRequest.prs.size() > 0) {
                                    cpr.prs = new ArrayList<>();
                                    for (CartProductData.CartGoodsPreRequest cartGoodsPreRequest : cartPreRequest.prs) {
                                        if (cartGoodsPreRequest != null) {
                                            CartPayRequest.CartGoodsPreRequest cartGoodsRequest = new CartPayRequest.CartGoodsPreRequest();
                                            cartGoodsRequest.pri = cartGoodsPreRequest.pri;
                                            cartGoodsRequest.isg = cartGoodsPreRequest.isg;
                                            cartGoodsRequest.cou = cartGoodsPreRequest.cou;
                                            cartGoodsRequest.pid = cartGoodsPreRequest.pid;
                                            cartGoodsRequest.nam = cartGoodsPreRequest.nam;
                                            cpr.prs.add(cartGoodsRequest);
                                        }
                                    }
                                }
                                request.rqbd.cpr.add(cpr);
                            }
                        }
                    }
                    // Same submit as the zero-amount branch, but the balance and channel amounts
                    // come from the split above.
                    presenter.submitPayment(request);
                }
            } else {
                //不使用余额支付（没勾上）
                balanceAmount = cashAmount;

                // With the balance off, any positive amount needs a real channel. Without one the
                // user gets a prompt and nothing is submitted.
                if (cashAmount > 0 && payChannel.equals("BALANCE_PAY")) {
                    ToastManager.getInstance().showToastCenter(this, "请选择支付渠道", ToastManager.TOAST_TYPE.ATTENTION);
                } else {
                    CartPayRequest request = new CartPayRequest();
                    request.rqbd = new CartPayRequest.Rqbd();
                    request.rqbd.bat = batchId;
                    request.rqbd.che = channel;
                    //使用余额
                    request.rqbd.cub = 0;
                    request.rqbd.tpa = balanceAmount;
                    //订单金额(不受优惠券影响)
                    request.rqbd.ctp = cartProductData.rpbd.tpa;
                    request.rqbd.specialCoupons = getCouponNumbers();

                    if (userAddress != null) {
                        CartPayRequest.ExpressShow show = new CartPayRequest.ExpressShow();
                        show.add = userAddress.addt;
                        show.cin = userAddress.cin;
                        show.nam = userAddress.cnge;
                        show.ptl = userAddress.ptmb;
                        show.tel = userAddress.psmb;
                        show.zip = "" + userAddress.cicd;
                        show.not = userNote;
                        request.rqbd.exp = show;
                    }

                    request.rqbd.pch = payChannel;

                    if (cartProductData != null && cartProductData.rpbd != null && cartProductData.rpbd.cogs != null) {
                        request.rqbd.cpr = new ArrayList<>();
                        for (CartProductData.CartPreRequest cartPreRequest : cartProductData.rpbd.cogs) {
                            if (cartPreRequest != null) {
                                CartPayRequest.CartPreRequest cpr = new CartPayRequest.CartPreRequest();
                                if (cartPreRequest.acr != null) {
                                    cpr.acr = new CartPayRequest.CartActivityRequest();
                                    cpr.acr.acn = cartPreRequest.acr.acn;
                                    cpr.acr.aid = cartPreRequest.acr.aid;
                                    cpr.acr.disamt = cartPreRequest.acr.disamt;
                                }
                                if (cartPreRequest.ocp != null) {
                                    cpr.ocp = new CartPayRequest.OrderCoupon();
                                    cpr.ocp.cna = cartPreRequest.ocp.cna;
                                    cpr.ocp.coi = cartPreRequest.ocp.coi;
                                    cpr.ocp.cst = cartPreRequest.ocp.cst;
                                    cpr.ocp.ctn = cartPreRequest.ocp.ctn;
                                    cpr.ocp.pri = cartPreRequest.ocp.pri;
                                }

                                if (cartPreRequest.prs != null && cartPreRequest.prs.size() > 0) {
                                    cpr.prs = new ArrayList<>();
                                    for (CartProductData.CartGoodsPreRequest cartGoodsPreRequest : cartPreRequest.prs) {
                                        if (cartGoodsPreRequest != null) {
                                            CartPayRequest.CartGoodsPreRequest cartGoodsRequest = new CartPayRequest.CartGoodsPreRequest();
                                            cartGoodsRequest.pri = cartGoodsPreRequest.pri;
                                            cartGoodsRequest.isg = cartGoodsPreRequest.isg;
                                            cartGoodsRequest.cou = cartGoodsPreRequest.cou;
                                            cartGoodsRequest.pid = cartGoodsPreRequest.pid;
                                            cartGoodsRequest.nam = cartGoodsPreRequest.nam;
                                            cpr.prs.add(cartGoodsRequest);
                                        }
                                    }
                                }
                                request.rqbd.cpr.add(cpr);
                            }
                        }
                    }
                    presenter.submitPayment(request);
                }
            }
        }
    }

    @Override
    public void showPayResult(PayData pay, boolean needPay) {
        // Kept so that OnPayResponseEvent can check that a payment was actually submitted before
        // it announces success.
        payData = pay;
        if (needPay) {
            //需要调起支付渠道
            // 结对交易
            if (pay.rpbd.pat.size() == 2 && "IMAGE".equals(pay.rpbd.pat.get(0).ptt) && "IMAGE".equals(pay.rpbd.pat.get(1).ptt)) {
                String mAliSid = "";
                String mWXSid = "";
                String mAliShi = "";
                String mWXShi = "";
                String mAliTok = "";
                String mWXTok = "";
                String mTotal = "订单号：" + pay.rpbd.oid;
                // balanceAmount is the channel part computed by the most recent showMessage call.
                long mBalanceTpa = balanceAmount;

                if ("WX_PAY".equals(pay.rpbd.pat.get(0).ptl)) {
                    mWXSid = pay.rpbd.pat.get(0).sid;
                    mWXShi = pay.rpbd.pat.get(0).shi;
                    mWXTok = pay.rpbd.pat.get(0).tok;
                } else if ("ALI_PAY".equals(pay.rpbd.pat.get(0).ptl)) {
                    mAliSid = pay.rpbd.pat.get(0).sid;
                    mAliShi = pay.rpbd.pat.get(0).shi;
                    mAliTok = pay.rpbd.pat.get(0).tok;
                }

                if ("WX_PAY".equals(pay.rpbd.pat.get(1).ptl)) {
                    mWXSid = pay.rpbd.pat.get(1).sid;
                    mWXShi = pay.rpbd.pat.get(1).shi;
                    mWXTok = pay.rpbd.pat.get(1).tok;
                } else if ("ALI_PAY".equals(pay.rpbd.pat.get(1).ptl)) {
                    mAliSid = pay.rpbd.pat.get(1).sid;
                    mAliShi = pay.rpbd.pat.get(1).shi;
                    mAliTok = pay.rpbd.pat.get(1).tok;
                }

                // Opens the paired pay page with both channels' data and the order label. This
                // page stays open.
                ActivityNavigator.openParentPay(this, mAliSid, mWXSid, mAliShi, mWXShi, mTotal, mBalanceTpa, mAliTok, mWXTok);
            } else if (pay.rpbd.pat.size() > 0) {
                if ("JD_PAY".equals(pay.rpbd.pat.get(0).ptl)) {
                    launchPayChannel(pay.rpbd.pat.get(0).ptl, GsonUtil.GsonString(pay.rpbd.pat.get(0)));
                } else {
                    launchPayChannel(pay.rpbd.pat.get(0).ptl, pay.rpbd.pat.get(0).tok);
                }
            } else {
                // An empty list shows an error toast and leaves the page open.
                ToastManager.getInstance().showToastCenter(this, "支付方式返回错误", ToastManager.TOAST_TYPE.ERROR);
            }
        } else {
            // When no channel is needed, the order was paid outright, so success is announced here
            // and the page closes without waiting for a pay response event.
            EventBus.getDefault().post(OnPaySuccessEvent.build(CartPayActivity.class.getSimpleName()));
            ToastManager.getInstance().showToastCenter(this, "支付成功", ToastManager.TOAST_TYPE.DONE);
            finish();
        }
    }

    /**
     * 结束页面
     */
    @Override
    public void hideLoading() {
        // For this page the contract's hideLoading callback closes the checkout rather than hiding
        // an indicator.
        finish();
    }

    /**
     * 打开订单详情并结束页面
     * @param pay
     */
    @Override
    public void showOrderId(long pay) {
        // Opens the order detail for the given id, then closes the checkout.
        ActivityNavigator.openOrderDetail(this, pay);
        finish();
    }

    //---------------------------------交易---------------------------------
    /**
     * 调起对应渠道支付
     * @param channel
     * @param tok
     */
    private void launchPayChannel(String channel, String tok) {
        if ("WX_PAY".equals(channel)) {
            PayChannel mPayChannel = PayViewFactory.create(PayChannelType.WxPay, this);
            WxPayParams mWxParams = new WxPayParams();
            // The token is split on "&" and read by position: index 0 is appId and index 6 is
            // sign, so the pairs must come in that order, and fewer than seven parts throws an
            // index exception.
            String[] mWxPayArray = tok.split("&");
            // Each value is the text after the first "=": "k=abc" gives "abc". A part without "="
            // gives indexOf -1, so the substring starts at 0 and the whole part is kept.
            mWxParams.appId = mWxPayArray[0].substring((mWxPayArray[0].indexOf("=") + 1));
            mWxParams.partnerId = mWxPayArray[1].substring((mWxPayArray[1].indexOf("=") + 1));
            mWxParams.prepayId = mWxPayArray[2].substring((mWxPayArray[2].indexOf("=") + 1));
            mWxParams.packageValue = mWxPayArray[3].substring((mWxPayArray[3].indexOf("=") + 1));
            mWxParams.nonceStr = mWxPayArray[4].substring((mWxPayArray[4].indexOf("=") + 1));
            mWxParams.timeStamp = mWxPayArray[5].substring((mWxPayArray[5].indexOf("=") + 1));
            mWxParams.sign = mWxPayArray[6].substring((mWxPayArray[6].indexOf("=") + 1));
            mPayChannel.startPay(mWxParams);
        } else if ("ALI_PAY".equals(channel)) {
            PayChannel mPayChannel = PayViewFactory.create(PayChannelType.AliPay, this);
            AliPayParams mAliParams = new AliPayParams();
            // Alipay takes the whole token unparsed as its order info.
            mAliParams.setOrderInfo(tok);
            mPayChannel.startPay(mAliParams);
        } else if ("QQ_PAY".equals(channel)) {
            PayChannel mPayChannel = PayViewFactory.create(PayChannelType.QQWallet, this);
            // The QQ token is split on "&" and needs at least nine parts. Positions are used out
            // of order, for example 4 for tokenId and 8 for serialNumber.
            String[] mQQPayArray = tok.split("&");
            mPayChannel.startPay(new QQPayParams.Builder()
                    .appId(mQQPayArray[0].substring((mQQPayArray[0].indexOf("=") + 1)))
                    .tokenId(mQQPayArray[4].substring((mQQPayArray[4].indexOf("=") + 1)))
                    .serialNumber(mQQPayArray[8].substring((mQQPayArray[8].indexOf("=") + 1)))
                    .pubAcc(mQQPayArray[3].substring((mQQPayArray[3].indexOf("=") + 1)))
                    .pubAccHint("")
                    .nonce(mQQPayArray[2].substring((mQQPayArray[2].indexOf("=") + 1)))
                    .timeStamp(Long.parseLong(mQQPayArray[7].substring((mQQPayArray[7].indexOf("=") + 1))))
                    .bargainorId(mQQPayArray[1].substring((mQQPayArray[1].indexOf("=") + 1)))
                    .sig(mQQPayArray[5].substring((mQQPayArray[5].indexOf("=") + 1)))
                    .sigType(mQQPayArray[6].substring((mQQPayArray[6].indexOf("=") + 1)))
                    .build());
        } else if ("JD_PAY".equals(channel)) {
            // A null JD token launches nothing. Any channel type not listed here also falls
            // through without effect.
            if (tok == null) {
                return;
            }

            // The token here is the JSON of the whole pay entry, made in showPayResult, and only
            // its paramMap fields are used.
            PayTokenShow payTokenShow = GsonUtil.GsonToBean(tok, PayTokenShow.class);

            PayChannel mPayChannel = PayViewFactory.create(PayChannelType.JdPay, this);
            JdPayParams mJdParams = new JdPayParams();

            mJdParams.merchant = payTokenShow.paramMap.merchant;
            mJdParams.orderId = payTokenShow.paramMap.orderId;
            mJdParams.signData = payTokenShow.paramMap.signData;
            mPayChannel.startPay(mJdParams);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the empty prompt and the filled address card open the address picker, and the
            // result comes back as SelectUserAddressInfoEvent.
            case R.id.add_buyer_address_layout_container:
            case R.id.address_info_layout_container:
                ActivityNavigator.openSelectAddress(this);
                break;
            case R.id.btPay:
                // ClickGuard filters out repeated Pay taps. A filtered tap is still tracked before
                // returning.
                if (!ClickGuard.shouldHandleClick(R.id.btPay)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                CourserApplication.getInstance().onEvent("Fir_ImmediatePayment");

                // The agreement box must be checked. The break still reaches the tracking call at
                // the end.
                if (!agreementCheckBox.isChecked()) {
                    ToastManager.getInstance().showToastCenter(this, "请确认已阅读并同意《收费产品及服务协议》");
                    break;
                }
                // Nothing happens before the cart has loaded. Every branch calls showMessage with
                // an empty batch id, and the extra analytics event is sent only when the amount is
                // zero or the balance is used.
                if (cartProductData != null && cartProductData.rpbd != null) {
                    if (calcPayable(getCouponTotal()) <= 0) {
                        CourserApplication.getInstance().onEvent("Fir_PasswordFrameRise");
                        showMessage("");
                    } else {
                        if (useBalance) {
                            CourserApplication.getInstance().onEvent("Fir_PasswordFrameRise");
                            showMessage("");
                        } else {
                            showMessage("");
                        }
                    }
                } else {
                    // Tracks and returns here so that the shared tracking call below is not
                    // reached a second time.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case R.id.specialCoupon:
                //前往选择特殊优惠券
                SpecialCoupons specialCoupons = cartProductData.rpbd.multipleCoupons;
                if (specialCoupons != null && specialCoupons.coupons != null) {
                    // The chooser gets the original total minus product coupon deductions, without
                    // postage. For example, tpa 10000 with 3000 in product coupons passes 7000,
                    // together with the current special coupon list.
                    ActivityNavigator.openSpecialCoupon(this, cartProductData.rpbd.tpa - getCouponTotal(), cartProductData.rpbd.multipleCoupons.coupons);
                }
                break;
            case R.id.tvAgreement:
                //跳转到协议界面
                EntryItem entry = new EntryItem();
                // The agreement page address comes from the loaded cart data, so this needs the
                // cart to have loaded.
                entry.setForward(cartProductData.rpbd.url);
                EntryNavigator.open(this, entry);
                break;
        }
        // Every path that reaches the end of the switch is tracked once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 商品优惠券抵扣总额
     * @return
     */
    private long getCouponTotal() {
        long couponTotal = 0;

        // No groups gives a total of 0. Otherwise only groups that have both a coupon and at least
        // one product add anything.
        final List<CartProductData.CartPreRequest> cartPreRequests = cartProductData.rpbd.cogs;
        if (cartPreRequests == null) {
            couponTotal = 0;
        } else {
            for (CartProductData.CartPreRequest cartPreRequest : cartProductData.rpbd.cogs) {
                if (cartPreRequest.ocp != null && cartPreRequest.prs != null && cartPreRequest.prs.size() > 0) {
                    // A group's coupon deduction is capped at the price of its first product. A
                    // coupon pri of 5000 against a first product of 3000 adds 3000. A group without
                    // products adds nothing.
                    if (cartPreRequest.ocp.pri >= cartPreRequest.prs.get(0).pri) {
                        couponTotal += cartPreRequest.prs.get(0).pri;
                    } else {
                        couponTotal += cartPreRequest.ocp.pri;
                    }
                }
            }
        }

        // The total is in the same units as the prices it was summed from, and calcPayable and
        // calcBenefit use it as is.
        return couponTotal;
    }

    /**
     * 获取coupon的coupon_number
     * @return
     */
    private List<String> getCouponNumbers() {
        // Collects the coupon number of each selected special coupon for the request, in list
        // order.
        SpecialCoupons specialCoupons = cartProductData.rpbd.multipleCoupons;
        if (specialCoupons != null) {
            List<CouponBean> coupons = specialCoupons.coupons;
            if (coupons != null && coupons.size() > 0) {
                List<String> couponNumbers = new ArrayList<>();
                for (CouponBean couponInfo : coupons) {
                    couponNumbers.add(couponInfo.getCouponNumber());
                }
                return couponNumbers;
            }
        }
        // Null rather than an empty list when there are no special coupons or the list is empty.
        return null;
    }

    /**
     * cartProductData.rpbd.tpa          原总价
     * cartProductData.rpbd.fef          邮费
     *
     * @param couponTotal       商品优惠券抵扣总额
     * @return                  最终应付款
     */
    private long calcPayable(long couponTotal) {
        // Example: tpa 10000, postage 800, product coupons 3000 and special face total 2000 give
        // 5800. The result can go negative, so callers test for zero or less or clamp it.
        return cartProductData.rpbd.tpa + cartProductData.rpbd.fef - couponTotal - getCouponFaceTotal();
    }

    /**
     * cartProductData.rpbd.dis         优惠总金额
     *
     * @param couponTotal       商品优惠券抵扣总额
     * @return
     */
    private long calcBenefit(long couponTotal) {
        // Unlike calcPayable, postage plays no part. Example: dis 1500, product coupons 3000 and
        // face total 2000 give savings of 6500.
        return cartProductData.rpbd.dis + couponTotal + getCouponFaceTotal();
    }

    /**
     * Sums the face values of the selected special coupons, and gives 0 when the block or its list
     * is null or empty. It is recomputed on every call, so it always follows the latest
     * SelectSpecialDiscountEvent.
     */
    public long getCouponFaceTotal() {
        SpecialCoupons specialCoupons = cartProductData.rpbd.multipleCoupons;
        long faceTotal = 0;
        if (specialCoupons != null) {
            List<CouponBean> coupons = specialCoupons.coupons;
            if (coupons != null && coupons.size() > 0) {
                for (CouponBean couponInfo : coupons) {
                    faceTotal += couponInfo.getCouponFaceValue();
                }
            }
        }
        return faceTotal;
    }

}
