/*
 * Shows cached course notes (PDFV2 records) in a RecyclerView as two row kinds. One is a card for
 * each course or multi-lesson goods, with a count of its cached notes from the database. The other
 * is a single row for each other resource, with live download state. A single row looks up a
 * stored download task by resource URL, restores it, attaches a DownloadCallback that redraws the
 * row on progress, and passes button clicks to the OnItemActionListener, which may call back into
 * onDownloadButtonClick. Delete buttons remove database rows, remove the download task when no
 * other row shares the URL, then drop the item and redraw the list.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.FileFormatterUtil;
import com.lorrorex.base.view.progressbar.DownloadProgressButton;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课件缓存
 */
public class CacheCourseNotesAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private final int cardViewType = 1;
    private final int singleViewType = 2;

    /**
     * The adapter keeps this one list object: setItems copies into it rather than keeping the
     * caller's list, so a list returned by getItems reflects later changes.
     */
    private List<PDFV2> items;

    public CacheCourseNotesAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Replaces the whole contents and redraws every row; datas must not be null, since addAll
     * would throw on it.
     */
    public void setItems(List<PDFV2> datas) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws all rows rather than one, so every row is bound again and the position captured by
     * its click handlers moves with the shift. Example: after deleting row 1 of 3, the former row
     * 2 is bound again with position 1.
     */
    public void removeItem(int position) {
        if (items != null && items.size() > 0) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public List<PDFV2> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Course and multi-lesson goods get the card layout, and any other goods type gets the
        // single-resource layout. For example, a record whose goods type equals
        // GoodsType.COURSE.value() is drawn by bindCardCourse.
        String goodType = items.get(position).getGoodsType();
        if (TextUtils.equals(goodType, GoodsType.COURSE.value()) || TextUtils.equals(goodType, GoodsType.MULTI_LESSON.value())) {
            return cardViewType;
        }
        return singleViewType;
    }

    /**
     * Picks the layout and holder class from the view type; a code other than the two view types
     * reaches the final return.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case cardViewType:
                // Inflates with the parent for layout params but without attaching (false),
                // leaving RecyclerView to add the row itself.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_card, viewGroup, false);
                return new CardCourseNotesHolder(view);
            case singleViewType:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_single_course, viewGroup, false);
                return new SingleCourseNotesHolder(view);
            default:
                break;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The type is computed again from the item and the holder class is checked, so a holder of
        // the other kind is left unchanged instead of being cast.
        int viewType = getItemViewType(i);
        PDFV2 pdfv = getItems().get(i);
        if (viewType == cardViewType) {
            if (viewHolder instanceof CardCourseNotesHolder) {
                bindCardCourse(i, (CardCourseNotesHolder) viewHolder, pdfv);
            }
        } else if (viewType == singleViewType) {
            if (viewHolder instanceof SingleCourseNotesHolder) {
                bindSingleCourse(i, (SingleCourseNotesHolder) viewHolder, pdfv);
            }
        }
    }

    /**
     * The download button, progress views and the holder's url, task and pdfv are set only when
     * the task manager has a task for the resource URL. Otherwise they are cleared and hidden.
     */
    private void bindSingleCourse(final int i, final SingleCourseNotesHolder holder, final PDFV2 pdfv) {
        holder.mIconSingleCourse.setImageResource(R.drawable.cache_singledata_icon);
        holder.mCourseName.setText(pdfv.getResourceName());
        holder.mDuration.setVisibility(View.GONE);
        final DownloadManager taskManager = DownloadManager.getInstance();
        // The stored progress is keyed by the resource URL; without it the row shows only its
        // name, with the download views hidden.
        final Progress downloadTask = taskManager.get(pdfv.getResourceUrl());
        if (downloadTask != null) {
            // restore rebuilds a task from the stored progress, and the callback gets the URL as
            // its tag so onProgress can tell whether this holder still shows that resource.
            final DownloadTask downloader = OkDownload.restore(downloadTask);
            //添加监听，更新UI
            downloader.register(new DownloadCallback(pdfv.getResourceUrl(), holder));
            // The holder keeps url, task and pdfv so that the callback, and any listener handed
            // this holder, can check what the row currently shows.
            holder.setUrl(pdfv.getResourceUrl());
            holder.setTask(downloader);
            holder.setPdfv(pdfv);
            //更新当前状态
            updateDownloadState(holder, downloadTask);
            //下载、暂停按钮
            holder.mDownloadState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //操作下载
                    if (listener != null) {
                        listener.onDownloadAction(downloader, holder);
                    }
                }
            });
        } else {
            // A recycled holder may still carry the previous row's URL, task and click listener,
            // so all are reset. The null URL also stops an older DownloadCallback from drawing
            // into this holder.
            holder.setUrl(null);
            holder.setTask(null);
            holder.setPdfv(null);
            holder.mDownloadState.setOnClickListener(null);
            holder.mProgress.setVisibility(View.GONE);
            holder.mDownloadState.setVisibility(View.GONE);
            holder.mTotalSize.setVisibility(View.GONE);
        }
        // Content and delete clicks both reach onItemAction with the clicked view, so the listener
        // tells them apart by that view.
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemAction(view, pdfv);
                }
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database row and the list item are already gone when the listener runs, so
                // it sees the state after the delete.
                deleteNote(i, pdfv);
                if (listener != null) {
                    listener.onItemAction(view, pdfv);
                }
            }
        });
    }


    private void bindCardCourse(final int i, CardCourseNotesHolder holder, final PDFV2 a) {
        holder.mCourseName.setText(a.getGoodsName());
        // Queries the database on every bind to count the course's cached notes; for example,
        // three notes with this goods id show 已缓存3.
        List<PDFV2> courseNotes = DaoUtil.getDbPDFV2Instance().queryAllCoursesNotesByGoodsId(a.getGoodsId());
        holder.mCacheCount.setText(String.valueOf("已缓存" + courseNotes.size()));
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemAction(view, a);
                }
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every note of the course is deleted before the listener is told about the click.
                deleteCourseNotes(i, a);
                if (listener != null) {
                    listener.onItemAction(view, a);
                }
            }
        });

    }

    private void deleteNote(int i, PDFV2 pdfv) {
        // The task is removed only when exactly one row references this URL. Example: two notes
        // cached from the same URL give size 2, so only this record is deleted and the shared
        // download stays for the other note.
        List<PDFV2> temp = DaoUtil.getDbPDFV2Instance().queryAllByUrl(pdfv.getResourceUrl());
        if (temp != null && temp.size() == 1) {
            DownloadTask downloader = OkDownload.getInstance().getTask(pdfv.getResourceUrl());
            if (downloader != null) {
                downloader.remove(true);
            }
        }
        DaoUtil.getDbPDFV2Instance().delete(pdfv);
        removeItem(i);
        // After the delete, a RefreshEvent built with the refresh_browse_data key is posted on the
        // default EventBus for its subscribers.
        EventBus.getDefault().post(RefreshEvent.build("refresh_browse_data"));
    }

    private void deleteCourseNotes(final int i, final PDFV2 pdfv) {
        //删除课程下所属课件
        List<PDFV2> notes = DaoUtil.getDbPDFV2Instance().queryAllCoursesNotesByGoodsId(pdfv.getGoodsId());
        // Each note gets the same shared-URL test as deleteNote: its task is removed only when
        // that note is the last row pointing at its URL.
        for (PDFV2 temp : notes) {
            List<PDFV2> list = DaoUtil.getDbPDFV2Instance().queryAllByUrl(temp.getResourceUrl());
            if (list != null && list.size() == 1) {
                DownloadTask downloader = OkDownload.getInstance().getTask(temp.getResourceUrl());
                if (downloader != null) {
                    //删除下载任务
                    downloader.remove(true);
                }
            }
            DaoUtil.getDbPDFV2Instance().delete(temp);
        }
        removeItem(i);
    }


    /**
     * Holder for single-resource rows. Besides its views it holds the URL, task and record of the
     * download bound into it, and all three are null when the row has no stored download.
     */
    public class SingleCourseNotesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_single_course)
        ImageView mIconSingleCourse;
        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.download_state)
        DownloadProgressButton mDownloadState;
        //课件进度
        @BindView(R.id.progress)
        TextView mProgress;
        @BindView(R.id.total_size)
        TextView mTotalSize;
        @BindView(R.id.duration)
        TextView mDuration;

        @BindView(R.id.content)
        RelativeLayout mContent;
        @BindView(R.id.delete)
        Button mDelete;

        //下载链接
        private String url;
        private DownloadTask task;
        private PDFV2 pdfv;

        public SingleCourseNotesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public DownloadTask getTask() {
            return task;
        }

        public PDFV2 getPdfv() {
            return pdfv;
        }

        public void setPdfv(PDFV2 pdfv) {
            this.pdfv = pdfv;
        }
    }

    /**
     * Holder for course card rows: name, cached-note count, a content area for taps and a delete
     * button.
     */
    public class CardCourseNotesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.cache_count)
        TextView mCacheCount;

        @BindView(R.id.content)
        RelativeLayout mContent;
        @BindView(R.id.delete)
        Button mDelete;

        public CardCourseNotesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 操作下载动作
     */
    public void onDownloadButtonClick(DownloadTask downloader, SingleCourseNotesHolder holder) {
        // States 0, 3 and 4 go through toggleDownload and state 2 calls restart(). Any other state
        // changes nothing. The row is redrawn at once instead of waiting for a callback.
        Progress task = downloader.progress;
        switch (task.status) {
            case 0:
                toggleDownload(downloader);
                break;
            case 2:
                downloader.restart();
                break;
            case 3:
            case 4:
                toggleDownload(downloader);
                break;
            default:
                break;
        }
        updateDownloadState(holder, task);
    }

    private void toggleDownload(DownloadTask downloader) {
        // start() is used when the file at url already exists, otherwise pause().
        if (DownloadFileManager.getInstance().isFileExist(downloader.progress.url)) {
            downloader.start();
        } else {
            downloader.pause();
        }
    }


    /**
     * 恢复下载
     */
    public void resumeAllDownloads() {
        // For every listed record that has a task, unregisters the listener stored under that
        // task's progress tag.
        for (PDFV2 pdfv : getItems()) {
            DownloadTask downloader = OkDownload.getInstance().getTask(pdfv.getResourceUrl());
            if (null != downloader) {
                downloader.unRegister(downloader.progress.tag);
            }
        }
    }

    /**
     * 更新下载状态（已下载、下载中、已暂停、等待中、下载失败）
     */
    public void updateDownloadState(SingleCourseNotesHolder holder, Progress task) {
        // Both sizes are formatted first, and the progress text is set for every status, even
        // where the switch then hides it.
        String downloaded = FileFormatterUtil.formatFileSize(CourserApplication.getContext(), task.currentSize);
        String total = FileFormatterUtil.formatFileSize(CourserApplication.getContext(), task.totalSize);


        //文件大小
        if (task.totalSize == -1) {
            // A total size of -1 shows the default_progress string instead of the downloaded + "/"
            // + total text.
            holder.mProgress.setText(R.string.default_progress);
        } else {
            holder.mProgress.setText(downloaded + "/" + total);
        }

        switch (task.status) {
            // Statuses 0 and 3 draw the same row: progress visible, pause text and button state 2.
            case 0:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_pause));
                // fraction is scaled to a percentage and truncated by the int cast, so 0.375 shows
                // 37.
                holder.mDownloadState.setProgress((int) (task.fraction * 100.0f));
                holder.mDownloadState.setState(2);
                break;
            case 3:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_pause));
                holder.mDownloadState.setProgress((int) (task.fraction * 100.0f));
                holder.mDownloadState.setState(2);
                break;
            // Status 4 shows the failure text and hides the progress text. A status not listed in
            // the switch leaves the visibility and button as they were.
            case 4:
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_failure));
                holder.mDownloadState.setState(4);
                break;
            // Only this branch calls setSource(1) before setting button state 3.
            case 1:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setSource(1);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_wait));
                holder.mDownloadState.setState(3);
                break;
            // Status 5 hides the progress text and the button and shows only the formatted total
            // size.
            case 5:
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.GONE);
                holder.mTotalSize.setVisibility(View.VISIBLE);
                holder.mTotalSize.setText(FileFormatterUtil.formatFileSize(CourserApplication.getContext(), task.totalSize));
                break;
            case 2:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.downloading));
                holder.mDownloadState.setProgress((int) (task.fraction * 100.0f));
                holder.mDownloadState.setState(1);
                break;
            default:
                break;
        }
    }


    /**
     * Only onProgress refreshes the row. onError prints the task's error, and the other callbacks
     * do nothing.
     */
    private class DownloadCallback extends DownloadListener {
        /**
         * The holder this callback was registered for. The reference is kept when the holder is
         * rebound, which is why onProgress checks the holder's URL.
         */
        private SingleCourseNotesHolder holder;

        DownloadCallback(Object tag, SingleCourseNotesHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress task) {

        }

        @Override
        public void onProgress(Progress task) {
            // Draws only while the holder still shows this callback's URL, so a callback left from
            // an earlier row does not overwrite a holder rebound to another resource or cleared to
            // null.
            if (tag == holder.getUrl()) {
                //更新下载进度
                updateDownloadState(holder, task);
            }

        }

        @Override
        public void onError(Progress task) {
            Throwable throwable = task.exception;
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onRemove(Progress task) {

        }

        @Override
        public void onFinish(File file, Progress task) {

        }
    }


    /**
     * Every click handler reads this field when the click happens, so the listener can be set
     * after binding, and a null listener simply drops the action.
     */
    private OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }


    /**
     * onItemAction gets content and delete clicks from both row kinds, with the clicked view.
     * onDownloadAction gets the single row's download button click, with the task and holder,
     * which it can pass on to onDownloadButtonClick.
     */
    public interface OnItemActionListener {
        void onItemAction(View itemView, PDFV2 item);

        void onDownloadAction(DownloadTask downloader, SingleCourseNotesHolder holder);
    }
}
