/*
 * Shows the recharge amounts from rechargeConfig.rpbd.rcps as rows, each with a price in yuan and
 * a radio button. Tapping a row posts a ChooseRechargeTypeEvent with "addRecharge" and that price
 * on the default EventBus. It then marks that option as the only checked one and redraws all rows
 * from the checked flags.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.recharge.RechargeConfigData;
import com.lorrorex.courser.eventbus.my.ChooseRechargeTypeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class RechargeTypeAdapter extends BaseAdapter {
    private Context context;
    private RechargeConfigData rechargeConfig = new RechargeConfigData();

    public RechargeTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null config is kept but does not trigger a redraw; getCount then reports zero.
     */
    public void setRechargeConfig(RechargeConfigData rechargeConfig) {
        this.rechargeConfig = rechargeConfig;
        if(this.rechargeConfig != null)
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero when the config, rpbd or rcps is null.
        if (rechargeConfig != null && rechargeConfig.rpbd != null && rechargeConfig.rpbd.rcps != null) {
            return rechargeConfig.rpbd.rcps.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled row is given; the child views are looked up on every
        // call.
        if (view == null) {
            view = View.inflate(this.context, R.layout.item_recharge_type, null);
        }
        LinearLayout llRoot = (LinearLayout)view.findViewById(R.id.llRoot);
        TextView tvPrice = (TextView)view.findViewById(R.id.tvPrice);
        RadioButton rbChoose = (RadioButton)view.findViewById(R.id.rbChoose);
        if(rechargeConfig != null && rechargeConfig.rpbd != null && rechargeConfig.rpbd.rcps.get(position)!=null){
            tvPrice.setText(rechargeConfig.rpbd.rcps.get(position).price+"元");
            rbChoose.setChecked(rechargeConfig.rpbd.rcps.get(position).checked);
        }
        // The radio button takes no taps itself, so a tap anywhere in the row reaches llRoot and
        // the radio only mirrors the checked flag.
        rbChoose.setClickable(false);
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                rechargeConfig.rpbd.rcps.get(position).checked = true;
                ChooseRechargeTypeEvent event = ChooseRechargeTypeEvent.build("addRecharge",rechargeConfig.rpbd.rcps.get(position).price);
                EventBus.getDefault().post(event);
                // Leaves exactly one option checked. For example, with three options and a tap on
                // the second, the flags become false, true, false.
                for(int i=0;i<rechargeConfig.rpbd.rcps.size();i++){
                    if(i==position){
                        rechargeConfig.rpbd.rcps.get(i).checked = true;
                    }else {
                        rechargeConfig.rpbd.rcps.get(i).checked = false;
                    }
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

}
