/*
 * Renders each string of a list as a button whose background depends on its place: a lone item
 * gets all_white_selector, the first of several gets top_white_selector and the last gets
 * bottom_white_selector, while divider lines show above every item except the first. One position
 * can be highlighted in a chosen color through setSelected, and the rest use normalTextColor. All
 * buttons share the single click listener given to the constructor, so that listener has to tell
 * items apart itself.
 */
package com.lorrorex.courser.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;

import java.util.List;

public class FeedbackMsgAdapter extends RecyclerView.Adapter {

    private List<String> items;

    /**
     * Holds a color resource id that is resolved by AppRes.getColor, not a color value.
     */
    private int normalTextColor = R.color.custom_dialog_text_color_selector;

    /**
     * The value -1 here or in selectedColor means no item is highlighted.
     */
    private int selectedPosition = -1;

    private int selectedColor = -1;
    private View.OnClickListener itemClickListener;

    public FeedbackMsgAdapter(List<String> items, View.OnClickListener onClickListener) {
        this.items = items;
        itemClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FeedbackMsgHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public FeedbackMsgHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feedback_msg_itemview, parent, false);
        FeedbackMsgHolder holder = new FeedbackMsgHolder(convertView);
        return holder;
    }

    public void bindViewHolder(@NonNull FeedbackMsgHolder holder, final int position) {
        if (getItemCount() <= 0) {
            return;
        }
        holder.textButton.setText(items.get(position));
        // Both values must differ from -1; for example setSelected(someColorRes, 2) highlights
        // only the item at position 2.
        if (selectedPosition != -1 && selectedColor != -1 && selectedPosition == position) {
            holder.textButton.setTextColor(AppRes.getColor(selectedColor));
        } else {
            holder.textButton.setTextColor(AppRes.getColor(normalTextColor));
        }

        if (itemClickListener != null) {
            holder.textButton.setOnClickListener(itemClickListener);
        }

        // With three items, position 0 gets top_white_selector and no line, position 2 gets
        // bottom_white_selector and a line, and position 1 gets only a line with no background set
        // here.
        if (getItemCount() == 1) {
            holder.textButton.setBackgroundResource(R.drawable.all_white_selector);
            holder.lineView.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                holder.lineView.setVisibility(View.GONE);
                holder.textButton.setBackgroundResource(R.drawable.top_white_selector);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }

            if (position + 1 == items.size()) {
                holder.textButton.setBackgroundResource(R.drawable.bottom_white_selector);
            }
        }

    }

    /**
     * No notify call is made, so the new highlight shows only when rows are next bound.
     */
    public void setSelected(int selectedColor, int selectedPosition) {
        this.selectedColor = selectedColor;
        this.selectedPosition = selectedPosition;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class FeedbackMsgHolder extends RecyclerView.ViewHolder {
        Button textButton;

        ImageView lineView;

        public FeedbackMsgHolder(View convertView) {
            super(convertView);
            textButton = convertView.findViewById(R.id.view_feedbackmsg);
            lineView = convertView.findViewById(R.id.view_line);
        }
    }

}
