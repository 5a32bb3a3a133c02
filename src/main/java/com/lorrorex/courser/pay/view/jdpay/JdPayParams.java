/*
 * Holds the four strings of a JD Pay request and makes them Parcelable so they can travel in an
 * Intent; the fields are public and set directly.
 */
package com.lorrorex.courser.pay.view.jdpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrorex.courser.pay.view.PayRequest;

/**
 * 京东支付参数，随 Intent 传给 JdPayCallbackActivity（extra "JDPARAMS"）。
 */
public class JdPayParams extends PayRequest implements Parcelable {

    public String orderId;
    public String merchant;
    public String appId;
    public String signData;

    public JdPayParams() {
    }

    protected JdPayParams(Parcel in) {
        // Reads the strings in the same order that writeToParcel writes them; changing one order
        // without the other mixes up the fields.
        orderId = in.readString();
        merchant = in.readString();
        appId = in.readString();
        signData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(merchant);
        dest.writeString(appId);
        dest.writeString(signData);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are inside.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild the object from a Parcel, for example
     * when it is read back from an Intent extra.
     */
    public static final Creator<JdPayParams> CREATOR = new Creator<JdPayParams>() {
        @Override
        public JdPayParams createFromParcel(Parcel in) {
            return new JdPayParams(in);
        }

        @Override
        public JdPayParams[] newArray(int size) {
            return new JdPayParams[size];
        }
    };
}
