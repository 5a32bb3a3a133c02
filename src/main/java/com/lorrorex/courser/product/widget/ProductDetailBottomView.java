/*
 * Drives the buy bar at the bottom of a product detail screen, showing which purchase, cart,
 * renewal or study buttons apply to one product and running the matching actions. setData stores
 * the goods, activity and renewal info and calls refreshBuyStatus, which asks the presenters for
 * buy status, cart status and cart count. Their answers arrive in showStatus and showBuyStatus,
 * which run updateBuyButton. That method maps the goods fields to a BuyButtonType, applies it
 * through setBuyButtonType and may start a countdown. Purchase clicks go through buyNow,
 * confirmActivityBuy and createOrder to the order presenter, which answers in showCommon or
 * showOrder; cart clicks go through addToCart to showProductList. The constructor registers with
 * EventBus and starts presenters, so release must be called when the host is done.
 */
package com.lorrorex.courser.product.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;
import com.lorrorex.courser.bean.my.FeedBackTypeTagData;
import com.lorrorex.courser.bean.pay.PayFinishData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.BuyButtonType;
import com.lorrorex.courser.bean.product.BuyTypes;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.product.ProductBuyStatusBean;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.bean.product.RenewalPlanInfo;
import com.lorrorex.courser.bean.shopcard.ShopCardProductListResult;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.badgeview.BadgeLinearLayout;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.cart.Added2CartEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.product.ToSchoolListEvent;
import com.lorrorex.courser.mall.presenter.ShopCardPresenter;
import com.lorrorex.courser.mall.contract.MallContract;
import com.lorrorex.courser.pay.api.PayFinishContract;
import com.lorrorex.courser.pay.presenter.PayFinishPresenter;
import com.lorrorex.courser.product.RenewalPlanManager;
import com.lorrorex.courser.product.listener.LiveTimeListener;
import com.lorrorex.courser.product.listener.ProductDetailListener;
import com.lorrorex.courser.product.contract.CourseContinueContract;
import com.lorrorex.courser.product.contract.ProductBuyContract;
import com.lorrorex.courser.product.contract.ProductStatusContract;
import com.lorrorex.courser.product.presenter.IdAndName;
import com.lorrorex.courser.product.presenter2.CourseContinueOrderPresenter;
import com.lorrorex.courser.product.presenter2.ProductFavoritePresenter;
import com.lorrorex.courser.product.presenter2.ProductOrderPresenter;
import com.lorrorex.courser.product.presenter2.ShopCartPresenter;
import com.lorrorex.courser.product.purchase.PurchaseSource;
import com.lorrorex.courser.product.view.ProductDetailNewActivity;
import com.lorrorex.courser.product.widget.anim.AnimationFinishListener;
import com.lorrorex.courser.product.widget.anim.FlyToViewAnimator;
import com.lorrorex.courser.shopcard.contract.DeleteContract;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements six view contracts so that every presenter built in the constructor reports back to
 * this one object. Click handlers and presenter callbacks share state only through the instance
 * fields below.
 */
