/*
 * Android screen that confirms a single-product order before payment. onCreate registers for
 * EventBus and asks OrderCreatePresenter to load the product; the presenter answers through
 * showProduct, showAddress or showError. Address, coupon and special-discount choices arrive as
 * EventBus events, change productData or userAddress, and re-render the amount due. That amount
 * comes from calculatePayAmount together with buyNumber and useRecharge, and is formatted with
 * convertFen2YuanString. Tapping pay goes through onClick and showPayUrl, which splits the amount
 * between rpbd.cub and third-party payment and calls submitOrder; showCheckResult then opens
 * either third-party payment or the finish page.
 */
package com.lorrorex.courser.pay.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.pay.order.ProductData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.eventbus.my.SelectUserAddressInfoEvent;
import com.lorrorex.courser.eventbus.pay.OnChooseCouponEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.pay.SelectSpecialDiscountEvent;
import com.lorrorex.courser.pay.api.OrderContract;
import com.lorrorex.courser.pay.presenter.OrderCreatePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, OrderContract.OrderView {

    CommonHeadBar headBar;

    LinearLayout addBuyerAddressLayout;

    MyOrderAddressItemView addressInfoView;

    MyOrderProductView productInfoView;

    TextView rechargeDespView;

    CheckBox rechargePayCheckBox;

    TextView needPayPriceView;

    TextView noteView;

    CheckBox readCheckBox;

    TextView agreementView;

    Button payButton;

    String productId;

    /**
     * Read from the "aid" intent extra, defaulting to 0; it is passed unchanged to loadProductById
     * and submitOrder, and showAddress never updates it.
     */
    long addressId;

    String schoolId;

    /**
     * Quantity multiplied by rpbd.ppr in calculatePayAmount. It starts at 1 and only changes
     * through the product view's AdjustBuyNumberListener.
     */
    int buyNumber = 1;

    /**
     * Mirrors rechargePayCheckBox through its change listener, so any setChecked call that changes
     * the box state also updates this flag.
     */
    public boolean useRecharge = false;

    String userNote;

    /**
     * Null until the first showProduct call; the event handlers, the price listeners and onClick
     * all read rpbd from it.
     */
    ProductData productData;

    /**
     * Set by showAddress (only when aid > 0) or by the address event, and forwarded to
     * submitOrder.
     */
    UserAddressInfo userAddress;

    private OrderContract.OrderPresenter presenter;

    private RelativeLayout defaultErrorLayout;

    /**
     * Overwritten in onCreate by the "courseIdList" intent extra and forwarded as-is to
     * submitOrder.
     */
    List<String> courseIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the load starts means selection events posted while this screen is
        // alive reach the three onEvent handlers; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The presenter must exist before setupErrorListener, whose retry callback calls it.
        presenter = new OrderCreatePresenter(this);
        initViews();

        defaultErrorLayout = findViewById(R.id.defaultErrorView);
        setupErrorView(defaultErrorLayout);
        setupErrorListener();
        // The loading state stays visible until showProduct reaches hideErrorView, or until
        // showError closes the screen.
        setupErrorView(BaseErrorView.ErrorType.Loading);

        productId = getIntent().getStringExtra("prid");
        addressId = getIntent().getLongExtra("aid", 0);
        schoolId = getIntent().getStringExtra("school_id");
        // These four intent extras are kept in fields so the retry listener and submitOrder can
        // reuse them.
        courseIdList = getIntent().getStringArrayListExtra("courseIdList");
        //开始加载数据
        presenter.loadProductById(productId, addressId);


    }

    private void setupErrorListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry repeats the same request as onCreate, using the productId and addressId
                // fields.
                presenter.loadProductById(productId, addressId);
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Unregisters the EventBus subscription made in onCreate and resets the AppState timestamp to
     * 0 before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        //注销eventbus
        EventBus.getDefault().unregister(this);
        //清空时间戳
        AppState.getInstance().setTimestamp(0L);
        super.onDestroy();
    }

    /**
     * 事件回调，收货地址选择事件
     */
    @Subscribe
    public void onEvent(SelectUserAddressInfoEvent event) {
        // A null event or a null address both clear userAddress, so showAddress falls back to the
        // add-address prompt.
        if (event != null && event.userAddressInfo != null) {
            userAddress = event.userAddressInfo;
        } else {
            userAddress = null;
        }
        showAddress(userAddress);
    }

    /**
     * 事件回调，优惠券选择事件
     */
    @Subscribe
    public void onEvent(OnChooseCouponEvent event) {
        // An empty coupon code resets rpbd to no coupon: cop 0, ndc false, the default name, and
        // face value shown. Any other event copies the coupon fields and then caps cop at the unit
        // price ppr.
        if (event != null && TextUtils.isEmpty(event.con)) {
            productData.rpbd.con = null;
            productData.rpbd.cop = 0L;
            productData.rpbd.ndc = false;
            productData.rpbd.showFaceValue = true;
            productData.rpbd.couponName = "优惠券";
        } else {
            productData.rpbd.con = event.con;
            productData.rpbd.cop = event.cop;
            productData.rpbd.ndc = true;
            productData.rpbd.couponName = event.name;
            productData.rpbd.showFaceValue = event.showFaceValue;
            // Example: event.cop 5000 with ppr 3000 stores cop 3000. The cap is against one unit's
            // price, not ppr times buyNumber.
            if (event.cop > productData.rpbd.ppr) {
                productData.rpbd.cop = productData.rpbd.ppr;
            } else {
                productData.rpbd.cop = event.cop;
            }
        }
        // Re-rendering through showProduct also re-checks the balance box whenever cub > 0, so
        // picking a coupon re-enables balance use.
        showProduct(productData);
    }

    /**
     * 事件回调，特殊优惠券选择事件
     */
    @Subscribe
    public void onEvent(SelectSpecialDiscountEvent event) {
        productData.rpbd.multipleCoupons.coupons = event.coupons;
        // The product view keeps these coupons and computes the amount that
        // getSpecialDiscountAmount later subtracts in calculatePayAmount.
        productInfoView.setSpecialCoupons(productData, event.coupons);

        //底部结算相关
        long needPay = calculatePayAmount(productData);
        // When the discounted total is zero or less, the balance box is forced checked and locked.
        // The checked change also flips useRecharge through the box's listener.
        if (needPay <= 0) {
            needPay = 0;
            rechargePayCheckBox.setChecked(true);
            rechargePayCheckBox.setEnabled(false);
            needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(needPay));
        } else {
            // Balance may be used only when cub is positive and the goods type is not
            // OFFLINE_SITE, the same rule as in showProduct.
            boolean balanceAllowed = productData.rpbd.cub > 0 && !GoodsType.OFFLINE_SITE.value().equals(productData.rpbd.goodsType);
            if (!balanceAllowed) {
                rechargePayCheckBox.setChecked(false);
            }
            rechargePayCheckBox.setEnabled(balanceAllowed);
            // Example: total 5000 with cub 2000 shows 3000; with cub 6000 the difference is
            // negative, so 0 is shown.
            if (useRecharge) {
                if (calculatePayAmount(productData) - productData.rpbd.cub <= 0) {
                    needPay = 0;
                } else {
                    needPay = calculatePayAmount(productData) - productData.rpbd.cub;
                }
                needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(needPay));
            } else {
                needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayAmount(productData)));
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_pay_orderconfirm);
        headBar = (CommonHeadBar) findViewById(R.id.headBar);

        addBuyerAddressLayout = (LinearLayout) findViewById(R.id.add_buyer_address_layout_container);
        addressInfoView = (MyOrderAddressItemView) findViewById(R.id.address_info_layout_container);
        // Hidden until showAddress receives an address with aid > 0.
        addressInfoView.setVisibility(View.GONE);

        productInfoView = (MyOrderProductView) findViewById(R.id.procuct_info_layout_container);
        productInfoView.setAdjustBuyNumberListener(new MyOrderProductView.AdjustBuyNumberListener() {
            @Override
            public void onBuyNumberChanged(int buyNumber) {
                // buyNumber is stored before recomputing, because calculatePayAmount reads the
                // field. Example: ppr 1000, buyNumber 3, fef 200, cop 500 and no special discount
                // give 2700.
                OrderConfirmActivity.this.buyNumber = buyNumber;
                long needPay = calculatePayAmount(productData);
                if (needPay <= 0) {
                    needPay = 0;
                    needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(needPay));
                } else {
                    if (useRecharge) {
                        if (calculatePayAmount(productData) - productData.rpbd.cub <= 0) {
                            needPay = 0;
                        } else {
                            needPay = calculatePayAmount(productData) - productData.rpbd.cub;
                        }
                        needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(needPay));
                    } else {
                        needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayAmount(productData)));
                    }
                }
            }
        });

        rechargeDespView = (TextView) findViewById(R.id.tvRechargeDesp);
        rechargePayCheckBox = (CheckBox) findViewById(R.id.cbRechargePay);
        needPayPriceView = (TextView) findViewById(R.id.tvNeedPayPrice);
        noteView = (TextView) findViewById(R.id.tvNote);
        readCheckBox = (CheckBox) findViewById(R.id.cbRead);
        agreementView = (TextView) findViewById(R.id.tvAgreement);
        agreementView.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.btPay);

        addBuyerAddressLayout.setOnClickListener(this);
        addressInfoView.setOnClickListener(this);
        payButton.setOnClickListener(this);

        rechargePayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Updating useRecharge first lets the display branch below and the later
                // showPayUrl see the new choice.
                useRecharge = b;
                long needPay = calculatePayAmount(productData);
                if (needPay <= 0) {
                    needPay = 0;
                    needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(needPay));
                } else {
                    if (useRecharge) {
                        if (calculatePayAmount(productData) - productData.rpbd.cub <= 0) {
                            needPay = 0;
                        } else {
                            needPay = calculatePayAmount(productData) - productData.rpbd.cub;
                        }
                        needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(needPay));
                    } else {
                        needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayAmount(productData)));
                    }
                }
                // The click is reported to analytics after the amount text is updated.
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    @Override
    public void showAddress(UserAddressInfo info) {
        // An address whose aid is 0 or less is treated as absent, and the add-address prompt is
        // shown instead.
        if (info != null && info.aid > 0) {
            addressInfoView.setData(info);
            addBuyerAddressLayout.setVisibility(View.GONE);
            addressInfoView.setVisibility(View.VISIBLE);
            userAddress = info;
        } else {
            addBuyerAddressLayout.setVisibility(View.VISIBLE);
            addressInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Both address views are hidden until showAddress decides which one to show.
        addBuyerAddressLayout.setVisibility(View.GONE);
        addressInfoView.setVisibility(View.GONE);
    }

    @Override
    public void showProduct(ProductData data) {
        productData = data;

        //优惠金额不超过商品单价
        if (this.productData.rpbd.cop > this.productData.rpbd.ppr) {
            this.productData.rpbd.cop = this.productData.rpbd.ppr;
        }

        // A zero balance or offline-site goods disables balance payment. Otherwise the box is
        // checked and enabled on every call, overriding the user's earlier choice.
        if (data.rpbd.cub <= 0 || GoodsType.OFFLINE_SITE.value().equals(data.rpbd.goodsType)) {
            rechargePayCheckBox.setChecked(false);
            rechargePayCheckBox.setEnabled(false);
        } else {
            rechargePayCheckBox.setChecked(true);
            rechargePayCheckBox.setEnabled(true);
        }

        productInfoView.setData(data);
        // The balance label shows rpbd.cub converted with convertFen2YuanString.
        rechargeDespView.setText("当前余额" + StringUtils.convertFen2YuanString(data.rpbd.cub) + "元");

        long needPay = calculatePayAmount(data);
        if (needPay <= 0) {
            needPay = 0;
            needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(needPay));
        } else {
            if (useRecharge) {
                if (calculatePayAmount(data) - data.rpbd.cub <= 0) {
                    needPay = 0;
                } else {
                    needPay = calculatePayAmount(data) - data.rpbd.cub;
                }
                needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(needPay));
            } else {
                needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayAmount(data)));
            }
        }

        if (!TextUtils.isEmpty(data.rpbd.tip)) {
            // The regex matches a literal backslash followed by n. The tip text "a\nb" sent as two
            // characters therefore becomes two lines, and the replaced text is written back into
            // rpbd.tip.
            data.rpbd.tip = data.rpbd.tip.replaceAll("\\\\n", "\n");
            noteView.setText(data.rpbd.tip);
        }

        // Clears the loading view set up in onCreate.
        hideErrorView();
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, String msg) {
        // An empty message falls back to a default network text. The screen then closes whatever
        // the errorType is.
        if (TextUtils.isEmpty(msg)) {
            showOrder("网络不给力");
        } else {
            showOrder(msg);
        }
        finish();
    }

    @Override
    public void showOrder(String text) {
        ToastManager.getInstance().showToastCenter(this, text, ToastManager.TOAST_TYPE.DEFAULT);
    }

    @Override
    public void showPayUrl(String subject) {
        // Computes the same clamped total as the display code, then submits the order split into a
        // third-party part and a balance part; subject is passed straight through to submitOrder.
        long needPay = calculatePayAmount(productData);
        if (needPay <= 0) {
            needPay = 0;
        }
        long rechargePay = productData.rpbd.cub;
        userNote = addressInfoView.getUserNote();
        if (needPay <= 0) {
            presenter.submitOrder(subject, buyNumber, addressId, 0, 0, productData, userAddress, userNote, schoolId, courseIdList);
        } else if (useRecharge) {
            long thirdPay;
            long rechargeUse;
            // Example: needPay 5000 with cub 2000 gives thirdPay 3000 and rechargeUse 2000. With
            // cub 8000 it gives thirdPay 0 and rechargeUse 5000, so the two parts always sum to
            // needPay.
            if (needPay > rechargePay) {
                thirdPay = needPay - rechargePay;
            } else {
                thirdPay = 0;
            }
            if (needPay <= rechargePay) {
                rechargeUse = needPay;
            } else {
                rechargeUse = rechargePay;
            }
            presenter.submitOrder(subject, buyNumber, addressId, thirdPay, rechargeUse, productData, userAddress, userNote, schoolId, courseIdList);
        } else {
            // Without balance use, the whole amount goes to third-party payment and the balance
            // part is 0.
            presenter.submitOrder(subject, buyNumber, addressId, needPay, 0, productData, userAddress, userNote, schoolId, courseIdList);
        }
    }

    @Override
    public void showCheckResult(String resultMsg, boolean needToPay) {
        // needToPay hands resultMsg and productId to the third-party payment screen. Otherwise
        // resultMsg is parsed as OrderCreateData JSON and its oid opens the finish page, after a
        // pay-success event is posted. The screen closes in both cases.
        if (needToPay) {
            ActivityNavigator.openThirdPay(this, resultMsg, productId);
        } else {
            EventBus.getDefault().post(OnPaySuccessEvent.build(OrderConfirmActivity.class.getSimpleName()));
            OrderCreateData data = new Gson().fromJson(resultMsg, OrderCreateData.class);
            if (data != null && data.rpbd != null) {
                ActivityNavigator.openPayFinish(OrderConfirmActivity.this, data.rpbd.oid);
            }
        }
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Analytics tracking at the end runs for every id except the repeated-click early return,
        // which tracks before returning.
        switch (v.getId()) {
            case R.id.address_info_layout_container:
            case R.id.add_buyer_address_layout_container:
                // The filled address card and the empty prompt both open address selection.
                ActivityNavigator.openSelectAddress(this);
                break;
            case R.id.btPay:
                if (!ClickUtils.preventRepeatedClick(R.id.btPay)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Payment is blocked until the agreement box is ticked; break skips only the
                // payment step.
                if (!readCheckBox.isChecked()) {
                    ToastManager.getInstance().showToastCenter(this, "请确认已阅读并同意《收费产品及服务协议》");
                    break;
                }

                // All three branches call showPayUrl with an empty subject; the actual split
                // between balance and third-party payment is made inside showPayUrl.
                long mustPayPrice = calculatePayAmount(productData);
                if (mustPayPrice <= 0) {
                    // 不需要第三方支付金额
                    showPayUrl("");
                } else if (useRecharge) {
                    // 使用余额，不足部分第三方支付
                    showPayUrl("");
                } else {
                    // 需要第三方支付
                    showPayUrl("");
                }
                break;
            case R.id.tvAgreement:
                // The agreement link opens rpbd.url through the generic entry navigator.
                EntryItem item = new EntryItem();
                item.setForward(productData.rpbd.url);
                EntryNavigator.openEntry(this, item);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
    * 计算总的实际支付金额
    * */
    private long calculatePayAmount(ProductData productData) {
        // Unit price times quantity, plus fef, minus the single coupon cop and the special
        // discount. The result can be negative, and every caller clamps it at 0. Example: ppr
        // 2000, buyNumber 2, fef 0, cop 1500 and special 3000 give -500.
        return productData.rpbd.ppr * buyNumber + productData.rpbd.fef - productData.rpbd.cop - getSpecialDiscountAmount();
    }

    /**
     * Delegates to the product view, which holds the special coupons set by the
     * SelectSpecialDiscountEvent handler.
     */
    public long getSpecialDiscountAmount() {
        return productInfoView.getSpecialDiscountAmount();
    }
}
