/*
 * Holds the fields of a payment order: trade number, app and merchant ids, package, nonce,
 * signature and sign type, notify URL and timing. @SerializedName maps Gson keys to fields; where
 * the key equals the field name it changes nothing.
 */
package com.lorrorex.courser.bean.pay;

import com.google.gson.annotations.SerializedName;

public class ThirdPayData {

	public String pay_type;
	public String server_trade_no;
	@SerializedName("app_id")
	public String app_id;  // 公众账号ID
	public String body;
	/**
	 * The JSON key package is a Java keyword, so it is mapped to package_sign instead.
	 */
	@SerializedName("package")
	public String package_sign;	// 扩展字段
	public String subject;
	@SerializedName("bargainor_id")
	public String bargainorId;// 商户号

	@SerializedName("pub_acc")
	public String pub_acc;  // 财付通公众账号
	public String getPub_acc(){
		return pub_acc;
	}


	@SerializedName("app_key")
	public String app_key;  //商户Key
	public String getAppkey(){
		return app_key;
	}
	/**
	 * nonce_str and nonce are separate fields read from separate keys, returned by getNonceStr and
	 * getNonce respectively.
	 */
	public String nonce_str;
	@SerializedName("nonce")
	public String nonce;  //随机串
	public String getNonce(){
		return nonce;
	}


	public String getAppid(){//公众账号ID
		return app_id;
	}
	@SerializedName("token_id")
	public String tokenId;
	public String getTokenId(){
		return tokenId;
	}
	public String getBargainorId(){
		return bargainorId;
	}

	/**
	 * params is the only field with a setter; every other value is set by deserialization or by
	 * direct access to its public field.
	 */
	public String params;
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}

	public String prepay_id;
	public String getPrepayID(){
		return prepay_id;
	}

	public String getServerTradeNO() {
		return server_trade_no;
	}

	public String trade_sign;
	public String getTradeSign(){
		return trade_sign;
	}

	public String getNonceStr(){
		return nonce_str;
	}




	@SerializedName("sign_type")
	public String sign_type;//	签名算法
	public String getSignType(){
		return sign_type;
	}

	public String getPayType(){
		return pay_type;
	}



	public String getSubject(){
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getPackageSign(){
		return package_sign;
	}

	public String notify_url; //	    异步通知URL
	public String getNotifyURL(){
		return notify_url;
	}

	public String pay_timeout;//	订单过期时间
	public String pay_time;//	订单支付时间

	public String getPayTimeout(){
		return pay_timeout;
	}
	public String getPayTime(){
		return pay_time;
	}

}
