/*
 * Holds a payment-completion response: the rpds and rped strings around rpbd, a PayFinishResult.
 * PayFinishResult implements Parcelable: writeToParcel writes the fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR builds instances for the
 * Android framework. Adding a field means adding a write and a read at the same position in both
 * methods.
 */
package com.lorrorex.courser.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrorex.base.bean.BaseData;

public class PayFinishData extends BaseData {


    public String rpds;
    public PayFinishResult rpbd;
    public String rped;

    public static class PayFinishResult implements Parcelable {

        public int tim;
        public String url;
        public String hin;
        public boolean isExpCenter;
        public String type;
        public String stage;
        public String qqGroupNumber;
        public String androidQqKey;
        public String iosQqKey;
        public String wxQrCode;
        public String goodsId;
        public String goodsName;

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.tim);
            dest.writeString(this.url);
            dest.writeString(this.hin);
            // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isExpCenter ? (byte) 1 : (byte) 0);
            dest.writeString(this.type);
            dest.writeString(this.stage);
            dest.writeString(this.qqGroupNumber);
            dest.writeString(this.androidQqKey);
            dest.writeString(this.iosQqKey);
            dest.writeString(this.wxQrCode);
            dest.writeString(this.goodsId);
            dest.writeString(this.goodsName);
        }

        public PayFinishResult() {
        }

        /**
         * Reads must mirror writeToParcel exactly: for example, moving hin before url in one
         * method but not the other would put the url text into hin.
         */
        protected PayFinishResult(Parcel in) {
            this.tim = in.readInt();
            this.url = in.readString();
            this.hin = in.readString();
            this.isExpCenter = in.readByte() != 0;
            this.type = in.readString();
            this.stage = in.readString();
            this.qqGroupNumber = in.readString();
            this.androidQqKey = in.readString();
            this.iosQqKey = in.readString();
            this.wxQrCode = in.readString();
            this.goodsId = in.readString();
            this.goodsName = in.readString();
        }

        public static final Creator<PayFinishResult> CREATOR = new Creator<PayFinishResult>() {
            @Override
            public PayFinishResult createFromParcel(Parcel parcel) {
                return new PayFinishResult(parcel);
            }

            @Override
            public PayFinishResult[] newArray(int size) {
                return new PayFinishResult[size];
            }
        };
    }
}
