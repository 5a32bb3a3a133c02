/*
 * Shows PDFV2 notes in a RecyclerView. Each row has a name, a swipe menu with a delete button and
 * a selection checkbox. When OkGo has a stored download record for the note's URL, the row also
 * gets a download button and progress text. Binding a row restores that record into an OkDownload
 * task and registers a NoteDownloadListener, whose progress callbacks feed updateHolderState while
 * the row's holder still carries the same URL. Clicks go out through ItemActionListener. Delete
 * also removes the note from the database, cancels its download when no other note shares the URL,
 * and posts two RefreshEvents.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.FileFormatterUtil;
import com.lorrorex.base.view.progressbar.DownloadProgressButton;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * SingleCourseNotesAdapter 功能：笔记列表数据，适配器
 */
public class SingleCourseNotesAdapter extends RecyclerView.Adapter {

    /**
     * Receives row clicks and download-button clicks. When it is null, clicks do nothing except
     * delete, which still removes the row.
     */
    private ItemActionListener listener;
    /**
     * The adapter's own list. setItems copies callers' lists into it rather than keeping them.
     */
    private List<PDFV2> items = new ArrayList<>();

    /**
     * Replaces the contents with a copy of list and redraws every row. list must not be null,
     * because addAll throws on null. Later changes to the caller's list do not reach the adapter.
     */
    public void setItems(List<PDFV2> list) {
        if (items != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes by index, so position must be in 0..size-1 or remove() throws. The full redraw
     * rebinds every row, which also renews the position captured by each row's delete handler in
     * bindItemViews.
     */
    public void removeItem(int position) {
        if (items != null && items.size() > 0) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element equal to note. If none matches, nothing is removed, but the list
     * is still redrawn.
     */
    public void removeItem(PDFV2 note) {
        if (items != null && items.size() > 0) {
            items.remove(note);
            notifyDataSetChanged();
        }
    }

    /**
     * Recreates an empty list if items is null, so callers always get a non-null list that the
     * adapter then keeps.
     */
    public List<PDFV2> getItems() {
        return items == null ? items = new ArrayList<>() : items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself. parent is
        // still passed so the layout root's parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_course_manager, parent, false);
        return new SingleCourseNotesHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The note is read before the type check. onCreateViewHolder only ever creates
        // SingleCourseNotesHolder, so the check passes for every row here.
        PDFV2 note = getItems().get(position);
        if (holder instanceof SingleCourseNotesHolder)
            bindItemViews(position, (SingleCourseNotesHolder) holder, note);
    }

    /**
     * The click handlers below capture position and note as of this binding. They keep those
     * values until the row is bound again.
     */
    private void bindItemViews(final int position, final SingleCourseNotesHolder holder, final PDFV2 note) {
        holder.mCourseName.setText(note.getResourceName());
        // Duration text is never shown in this list.
        holder.mDuration.setVisibility(View.GONE);

        // 滑动菜单控制
        holder.mCheckboxContain.setVisibility(note.isOpen() ? View.VISIBLE : View.GONE);
        holder.mCheckbox.setChecked(note.isSelected());
        // Open notes show the checkbox and disable swiping, so a row is either selectable or
        // swipeable, never both.
        holder.mSwipeMenuLayout.setSwipeEnable(!note.isOpen());

        // 缓存数据判断
        com.lzy.okgo.model.Progress info = com.lzy.okgo.db.DownloadManager.getInstance().get(note.getResourceUrl());
        // With no record for the URL, no task, progress display or download click handler is set.
        // The holder's url, task and handler are then cleared and its download views hidden.
        if (info != null) {

            // restore rebuilds an OkDownload task from the stored record. The listener's tag is
            // the note's URL, which onProgress later compares with the holder's URL.
            final com.lzy.okserver.download.DownloadTask task = OkDownload.restore(info);
            task.register(new NoteDownloadListener(note.getResourceUrl(), holder));

            // Storing the URL on the holder is what lets that listener keep updating this row.
            // Rebinding the holder to another note replaces the URL, and the old listener's
            // updates are then ignored.
            holder.setUrl(note.getResourceUrl());
            holder.setTask(task);
            holder.setNote(note);

            // Draws the row from the stored record right away instead of waiting for the first
            // progress callback.
            updateHolderState(holder, info); // 数据更新
            // 下载打开
            holder.mDownloadState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the task restored at bind time, not one looked up again at click
                    // time.
                    if (listener != null) listener.onDownloadClick(task, holder);
                }
            });
        } else {
            holder.setUrl(null);
            holder.setTask(null);
            holder.setNote(note);
            holder.mDownloadState.setOnClickListener(null);
            holder.mProgress.setVisibility(View.GONE);
            holder.mDownloadState.setVisibility(View.GONE);
            holder.mTotalSize.setVisibility(View.GONE);
        }

        // 浏览操作
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onItemClick(view, note);
            }
        });

        // 删除操作
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion happens before the listener is called, so the note is already gone from
                // the database and the list when onItemClick runs. The view passed is the delete
                // button, which tells this click apart from the content and checkbox clicks.
                deleteItem(position, note);  // 删除数据

                if (listener != null) {
                    listener.onItemClick(view, note);
                }
            }
        });

        // 选择操作
        holder.mCheckboxContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler does not change the note's selection. mCheckbox is only set from
                // note.isSelected() during binding.
                if (listener != null) listener.onItemClick(view, note);
            }
        });

    }

    // 删除Item
    private void deleteItem(int position, PDFV2 note) {

        // 取消删除文件的下载
        List<PDFV2> sameUrlNotes = DaoUtil.getDbPDFV2Instance().queryAllByUrl(note.getResourceUrl());
        // The query runs before the database delete below, so the count includes this note, and a
        // count of 1 means no other note uses the URL. If two notes share the URL, the count is 2
        // and the shared download keeps running. Deleting first would make a lone note count 0,
        // and its download would never be cancelled.
        if (sameUrlNotes != null && sameUrlNotes.size() == 1) { // 只有一条记录使用该地址时才取消
            com.lzy.okserver.download.DownloadTask task = OkDownload.getInstance().getTask(note.getResourceUrl());
            // With true, OkDownload deletes the downloaded file along with the task.
            if (task != null) task.remove(true);
        }

        DaoUtil.getDbPDFV2Instance().delete(note);          // 删除数据库缓存
        // Relies on the bind-time position still pointing at note. Every removal here redraws all
        // rows, which rebinds those positions.
        removeItem(position);                               // 删除界面
        EventBus.getDefault().post(RefreshEvent.build("refresh_browse_data"));          // 刷新浏览数据
        EventBus.getDefault().post(RefreshEvent.build("refresh_cache_course_notes"));   // 刷新缓存课程列表
    }

    /**
     * 控制下载任务，并更新ProgressBar等相关状态显示
     *
     * @param task 下载任务
     */
    public void onTaskClick(com.lzy.okserver.download.DownloadTask task, SingleCourseNotesHolder holder) {
        // The same Progress object is passed to updateHolderState after the action below, so the
        // display shows whatever that object holds at that moment.
        com.lzy.okgo.model.Progress info = task.progress;

        // Values 0, 3 and 4 all go through toggleTask, and 2 calls restart() directly. Any other
        // value, such as 1 or 5, only refreshes the display.
        switch (info.status) {
            case 0:
                toggleTask(task);
                break;
            case 2: // 下载中
                task.restart();
                break;
            case 3: // 暂停
            case 4: // 失败
                toggleTask(task);
                break;
            default:
                break;
        }

        updateHolderState(holder, info);
    }

    /**
     * 暂停/下载控制
     *
     * @param task 任务
     */
    private void toggleTask(com.lzy.okserver.download.DownloadTask task) {

        // Decides by DownloadFileManager's record for task.progress.url, not by the value that
        // onTaskClick switches on.
        boolean downloading = DownloadFileManager.getInstance().isDownloading(task.progress.url);

        if (!downloading) {
            task.pause();
        } else {
            task.start();
        }
    }

    /**
     * 刷新所有任务
     */
    public void refreshAllTasks() {
        // Walks every note and skips those whose URL has no task in OkDownload. For each task
        // found, it removes the listener registered under the task's progress tag.
        List<PDFV2> notes = getItems();
        String url;
        com.lzy.okserver.download.DownloadTask task;

        for (PDFV2 note : notes) {
            url = note.getResourceUrl();
            task = OkDownload.getInstance().getTask(url);
            if (task != null)
                task.unRegister(task.progress.tag);
        }
    }

    /**
     * 更新列表项显示
     *
     * @param holder 列表项viewholder
     * @param info   下载信息对象
     */
    public void updateHolderState(SingleCourseNotesHolder holder, com.lzy.okgo.model.Progress info) {

        // 进度Loading处理
        String current = FileFormatterUtil.formatFileSize(CourserApplication.getContext(), info.currentSize);
        String totalSize = FileFormatterUtil.formatFileSize(CourserApplication.getContext(), info.totalSize);

        // A totalSize of -1 means the size is unknown, so a fixed string replaces the progress
        // pair. Otherwise the text is the two formatted sizes joined by a slash.
        if (info.totalSize == -1L) holder.mProgress.setText(R.string.default_progress);
        else holder.mProgress.setText(current + "/" + totalSize);

        // Status values without a case fall to default and leave all three views as an earlier
        // binding left them, since holders are reused.
        switch (info.status) {

            case 1: // 等待

                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setSource(2);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_wait));
                holder.mDownloadState.setState(3);

                break;
            case 2: // 下载中

                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.downloading));
                // fraction is scaled to whole percent and truncated, so 0.456 gives 45.
                holder.mDownloadState.setProgress((int) (info.fraction * 100));
                holder.mDownloadState.setState(1);

                break;
            case 3: // 暂停

                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_pause));
                holder.mDownloadState.setProgress((int) (info.fraction * 100));
                holder.mDownloadState.setState(2);

                break;
            // Status 0 is drawn exactly like the paused case.
            case 0:

                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_pause));
                holder.mDownloadState.setProgress((int) (info.fraction * 100));
                holder.mDownloadState.setState(2);
                break;

            case 5: // 完成

                // Once finished, only the formatted total size shows, in place of the progress
                // text and the button.
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.GONE);
                holder.mTotalSize.setVisibility(View.VISIBLE);

                holder.mTotalSize.setText(FileFormatterUtil.formatFileSize(CourserApplication.getContext(), info.totalSize));
                break;

            case 4: // 失败

                // On failure the byte progress text is hidden, and the button shows the failure
                // text. The button's progress value is not changed here.
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_failure));
                holder.mDownloadState.setState(4);
                break;

            default:
                break;
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Three views in a row fire onItemClick: the content, the delete button and the checkbox
     * container. The view argument tells them apart.
     */
    public interface ItemActionListener {
        void onItemClick(View view, PDFV2 note);
        void onDownloadClick(com.lzy.okserver.download.DownloadTask task, SingleCourseNotesHolder holder);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class SingleCourseNotesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.swipeMenuLayout)
        SwipeMenuLayout mSwipeMenuLayout;
        @BindView(R.id.delete)
        Button mDelete;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.checkboxContain)
        LinearLayout mCheckboxContain;
        @BindView(R.id.progress)
        TextView mProgress;
        @BindView(R.id.download_state)
        DownloadProgressButton mDownloadState;
        @BindView(R.id.total_size)
        TextView mTotalSize;
        @BindView(R.id.content)
        RelativeLayout mContent;

        /**
         * URL of the download shown in this row, or null when the note has no stored record.
         * NoteDownloadListener compares against this value to drop updates for rows rebound
         * elsewhere.
         */
        private String url;
        private PDFV2 note;
        /**
         * The task restored at bind time, or null when the note has no record.
         */
        private com.lzy.okserver.download.DownloadTask task;

        public SingleCourseNotesHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. Each of those IDs must exist in
            // item_single_course_manager, or this throws.
            ButterKnife.bind(this, itemView);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setTask(com.lzy.okserver.download.DownloadTask task) {
            this.task = task;
        }

        public com.lzy.okserver.download.DownloadTask getTask() {
            return task;
        }

        public PDFV2 getNote() {
            return note;
        }

        public void setNote(PDFV2 note) {
            this.note = note;
        }
    }

    /**
     * Ties one download task's callbacks to one holder. It keeps the holder so progress can redraw
     * that row.
     */
    private class NoteDownloadListener extends com.lzy.okserver.download.DownloadListener {

        private SingleCourseNotesHolder holder;

        NoteDownloadListener(Object tag, SingleCourseNotesHolder holder) {
            // The tag passed in is the note's URL, which onProgress compares later.
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(com.lzy.okgo.model.Progress progress) {
        }

        /**
         * The comparison uses ==. The row is redrawn only while the holder still holds the same
         * String reference as this listener's tag. A holder rebound to another URL, or to none, is
         * left alone.
         */
        @Override
        public void onProgress(com.lzy.okgo.model.Progress progress) {
            // 只更新仍然对应该下载地址的列表项
            if (tag == holder.getUrl()) updateHolderState(holder, progress);
        }

        @Override
        public void onError(com.lzy.okgo.model.Progress progress) {
            // Errors are only printed. No row state changes here.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, com.lzy.okgo.model.Progress progress) {

        }

        @Override
        public void onRemove(com.lzy.okgo.model.Progress progress) {

        }
    }
}
