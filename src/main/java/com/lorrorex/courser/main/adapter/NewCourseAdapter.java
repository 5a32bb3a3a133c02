package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewCourseBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Course cards backed by an internal list that addCourses appends to. Taps go to the
 * NewCourseClickListener with the position captured at bind time.
 */
public class NewCourseAdapter extends RecyclerView.Adapter {
    private Context context;
    private NewCourseClickListener listener;
    private List<NewCourseBean> courseList = new ArrayList<>();

    public NewCourseAdapter(Context context) {
        this.context = context;
    }

    public interface NewCourseClickListener {
        void onItemClick(View view, int position);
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
        return createCourseViewHolder(parent, viewType);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NewCourseViewHolder) holder, position);
    }

    public NewCourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ attributes of the XML root are not applied and
        // RecyclerView supplies default LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_course_list_item, null);
        return new NewCourseViewHolder(view);
    }

    public void bindViewHolder(NewCourseViewHolder holder, int position) {
        NewCourseBean bean = courseList.get(position);
        if (bean != null){
            ImageLoader.with(context).rectRoundCorner(3, context.getResources().getColor(R.color.transparent))
                            .placeHolder(R.drawable.new_course_bg_default, true).url(bean.prco).into(holder.coverImage);

            // A null or empty prna skips setText, so the title view keeps whatever text it already
            // held.
            if (!TextUtils.isEmpty(bean.prna)) {
                holder.titleView.setText(bean.prna);
            }

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null){
                        // position is the value from this bind. If rows move without a rebind, the
                        // listener receives the old index.
                        listener.onItemClick(view,position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            StringBuffer lecturerNames = new StringBuffer();
            String name = "";
            // The width given to showTeacherName is 160dp converted to pixels, for example 320px
            // at density 2. The names are measured with the name view's own Paint.
            name = StringUtils.showTeacherName(DisplayUtils.dpToPx(context,160),
                    bean.tenas, holder.teacherNameView.getPaint(),context);
            holder.teacherNameView.setText(name);
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Same as courseList.size(). The list is created at construction and only cleared or
        // appended to, never replaced.
        return courseList.size() == 0 ? 0 : courseList.size();
    }

    class NewCourseViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout itemLayout;
        public final SimpleDraweeView coverImage;
        public final TextView titleView;
        public final TextView teacherNameView;

        public NewCourseViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.relativeLayout);
            coverImage = itemView.findViewById(R.id.img);
            titleView = itemView.findViewById(R.id.tvTitle);
            teacherNameView = itemView.findViewById(R.id.tvTeacherName);
        }
    }

    /**
     * Does not notify the RecyclerView. A following addCourses call, even with an empty list,
     * makes the cleared state visible.
     */
    public void clearCourses() {
        if (this.courseList != null) {
            this.courseList.clear();
        }
    }

    /**
     * Appends rather than replaces. A null or empty argument adds nothing but still calls
     * notifyDataSetChanged.
     */
    public void addCourses(List<NewCourseBean> courseList) {
        if (courseList != null && courseList.size() > 0) {
            this.courseList.addAll(courseList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it are not announced to the
     * RecyclerView.
     */
    public List<NewCourseBean> getCourses() {
        return this.courseList;
    }

    public void setListener(NewCourseClickListener listener) {
        this.listener = listener;
    }
}
