/*
 * Displays one product of an order confirmation: name, live times, unit price, quantity, coupons,
 * express fee and the amount to pay. setData stores ProductData and refreshView writes everything
 * from productData.rpbd. Quantity buttons go through changeBuyNumber and setSpecialCoupons
 * replaces the extra coupon list; each recomputes the total from ppr, buyNumber, fef, cop and the
 * summed special coupons. The coupons list is shared state: setSpecialCouponData and
 * setSpecialCoupons assign it, and getSpecialDiscountAmount reads it for both the discount label
 * and the total.
 */
package com.lorrorex.courser.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.SpecialCoupons;
import com.lorrorex.courser.bean.pay.CouponBean;
import com.lorrorex.courser.bean.pay.order.ProductData;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：确认订单中的商品信息view
 */
public class MyOrderProductView extends RelativeLayout implements View.OnClickListener {
	private TextView productNameText;// 商品名字
	private FrameLayout liveTimeContainer;//上课时间

	private View purchasePriceMoneyContainer;// rmb购买方式布局
	private View purchasePriceTicketContainer;// 使用优惠券购买方式布局
	private TextView purchasePriceTicketCountText;// 使用优惠券的张数
	private TextView purchasePriceText;// 商品购买的rmb价格
	private ImageView purchasePriceFreeImage;// 可以使用优惠券免费购买时显示的free图片
	private View priceTypeSeparator;//两种购买方式分隔符

	private TextView priceTicketText;
	private View expressFeeTextContainer;
	private TextView expressFeeText;// 商品邮费
	private View expressFeeUnit;//快递费单位
	private ImageView expressFeeFreeImage;// 快递费免费图片
	private TextView totalMoneyText;// 商品总计

	private View expressContainer;
	private View buyNumberContainer;// 商品购买数量布局
	private View adjustContainer;// 调整商品数量布局
	private TextView buyNumberText;// 商品购买数量
	private TextView adjustNumberText;// 调整商品数量时，显示的商品数量
	private ImageView adjustMinusButton;// 减少商品数量按钮
	private ImageView adjustAddButton;// 增加商品数量按钮

	private View couponBottomLine;
	private RelativeLayout specialCouponLayout;
	private View specialCouponBottomLine;
	private TextView discountAmountText;
	private TextView noCouponText;

	private boolean showNumber;// 是否显示商品数量
	private boolean canAdjustNumber;// 是否可调整商品数量
	private int maxBuyNumber;// 最大购买数量
	private int minBuyNumber;// 最小购买数量
	/**
	 * Quantity starts at 1 in initViews and is held between minBuyNumber and maxBuyNumber by
	 * changeBuyNumber.
	 */
	private int buyNumber;// 商品购买数量
	private AdjustBuyNumberListener adjustListener;

	/**
	 * Extra coupons whose face values are summed into the special discount; it starts empty, so
	 * the discount is 0 before data arrives.
	 */
	private List<CouponBean> coupons=new ArrayList<>();

	private LinearLayout ticketContainer;
	private LinearLayout productTotalPriceContainer;
	private TextView productTotalPriceText, priceText;
	private TextView ticketTitleText;
	private TextView ticketDescText;
	ProductData productData;

	public MyOrderProductView(Context context) {
		super(context);
		initViews();
	}

