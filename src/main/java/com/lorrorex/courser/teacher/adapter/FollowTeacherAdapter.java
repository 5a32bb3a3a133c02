/*
 * Shows followed teachers in a RecyclerView. addContents appends entries to one growing list,
 * onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and bindItem, and each row
 * binds a circular portrait, name, intro, blue outlined tags and a divider. A tap on a row records
 * the event with two trackers and opens that teacher's detail screen. Rows are recycled, so for
 * each non-null entry bindItem resets the tags and the divider visibility on every bind.
 */
package com.lorrorex.courser.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.teacher.FollowTeacherListData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.main.feedback.NewTagView;
import com.lorrorex.courser.common.view.main.feedback.TagItem;

import java.util.ArrayList;
import java.util.List;

public class FollowTeacherAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FollowTeacherListData.Rpbd.FollowTeacherContent> contents;

    public FollowTeacherAdapter(Context context) {
        this.context = context;
        contents = new ArrayList<>();
    }

    /**
     * A null list is ignored; otherwise entries go after the existing ones rather than replacing
     * them, and all rows are rebound.
     */
    public void addContents(List<FollowTeacherListData.Rpbd.FollowTeacherContent> contents) {
        if (contents != null) {
            this.contents.addAll(contents);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the RecyclerView, so rows on screen change only at the
     * next notify, such as the one in addContents.
     */
    public void clearContents(){
        if (contents != null){
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FollowTeacherViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    public FollowTeacherViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.followteacherlist_item_view, parent, false);

        return new FollowTeacherViewHolder(inflate);
    }

    /**
     * A null entry returns before anything is set, so the recycled row keeps whatever it showed
     * before. An empty tion gives an empty url, so the placeholder portrait shows.
     */
    public void bindItem(FollowTeacherViewHolder holder, int position) {
        final FollowTeacherListData.Rpbd.FollowTeacherContent content = contents.get(position);
        if (content == null) {
            return;
        }
        ImageLoader.with(context)
                .url(TextUtils.isEmpty(content.tion) ? "" : content.tion)
                .placeHolder(R.drawable.my_unloaded_portrait ,true)
                .asCircle(context.getResources().getColor(R.color.transparent))
                .scale(1)
                .into(holder.icon);
        holder.name.setText(content.tnme);
        holder.description.setText(content.intr);
        holder.tagView.setSingleLine(true);
        List<TagItem> list = new ArrayList<TagItem>();
        // Each label becomes a TagItem with a 0.5 border, radius 2 and size 10 text in the same
        // blue as the border, on a white background in both the normal and pressed states.
        if (content.lasb != null && content.lasb.size() > 0) {
            for (int i = 0; i < content.lasb.size(); i++) {
                TagItem item = new TagItem(content.lasb.get(i), context);
                item.borderWidth = 0.5f;
                item.borderColor = context.getResources().getColor(R.color.cl_0099ff);
                item.textColor = context.getResources().getColor(R.color.cl_0099ff);
                item.textSize = 10;
                item.radius = 2;
                item.backgroundColor = context.getResources().getColor(R.color.cl_ffffff);
                item.pressedBackgroundColor = context.getResources().getColor(R.color.cl_ffffff);
                list.add(item);
            }
            holder.tagView.setTextPaddingTop(1);
            holder.tagView.setTextPaddingBottom(1);
            holder.tagView.setTextPaddingLeft(2);
            holder.tagView.setTextPaddingRight(2);
            // Old tags are cleared first because the holder may still carry tags from another
            // teacher.
            holder.tagView.clearTags();
            holder.tagView.addTags(list);
        } else {
            // With no labels, the tag view is cleared so a recycled row shows none.
            holder.tagView.clearTags();
            holder.tagView.addTags(null);
        }
        // Hides the divider under the last row only: with 5 teachers, position 4 hides it and
        // positions 0 to 3 show it. Because addContents rebinds every row, the former last row
        // gets its divider back after more entries are appended.
        if (position == contents.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourserApplication.getInstance().onEvent("ViewMyFollowTeacher");
                com.lorrorex.courser.statistical.SensorsDataHelper.trackEvent("ViewMyFollowTeacher");
                // content is the final local captured at bind time, so the tap opens the teacher
                // this row was bound to, using tid cast to long.
                ActivityNavigator.openTeacherDetail(context, ((long) content.tid));
            }
        });
    }

    public class FollowTeacherViewHolder extends RecyclerView.ViewHolder {

        private final View layout;
        private final SimpleDraweeView icon;
        private final TextView name;
        private final TextView description;
        private final View divider;
        private final NewTagView tagView;

        /**
         * Looks up the six views once per holder so bindItem does no lookups.
         */
        public FollowTeacherViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.followTeacherList_layout);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.followTeacherList_teacher_icon);
            name = (TextView) itemView.findViewById(R.id.followTeacherList_teacher_name_tv);
            description = (TextView) itemView.findViewById(R.id.followTeacherList_teacher_des);
            divider = itemView.findViewById(R.id.followTeacherList_divider);
            tagView = (NewTagView) itemView.findViewById(R.id.followTeacherList_tagView);
        }
    }
}
