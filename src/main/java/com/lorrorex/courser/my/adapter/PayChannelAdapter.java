/*
 * Shows recharge payment channels from RechargeConfigData as a single-choice list. setData swaps
 * the data and requests a redraw, getCount reads the channel list size, and getView builds or
 * reuses each row and binds its icon, name, note and radio state. Each row is enabled or greyed
 * out according to its channel key. Tapping an enabled row marks that channel as the only checked
 * one and redraws the list. The context must be an Activity, because the WeChat and QQ rows cast
 * it when checking which apps are installed.
 */
package com.lorrorex.courser.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.recharge.RechargeConfigData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PayChannelAdapter extends BaseAdapter{

    private Context context;
    /**
     * Starts as an empty object rather than null. getCount still checks every level, so a missing
     * rpbd or channel list gives 0 rows.
     */
    private RechargeConfigData data = new RechargeConfigData();
    /**
     * Used only to ask whether the WeChat or QQ app is installed, which decides whether those rows
     * can be tapped.
     */
    UMShareAPI shareApi;
    public PayChannelAdapter(Context context) {
        this.context = context;
        shareApi = UMShareAPI.get(context);
    }

    /**
     * A null argument is stored but no redraw is requested. The rows already on screen stay until
     * another refresh, and getCount then reports 0.
     */
    public void setData(RechargeConfigData data) {
        this.data = data;
        if (data != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (data != null && data.rpbd != null && data.rpbd.pychs != null) {
            return data.rpbd.pychs.size();
        }
        return 0;
    }

    /**
     * Both item lookups return placeholders, so callers must read the chosen channel from the
     * data's checked flags.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.item_pay_channel, null);
        }
        LinearLayout llRoot = (LinearLayout)view.findViewById(R.id.llRoot);
        ImageView imgIcon = (ImageView)view.findViewById(R.id.imgIcon);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        View line = view.findViewById(R.id.line);
        RadioButton rbChoose = (RadioButton)view.findViewById(R.id.rbChoose);

        // With no data, no rpbd, or a null channel at this position, the row comes back as
        // inflated or as last bound, without a new listener or new text.
        if (data == null || data.rpbd == null || data.rpbd.pychs.get(position) == null) {
            return view;
        }
        // The radio button ignores taps, so its state comes only from the channel's checked flag.
        rbChoose.setClickable(false);
        // This is set before clickability is decided, because setting a click listener makes the
        // view clickable. The setClickable(false) calls below then disable the row again.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                data.rpbd.pychs.get(position).checked = true;
                // Leaves exactly one channel checked. For example, with three channels, tapping
                // position 1 gives false, true, false.
                for (int i = 0; i < data.rpbd.pychs.size(); i++) {
                    if (i == position) {
                        data.rpbd.pychs.get(i).checked = true;
                    } else {
                        data.rpbd.pychs.get(i).checked = false;
                    }
                }
                // Redraws every row so each radio button shows its updated flag.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The key picks the icon and whether the row is usable. WeChat and QQ rows are disabled
        // and greyed out when their app is missing, Alipay and parent-pay rows are always enabled,
        // and unknown keys show the parent-pay icon but stay disabled.
        if ("WX_PAY".equals(data.rpbd.pychs.get(position).key)) {
            imgIcon.setImageResource(R.drawable.pay_weixin_icon);
            boolean isWeixinInstalled = shareApi.isInstall((Activity)context, SHARE_MEDIA.WEIXIN);
            if (!isWeixinInstalled) {
                llRoot.setClickable(false);
                llRoot.setBackgroundResource(R.color.cl_fff9f9f9);
            } else {
                llRoot.setClickable(true);
                llRoot.setBackgroundResource(R.drawable.common_listview_selector);
            }
        } else if ("ALI_PAY".equals(data.rpbd.pychs.get(position).key)) {
            imgIcon.setImageResource(R.drawable.pay_zhifubao_icon);
            llRoot.setClickable(true);
            llRoot.setBackgroundResource(R.drawable.common_listview_selector);
        } else if ("QQ_PAY".equals(data.rpbd.pychs.get(position).key)){
            imgIcon.setImageResource(R.drawable.pay_qq_icon);
            boolean isQqInstalled = shareApi.isInstall((Activity)context, SHARE_MEDIA.QQ);
            if (!isQqInstalled) {
                llRoot.setClickable(false);
                llRoot.setBackgroundResource(R.color.cl_fff9f9f9);
            } else {
                llRoot.setClickable(true);
                llRoot.setBackgroundResource(R.drawable.common_listview_selector);
            }
        } else if ("PARENT_PAY".equals(data.rpbd.pychs.get(position).key)) {
            imgIcon.setImageResource(R.drawable.pay_daifu_icon);
            llRoot.setClickable(true);
            llRoot.setBackgroundResource(R.drawable.common_listview_selector);
        } else {
            imgIcon.setImageResource(R.drawable.pay_daifu_icon);
            llRoot.setClickable(false);
            llRoot.setBackgroundResource(R.color.cl_fff9f9f9);
        }

        // Concatenating with an empty string turns a null name or note into the text "null"
        // instead of passing null to setText.
        tvName.setText(data.rpbd.pychs.get(position).name + "");
        tvDesc.setText(data.rpbd.pychs.get(position).note + "");
        rbChoose.setChecked(data.rpbd.pychs.get(position).checked);
        // Hides the divider under the last row only. For example, with 4 channels it is hidden at
        // position 3.
        if (position == data.rpbd.pychs.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