	public MyOrderProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MyOrderProductView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ticket_container:
				// Tapping the coupon row calls ActivityNavigator.openPay with pid, aid,
				// activityItemId and con from rpbd and a null last argument; productData must
				// already be set.
				ActivityNavigator.openPay(getContext(), productData.rpbd.pid, productData.rpbd.aid,productData.rpbd.activityItemId,productData.rpbd.con,null);
				break;
			case R.id.order_buy_number_adjust_add:
				changeBuyNumber(true);
				break;
			case R.id.order_buy_number_adjust_minus:
				changeBuyNumber(false);
				break;
			case R.id.specialCoupon:
				SpecialCoupons specialCoupons = productData.rpbd.multipleCoupons;
				if (specialCoupons != null) {
					// The amount passed is ppr times buyNumber minus cop, before the express fee
					// and special coupons: ppr 1000, 2 items and cop 300 give 1700.
					ActivityNavigator.openSpecialCoupon(getContext(), productData.rpbd.ppr * buyNumber - productData.rpbd.cop, specialCoupons.coupons);
				}
				break;
			default:
				break;
		}
		// Tracking runs after the click is handled, for every id.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 设置可调整商品数量的接口
	 */
	public void setAdjustBuyNumberListener(AdjustBuyNumberListener adjustListener) {
		this.adjustListener = adjustListener;
	}

	/**
	 * 设置商品数据源
	 */
	public void setData(ProductData productData) {
		this.productData = productData;
		// setData needs a non-null productData with rpbd, since refreshView reads productData.rpbd
		// throughout.
		refreshView();
	}

	public void refreshView(){
		productNameText.setText(productData.rpbd.nam);
		// When live times are present, a new CourseLiveTimeView is added to the container; an
		// absent or empty list hides the container.
		if (productData.rpbd.courseLiveTimeResponses!=null && productData.rpbd.courseLiveTimeResponses.size()>0){
			CourseLiveTimeView liveTimeView = new CourseLiveTimeView(getContext());
			liveTimeView.setData(productData.rpbd.courseLiveTimeResponses);
			liveTimeContainer.addView(liveTimeView);
			liveTimeContainer.setVisibility(VISIBLE);
		}else{
			liveTimeContainer.setVisibility(GONE);
		}
		// These overwrite any values from setMaxBuyNumber and setMinBuyNumber: the maximum comes
		// from mxc and the minimum is reset to 1. The buttons and listener are then updated for
		// the current buyNumber.
		maxBuyNumber = productData.rpbd.mxc;
		minBuyNumber = 1;
		updateBuyNumberControls();
		// When ndc is false the coupon row reads as unavailable. Otherwise it shows the cop
		// amount, or "不使用" when cop is 0, and is titled generically or with couponName depending
		// on showFaceValue.
		if (!productData.rpbd.ndc) {//不可用优惠券
			ticketTitleText.setText("优惠券");
			ticketDescText.setText("无可用");
		} else {
			if (productData.rpbd.cop == 0) {
				ticketDescText.setText("不使用");
			} else {
				ticketDescText.setText("¥" + StringUtils.convertFen2YuanString(productData.rpbd.cop));
			}
			if (productData.rpbd.showFaceValue) {
				ticketTitleText.setText("优惠券");
			} else {
				ticketTitleText.setText("" + productData.rpbd.couponName);
			}
		}

		setSpecialCouponData();

		//快递费
		expressFeeText.setText(StringUtils.convertFen2YuanString(productData.rpbd.fef));
		// The express row is hidden only for OFFLINE_SITE goods with a fee of 0 or less; any other
		// goods type shows it even at 0.
		if (GoodsType.OFFLINE_SITE.value().equals(productData.rpbd.goodsType) && productData.rpbd.fef <= 0) {
			expressContainer.setVisibility(View.GONE);
		} else {
			expressContainer.setVisibility(VISIBLE);
		}

		// Unit price, subtotal (ppr times buyNumber) and payable total are all formatted with
		// StringUtils.convertFen2YuanString; a payable total of 0 or less is shown as 0.
		priceText.setText("¥" + StringUtils.convertFen2YuanString(productData.rpbd.ppr));
        //设置商品总额
        setProductTotlePrice(StringUtils.convertFen2YuanString(productData.rpbd.ppr * buyNumber));
        if (getActualPayAmount() <= 0) {
            setTotalMoney(StringUtils.convertFen2YuanString(0));
        } else {
            setTotalMoney(StringUtils.convertFen2YuanString(getActualPayAmount()));
        }
	}

	public void setSpecialCouponData() {
		SpecialCoupons specialCoupons = productData.rpbd.multipleCoupons;
		if (specialCoupons!=null) {
			// A couponCount of 0 or less empties coupons and disables the row; a positive count
			// adopts specialCoupons.coupons as the discount source.
			if (specialCoupons.couponCount <= 0) {
				coupons = new ArrayList<>();
				noCouponText.setVisibility(View.VISIBLE);
				discountAmountText.setVisibility(View.GONE);
				specialCouponLayout.setClickable(false);
			} else {
				coupons = specialCoupons.coupons;
				noCouponText.setVisibility(View.GONE);
				discountAmountText.setVisibility(View.VISIBLE);
				specialCouponLayout.setClickable(true);
				// A zero discount shows "-" followed by the formatted 0, and any other amount
				// shows "-¥" and the sum; for example, coupons of 200 and 300 sum to 500.
				discountAmountText.setText((getSpecialDiscountAmount() == 0 ? "-" : "-¥") + StringUtils.convertFen2YuanString(getSpecialDiscountAmount()));
			}
		}else{
			// coupons is cleared on this path, so no special discount counts toward the total.
			coupons = new ArrayList<>();
			noCouponText.setVisibility(View.VISIBLE);
			discountAmountText.setVisibility(View.GONE);
			specialCouponLayout.setClickable(false);
		}
	}

	/**
	 * 根据是否显示商品数量和是否能调整商品数量，更新商品数量的UI显示
	 */
	private void updateBuyNumberVisibility() {
		// showNumber gates the whole quantity row; inside it, canAdjustNumber chooses between the
		// +/- controls and a read-only number.
		if (showNumber) {
			buyNumberContainer.setVisibility(View.VISIBLE);

			if (canAdjustNumber) {
				adjustContainer.setVisibility(View.VISIBLE);
				buyNumberText.setVisibility(View.GONE);

				adjustNumberText.setText(buyNumber + "");
			} else {
				adjustContainer.setVisibility(View.GONE);
				buyNumberText.setVisibility(VISIBLE);
				buyNumberText.setText(buyNumber + "");
			}
		} else {
			buyNumberContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新商品数量调整按钮可用情况，并通知购买数变化
	 */
	private void updateBuyNumberControls() {
		// Each button is re-enabled first and then disabled at its bound: with min 1 and max 5,
		// buyNumber 1 disables minus and 5 disables add.
		adjustNumberText.setText(buyNumber + "");
		adjustAddButton.setEnabled(true);
		adjustMinusButton.setEnabled(true);
		if (buyNumber <= minBuyNumber) {// 小于最小值
			adjustMinusButton.setEnabled(false);
		}
		if (buyNumber >= maxBuyNumber) {// 大于最大值
			adjustAddButton.setEnabled(false);
		}
		// The listener fires on every call, including from refreshView when data is first set.
		if (adjustListener != null) {// 通知购买数变化
			adjustListener.onBuyNumberChanged(buyNumber);
		}
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_product_detail_view, this);
		productNameText = (TextView) view.findViewById(R.id.product_name_text);
		liveTimeContainer = (FrameLayout) view.findViewById(R.id.fl_mul_product_live_time);

		purchasePriceMoneyContainer = view.findViewById(R.id.procuct_purchase_price_money_container);
		purchasePriceTicketContainer = view.findViewById(R.id.procuct_purchase_price_ticket_container);
		purchasePriceTicketCountText = (TextView) view.findViewById(R.id.procuct_purchase_price_ticket_count_text);
		purchasePriceText = (TextView) view.findViewById(R.id.procuct_purchase_price_text);
		purchasePriceFreeImage = (ImageView) view.findViewById(R.id.procuct_purchase_price_free_image);
		priceTypeSeparator = view.findViewById(R.id.procuct_price_type_seperator);
		priceTicketText = (TextView) view.findViewById(R.id.procuct_price_ticket_text);
		expressFeeTextContainer = view.findViewById(R.id.order_express_fee_text_container);
		expressFeeText = (TextView) view.findViewById(R.id.order_express_fee_text);
		expressFeeUnit = view.findViewById(R.id.order_express_fee_unit);
		expressFeeFreeImage = (ImageView) view.findViewById(R.id.order_express_fee_free_image);
		totalMoneyText = (TextView) view.findViewById(R.id.order_total_money_text);

		expressContainer = view.findViewById(R.id.order_express_container);
		buyNumberContainer = view.findViewById(R.id.order_buy_number_container);
		// The quantity row stays hidden until setShowNumber(true) is followed by
		// setCanAdjustNumber, the only method that calls updateBuyNumberVisibility.
		buyNumberContainer.setVisibility(View.GONE);

		adjustContainer = view.findViewById(R.id.order_buy_number_adjust_container);
		adjustMinusButton = (ImageView) view.findViewById(R.id.order_buy_number_adjust_minus);
		adjustAddButton = (ImageView) view.findViewById(R.id.order_buy_number_adjust_add);
		buyNumberText = (TextView) view.findViewById(R.id.order_buy_number_num_text);
		adjustNumberText = (TextView) view.findViewById(R.id.order_buy_number_adjust_num_text);

		adjustAddButton.setOnClickListener(this);
		adjustMinusButton.setOnClickListener(this);

		productTotalPriceText = (TextView) view.findViewById(R.id.tvProductTotlePrice);
		priceText = (TextView) view.findViewById(R.id.tvPrice);
		productTotalPriceContainer=(LinearLayout)view.findViewById(R.id.producttotleprice_container);


		ticketTitleText = (TextView) view.findViewById(R.id.tvTicketTitle);
		ticketDescText = (TextView) view.findViewById(R.id.tvTicketDesc);
		ticketContainer = (LinearLayout) view.findViewById(R.id.ticket_container);
		// Both coupon rows route taps to onClick; the special row's clickability is toggled later
		// by setSpecialCouponData.
		ticketContainer.setOnClickListener(this);

		couponBottomLine = view.findViewById(R.id.couponBottomLine);
		specialCouponLayout = (RelativeLayout) view.findViewById(R.id.specialCoupon);
		specialCouponLayout.setOnClickListener(this);
		specialCouponBottomLine = view.findViewById(R.id.specialCouponBottomLine);
		discountAmountText = (TextView) view.findViewById(R.id.discountAmount);
		noCouponText = (TextView) view.findViewById(R.id.noCoupon);

		// These are defaults until data arrives; refreshView replaces the maximum with mxc.
		maxBuyNumber = 5;
		minBuyNumber = 1;
		buyNumber = 1;

		canAdjustNumber = false;
		showNumber = false;

	}


	public void setTotalMoney(String totalMoney) {
		totalMoneyText.setText("¥" + totalMoney);
	}

	public void setProductTotlePrice(String price) {
		productTotalPriceText.setText("¥" + price);
	}

	/**
	 * 设置是否显示商品数量
	 */
	public void setShowNumber(boolean showNumber) {
		// Only stores the flag; call setCanAdjustNumber afterwards to apply it.
		this.showNumber = showNumber;
	}

	/**
	 * 设置是否可调整商品数量
	 *
	 * @param canAdjustNumber：可以调整商品数量
	 */
	public void setCanAdjustNumber(boolean canAdjustNumber) {
		this.canAdjustNumber = canAdjustNumber;
		updateBuyNumberVisibility();
	}

	/**
	 * 设置最大购买数
	 */
	public void setMaxBuyNumber(int maxBuyNumber) {
		this.maxBuyNumber = maxBuyNumber;
	}

	/**
	 * 设置最小购买数
	 */
	public void setMinBuyNumber(int minBuyNumber) {
		this.minBuyNumber = minBuyNumber;
	}

	/**
	 * 设置初始购买数
	 */
	public void setBuyNumber(int buyNumber) {
		// The value is not displayed until refreshView or a quantity change, so call this before
		// setData for the initial totals to use it.
		this.buyNumber = buyNumber;
	}

	/**
	 * 获取购买数
	 */
	public int getBuyNumber() {
		return buyNumber;
	}

	/**
	 * 改变购买数
	 */
	private void changeBuyNumber(boolean add) {
		// The value moves one step and is clamped: at max 5, add gives 6 and then back to 5; at
		// min 1, minus gives 0 and then back to 1.
		if (add) {
			buyNumber++;

			if (buyNumber >= maxBuyNumber) {
				buyNumber = maxBuyNumber;
			}
		} else {
			buyNumber--;

			if (buyNumber <= minBuyNumber) {
				buyNumber = minBuyNumber;
			}
		}

		// updateBuyNumberControls already notifies the listener, so together with the call below
		// each click delivers onBuyNumberChanged twice with the same value.
		updateBuyNumberControls();
		if (adjustListener != null) {
			adjustListener.onBuyNumberChanged(buyNumber);
		}
		setProductTotlePrice(StringUtils.convertFen2YuanString(productData.rpbd.ppr * buyNumber));
		if (getActualPayAmount() <= 0) {
			setTotalMoney(StringUtils.convertFen2YuanString(0));
		} else {
			setTotalMoney(StringUtils.convertFen2YuanString(getActualPayAmount()));
		}
	}

	/**
	 * 设置优惠券布局的显示隐藏
	 */
	public void setCouponViewVisibility(int visibility) {
		// Hides or shows both coupon rows together with their divider lines.
		ticketContainer.setVisibility(visibility);
		couponBottomLine.setVisibility(visibility);
		specialCouponLayout.setVisibility(visibility);
		specialCouponBottomLine.setVisibility(visibility);
	}

	/**
	 * 调整商品数量的监听接口
	 */
	public interface AdjustBuyNumberListener {
		public void onBuyNumberChanged(int buyNumber);
	}

	private long getActualPayAmount() {
		// Worked example: ppr 1000 with buyNumber 2, fef 500, cop 300 and special coupons of 200
		// give 2000 + 500 - 300 - 200 = 2000; callers show 0 when the result is 0 or below.
		return productData.rpbd.ppr * buyNumber + productData.rpbd.fef - productData.rpbd.cop - getSpecialDiscountAmount();
	}

	public long getSpecialDiscountAmount() {
		long discountAmount = 0;
		// A null or empty list sums to 0; each coupon's getCouponFaceValue is added into a long.
		if (coupons != null && coupons.size() > 0) {
			for (CouponBean couponBean : coupons) {
				discountAmount += couponBean.getCouponFaceValue();
			}
		}
		return discountAmount;
	}

	public void setSpecialCoupons(ProductData productData, List<CouponBean> coupons) {
		// Replaces productData and the coupon list, then refreshes only the discount label and
		// payable total; the name, subtotal and coupon row keep their earlier text.
		this.productData = productData;
		this.coupons = coupons;
		discountAmountText.setText((getSpecialDiscountAmount() == 0 ? "-" : "-¥") + StringUtils.convertFen2YuanString(getSpecialDiscountAmount()));
		if (getActualPayAmount() <= 0) {
			setTotalMoney(StringUtils.convertFen2YuanString(0));
		} else {
			setTotalMoney(StringUtils.convertFen2YuanString(getActualPayAmount()));
		}
	}
}
