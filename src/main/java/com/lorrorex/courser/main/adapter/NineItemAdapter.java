package com.lorrorex.courser.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.HomeData;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.common.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Home items rendered as cards with title, teachers, first label and cover. Taps report the
 * holder's current layout position.
 */
public class NineItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HomeData.RpbdBean.InfmBean.SclstBean> items;

    private int gridSpacing;
    private int gridPadding;
    private NineItemClickListener clickListener;

    public NineItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference, without notifying. getItemCount calls items.size() directly, so a
     * non-null list must be set before the RecyclerView asks for the count.
     */
    public void setItems(List<HomeData.RpbdBean.InfmBean.SclstBean> items) {
        this.items = items;
    }

    public List<HomeData.RpbdBean.InfmBean.SclstBean> getItems() {
        return items;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNineViewHolder(parent, viewType);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NineItemViewHolder) holder, position);
    }

    public NineItemViewHolder createNineViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the root's layout_ attributes
        // from the XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_nine_item, parent, false);
        return new NineItemViewHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    public void bindViewHolder(final NineItemViewHolder holderf, int position) {
        if (items != null && items.size() > 0) {
            // Reset to visible first so the branches below decide visibility from this item alone,
            // not from what a recycled holder last showed.
            holderf.teacherNameView.setVisibility(View.VISIBLE);
            holderf.titleView.setText(TextUtils.isEmpty(items.get(position).getTitle()) ? "" : items.get(position).getTitle());

            // Only goods whose goodType equals GoodsType.LESSON.value() show the formatted play
            // count. Any other value, including null or empty, shows nine_play_course_time with
            // getCrsct().
            if (!TextUtils.isEmpty(items.get(position).goodType) && items.get(position).goodType.equals(GoodsType.LESSON.value())) {
                holderf.playCountView.setText(String.format(context.getString(R.string.nine_play_count),
                        AppUtils.formatCount(items.get(position).getPlct())));
            } else {
                holderf.playCountView.setText(String.format(context.getString(R.string.nine_play_course_time),
                        items.get(position).getCrsct()));
            }

            //老师间距
            int teacherW = (int) holderf.playCountView.getPaint().measureText(holderf.playCountView.getText().toString()) + DisplayUtils.dip2px(context, 220.0F);

            StringBuffer lecturerNames = new StringBuffer();
            // Teachers that are null or have empty names are dropped. If showTeacherName then
            // returns an empty string, the name view is hidden.
            if (items.get(position).getTdal() != null && items.get(position).getTdal().size() > 0) {
                List<String> tenas = new ArrayList<>();
                for (int i = 0; i < items.get(position).getTdal().size(); i++) {
                    HomeData.RpbdBean.InfmBean.SclstBean.TdalBean tBean = items.get(position).getTdal().get(i);
                    if (tBean != null && !TextUtils.isEmpty(tBean.getTnme())) {
                        tenas.add(tBean.getTnme());
                    }

                }
                String name = "";
                name = StringUtils.showTeacherName(teacherW,tenas,holderf.teacherNameView.getPaint(),context);
                if (TextUtils.isEmpty(name)){
                    holderf.teacherNameView.setVisibility(View.GONE);
                }else {
                    holderf.teacherNameView.setVisibility(View.VISIBLE);
                    holderf.teacherNameView.setText(name);
                }

            } else {
                holderf.teacherNameView.setVisibility(View.GONE);
            }
            // Only the first entry of getLasb() is shown. A null or empty list hides the label
            // view.
            if (items.get(position).getLasb() != null && items.get(position).getLasb().size() > 0) {
                holderf.typeView.setVisibility(View.VISIBLE);
                holderf.typeView.setText(items.get(position).getLasb().get(0));
            } else {
                holderf.typeView.setVisibility(View.GONE);
            }
            //配置图片请求的地址，以及失败的图片
            ImageLoader.with(context).url(items.get(position).getCover()).placeHolder(R.drawable.bg_post_image, false)
                    .rectRoundCorner(4, context.getResources().getColor(R.color.white))
                    .error(R.drawable.bg_post_image)
                    .loading(R.drawable.bg_post_image).into(holderf.coverView);

            // The listener is attached only if one was set before this bind.
            if (clickListener != null) {
                holderf.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Read at click time rather than captured at bind time, so the index
                        // follows the current layout.
                        int position = holderf.getLayoutPosition();
                        clickListener.onItemClick(holderf.container, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Throws a NullPointerException if setItems has not supplied a non-null list.
        return items.size();
    }

    class NineItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        SimpleDraweeView coverView;
        TextView titleView, teacherNameView, playCountView, typeView;
        LinearLayout teacherAndPlayLayout;

        NineItemViewHolder(View itemView) {
            super(itemView);
            container =  itemView.findViewById(R.id.nineCL);
            coverView = itemView.findViewById(R.id.nineIV);
            titleView =  itemView.findViewById(R.id.nineItemTitleTV);
            teacherNameView =  itemView.findViewById(R.id.teacherNameTV);
            playCountView =  itemView.findViewById(R.id.playCountTV);
            typeView =  itemView.findViewById(R.id.nineTypeTV);
            teacherAndPlayLayout =  itemView.findViewById(R.id.teacherAndPlayLL);
        }
    }

    public interface NineItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setClickListener(NineItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
