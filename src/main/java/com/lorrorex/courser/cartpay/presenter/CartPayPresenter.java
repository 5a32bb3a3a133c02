/*
 * Drives the cart checkout screen: each method makes one repository call and, in its callback,
 * reads the response code rpco and body rpbd to pick a view method. Calls chain: a create-order
 * code of 601 reloads the cart, a loaded cart whose rpbd.nex is true goes on to load the default
 * address, and a pay code of 717 or 718 reloads the cart.
 */
package com.lorrorex.courser.cartpay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.cartpay.CartPayRequest;
import com.lorrorex.courser.bean.cartpay.CartProductData;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.cartpay.contract.CartPayContract;
import com.lorrorex.courser.cartpay.repository.CartPayRepository;

/**
 * 购物车结算功能层
 */
public class CartPayPresenter implements CartPayContract.CartPayPresenter {

	private CartPayContract.CartPayModel repository;
	private CartPayContract.CartPayView view;
	private String pendingMessage;

	public CartPayPresenter(CartPayContract.CartPayView view) {
		this.view = view;
		this.repository = new CartPayRepository();
	}

	@Override
	public void load() {

	}

	@Override
	public void createOrder() {
		// Code 200 with a body shows the new order id, and 601 reloads the cart instead of showing
		// an error. Every other code, 602 and 603 included, shows the server's msg. A null reply
		// or a rejected request shows an error without a message.
		repository.createOrder(new Callback<OrderCreateData>() {
			@Override
			public void onAccept(OrderCreateData orderCreateData) {
				if (orderCreateData != null) {
					if (orderCreateData.rpco == 200 && orderCreateData.rpbd != null) {
						view.showOrderId(orderCreateData.rpbd.oid);
					} else if (orderCreateData.rpco == 601) {
						loadCartProducts();
					} else if (orderCreateData.rpco == 602) {
						view.showError(BaseErrorView.ErrorType.Error, orderCreateData.msg);
					} else if (orderCreateData.rpco == 603) {
						view.showError(BaseErrorView.ErrorType.Error, orderCreateData.msg);
					} else {
						view.showError(BaseErrorView.ErrorType.Error, orderCreateData.msg);
					}

				} else {
					view.showError(BaseErrorView.ErrorType.Error, null);
				}
			}

			@Override
			public void onReject(OrderCreateData orderCreateData) {
				view.showError(BaseErrorView.ErrorType.Error, null);
			}
		});

	}

	@Override
	public void loadUserAddress() {
		repository.getUserAddress(new Callback<UserAddressDetail>() {
			@Override
			public void onAccept(UserAddressDetail userAddressDetail) {
				// A null reply or a code other than 200 leaves the view untouched; only a rejected
				// request sends it a null address.
				if (userAddressDetail != null && userAddressDetail.rpco == 200) {
					view.showUserAddress(userAddressDetail.rpbd);
				}
			}

			@Override
			public void onReject(UserAddressDetail userAddressDetail) {
				view.showUserAddress((UserAddressInfo) null);
			}
		});
	}

	@Override
	public void loadCartProducts() {
		repository.getCartProducts(new Callback<CartProductData>() {
			@Override
			public void onAccept(CartProductData cartProductData) {
				if (cartProductData != null) {
					// A 200 reply with a body is shown first, and then rpbd.nex picks the next
					// step: true starts loadUserAddress, false calls showLoading. Other codes show
					// the server's msg.
					if (cartProductData.rpco == 200 && cartProductData.rpbd != null) {
						view.showCartProducts(cartProductData);
						if (cartProductData.rpbd.nex) {
							loadUserAddress();
						} else {
							view.showLoading();
						}
					} else {
						view.showError(BaseErrorView.ErrorType.Error, cartProductData.msg);
					}
				} else {
					view.showError(BaseErrorView.ErrorType.Error, null);
				}
			}

			@Override
			public void onReject(CartProductData cartProductData) {
				view.showError(BaseErrorView.ErrorType.Error, null);
			}
		});
	}

	@Override
	public void submitPayment(CartPayRequest payRequest) {
		repository.pay(payRequest, new Callback<PayData>() {
			@Override
			public void onAccept(PayData payData) {
				// Success needs a non-null reply, code 200 and a body; rpbd.nep then becomes the
				// flag passed to showPayResult.
				if (payData != null && payData.rpco == 200&&payData.rpbd!=null) {
					if (payData.rpbd.nep) {
						view.showPayResult(payData, true);
					} else {
						view.showPayResult(payData, false);
					}
				} else {
					// The three checks below run in order on the same reply, so a 717 or 718 both
					// reloads the cart and shows the msg. A null reply triggers none of them.
					if (payData != null) {
						if (payData.rpco == 717
								|| payData.rpco == 718) {
							// 刷新购物车数据
							loadCartProducts();
						}
					}
					if (payData != null) {
						// Appending "" turns a null msg into the text "null".
						view.showBalanceToken(payData.msg + "");
					}
					// Only these four codes hide the loading indicator here; other failing codes
					// leave it as it was.
					if (payData!=null&&(payData.rpco==701||payData.rpco==801||
					payData.rpco==606||payData.rpco==607)){
						view.hideLoading();
					}

				}
			}

			@Override
			public void onReject(PayData payData) {
				view.showBalanceToken("网络不给力");
			}
		});
	}
}
