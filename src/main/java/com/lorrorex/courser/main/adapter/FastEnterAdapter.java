/*
 * Fills a RecyclerView with quick-entry shortcuts, each AdBean shown as an icon loaded from its
 * picture URI plus a title. Every created row is forced to the fixed width of the x112 dimension.
 * The title color comes from the skin table in the local database under FAST_TEXT_COLOR, falling
 * back to the cl_526373 resource color. setItems has to run before the list is shown, since
 * getItemCount and binding read items directly, and setOnItemClickListener has to run before rows
 * bind for taps to be wired.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FastEnterAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes are seen at the next
     * bind.
     */
    private List<AdBean> items;

    /**
     * Typed as NineItemAdapter.NineItemClickListener, not the OnItemClickListener declared in this
     * class.
     */
    private NineItemAdapter.NineItemClickListener listener;


    public FastEnterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FastEnterHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FastEnterHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_fastenter_item,
                parent, false);
        FastEnterHolder holder = new FastEnterHolder(convertView);

        // Overrides the XML width once per created row; the layout params are present because the
        // view was inflated against parent.
        convertView.getLayoutParams().width = (int) (context
                .getResources()
                .getDimension(R.dimen.x112));
        return holder;
    }

    public void bindViewHolder(final FastEnterHolder holder, final int position) {

        ImageLoader
                .with(context)
                .placeHolder(R.drawable.bg_post_image, false)
                .error(R.drawable.bg_post_image)
                .loading(R.drawable.bg_post_image)
                .url(items.get(position).getPicUri())
                .into(holder.iconView);
        holder.nameView.setText(items.get(position).getTitle());
        // The skin is queried on every bind, so a changed skin color shows as soon as rows rebind.
        Skin skin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.FAST_TEXT_COLOR.getIndex());
        if (skin != null) {
            String normal = skin.getNormal();
            if (!TextUtils.isEmpty(normal)) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for any other non-empty string.
                holder.nameView.setTextColor(Color.parseColor(normal));
            } else {
                holder.nameView.setTextColor(context
                        .getResources()
                        .getColor(R.color.cl_526373));
            }
        } else {
            holder.nameView.setTextColor(context
                    .getResources()
                    .getColor(R.color.cl_526373));
        }

        // Rows bound while listener is null get no click listener, so the listener must be set
        // before data is bound.
        if (listener != null) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The position is read at tap time from the layout rather than taken from the
                    // bind, so the reported index matches the row's current place.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.container, pos);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the row's views; container is the view that receives the tap listener.
     */
    class FastEnterHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        SimpleDraweeView iconView;
        TextView nameView;

        FastEnterHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fastLL);
            iconView = itemView.findViewById(R.id.fastIV);
            nameView = itemView.findViewById(R.id.fastNameTV);
        }
    }

    /**
     * Stores the caller's list itself and redraws every row; a null list makes getItemCount throw.
     */
    public void setItems(List<AdBean> items_) {
        items = new ArrayList<>();
        items = items_;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(NineItemAdapter.NineItemClickListener listener_) {
        listener = listener_;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
