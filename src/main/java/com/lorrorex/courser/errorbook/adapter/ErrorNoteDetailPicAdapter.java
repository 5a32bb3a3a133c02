/*
 * Shows a note's screenshot pictures in a RecyclerView, loading each from its URL or else from its
 * local file path. A mode value of 0 hides the per-row controls. Any other value, set through
 * setMode, shows move-up, move-down and delete controls according to the row's place in the list.
 * Move clicks reorder the shared items list in place and notify the view, while delete clicks only
 * hand the item to the registered OnPicActionListener. setItems must be called before addItem,
 * which otherwise does nothing.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.errorbook.view.ValueCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ErrorNoteDetailPicAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for the rows. It is stored by reference, so moves here also reorder the
     * caller's list, and null counts as zero rows.
     */
    private List<ScreenShotInNoteDetail> items;

    private Context context;

    private ValueCallback2<ScreenShotInNoteDetail> clickListener;

    @Retention(RetentionPolicy.SOURCE)
    @interface Mode {
    }

    /**
     * 0 means viewing with the controls hidden; every other value turns on the edit controls.
     */
    private @Mode int mode = 0;

    private OnPicActionListener actionListener;

    public ErrorNoteDetailPicAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PicViewHolder rows.
        bindPicItem((PicViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    public PicViewHolder createPicViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_error_note_detail_pic, parent, false);
        return new PicViewHolder(itemView);
    }

    public void bindPicItem(@NonNull final PicViewHolder holder, final int position) {
        final ScreenShotInNoteDetail item = items.get(position);
        if (item != null) {
            // A non-empty remote URL takes priority over the local path. With neither set, the
            // image view is left untouched and keeps whatever a recycled row last showed.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                //网络图
                ImageLoader.with(context).url(item.getImgUrl()).into(holder.mPicIv);
            } else if (!TextUtils.isEmpty(item.getLocalPath())) {
                //本地图
                ImageLoader.with(context).file(item.getLocalPath()).into(holder.mPicIv);
            }

            updateControlVisibility(holder, position);

            //控制View监听方法
            setupControlListeners(holder);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The adapter position is read at click time, so the callback gets the
                        // row's current index even after it has been moved.
                        clickListener.accept(item, holder.getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void updateControlVisibility(@NonNull PicViewHolder holder, final int position) {
        //修改状态时，控制显示隐藏
        if (mode == 0) {
            holder.mShadowBgView.setVisibility(View.GONE);
            holder.mMoveUpTv.setVisibility(View.GONE);
            holder.mMoveDownTv.setVisibility(View.GONE);
            holder.mDeleteTv.setVisibility(View.GONE);
        } else {
            // With one row or none there is nothing to reorder, so even in edit mode every control
            // stays hidden, delete included.
            if (getItemCount() <= 1) {
                holder.mShadowBgView.setVisibility(View.GONE);
                holder.mMoveUpTv.setVisibility(View.GONE);
                holder.mMoveDownTv.setVisibility(View.GONE);
                holder.mDeleteTv.setVisibility(View.GONE);
            } else {
                holder.mShadowBgView.setVisibility(View.VISIBLE);
                // The first row cannot move up and the last cannot move down. For example, with
                // three rows, row 0 shows down and delete, row 2 shows up and delete, and row 1
                // shows all three.
                if (position == 0) {
                    holder.mMoveUpTv.setVisibility(View.GONE);
                    holder.mMoveDownTv.setVisibility(View.VISIBLE);
                    holder.mDeleteTv.setVisibility(View.VISIBLE);
                } else if (position == getItemCount() - 1) {
                    holder.mMoveUpTv.setVisibility(View.VISIBLE);
                    holder.mMoveDownTv.setVisibility(View.GONE);
                    holder.mDeleteTv.setVisibility(View.VISIBLE);
                } else {
                    holder.mMoveUpTv.setVisibility(View.VISIBLE);
                    holder.mMoveDownTv.setVisibility(View.VISIBLE);
                    holder.mDeleteTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setupControlListeners(@NonNull final PicViewHolder holder) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The position is read on click rather than captured at bind, because the holder
                // may now sit at a different index than when it was bound.
                int currPos = holder.getAdapterPosition();
                if (currPos == RecyclerView.NO_POSITION) {
                    // A row being removed or not yet laid out has no position to act on.
                } else if (v.getId() == holder.mMoveUpTv.getId()) {
                    // The item is removed and then reinserted one slot earlier, so for currPos 2
                    // it goes to index 1. The clamp to 0 only matters for the top row, where the
                    // up control is hidden anyway.
                    ScreenShotInNoteDetail item = items.remove(currPos);
                    int movePos = currPos - 1;
                    if (movePos < 0) {
                        movePos = 0;
                    }
                    items.add(movePos, item);
                    notifyItemMoved(currPos, movePos);
                    // Both rows are rebound after the move because their first or last status may
                    // have changed, and with it their visible controls.
                    notifyItemChanged(currPos);
                    notifyItemChanged(movePos);

                } else if (v.getId() == holder.mMoveDownTv.getId()) {
                    ScreenShotInNoteDetail item = items.remove(currPos);
                    int movePos = currPos + 1;
                    // After the removal the list is one shorter, so the largest valid insert index
                    // equals the new size. For example, with 3 rows and currPos 1, the removal
                    // leaves size 2 and the item is reinserted at index 2, the end.
                    if (movePos > getItemCount()) {
                        movePos = getItemCount();
                    }
                    items.add(movePos, item);
                    notifyItemMoved(currPos, movePos);
                    notifyItemChanged(currPos);
                    notifyItemChanged(movePos);
                } else if (v.getId() == holder.mDeleteTv.getId()) {
                    // Delete neither changes the list nor notifies the view. It only passes the
                    // item on, and only when a listener is set and the item is non-null.
                    if (actionListener != null) {
                        if (items.get(currPos) != null) {
                            actionListener.onDelete(items.get(currPos));
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        holder.mMoveUpTv.setOnClickListener(listener);
        holder.mMoveDownTv.setOnClickListener(listener);
        holder.mDeleteTv.setOnClickListener(listener);
    }

    public void setClickListener(ValueCallback2<ScreenShotInNoteDetail> listener) {
        this.clickListener = listener;
    }

    public void setItems(List<ScreenShotInNoteDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(ScreenShotInNoteDetail item) {
        if (items == null) {
            return;
        }
        // The insertion index is the size read before adding, so with 4 existing items the new row
        // is reported at index 4.
        int currPos = items.size();
        items.add(item);
        notifyItemInserted(currPos);
    }

    public void setActionListener(OnPicActionListener listener) {
        this.actionListener = listener;
    }

    public void setMode(@Mode int mode) {
        // All rows are refreshed so every holder recomputes its control visibility for the new
        // mode.
        this.mode = mode;
        notifyDataSetChanged();
    }

    public List<ScreenShotInNoteDetail> getItems() {
        return items;
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_note_pic)
        SimpleDraweeView mPicIv;

        @BindView(R.id.tv_pic_move_up)
        TextView mMoveUpTv;

        @BindView(R.id.tv_pic_move_down)
        TextView mMoveDownTv;

        @BindView(R.id.tv_pic_delete)
        TextView mDeleteTv;

        @BindView(R.id.view_shadow_bg)
        View mShadowBgView;

        PicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives row actions; within this adapter only the delete control calls into it, through
     * onDelete.
     */
    public interface OnPicActionListener {

        void onMove(ScreenShotInNoteDetail item, int currPos, int movePos);

        void onDelete(ScreenShotInNoteDetail item);
    }
}
