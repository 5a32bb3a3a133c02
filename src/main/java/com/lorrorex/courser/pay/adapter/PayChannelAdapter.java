/*
 * Shows a list of payment channels as rows the user can select. setChannels supplies the list that
 * the rows read from. getView binds each Pch by its typ string to a label, an icon, a description
 * and a clickable state. A tap on a row records an analytics event, leaves only that item checked
 * and redraws the list. The checked flags live on the Pch objects, so the caller's list shows
 * which channel was chosen. The context must be an Activity, because the install checks cast it to
 * one.
 */
package com.lorrorex.courser.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.pay.order.create.Pch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class PayChannelAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and cast to Activity for the install checks. A context that is not an
     * Activity throws ClassCastException when a WX_PAY or QQ_PAY row is bound.
     */
    private Context context;
    private List<Pch> channels = new ArrayList<>();
    /**
     * Created once from the context, then used in getView to check whether the app needed by
     * WX_PAY and QQ_PAY rows is installed.
     */
    UMShareAPI shareApi;

    public PayChannelAdapter(Context context) {
        this.context = context;
        shareApi = UMShareAPI.get(this.context);
    }

    public void setChannels(List<Pch> channels) {
        // The list is stored by reference, so the checked flags written on a tap land in the
        // caller's own objects. A null list leaves getCount at 0 and skips the redraw.
        this.channels = channels;
        if (this.channels != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (channels != null) {
            return channels.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A recycled row keeps the clickable state and background of the channel it last
            // showed, which is why the branches below set them again.
            convertView = View.inflate(context, R.layout.item_pay_channel, null);
        }
        LinearLayout llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
        View line = convertView.findViewById(R.id.line);
        RadioButton rbChoose = (RadioButton) convertView.findViewById(R.id.rbChoose);
        if (channels != null && channels.get(position) != null) {
            // The radio button only mirrors the checked flag, and the whole row takes the taps, so
            // the button cannot change state by itself.
            rbChoose.setClickable(false);
            // setOnClickListener makes the row clickable, so it must run before the per-type
            // branches below, which may turn clickability back off for channels whose app is
            // missing.
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if ("WX_PAY".equals(channels.get(position).typ)) {
                        CourserApplication.getStatisticsTracker().onEvent("Fir_WeChatPayment");
                    } else if ("ALI_PAY".equals(channels.get(position).typ)) {
                        CourserApplication.getStatisticsTracker().onEvent("Fir_AliPayPayment");
                    } else if ("QQ_PAY".equals(channels.get(position).typ)) {
                        CourserApplication.getStatisticsTracker().onEvent("Fir_QQPayPayment");
                    } else if ("PARENT_PAY".equals(channels.get(position).typ)) {
                        CourserApplication.getStatisticsTracker().onEvent("Fir_ParentPayment");
                    }
                    channels.get(position).checked = true;
                    // Clears every other item so that only the tapped position stays checked. For
                    // example, with three channels and a tap on position 1, the flags become
                    // false, true, false.
                    for (int i = 0; i < channels.size(); i++) {
                        if (i == position) {
                            channels.get(i).checked = true;
                        } else {
                            channels.get(i).checked = false;
                        }
                    }
                    // Redraws the visible rows so that every radio button shows the new flags.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if ("WX_PAY".equals(channels.get(position).typ)) {
                tvName.setText("微信");
                imgIcon.setImageResource(R.drawable.pay_weixin_icon);
                // If the app is not installed, the row gets a flat background instead of the
                // pressed-state selector and cannot be tapped, so the channel is shown but cannot
                // be chosen.
                if (!shareApi.isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    llRoot.setClickable(false);
                    llRoot.setBackgroundResource(R.color.cl_fff9f9f9);
                } else {
                    llRoot.setClickable(true);
                    llRoot.setBackgroundResource(R.drawable.common_listview_selector);
                }
            } else if ("ALI_PAY".equals(channels.get(position).typ)) {
                // The "" + prefix turns a null showName into the text "null" instead of throwing.
                tvName.setText("" + channels.get(position).showName);
                imgIcon.setImageResource(R.drawable.pay_zhifubao_icon);
                llRoot.setClickable(true);
                llRoot.setBackgroundResource(R.drawable.common_listview_selector);
            } else if ("QQ_PAY".equals(channels.get(position).typ)) {
                tvName.setText("QQ钱包");
                imgIcon.setImageResource(R.drawable.pay_qq_icon);
                if (!shareApi.isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    llRoot.setClickable(false);
                    llRoot.setBackgroundResource(R.color.cl_fff9f9f9);
                } else {
                    llRoot.setClickable(true);
                    llRoot.setBackgroundResource(R.drawable.common_listview_selector);
                }
            } else if ("PARENT_PAY".equals(channels.get(position).typ)) {
                tvName.setText("家长代付");
                imgIcon.setImageResource(R.drawable.pay_daifu_icon);
                llRoot.setClickable(true);
                llRoot.setBackgroundResource(R.drawable.common_listview_selector);
            } else if ("JD_PAY".equals(channels.get(position).typ)) {
                tvName.setText("" + channels.get(position).showName);
                imgIcon.setImageResource(R.drawable.pay_jingdong_icon);
                llRoot.setClickable(true);
                llRoot.setBackgroundResource(R.drawable.common_listview_selector);
            } else {
                // A typ not matched above gets the same label and icon as PARENT_PAY, but the row
                // is left unclickable.
                tvName.setText("家长代付");
                imgIcon.setImageResource(R.drawable.pay_daifu_icon);

                llRoot.setClickable(false);
            }
            // As with showName, a null tip is shown as the text "null".
            tvDesc.setText("" + channels.get(position).tip);
            rbChoose.setChecked(channels.get(position).checked);

            // Hides the divider under the last row only. With four channels, position 3 hides it
            // and positions 0 to 2 show it.
            if (position == channels.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