public class ProductDetailBottomView extends RelativeLayout implements MallContract.ShopCardView,
        PayFinishContract.PayFinishView, ProductBuyContract.ProductBuyView, CourseContinueContract.CourseContinueView,
        ProductStatusContract.ProductStatusView, DeleteContract.View2 {

    /**
     * Returned by getMulProductClassId when no classes are selected, and appended to numeric ids
     * to turn them into strings.
     */
    public static final String EMPTY = "";
    @BindView(R.id.askLL)
    LinearLayout askLL;
    @BindView(R.id.buyInSchoolLL)
    LinearLayout buyInSchoolLL;
    @BindView(R.id.buyInSchoolTV)
    TextView buyInSchoolTV;
    @BindView(R.id.left_1)
    RelativeLayout left1;
    @BindView(R.id.ll_productDetailShoppingCart)
    LinearLayout llProductDetailShoppingCart;
    @BindView(R.id.productDetailAddShoppingCart)
    TextView productDetailAddShoppingCart;
    @BindView(R.id.productDetailBuy)
    TextView productDetailBuy;
    @BindView(R.id.productDetailFill)
    TextView productDetailFill;
    @BindView(R.id.productDetailLive)
    LinearLayout productDetailLive;
    @BindView(R.id.productDetailLiveText)
    TextView productDetailLiveText;
    @BindView(R.id.productDetailLiveTextIcon)
    ImageView productDetailLiveTextIcon;
    @BindView(R.id.productDetailShoppingCarTotal)
    BadgeLinearLayout productDetailShoppingCarTotal;
    @BindView(R.id.productDetailShoppingCartTitle)
    TextView productDetailShoppingCartTitle;
    @BindView(R.id.RenewalBtn)
    TextView renewalBtn;
    @BindView(R.id.right_1)
    LinearLayout right1;
    /**
     * Log tag used only by showBuyStatusFail.
     */
    public static final String BUY_STATUS_TAG = "BUYSTATUS";
    private Context context;
    private RelativeLayout rootView;
    private Unbinder unbinder;
    private GoodsInfo goodsInfo;
    private ActivityServiceInfo.ActivityInfoBean activityInfo;
    /**
     * Last buy type reported by showBuyStatus; the same value is also written into goodsInfo.ibty
     * so that updateBuyButton sees it.
     */
    private int buyType;
    /**
     * Cart badge count. showShopCartCount sets it, clamped at zero, and showProductList adds one
     * after the fly animation without asking the server again.
     */
    private int shopCartCount;
    /**
     * Set by showStatus; updateBuyButton uses it to choose between HASADD and GOTOBUY for products
     * that can be bought on their own.
     */
    private boolean hasAddedToCart;
    /**
     * Dialog opened by showLoading and cancelled by hideLoading; it is separate from
     * loadingDialog.
     */
    private Dialog progressDialog;
    /**
     * Loading dialog opened by createOrder and dismissed when showCommon or showOrder returns.
     */
    private Dialog loadingDialog;
    /**
     * setData keeps the previous productId when the new data has no goodsInfo, so a refresh still
     * has an id to send.
     */
    private long productId;
    /**
     * Kept from the previous call when the new data has no renewal plan; sent with the reservation
     * request in updateRenewalState.
     */
    private long renewalPlanId;
    private LiveTimeListener refreshBuyStatusController;
    /**
     * Ids of the classes chosen for multi-season products. The two select methods replace it; it
     * is joined into a string for the cart and for openPay, and passed as a list to submitOrder
     * and openOrderConfirm.
     */
    private List<String> mulProductClassIds;
    private String referrer, extraInfo;


    private ProductStatusContract.ProductStatusUpdater buyStatusPresenter;
    private ProductBuyContract.ProductBuySubmitter productPresenter;
    private PayFinishContract.PayFinishPresenter payPresenter;
    private ShopCardPresenter mallPresenter;
    private DeleteContract.Presenter shopCardPresenter;
    private CourseContinueContract.CourseContinueRequester courseContinueRequester;

    private List<String> schoolPhones;
    private String schoolId;
    /**
     * Holds the schoolViewType flag from setSchoolView, not the school-view flag itself. It only
     * decides whether the school buy button asks for confirmation first.
     */
    private boolean isSchoolView = false;
    private String schoolName = "";
    private FlyToViewAnimator cartAnimator;
    private ImageView cartImage;
    /**
     * The running start-time countdown, if any; cancelled by release through cancelCountdown.
     */
    private ProductCountdownTimer countdownTimer;
    private TimerListener timerListener;
    private ProductDetailListener multiProductListener;
    /**
     * Renewal plan from the last setData. When its isRenewal is true, GOTOBUY and HASADD hand
     * control to updateRenewalState.
     */
    private RenewalPlanInfo renewalPlanInfo;

    public ProductDetailBottomView(Context context) {
        this(context, null);
    }

    public ProductDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, binds the fields, registers with the default EventBus
     * and creates one presenter per contract. Each presenter gets this view as its callback
     * target.
     */
    public ProductDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.product_detail_bottom, this, true);
        unbinder = ButterKnife.bind(rootView);
        // Needed for onEvent(Added2CartEvent). The registration lasts until release() unregisters
        // it.
        EventBus.getDefault().register(this);
        buyStatusPresenter = new ProductFavoritePresenter(this);
        shopCardPresenter = new ShopCartPresenter(this);
        mallPresenter = new ShopCardPresenter(this);
        productPresenter = new ProductOrderPresenter(this);
        payPresenter = new PayFinishPresenter(this);
        courseContinueRequester = new CourseContinueOrderPresenter(this);
        // Fills feedbackItems once; the order of the entries must match the switch in
        // feedbackDialogListener.
        initFeedbackItems();
    }

    /**
     * Handles only these four bound views. The buy, fill, cart-add and renewal buttons get their
     * listeners from setBuyButtonType and updateRenewalState.
     */
    @OnClick({R.id.askLL, R.id.buyInSchoolTV, R.id.ll_productDetailShoppingCart, R.id.productDetailLive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.askLL:
                // A null or empty phone list makes the ask button do nothing.
                if (schoolPhones != null && schoolPhones.size() > 0) {
                    DialogFactory.showPhoneDialog(context, schoolPhones, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The text of the tapped dialog button is used as the number handed to
                            // the dialer.
                            String phone = ((Button) view).getText().toString();
                            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone)));
                        }
                    });
                }
                break;
            case R.id.buyInSchoolTV:
                // With the confirmation flag set, LEFT posts a ToSchoolListEvent and RIGHT goes on
                // to buyNow. Without the flag the purchase starts at once.
                if (isSchoolView) {
                    String message = "" + schoolName + "》的课程吗？";
                    DialogFactory.showStyledDialog(context, message, Gravity.CENTER, "", R.color.cl_646464, "", R.color.cl_007aff, new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            switch (buttonSide) {
                                case LEFT:
                                    EventBus.getDefault().post(ToSchoolListEvent.build());
                                    break;
                                case RIGHT:
                                    buyNow();
                                    break;
                            }
                        }
                    });
                } else {
                    buyNow();
                }
                break;
            case R.id.ll_productDetailShoppingCart:
                if (Session.initInstance().isLogin()) {
                    // Requires this view to sit inside ProductDetailNewActivity, because the
                    // context is cast to that class.
                    ActivityNavigator.openShopCardWithLoginCheck((ProductDetailNewActivity) context);
                } else {
                    ActivityNavigator.openLogin(context);
                }
                break;
            case R.id.productDetailLive:
                // Opens the help and feedback sheet; the items are handled in
                // feedbackDialogListener.
                showFeedbackDialog();
                CourserApplication.getInstance().onEvent("PD_Query");
                break;
        }
    }

    /**
     * Does nothing when data.getData() is null. Otherwise activityServiceInfo must be non-null,
     * because its activityInfo is read directly.
     */
    public void setData(ProductDetailDataBean data, String referrer, String extraInfo) {
        if (data.getData() != null) {
            this.goodsInfo = data.getData().goodsInfo;
            this.activityInfo = data.getData().activityServiceInfo.activityInfo;
            renewalPlanInfo = data.getData().renewalPlanInfo;
            this.referrer = referrer;
            this.extraInfo = extraInfo;
            // Falls back to the earlier ids, so a response without goodsInfo or without a renewal
            // plan leaves the last known ids in place.
            productId = goodsInfo != null ? goodsInfo.prid : productId;
            renewalPlanId = renewalPlanInfo != null ? renewalPlanInfo.planId : renewalPlanId;
            // Starts the status requests whose callbacks redraw the buttons.
            refreshBuyStatus();
        }
    }

    /**
     * Forwards the id to the order presenter's cancelOrder. refreshBuyStatus calls this first on
     * every refresh, logged in or not.
     */
    public void requestBuyStatus(long productId) {
        if (productPresenter != null) {
            productPresenter.cancelOrder(productId);
        }

    }

    /**
     * Turns goodsInfo into a button state. tftls == 1 wins over everything else. Otherwise each
     * ibty check is a separate if, and an ibty that matches no BuyTypes value leaves the buttons
     * as they were. Example: ibty = NOBUY, invt = 5, canBuyOnly = true, a non-physical goodsType
     * and hasAddedToCart = false gives GOTOBUY, and the countdown check follows.
     */
    private void updateBuyButton(GoodsInfo goodsInfo) {
        if (goodsInfo == null) {
            return;
        }
        if (goodsInfo.tftls == 1) {
            setBuyButtonType(BuyButtonType.OUTOFDATE);
        } else {
            if (BuyTypes.AUTHORIZATION.value() == goodsInfo.ibty) {
                setBuyButtonType(BuyButtonType.AUTHORIZATION);
            }
            if (BuyTypes.ORDERBUY.value() == goodsInfo.ibty) {
                setBuyButtonType(BuyButtonType.HASBUY);
            }
            if (BuyTypes.COUPONBUY.value() == goodsInfo.ibty || BuyTypes.CMSBUY.value() == goodsInfo.ibty || BuyTypes.TEACHERBUY.value() == goodsInfo.ibty) {
                setBuyButtonType(BuyButtonType.TOLEARNFREE);
            }
            if (BuyTypes.NOBUY.value() == goodsInfo.ibty) {
                // An invt of zero means SELLOUT; any other value, negative values included, goes
                // on to the single-buy checks.
                if (goodsInfo.invt != 0) {
                    if (goodsInfo.canBuyOnly) {
                        if (GoodsType.PHYSICAL_GOODS.value().equals(goodsInfo.goodsType)) {
                            setBuyButtonType(BuyButtonType.PHYSICALBUY);
                            // Physical goods return here, so startCountdown is never reached for
                            // them.
                            return;
                        } else if (hasAddedToCart) {
                            setBuyButtonType(BuyButtonType.HASADD);
                        } else {
                            setBuyButtonType(BuyButtonType.GOTOBUY);
                        }
                    } else {
                        setBuyButtonType(BuyButtonType.NOSINGLEBUY);

                    }
                } else {
                    setBuyButtonType(BuyButtonType.SELLOUT);
                }
            }
        }
        // Runs for every path except the physical-goods return. It may disable the buttons that
        // were just set up.
        startCountdown(goodsInfo);
    }

    /**
     * Starts a countdown only when tstat == 1 and tstm lies in the future, compared with
     * System.currentTimeMillis as epoch milliseconds. Example: tstm = now + 90000 creates a 90000
     * ms timer that ticks every 1000 ms, about 90 ticks. In both branches the fill and school
     * buttons end disabled; the timer's onFinish only notifies timerListener.
     */
    private void startCountdown(GoodsInfo goodsInfo) {
        if (goodsInfo == null || goodsInfo.tstat != 1) {
            return;
        }
        long startTime = goodsInfo.tstm;
        long currentTime = System.currentTimeMillis();
        if (startTime <= currentTime) {
            Log.e("TAG", "");
            return;
        }
        Log.e("TAG", "");
        Log.e("TAG", "showCountdown == "+ goodsInfo.showCountdown);
        if (goodsInfo.showCountdown) {
            // Passes this view so that the timer can copy the two text views, showCountdown and
            // timerListener at construction time.
            countdownTimer = new ProductCountdownTimer(startTime - currentTime, 1000, this);
            countdownTimer.start();
        } else {
            buyInSchoolTV.setVisibility(VISIBLE);
            buyInSchoolTV.setText("");
            productDetailFill.setVisibility(VISIBLE);
            productDetailFill.setText("");
        }
        buyInSchoolTV.setEnabled(false);
        productDetailFill.setEnabled(false);
    }

    /**
     * Returns true only for isrm == 2; a null argument gives false.
     */
    private boolean isRecommended(GoodsInformation goodsInformation) {
        if (goodsInformation == null) return false;
        if (goodsInformation.isrm == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets visibility, text, enabled state and, for some cases, click listeners of the bottom
     * buttons. AUTHORIZATION, SELLOUT and OUTOFDATE lead to the same layout: fill and school
     * buttons shown and disabled, cart and buy buttons hidden.
     */
    public void setBuyButtonType(BuyButtonType BuyButtonType) {
        switch (BuyButtonType) {
            case AUTHORIZATION:
                productDetailFill.setVisibility(VISIBLE);
                buyInSchoolTV.setVisibility(VISIBLE);
                productDetailAddShoppingCart.setVisibility(GONE);
                productDetailBuy.setVisibility(GONE);
                productDetailFill.setText("");
                buyInSchoolTV.setText("");
                productDetailFill.setEnabled(false);
                buyInSchoolTV.setEnabled(false);
                break;
            case SELLOUT:
                productDetailFill.setVisibility(VISIBLE);
                buyInSchoolTV.setVisibility(VISIBLE);
                productDetailAddShoppingCart.setVisibility(GONE);
                productDetailBuy.setVisibility(GONE);
                productDetailFill.setText("");
                buyInSchoolTV.setText("");
                productDetailFill.setEnabled(false);
                buyInSchoolTV.setEnabled(false);
                break;
            case OUTOFDATE:
                productDetailFill.setVisibility(VISIBLE);
                buyInSchoolTV.setVisibility(VISIBLE);
                productDetailAddShoppingCart.setVisibility(GONE);
                productDetailBuy.setVisibility(GONE);
                productDetailFill.setText("");
                buyInSchoolTV.setText("");
                productDetailFill.setEnabled(false);
                buyInSchoolTV.setEnabled(false);
                break;
            case TOLEARNFREE:
                // The listener reads the goodsInfo field when it is clicked, not when it is set,
                // so a later setData changes which page opens.
                productDetailFill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Session.initInstance().isLogin()) {
                            ActivityNavigator.openLogin(context);
                        } else {
                            openGoodsPage(goodsInfo);
                        }
                    }
                });

                buyInSchoolTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Session.initInstance().isLogin()) {
                            ActivityNavigator.openLogin(context);
                        } else {
                            openGoodsPage(goodsInfo);
                        }
                    }
                });
                productDetailFill.setVisibility(VISIBLE);
                buyInSchoolTV.setVisibility(VISIBLE);
                productDetailAddShoppingCart.setVisibility(GONE);
                productDetailBuy.setVisibility(GONE);
                productDetailFill.setEnabled(true);
                buyInSchoolTV.setEnabled(true);
                productDetailFill.setText("无需购买，前往学习");
                buyInSchoolTV.setText("无需购买，前往学习");
                break;
            // Same behavior as TOLEARNFREE; only the label text is different.
            case HASBUY:
                productDetailFill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Session.initInstance().isLogin()) {
                            ActivityNavigator.openLogin(context);
                        } else {
                            openGoodsPage(goodsInfo);
                        }
                    }
                });

                buyInSchoolTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Session.initInstance().isLogin()) {
                            ActivityNavigator.openLogin(context);
                        } else {
                            openGoodsPage(goodsInfo);
                        }
                    }
                });

                productDetailFill.setVisibility(VISIBLE);
                buyInSchoolTV.setVisibility(VISIBLE);
                productDetailAddShoppingCart.setVisibility(GONE);
                productDetailBuy.setVisibility(GONE);
                productDetailFill.setEnabled(true);
                buyInSchoolTV.setEnabled(true);
                productDetailFill.setText("已购买，前往学习");
                buyInSchoolTV.setText("已购买，前往学习");
                break;
            case GOTOBUY:
                // While a renewal plan is active, updateRenewalState decides everything and this
                // case returns before any listener is attached.
                if (renewalPlanInfo != null && renewalPlanInfo.isRenewal) {
                    updateRenewalState();
                    return;
                }
                productDetailAddShoppingCart.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Multi-season and single-season products go to multiProductListener so
                        // the host can choose classes. addSelectedClassesToCart and
                        // buySelectedClasses are the methods that take those choices.
                        if (!TextUtils.isEmpty(goodsInfo.saleModeType)) {
                            if (goodsInfo.saleModeType.equals("multi_season") ||
                                    goodsInfo.saleModeType.equals("single_season")) {
                                notifyMultiProduct(PurchaseSource.shopCard);
                            } else {
                                addToCart();
                            }
                        } else {
                            addToCart();
                        }
                    }
                });

                productDetailBuy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(goodsInfo.saleModeType)) {
                            if (goodsInfo.saleModeType.equals("multi_season") ||
                                    goodsInfo.saleModeType.equals("single_season")) {
                                notifyMultiProduct(PurchaseSource.buyButton);
                            } else {
                                buyNow();
                            }
                        } else {
                            buyNow();
                        }
                    }
                });
                productDetailFill.setVisibility(GONE);
                productDetailAddShoppingCart.setVisibility(VISIBLE);
                productDetailBuy.setVisibility(VISIBLE);
                buyInSchoolTV.setVisibility(VISIBLE);
                productDetailBuy.setText("");
                buyInSchoolTV.setText("");
                productDetailAddShoppingCart.setText("");
                // Hides a renewal button that an earlier renewal state may have shown.
                ViewUtils.goneView(renewalBtn);
                productDetailAddShoppingCart.setEnabled(true);
                break;
            // The cart button stays visible but disabled with the "already added" label, while the
            // buy button keeps the same routing as in GOTOBUY.
            case HASADD:
                if (renewalPlanInfo != null && renewalPlanInfo.isRenewal) {
                    updateRenewalState();
                    return;
                }
                productDetailBuy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(goodsInfo.saleModeType)) {
                            if (goodsInfo.saleModeType.equals("multi_season") ||
                                    goodsInfo.saleModeType.equals("single_season")) {
                                notifyMultiProduct(PurchaseSource.buyButton);
                            } else {
                                buyNow();
                            }
                        } else {
                            buyNow();
                        }
                    }
                });
                productDetailFill.setVisibility(GONE);
                // Unlike GOTOBUY, this case also makes right1 visible, which undoes an earlier
                // hide by setSchoolView.
                right1.setVisibility(VISIBLE);
                productDetailAddShoppingCart.setVisibility(VISIBLE);
                productDetailBuy.setVisibility(VISIBLE);
                ViewUtils.goneView(renewalBtn);
                productDetailAddShoppingCart.setText("已加入购课单");
                productDetailAddShoppingCart.setEnabled(false);
                productDetailBuy.setText("");
                break;
            // Shows the no_single_buy resource text. The first 6 characters are drawn at 15dp and
            // the rest at 11dp, so the string must be at least 6 characters long or setSpan
            // throws.
            case NOSINGLEBUY:
                productDetailFill.setVisibility(VISIBLE);
                buyInSchoolTV.setVisibility(VISIBLE);
                productDetailAddShoppingCart.setVisibility(GONE);
                productDetailBuy.setVisibility(GONE);
                String text = AppRes.getString(R.string.no_single_buy);
                Spannable WordtoSpan = new SpannableString(text);

                // The true argument makes the size dip instead of pixels.
                WordtoSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new AbsoluteSizeSpan(11, true), 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                productDetailFill.setText(WordtoSpan);
                buyInSchoolTV.setText(WordtoSpan);
                productDetailFill.setEnabled(false);
                buyInSchoolTV.setEnabled(false);
                break;
            // Both buttons call buyNow directly; buyNow itself checks the network and the login.
            case PHYSICALBUY:
                productDetailFill.setVisibility(VISIBLE);
                buyInSchoolTV.setVisibility(VISIBLE);
                productDetailAddShoppingCart.setVisibility(GONE);
                productDetailBuy.setVisibility(GONE);
                productDetailFill.setText("");
                buyInSchoolTV.setText("");
                productDetailFill.setEnabled(true);
                buyInSchoolTV.setEnabled(true);
                productDetailFill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyNow();
                    }
                });
                buyInSchoolTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyNow();
                    }
                });
                break;
        }
    }

    /**
     * Passes four guards in this order: bound view, network, login, repeated-click check keyed on
     * the button id. The server answer comes back in showProductList.
     */
    public void addToCart() {
        if (productDetailAddShoppingCart == null) return;
        if (!NetworkUtils.isConnected(context)) {
            ToastManager.getInstance().showToastCenter(context, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (!Session.initInstance().isLogin()) {
            ActivityNavigator.openLogin(context);
            return;
        }

        if (ClickUtils.preventRepeatedClick(productDetailAddShoppingCart.getId())) {
            // The activity item id is used only when activityInfo exists and actyts is non-zero,
            // otherwise -1. Example: actyts = 2 with activityItemId = 77 sends 77; a null
            // activityInfo sends -1.
            long activityId = (activityInfo != null && activityInfo.actyts != 0) ? activityInfo.activityItemId : -1;
            mallPresenter.addProductWithRemark(goodsInfo.prid, activityId, getMulProductClassId());
        }
    }

    /**
     * Joins the selected ids with commas and no trailing comma. Example: ["11","12","13"] gives
     * "11,12,13", ["11"] gives "11", and a null or empty list gives EMPTY.
     */
    private String getMulProductClassId() {
        if (mulProductClassIds != null && mulProductClassIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mulProductClassIds.size(); i++) {
                if (mulProductClassIds.size() == 1) {
                    sb.append(mulProductClassIds.get(i));
                } else {
                    if (i == (mulProductClassIds.size() - 1)) {
                        sb.append(mulProductClassIds.get(i));
                    } else
                        sb.append(mulProductClassIds.get(i) + ",");
                }

            }
            return sb.toString();
        } else {
            return EMPTY;
        }
    }

    /**
     * 多季课程添加购物车
     */
    public void addSelectedClassesToCart(final ArrayList<IdAndName> data) {
        // With null or empty data the previous selection is kept, and the cart request still runs
        // with it.
        if (data != null && data.size() > 0) {
            if (mulProductClassIds == null) {
                mulProductClassIds = new ArrayList<>();
            }
            // Clearing first makes the new selection replace the old one instead of adding to it.
            mulProductClassIds.clear();
            for (int i = 0; i < data.size(); i++) {
                mulProductClassIds.add(data.get(i).getId() + EMPTY);
            }
        }
        addToCart();
    }


    /**
     * Requires renewalPlanInfo to be non-null and stores it in RenewalPlanManager first.
     * reserveNotStart and renewalEnd show the normal cart and buy buttons and attach no listeners.
     * reserving shows the renewal button, disabled once reserved or enabled to reserve. renewing
     * shows it as a buy button. Any other phase changes nothing.
     */
    private void updateRenewalState() {
        String state = renewalPlanInfo.renewalPhase;
        // 保存当前的续报信息
        RenewalPlanManager.getInstance().setRenewalPlan(renewalPlanInfo);
        MyLogger.d("", "" + renewalPlanInfo.renewalPhase + "是否可以单独购买：" + goodsInfo.canBuyOnly);
        // In these phases the cart and buy buttons keep whatever listeners an earlier
        // setBuyButtonType call attached.
        if ("reserveNotStart".equals(state) || "renewalEnd".equals(state)) {
            productDetailFill.setVisibility(GONE);
            productDetailAddShoppingCart.setVisibility(VISIBLE);
            productDetailBuy.setVisibility(VISIBLE);
            renewalBtn.setVisibility(GONE);
        } else if ("reserving".equals(state)) {
            productDetailFill.setVisibility(GONE);
            productDetailAddShoppingCart.setVisibility(GONE);
            productDetailBuy.setVisibility(GONE);
            // isReserved becomes true in showBuyStatus(CourseContinueOrderBean) after a successful
            // reservation, which then calls this method again so the button turns disabled.
            if (renewalPlanInfo.isReserved) {
                renewalBtn.setVisibility(VISIBLE);
                renewalBtn.setEnabled(false);
                String date = new SimpleDateFormat("", Locale.CHINA).format(renewalPlanInfo.renewalStartTime);
                SpannableString btnTxt = new SpannableString("" + date + "");
                btnTxt.setSpan(new AbsoluteSizeSpan(16, true), 0, btnTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                renewalBtn.setText(btnTxt);
            } else {
                renewalBtn.setVisibility(VISIBLE);
                renewalBtn.setEnabled(true);
                SpannableString btnTxt;
                if (TextUtils.isEmpty(renewalPlanInfo.buttonTip)) {
                    btnTxt = new SpannableString("");
                    btnTxt.setSpan(new AbsoluteSizeSpan(16, true), 0, btnTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // The tip is split after 4 characters, 16dp before and 10dp after, so a
                    // non-empty tip shorter than 4 characters would make setSpan throw.
                    btnTxt = new SpannableString("" + renewalPlanInfo.buttonTip);
                    btnTxt.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    btnTxt.setSpan(new AbsoluteSizeSpan(10, true), 4, btnTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                renewalBtn.setText(btnTxt);
                renewalBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Multi-season goods first go to class selection. Other goods send the
                        // reservation for productId and renewalPlanId, and the result comes back
                        // through the CourseContinueView callbacks below.
                        if (("multi_season".equals(goodsInfo.saleModeType)) ||
                                "single_season".equals(goodsInfo.saleModeType)) {
                            notifyMultiProduct(PurchaseSource.Renwal);
                        } else {
                            if (NetworkUtils.isConnected(context)) {
                                courseContinueRequester.recordProgress(productId, renewalPlanId);
                            }
                            else {
                                ToastManager.getInstance().showToastCenter(context, AppRes.getString(R.string.no_net_tip));

                            }
                        }
                    }
                });
            }
        } else if ("renewing".equals(state)) {
            productDetailFill.setVisibility(GONE);
            productDetailAddShoppingCart.setVisibility(GONE);
            productDetailBuy.setVisibility(GONE);
            renewalBtn.setVisibility(VISIBLE);
            renewalBtn.setEnabled(true);
            SpannableString btnTxt = new SpannableString("");
            btnTxt.setSpan(new AbsoluteSizeSpan(16, true), 0, btnTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            renewalBtn.setText(btnTxt);
            renewalBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (("multi_season".equals(goodsInfo.saleModeType)) ||
                            "single_season".equals(goodsInfo.saleModeType)) {
                        notifyMultiProduct(PurchaseSource.Renwal);
                    } else {
                        buyNow();
                    }
                }
            });
        }
    }

    /**
     * Same selection handling as addSelectedClassesToCart, but it ends in a purchase instead of a
     * cart add.
     */
    public void buySelectedClasses(ArrayList<IdAndName> data) {
        if (data != null && data.size() > 0) {
            if (mulProductClassIds == null) {
                mulProductClassIds = new ArrayList<>();
            }
            mulProductClassIds.clear();
            for (int i = 0; i < data.size(); i++) {
                mulProductClassIds.add(data.get(i).getId() + EMPTY);
            }
        }
        buyNow();
    }

    /**
     * Needs a network connection and a login. Then an activity with actyts == 1 adds a
     * confirmation step before createOrder; every other case creates the order at once.
     */
    public void buyNow() {
        if (!NetworkUtils.isConnected(context)) {
            ToastManager.getInstance().showToastCenter(context, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (!Session.initInstance().isLogin()) {
            ActivityNavigator.openLogin(context);
        } else {
            /**
             * 活动状态为 1 时先弹窗确认，再创建订单
             */
            if (activityInfo != null && activityInfo.actyts == 1) {
                confirmActivityBuy();
            } else {
                createOrder();
            }

        }
    }

    /**
     * LEFT only closes the choice. RIGHT goes on to createOrder.
     */
    private void confirmActivityBuy() {
        String message = "";
        DialogFactory.showStyledDialog(context, message, Gravity.CENTER, "", R.color.cl_646464,
                "", R.color.cl_007aff, new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        switch (side) {
                            case LEFT:
                                break;
                            case RIGHT:
                                createOrder();
                                break;
                        }
                    }
                });
    }

    /**
     * Chooses the price: with no activityInfo it is potm; with actyts != 0 and actyrd > 0 it is
     * acpce; otherwise potm. Example: actyts = 1, actyrd = 5, acpce = 0 gives price 0, so the
     * order is submitted right away with oid 5. A positive price sends checkStatus only when gdtp
     * equals the compared literal; otherwise nothing is sent.
     */
    private void createOrder() {
        long price = activityInfo == null ? goodsInfo.potm :
                (activityInfo.actyts != 0 && activityInfo.actyrd > 0) ? activityInfo.acpce : goodsInfo.potm;
        // Free orders skip the status check and go straight to submitOrder, with the raw class-id
        // list.
        if (price <= 0) {
            int oid = activityInfo == null ? 0 : activityInfo.actyrd;
            int pid = goodsInfo == null ? 0 : goodsInfo.prid;
            productPresenter.submitOrder(pid, oid,
                    AppUtils.getUmengChannel(CourserApplication.getContext()), "", referrer, extraInfo, mulProductClassIds);
            // Dismissed by showCommon or showOrder, whichever answers this request.
            loadingDialog = DialogFactory.showLoadingDialog(context, "", false, true);
        } else if (goodsInfo.gdtp.equals("")) {
            productPresenter.checkStatus(goodsInfo.prid);
            loadingDialog = DialogFactory.showLoadingDialog(context, "", false, true);
        }

        // The PD_Buy event is logged on every path, including the one that sends no request.
        CourserApplication.getInstance().onEvent("PD_Buy");
    }

    /**
     * The goodsType checks are separate. Composite goods only show a toast. Multi-lesson, course
     * and offline-site goods open the course detail. Lessons open the single-lesson detail with
     * lessonId. Any other type does nothing.
     */
    private void openGoodsPage(GoodsInfo goodsInfo) {
        if (goodsInfo != null && GoodsType.COMPOSITE_GOODS.value().equals(goodsInfo.goodsType)) {
            ToastManager.getInstance().showToastCenter(context, "请去学习中心学习", ToastManager.TOAST_TYPE.ATTENTION);
        }
        if (goodsInfo != null &&
                (GoodsType.MULTI_LESSON.value().equals(goodsInfo.goodsType) ||
                        GoodsType.COURSE.value().equals(goodsInfo.goodsType) ||
                        GoodsType.OFFLINE_SITE.value().equals(goodsInfo.goodsType))) {
            ActivityNavigator.openCourseDetail(context, goodsInfo.prid);
        }
        if (goodsInfo != null && GoodsType.LESSON.value().equals(goodsInfo.goodsType)) {
            ActivityNavigator.openCourseSingleDetail(context, goodsInfo.prid, goodsInfo.lessonId, 0);
        }
    }

    /**
     * The positions in this list match FIRST_ITEM through FIVE_ITEM in feedbackDialogListener.
     */
    private List<String> feedbackItems = new ArrayList<>();

    private void initFeedbackItems() {
        feedbackItems.add(getResources().getString(R.string.my_feedback_problem_daily));
        feedbackItems.add(getResources().getString(R.string.my_feedback_feedBack));
        feedbackItems.add(getResources().getString(R.string.my_feedback_QQ_online));
        feedbackItems.add(getResources().getString(R.string.my_feedback_call_customer_service));
        feedbackItems.add(getResources().getString(R.string.my_feedback_note));
    }

    private void showFeedbackDialog() {
        DialogFactory.showSelectionSheet(context, feedbackItems, feedbackDialogListener);
    }

    /**
     * Handles the sheet opened by showFeedbackDialog; each item is one of the five entries added
     * in initFeedbackItems.
     */
    DialogFactory.OnItemSelectListener feedbackDialogListener = new DialogFactory.OnItemSelectListener() {
        @Override
        public void onItemSelected(DialogFactory.SelectedItem selectedItem) {
            // Read before the switch but only used by FOURTH_ITEM, which needs it to be non-null.
            FeedBackTypeTagData.Rpbd feedbackInfo = AppState.getInstance().getFeedbackTag();
            switch (selectedItem) {
                case FIRST_ITEM:
                    /**
                     * open help
                     */
                    String helpUrl = AppConfig.getFileUrl() + "help-center/helpCenter";
                    ActivityNavigator.openWebViewWithRightButton(context, "", helpUrl, false);
                    break;
                case SECOND_ITEM:
                    /**
                     * open feed back
                     */
                    if (Session.initInstance().isLogin()) {
                        if (goodsInfo != null) {
                            // Lessons get tag 1 or 2 depending on whether lessonType equals the
                            // compared literal; every other goods type gets tag 3.
                            int tag = GoodsType.LESSON.value().equals(goodsInfo.goodsType) ?
                                    (goodsInfo.lessonType.equals("") ? 1 : 2) : 3;
                            ActivityNavigator.openFeedBack(context, tag, goodsInfo.title, goodsInfo.prid);
                        } else
                            ToastManager.getInstance().showToastCenter(context, "", ToastManager.TOAST_TYPE.ERROR);
                    } else {
                        ActivityNavigator.openLogin(context);
                    }
                    break;
                case THIRD_ITEM:
                    /**
                     * open online customer service chat
                     */
                    UserInfoDetail detail = Session.initInstance().getUserInfo();
                    // A logged-in user opens the chat with leid; otherwise the Android device id
                    // is used as the identity.
                    if (detail != null && detail.getLoginState()) {
                        String leId = detail.leid;
                        AppUtils.startSobotChat(context, leId);
                    } else {
                        AppUtils.startSobotChat(context, AppUtils.getAndroidDeviceId(context));
                    }
                    break;
                case FOURTH_ITEM:
                    /**
                     * show customer service phone
                     */
                    showServicePhoneDialog(feedbackInfo.mobile, feedbackInfo.time);
                    break;
                case FIVE_ITEM:
                    /**
                     * open h5 page
                     */
                    ActivityNavigator.openWebView(context, "", AppConfig.getFileUrl() + "h5/gk_common_pro_v2/index.html");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * An empty phone number shows an error toast and no dialog. The dialog cannot be cancelled by
     * back or by an outside tap, so one of its buttons must be picked; RIGHT opens the dialer.
     */
    private void showServicePhoneDialog(final String phone, String time) {
        if (StringUtils.isEmpty(phone)) {
            ToastManager.getInstance().showToastCenter(context, "客服电话为空", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        CustomDialog dialog = DialogFactory.showFiveLineDialog(context, "", phone, time, "", "", new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                switch (buttonSide) {
                    case LEFT:
                        break;
                    case RIGHT:
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone)));
                        break;
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Cancels the countdown, unregisters from EventBus and destroys the status and order
     * presenters. The other presenters are not destroyed here.
     */
    public void release() {
        cancelCountdown();
        EventBus.getDefault().unregister(this);
        if (buyStatusPresenter != null) {
            buyStatusPresenter.destroy();
        }
        if (productPresenter != null) {
            productPresenter.destroy();
        }
    }

    @Override
    public void showStatus(CommonBooleanIntegerBean result) {
        // True only when result, its rpbd and boolRes are all set, so a null answer counts as not
        // added.
        hasAddedToCart = result != null && result.rpbd != null && result.rpbd.boolRes;
        // Redraws with the current goodsInfo; updateBuyButton returns at once if it is still null.
        updateBuyButton(goodsInfo);
    }

    @Override
    public void showShopCartCount(CommonBooleanIntegerBean result) {
        // A null badge view means the view is unbound, so the callback is ignored.
        if (productDetailShoppingCarTotal == null) return;
        if (result != null && result.rpbd != null) {
            shopCartCount = result.rpbd.intRes;
            // Negative counts are clamped. Example: intRes = -3 becomes 0 and hides the badge.
            if (shopCartCount < 0) {
                shopCartCount = 0;
            }
            if (shopCartCount <= 0) {
                productDetailShoppingCarTotal.hideBadge();
            } else {
                productDetailShoppingCarTotal.showBadge(shopCartCount + "");
            }
        }
    }

    @Override
    public void showProductList(long adpaterResultId, ShopCardProductListResult mallResult) {
        if (mallResult != null && mallResult.rpbd != null) {
            if (cartImage == null) {
                cartImage = new ImageView(context);
            }
            cartImage.setLayoutParams(new LinearLayout.LayoutParams(30, 60));
            cartImage.setImageResource(R.drawable.shopadd1);
            if (cartAnimator == null) {
                // Built once with the first image and target views, then reused on every later
                // add.
                cartAnimator = new FlyToViewAnimator(context, productDetailAddShoppingCart, productDetailShoppingCarTotal, cartImage);
            }
            cartAnimator.fly(new AnimationFinishListener() {
                @Override
                public void onFinished() {
                    shopCartCount++;
                    productDetailShoppingCarTotal.showBadge(shopCartCount + "");
                    setBuyButtonType(BuyButtonType.HASADD);
                }
            });
        } else if (mallResult != null && mallResult.rpbd == null && mallResult.msg != null) {
            ToastManager.getInstance().showToastCenter(context, mallResult.msg);
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastManager.getInstance().showToastCenter(context, errorMsg);
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, Object errorObject) {

    }

    /**
     * Any Added2CartEvent on the default bus triggers a refresh, including events posted by other
     * screens. Without a thread mode the handler runs on the posting thread.
     */
    @Subscribe
    public void onEvent(Added2CartEvent event) {
        refreshBuyStatus();
    }

    /**
     * When offline, only a toast is shown. Otherwise the buy-status request always runs, and the
     * cart-status and cart-count requests run only after login, which needs goodsInfo to be
     * non-null.
     */
    private void refreshBuyStatus() {
        if (!NetworkUtils.isConnected(context)) {
            ToastManager.getInstance().showToastCenter(context, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        requestBuyStatus(productId);
        if (Session.initInstance().isLogin()) {
            buyStatusPresenter.updateStatus(goodsInfo.prid);
            shopCardPresenter.getShopCartCount();
        }
    }

    /**
     * Answer to a free order. rpco 200 posts OnPaySuccessEvent, tagged with the activity's simple
     * name, and fetches the pay-finish data for rpbd.oid, which arrives in showPayFinish. Any
     * other code shows the server message.
     */
    @Override
    public void showCommon(CommonBean commonInfo) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (commonInfo != null) {
            if (commonInfo.rpco == 200) {
                EventBus.getDefault().post(OnPaySuccessEvent.build(ProductDetailNewActivity.class.getSimpleName()));
                payPresenter.fetchPayFinish(commonInfo.rpbd.oid);
            } else ToastManager.getInstance().showToastCenter(context, commonInfo.msg);
        }
    }

    /**
     * rpco 200 with a positive oid opens the order detail. rpco 601 sends the user on to checkout
     * by goods type. Any other code shows the server message.
     */
    @Override
    public void showOrder(OrderCreateData orderCreateData) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (orderCreateData != null) {
            if (orderCreateData.rpco == 200 && orderCreateData.rpbd != null && orderCreateData.rpbd.oid > 0) {
                ActivityNavigator.openOrderDetail(context, orderCreateData.rpbd.oid);
            } else if (orderCreateData.rpco == 601) {
                // Only actyts == 2 passes actyrd as the activity id, otherwise 0. Example: actyts
                // = 2 with actyrd = 9 gives 9; actyts = 1 gives 0.
                long activityId = (activityInfo != null && activityInfo.actyts == 2) ? activityInfo.actyrd : 0;
                if (GoodsType.PHYSICAL_GOODS.value().equals(goodsInfo.goodsType) || GoodsType.OFFLINE_SITE.value().equals(goodsInfo.goodsType)) {
                    // Physical and offline-site goods go to order confirmation with schoolId and
                    // the raw class-id list. The next check sends the course-like types to payment
                    // with the joined ids.
                    ActivityNavigator.openOrderConfirm(context, goodsInfo.prid + "", activityId, schoolId, mulProductClassIds);
                }
                if (GoodsType.LESSON.value().equals(goodsInfo.goodsType) ||
                        GoodsType.COURSE.value().equals(goodsInfo.goodsType) ||
                        GoodsType.COMPOSITE_GOODS.value().equals(goodsInfo.goodsType) ||
                        GoodsType.MULTI_LESSON.value().equals(goodsInfo.goodsType)) {
                    ActivityNavigator.openPay(context, goodsInfo.prid + "", activityId, referrer, extraInfo, getMulProductClassId());

                }
            } else {
                ToastManager.getInstance().showToastCenter(context, orderCreateData.msg);
            }
        }
    }

    /**
     * Writes the server's buy type into goodsInfo.ibty before redrawing, so updateBuyButton uses
     * the fresh value; the live times then go to the registered listener. Needs dataBean and
     * goodsInfo to be non-null.
     */
    @Override
    public void showBuyStatus(ProductBuyStatusBean.DataBean dataBean) {
        buyType = dataBean.getBuyType();
        goodsInfo.ibty = buyType;
        updateBuyButton(goodsInfo);
        if (refreshBuyStatusController != null) {
            refreshBuyStatusController.onLiveTimesLoaded(buyType, dataBean.getLiveTimeVOs());
        }

    }

    public void showBuyStatusFail() {
        MyLogger.d(BUY_STATUS_TAG, "GET BUY STATSU FAIL");
    }

    /**
     * @param isSchoolView      是否校区页面
     * @param schoolViewType    点击购买时是否先弹窗确认
     * @param name              确认弹窗中显示的名称
     * @param contactPhone      咨询电话
     * @param curSchoolFanoutId 当前校区带分店的ID
     */

    public void setSchoolView(boolean isSchoolView, boolean schoolViewType, String name, List<String> contactPhone, String curSchoolFanoutId) {
        // School mode swaps the left and right groups for the single school buy button and stores
        // the name, phones, branch id and confirmation flag. Normal mode only restores the groups
        // and leaves the stored school values as they were.
        if (isSchoolView) {
            buyInSchoolLL.setVisibility(View.VISIBLE);
            left1.setVisibility(View.GONE);
            right1.setVisibility(View.GONE);
            this.isSchoolView = schoolViewType;
            this.schoolName = name;
            this.schoolPhones = contactPhone;
            this.schoolId = curSchoolFanoutId;
        } else {
            buyInSchoolLL.setVisibility(View.GONE);
            left1.setVisibility(View.VISIBLE);
            right1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Used in the confirmation message of the school buy button.
     */
    public void setName(String name) {
        this.schoolName = name;
    }

    /**
     * The numbers offered by the ask button.
     */
    public void setPhoneList(List<String> phoneList) {
        this.schoolPhones = phoneList;
    }

    /**
     * Passed to openOrderConfirm for physical and offline-site goods.
     */
    public void setSchoolId(String id) {
        this.schoolId = id;
    }

    @Override
    public void showLoading() {
        // Replaces the stored reference, so hideLoading cancels only the most recent dialog.
        progressDialog = DialogFactory.showLoadingDialog(getContext(), "", false, true);
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showPayFinish(PayFinishData payFinishData) {
        // A toast is shown on every call. Type "normal" with a URL opens a web view; "qq" or the
        // other compared literal opens the join page with rpbd. Any other type only shows the
        // toast.
        ToastManager.getInstance().showToastCenter(context, "");
        if (payFinishData != null && payFinishData.rpbd != null && !TextUtils.isEmpty(payFinishData.rpbd.type)) {
            if (payFinishData.rpbd.type.equals("normal") && !TextUtils.isEmpty(payFinishData.rpbd.url)) {
                ActivityNavigator.openWebView(getContext(), "", payFinishData.rpbd.url);
            } else if (payFinishData.rpbd.type.equals("") || payFinishData.rpbd.type.equals("qq")) {
                ActivityNavigator.openJoinQQOrWeChat(getContext(), payFinishData.rpbd);
            }
        }
    }

    @Override
    public void showBuyStatus(CourseContinueOrderBean.DataBean dataBean) {
        // Marks the plan as reserved and redraws, which turns the renewal button into its disabled
        // reserved form.
        renewalPlanInfo.isReserved = true;
        updateRenewalState();
        if (dataBean != null && dataBean.getRenewalCoupons() != null && dataBean.getRenewalCoupons().size() > 0) {
            // The boolean is true when exactly one renewal coupon came back. With no coupons, a
            // plain success message is shown instead.
            DialogFactory.showCourseContinueOrderDialog(getContext(), dataBean, dataBean.getRenewalCoupons().size() == 1);
        } else {
            DialogFactory.showMessageDialog(getContext(), AppRes.getString(R.string.mine_appointment_succ),
                    AppRes.getString(R.string.mine_i_know), null);
        }
    }

    @Override
    public void showContinueError(String msg) {
        // A null or empty message falls back to a fixed toast text; both toasts use the
        // application context.
        if (TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), "预约出错，请稍后再试");
        } else {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), msg);
        }
    }

    /**
     * Receives buyType and the live-time list each time showBuyStatus runs.
     */
    public void setRefreshBuyStatusController(LiveTimeListener liveTimeListener) {
        refreshBuyStatusController = liveTimeListener;

    }

    /**
     * Notified when the start-time countdown reaches zero.
     */
    public interface TimerListener {
        void onCountdownFinish();
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Copies the two text views, showCountdown and timerListener from the view when it is built,
     * so a listener set after the timer starts is never called. Building it needs goodsInfo to be
     * non-null.
     */
    private static class ProductCountdownTimer extends CountDownTimer {

        private TextView fillView;
        private TextView buyView;
        private boolean showCountdown;
        private TimerListener listener;

        ProductCountdownTimer(long millisInFuture, long countDownInterval, ProductDetailBottomView view) {
            super(millisInFuture, countDownInterval);
            WeakReference<ProductDetailBottomView> reference = new WeakReference<>(view);
            ProductDetailBottomView productDetailBottomView = reference.get();
            if (productDetailBottomView != null) {
                this.fillView = productDetailBottomView.productDetailFill;
                this.buyView = productDetailBottomView.buyInSchoolTV;
                this.showCountdown = productDetailBottomView.goodsInfo.showCountdown;
                this.listener = productDetailBottomView.timerListener;
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("TAG",""+millisUntilFinished);
            // startCountdown creates this timer only when showCountdown is true, so each tick
            // writes the remaining time into both buttons.
            if (showCountdown && fillView != null) {
                fillView.setVisibility(VISIBLE);
                fillView.setText(DateTimeUtils.countDownFormat(millisUntilFinished));
                buyView.setText(DateTimeUtils.countDownFormat(millisUntilFinished));
                Log.e("TAG",""+fillView.getText().toString());
            }

        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onCountdownFinish();
            }
        }
    }

    /**
     * Must be called before startCountdown runs, because the timer copies the listener when it is
     * built.
     */
    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    public void setMultiProductListener(ProductDetailListener listener) {
        this.multiProductListener = listener;
    }

    /**
     * Sends the purchase source to the host. With no listener set, a multi-season click does
     * nothing.
     */
    public void notifyMultiProduct(PurchaseSource purchaseSource) {
        if (multiProductListener != null) {
            multiProductListener.onProductDetailLoaded(purchaseSource);
        }
    }
}
