/*
 * Lists tags as selectable buttons, using a radio button per row when single choice is set and a
 * checkbox otherwise. One shared selectedPosition tracks the chosen row. Checking a row updates
 * selectedPosition, reports the tag to the OnTagSelectedListener, and refreshes rows so the old
 * selection is cleared. setSingleChoice does not refresh existing rows, so it needs to be called
 * before the list is first bound. Button width is picked from two dimension resources according to
 * the length of the tag name.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.Tag;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ErrorNoteDetailTagAdapter extends RecyclerView.Adapter {

    private List<Tag> tags;

    private OnTagSelectedListener listener;

    private boolean singleChoice;

    private static final String TAG = "NoteDetailTag";

    public interface OnTagSelectedListener {
        void onTagSelected(Tag tag);
    }

    /**
     * -1 means nothing is selected. setTags resets it to -1 because an index into the old list
     * would not fit the new one.
     */
    private int selectedPosition = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTagItem((TagViewHolder) holder, position);
    }

    @NonNull
    public TagViewHolder createTagViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_error_note_detail_tag, parent, false);
        return new TagViewHolder(itemView);
    }

    public void bindTagItem(@NonNull final TagViewHolder holder, int position) {
        final Tag tag = tags.get(position);
        if (tag != null) {
            //根据模式切换单选和多选按钮
            if (singleChoice) {
                holder.tagCb.setVisibility(View.GONE);
                holder.tagRb.setVisibility(View.VISIBLE);
                holder.tagRb.setText(tag.tagName);
                // The checked state comes from selectedPosition rather than from the view, so a
                // recycled button shows the right state for its new row.
                holder.tagRb.setChecked(selectedPosition == position);
                holder.tagRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a newly checked, different row counts, and its position is taken
                        // from the holder at click time. Just the previous row is rebound to
                        // uncheck it, since the clicked radio already shows as checked. When
                        // nothing was selected before, lastPosition is -1.
                        if (isChecked && (selectedPosition != holder.getAdapterPosition())) {
                            int lastPosition = selectedPosition;
                            selectedPosition = holder.getAdapterPosition();
                            if (listener != null) {
                                listener.onTagSelected(tag);
                            }
                            MyLogger.d(TAG, "selected tag : " + tag.toString());
                            notifyItemChanged(lastPosition);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                });
            } else {
                holder.tagCb.setVisibility(View.VISIBLE);
                holder.tagRb.setVisibility(View.GONE);
                holder.tagCb.setText(tag.tagName);
                holder.tagCb.setChecked(selectedPosition == position);
                holder.tagCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checkbox mode still keeps a single selection: checking a new row moves
                        // selectedPosition and refreshes every row so the previous checkbox
                        // unchecks.
                        if (isChecked) {
                            if (selectedPosition != holder.getAdapterPosition()) {
                                selectedPosition = holder.getAdapterPosition();
                                if (listener != null) {
                                    listener.onTagSelected(tag);
                                }
                                MyLogger.d(TAG, "selected tag : " + tag.toString());
                                //刷新所有按钮的选中状态
                                notifyDataSetChanged();
                            }
                        } else {
                            // Unchecking clears the selection only when this row is the selected
                            // one, and the listener is not told.
                            if (selectedPosition == holder.getAdapterPosition()) {
                                selectedPosition = -1;
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                });
            }

        }
        //根据标签长度  动态设置按钮宽度
        if (singleChoice) {
            setTagWidth(holder.tagRb, tag);
        } else {
            setTagWidth(holder.tagCb, tag);
        }
    }

    /**
     * 按钮根据内容的长度进行宽度的设置
     */
    private void setTagWidth(@NonNull View view, @Nullable Tag tag) {
        if (tag == null || tag.tagName == null) {
            return;
        }
        //根据按钮内容的字数来设置按钮的宽度
        if (tag.tagName.length() < 4) {
            view.getLayoutParams().width = (int) view.getResources().getDimension(R.dimen.x160);
            //主动触发测量
            view.requestLayout();
        } else {
            // 四个字符及以上使用较大的宽度
            view.getLayoutParams().width = (int) view.getResources().getDimension(R.dimen.x184);
            //主动触发测量
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }


    public void setTags(List<Tag> tags) {
        this.tags = tags;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public Tag getSelectedTag() {
        // Returns null when no list is set or nothing is selected; otherwise it returns the tag at
        // the stored index, which may itself be null.
        return tags != null && selectedPosition != -1 ? tags.get(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectTagById(String id) {
        // Selects the first tag whose id matches and rebinds only that row. An empty or unmatched
        // id leaves the selection unchanged, and the previously selected row is not refreshed.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                Tag tag = tags.get(i);
                if (tag != null && id.equals(tag.id)) {
                    selectedPosition = i;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void setOnTagSelectedListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    public void setSingleChoice(boolean singleChoice) {
        // No refresh follows, so rows already bound keep their old button type until they are
        // rebound.
        this.singleChoice = singleChoice;
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rb_note_tag_name)
        RadioButton tagRb;

        @BindView(R.id.cb_note_tag_name)
        CheckBox tagCb;

        TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
