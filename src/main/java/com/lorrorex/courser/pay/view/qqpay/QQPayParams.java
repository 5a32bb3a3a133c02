/*
 * Carries the payment fields from the server's order reply in an object that only its nested
 * Builder can make. Callers chain Builder setters and then call build(). build() hands the Builder
 * to the private constructor, which copies every field once, so later setter calls on the same
 * Builder change only objects built after them. Nothing is checked: text fields never set stay
 * null and an unset time stamp stays 0. Two setters have a second form, taking a numeric nonce or
 * a textual time stamp.
 */
package com.lorrorex.courser.pay.view.qqpay;

import com.lorrorex.courser.pay.view.PayRequest;

/**
 * QQ钱包支付参数（服务端下单返回），由 Builder 组装。
 */
public class QQPayParams extends PayRequest {

    /**
     * The constructor is the only place that assigns these fields, and there are no setters, so an
     * object's values never change after build.
     */
    private String appId;
    private String serialNumber;
    private String tokenId;
    private String pubAcc;
    private String pubAccHint;
    private String nonce;
    /**
     * Is 0 when the Builder's timeStamp was never called, since a long field defaults to zero.
     */
    private long timeStamp;
    private String bargainorId;
    private String sig;
    private String sigType;
    private String callbackUrl;
    private String attach;
    private String pubKey;
    private String packageValue;
    private String payInfo;
    private String traceInfo;
    private String extraInfo;
    private String goodsTag;

    /**
     * Only Builder.build reaches this constructor. It copies the Builder's current values, so a
     * Builder reused after build gives a separate object and leaves this one as it was.
     */
    private QQPayParams(Builder builder) {
        appId = builder.appId;
        serialNumber = builder.serialNumber;
        tokenId = builder.tokenId;
        pubAcc = builder.pubAcc;
        pubAccHint = builder.pubAccHint;
        nonce = builder.nonce;
        timeStamp = builder.timeStamp;
        bargainorId = builder.bargainorId;
        sig = builder.sig;
        sigType = builder.sigType;
        callbackUrl = builder.callbackUrl;
        attach = builder.attach;
        pubKey = builder.pubKey;
        packageValue = builder.packageValue;
        payInfo = builder.payInfo;
        traceInfo = builder.traceInfo;
        extraInfo = builder.extraInfo;
        goodsTag = builder.goodsTag;
    }

    public String getAppId() {
        return appId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getPubAcc() {
        return pubAcc;
    }

    public String getPubAccHint() {
        return pubAccHint;
    }

    public String getNonce() {
        return nonce;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getBargainorId() {
        return bargainorId;
    }

    public String getSig() {
        return sig;
    }

    public String getSigType() {
        return sigType;
    }

    /**
     * Each setter stores its value and returns the same Builder so the calls can chain. When a
     * field is set twice, the later value wins.
     */
    public static final class Builder {
        private String appId;
        private String serialNumber;
        private String tokenId;
        private String pubAcc;
        private String pubAccHint;
        private String nonce;
        private long timeStamp;
        private String bargainorId;
        private String sig;
        private String sigType;
        private String callbackUrl;
        private String attach;
        private String pubKey;
        private String packageValue;
        private String payInfo;
        private String traceInfo;
        private String extraInfo;
        private String goodsTag;

        public Builder() {
        }

        public Builder appId(String val) {
            appId = val;
            return this;
        }

        public Builder serialNumber(String val) {
            serialNumber = val;
            return this;
        }

        public Builder tokenId(String val) {
            tokenId = val;
            return this;
        }

        public Builder pubAcc(String val) {
            pubAcc = val;
            return this;
        }

        public Builder pubAccHint(String val) {
            pubAccHint = val;
            return this;
        }

        public Builder nonce(String val) {
            nonce = val;
            return this;
        }

        /**
         * Stores the number as decimal text, so 12345 becomes "12345" and reads back as that
         * string from getNonce.
         */
        public Builder nonce(long val) {
            return nonce(String.valueOf(val));
        }

        public Builder timeStamp(long val) {
            timeStamp = val;
            return this;
        }

        /**
         * The time stamp as the server's text; it must be a plain long.
         */
        public Builder timeStamp(String val) {
            // Long.parseLong throws NumberFormatException for null, empty text, spaces, a decimal
            // point or a value outside the long range, so "12345" works but "12.5" throws before
            // anything is stored.
            return timeStamp(Long.parseLong(val));
        }

        public Builder bargainorId(String val) {
            bargainorId = val;
            return this;
        }

        public Builder sig(String val) {
            sig = val;
            return this;
        }

        /**
         * The same as sig: the request's signature.
         */
        public Builder sign(String val) {
            // sig and sign write the same field, so whichever of the two is called last sets the
            // signature.
            return sig(val);
        }

        public Builder sigType(String val) {
            sigType = val;
            return this;
        }

        public Builder callbackUrl(String val) {
            callbackUrl = val;
            return this;
        }

        public Builder attach(String val) {
            attach = val;
            return this;
        }

        public Builder pubKey(String val) {
            pubKey = val;
            return this;
        }

        public Builder packageValue(String val) {
            packageValue = val;
            return this;
        }

        public Builder payInfo(String val) {
            payInfo = val;
            return this;
        }

        public Builder traceInfo(String val) {
            traceInfo = val;
            return this;
        }

        public Builder extraInfo(String val) {
            extraInfo = val;
            return this;
        }

        public Builder goodsTag(String val) {
            goodsTag = val;
            return this;
        }

        /**
         * May be called more than once; each call returns a new object holding the values set up
         * to that point, including any nulls.
         */
        public QQPayParams build() {
            return new QQPayParams(this);
        }
    }
}
