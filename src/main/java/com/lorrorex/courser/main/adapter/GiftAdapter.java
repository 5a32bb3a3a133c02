/*
 * Supplies an AdapterView with gifts, each row showing an icon loaded by URL, a name and a count.
 * Rows are reused through convertView, with their GiftHolder stored as the view's tag. setGifts
 * must be called before the view asks for getCount, because gifts starts out null, and it does not
 * notify the view of changes.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.teacher.TeacherProfile;

import java.util.List;

/**
 * 礼物adapter
 */

public class GiftAdapter extends BaseAdapter {

    List<TeacherProfile.TeacherRpbd.GftsBean> gifts;

    Context context;

    public GiftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftHolder holder;
        if (convertView == null) {
            holder = new GiftHolder();
            // Inflated without a parent; the lookups run only once here and the holder is saved as
            // the tag so that reused views skip findViewById.
            convertView = View.inflate(context, R.layout.fragment_main_my_gift_item, null);
            holder.iconView =  convertView.findViewById(R.id.giftSDV);
            holder.nameView = convertView.findViewById(R.id.giftNameTV);
            holder.countView = convertView.findViewById(R.id.giftCountTV);
            convertView.setTag(holder);
        } else {
            holder = (GiftHolder) convertView.getTag();
        }
        ImageLoader
                .with(context)
                .url(gifts.get(position).getIcon())
                .into(holder.iconView);
        holder.nameView.setText(gifts.get(position).getName());
        // String.valueOf makes sure the count reaches setText as text, because a bare int would be
        // read as a string resource id.
        holder.countView.setText(String.valueOf(gifts.get(position).getCnt()));
        return convertView;
    }

    public void setGifts(List<TeacherProfile.TeacherRpbd.GftsBean> gifts_) {
        gifts = gifts_;
    }

    private static class GiftHolder {
        SimpleDraweeView iconView;
        TextView nameView;
        TextView countView;
    }
}
