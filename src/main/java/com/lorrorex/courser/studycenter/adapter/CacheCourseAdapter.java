/*
 * Lists cached course videos from VideoV2 rows in two row kinds. A card stands for a whole course
 * or multi-lesson goods and shows how many of its lessons are stored; a single-lesson row shows
 * live download progress. A single row looks up a saved download Progress by URL, restores its
 * DownloadTask and registers a DownloadCallback. That callback redraws the row through
 * updateProgressView while the holder still shows that URL. Delete buttons remove database rows,
 * drop a download task only when no other row shares its URL, and shrink the list. All taps go to
 * one OnCourseActionListener.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.player.util.PlayerFormats;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lzy.okserver.OkDownload;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheCourseAdapter extends RecyclerView.Adapter {

    /**
     * The view type codes returned by getItemViewType; they are final with constant values, which
     * lets onCreateViewHolder use them as case labels, and they must stay distinct.
     */
    private final int cardViewType = 1;
    private final int singleViewType = 2;

    /**
     * Created in the constructor and refilled in place by setVideos, so a reference obtained from
     * getVideos() stays current.
     */
    private List<VideoV2> videos;

    private OnCourseActionListener listener;

    /**
     * Filled only in updateProgressView's finished case and never cleared.
     */
    private final Set<String> trackedSuccessUrls = new HashSet<>();

    /**
     * Replaces the contents rather than the list object, so callers holding getVideos() see the
     * new rows. The field is never set back to null after the constructor, so the copy always
     * runs.
     */
    public void setVideos(List<VideoV2> videos) {
        if (this.videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    /**
     * position must be a valid index, or List.remove throws. Redrawing every row also rebinds the
     * delete listeners, whose captured positions would otherwise keep their old values. For
     * example, after removing row 1 of 3, the row that was at 2 is rebound with position 1.
     */
    public void removeItem(int position) {
        if (videos != null && videos.size() > 0) {
            videos.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the list on demand if it is null, so callers never get null.
     */
    public List<VideoV2> getVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    public CacheCourseAdapter() {
        videos = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * Course and multi-lesson goods get the card type. Every other goods type, null included, gets
     * the single-lesson type. For example, a goods type equal to GoodsType.COURSE.value() yields
     * 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.equals(videos.get(position).getGoodsType(), GoodsType.COURSE.value()) ||
                TextUtils.equals(videos.get(position).getGoodsType(), GoodsType.MULTI_LESSON.value())) {
            return cardViewType;
        } else {
            return singleViewType;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case cardViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_card, parent, false);
                return new CardCourseHolder(view);
            case singleViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_course, parent, false);
                return new SingleCourseHolder(view);
            // getItemViewType returns only 1 or 2, so this adapter's own type codes never reach
            // this default.
            default:
                break;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the row, and the instanceof checks keep a holder of the
        // other kind from being cast.
        int viewType = getItemViewType(position);

        final VideoV2 video = getVideos().get(position);

        if (viewType == cardViewType) {
            if (holder instanceof CardCourseHolder) {
                bindCardCourse(position, (CardCourseHolder) holder, video);
            }
        } else if (viewType == singleViewType) {
            if (holder instanceof SingleCourseHolder) {
                bindSingleCourse(position, (SingleCourseHolder) holder, video);
            }
        }
    }


    private void bindSingleCourse(final int position, final SingleCourseHolder holder, final VideoV2 video) {

        holder.mCourseName.setText(video.getLessonName());

        // The stored duration is multiplied by 1000 before formatting; for example, 90 is passed
        // as 90000.
        holder.mDuration.setText(PlayerFormats.formatDuration(video.getFileDuration().intValue() * 1000));

        // Looks up the saved download Progress keyed by this video's URL. Null means the URL has
        // no download record, and the row then hides its progress views.
        final com.lzy.okgo.model.Progress info = com.lzy.okgo.db.DownloadManager.getInstance().get(video.getUrl());

        if (info != null) {

            final com.lzy.okserver.download.DownloadTask task = OkDownload.restore(info);
            // Each bind registers a new DownloadCallback that is tagged with the URL and tied to
            // this holder. Its onProgress ignores updates once the holder has been rebound to
            // another URL.
            task.register(new DownloadCallback(video.getUrl(), holder));

            // url, task and video are stored before updateProgressView runs, because its finished
            // case reads getVideo() and getUrl() from the holder.
            holder.setUrl(video.getUrl());
            holder.setTask(task);
            holder.setVideo(video);

            updateProgressView(holder, info);

            holder.mDownloadState.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onTaskClick(task, holder);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Clearing url makes callbacks registered for a previous row stop matching this
            // holder. Clearing the click listener keeps the hidden button from acting on an old
            // task.
            holder.setUrl(null);
            holder.setTask(null);
            holder.setVideo(null);
            holder.mDownloadState.setOnClickListener(null);
            holder.mProgress.setVisibility(View.GONE);
            holder.mDownloadState.setVisibility(View.GONE);
            holder.mTotalSize.setVisibility(View.GONE);
        }

        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The delete button first removes the video from the database and from the list. It then
        // still calls onItemClick with the removed video, the same callback a content tap uses.
        // position is the index captured at bind time.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                deleteVideo(position, video);
                if (null != listener) {
                    listener.onItemClick(v, video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    private void bindCardCourse(int position, CardCourseHolder holder, final VideoV2 video) {
        holder.mCourseName.setText(video.getGoodsName());

        // Counts every stored row with this goods id, so the card shows how many lessons of the
        // course are cached; for example, three rows make the label end in 3.
        final List<VideoV2> courses = DaoUtil.getDbVideoV2Instance().queryAllCoursesByGoodsId(video.getGoodsId());

        holder.mCacheCount.setText(String.valueOf("已缓存" + courses.size()));

        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // As with single rows, deleteCourse runs before onItemClick, so the listener sees the
        // database and the list without this course.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                deleteCourse(position, video);
                if (null != listener) {
                    listener.onItemClick(v, video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The URL's row count is read before this row is deleted. A count of exactly one means this is
     * the last row using the file, so its download task is removed. With two rows sharing a URL,
     * the task stays until the second row is deleted. A null list or a count of zero also keeps
     * the task.
     */
    private void deleteVideo(int position, VideoV2 video) {
        List<VideoV2> allByUrl = DaoUtil.getDbVideoV2Instance().queryAllByUrl(video.getUrl());
        if (allByUrl != null && allByUrl.size() == 1) {
            final com.lzy.okserver.download.DownloadTask task = OkDownload.getInstance().getTask(video.getUrl());
            if (task != null) {
                task.remove(true);
            }
        }
        DaoUtil.getDbVideoV2Instance().delete(video);
        removeItem(position);
    }

    private void deleteCourse(int position, VideoV2 video) {
        // Every stored lesson with this goods id is deleted, but only the single card row leaves
        // the list. Rows are deleted one at a time, so if two lessons share a URL, the first sees
        // a count of 2 and keeps the task, and the second sees 1 and removes it.
        List<VideoV2> videos = DaoUtil.getDbVideoV2Instance().queryAllCoursesByGoodsId(video.getGoodsId());
        for (VideoV2 videoV2 : videos) {
            List<VideoV2> allByUrl = DaoUtil.getDbVideoV2Instance().queryAllByUrl(videoV2.getUrl());

            if (allByUrl != null && allByUrl.size() == 1) {
                final com.lzy.okserver.download.DownloadTask task = OkDownload.getInstance().getTask(videoV2.getUrl());
                if (task != null) {
                    task.remove(true);
                }
            }
            DaoUtil.getDbVideoV2Instance().delete(videoV2);
        }
        removeItem(position);
    }

    /**
     * Acts on the current state code and then redraws. States 0, 3 and 4 go through
     * toggleDownload, and state 2 calls restart(). States 1 and 5 only redraw.
     */
    public void updateTaskState(com.lzy.okserver.download.DownloadTask task, SingleCourseHolder holder) {
        // info is the task's own progress object, so the redraw at the end reads its fields after
        // the state action has run.
        com.lzy.okgo.model.Progress info = task.progress;

        // status: 0 none, 1 waiting, 2 downloading, 3 paused, 4 failed, 5 finished
        switch (info.status) {
            case 0:
                toggleDownload(task);
                break;
            case 2:
                task.restart();
                break;
            case 4:
                toggleDownload(task);
                break;
            case 3:
                toggleDownload(task);
                break;
            case 5:
                break;
            case 1:
                break;
        }
        updateProgressView(holder, info);
    }

    /**
     * Branches on DownloadFileManager.isFileExist(task.progress.url): pause() when it is false,
     * start() when it is true.
     */
    private void toggleDownload(com.lzy.okserver.download.DownloadTask task) {
        if (!DownloadFileManager.getInstance().isFileExist(task.progress.url)) {
            task.pause();
        } else {
            task.start();
        }
    }


    /**
     * Calls unRegister(task.progress.tag) for each listed URL that has a task. Entries without a
     * task are skipped.
     */
    public void stopAllDownloads() {
        for (VideoV2 video : getVideos()) {
            com.lzy.okserver.download.DownloadTask task = OkDownload.getInstance().getTask(video.getUrl());
            if (task != null) {
                task.unRegister(task.progress.tag);
            }
        }
    }




    /**
     * Redraws one single-lesson row from a Progress: first the size line, then visibility and
     * button state chosen by status. The button states used are 1 for downloading, 2 for none or
     * paused, 3 for waiting and 4 for failed; the finished case hides the button instead. This
     * method is called on bind, from updateTaskState and from DownloadCallback.onProgress.
     */
    public void updateProgressView(SingleCourseHolder holder, com.lzy.okgo.model.Progress info) {
        String currentSize = FileFormatterUtil.formatFileSize(CourserApplication.getContext(), info.currentSize);
        String totalSize = FileFormatterUtil.formatFileSize(CourserApplication.getContext(), info.totalSize);
        // When info.totalSize is -1, the default text replaces the current/total size pair.
        if (info.totalSize == -1) {
            holder.mProgress.setText(R.string.default_progress);
        } else {
            holder.mProgress.setText(currentSize + "/" + totalSize);
        }

        switch (info.status) {
            case 0:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_pause));
                // fraction is scaled to a whole percent and truncated, so 0.456 becomes 45.
                holder.mDownloadState.setProgress((int) (info.fraction * 100));
                holder.mDownloadState.setState(2);
                break;
            case 3:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_pause));
                holder.mDownloadState.setProgress((int) (info.fraction * 100));
                holder.mDownloadState.setState(2);
                break;
            case 4:
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_failure));
                holder.mDownloadState.setState(4);
                break;
            case 1:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                // Only the waiting case sets a source on the button.
                holder.mDownloadState.setSource(1);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_wait));
                holder.mDownloadState.setState(3);
                break;
            // State 5 swaps the progress for the total size and sends download_success. The event
            // is sent once per url for the lifetime of this adapter, not on each redraw.
            case 5:
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.GONE);
                holder.mTotalSize.setVisibility(View.VISIBLE);
                holder.mTotalSize.setText(FileFormatterUtil.formatFileSize(CourserApplication.getContext(), info.totalSize));
                JSONObject jsonObject = new JSONObject();
                try {
                    // org.json's put with a null value removes the key. So page_name,
                    // course_grade, course_subject, teacher_id and teacher_name are left out of
                    // the event rather than sent as null.
                    jsonObject.put("page_name", null);
                    // These reads need holder.getVideo() to be set. bindSingleCourse sets it
                    // before any redraw of a row that has a download record.
                    jsonObject.put("course_id", String.valueOf(holder.getVideo().getLessonId()));
                    jsonObject.put("course_name", holder.getVideo().getLessonName());
                    jsonObject.put("course_grade", null);
                    jsonObject.put("course_subject", null);
                    jsonObject.put("teacher_id", null);
                    jsonObject.put("teacher_name", null);
                    jsonObject.put("course_type", holder.getVideo().getGoodsType());
                    jsonObject.put("product_id", String.valueOf(holder.getVideo().getGoodsId()));
                    jsonObject.put("product_name", holder.getVideo().getGoodsName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set.add returns false for a URL that is already recorded, and that is what
                // limits the event.
                if (trackedSuccessUrls.add(holder.getUrl())) {
                    SensorsDataHelper.trackWithProperties("download_success", jsonObject);
                }
                break;
            case 2:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.downloading));
                holder.mDownloadState.setProgress((int) (info.fraction * 100));
                holder.mDownloadState.setState(1);
                break;
        }
    }

    /**
     * Receives download events for one URL tag and one holder. Only progress updates cause a
     * redraw; errors print their stack trace, and start, remove and finish do nothing.
     */
    private class DownloadCallback extends com.lzy.okserver.download.DownloadListener {

        private SingleCourseHolder holder;

        DownloadCallback(Object tag, SingleCourseHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onProgress(com.lzy.okgo.model.Progress info) {
            // only refresh when the holder still shows this download
            if (tag == holder.getUrl()) {
                updateProgressView(holder, info);
            }
        }

        @Override
        public void onStart(com.lzy.okgo.model.Progress info) {
        }

        @Override
        public void onError(com.lzy.okgo.model.Progress info) {
            Throwable throwable = info.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onRemove(com.lzy.okgo.model.Progress info) {
        }

        @Override
        public void onFinish(File file, com.lzy.okgo.model.Progress info) {
        }


    }


    /**
     * Card row for a course or multi-lesson goods; ButterKnife.bind fills its fields through
     * CacheCourseAdapter$CardCourseHolder_ViewBinding.
     */
    public class CardCourseHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.cache_count)
        TextView mCacheCount;
        @BindView(R.id.content)
        RelativeLayout mContent;
        @BindView(R.id.delete)
        Button mDelete;

        public CardCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class SingleCourseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.download_state)
        DownloadProgressButton mDownloadState;
        @BindView(R.id.progress)
        TextView mProgress;
        @BindView(R.id.total_size)
        TextView mTotalSize;
        @BindView(R.id.content)
        RelativeLayout mContent;
        @BindView(R.id.delete)
        Button mDelete;

        /**
         * Per-row download state set by bindSingleCourse: all three are set for a row with a
         * download record and are null otherwise. url decides whether a DownloadCallback may
         * redraw this holder.
         */
        private String url;
        private com.lzy.okserver.download.DownloadTask task;
        private VideoV2 video;


        public SingleCourseHolder(View itemView) {
            super(itemView);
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

        public VideoV2 getVideo() {
            return video;
        }

        public void setVideo(VideoV2 video) {
            this.video = video;
        }
    }

    public void setListener(OnCourseActionListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick is used both for a content tap and after a delete. onTaskClick comes from the
     * download button of a row that has a task, together with that row's holder.
     */
    public interface OnCourseActionListener {
        void onItemClick(View view, VideoV2 video);

        void onTaskClick(com.lzy.okserver.download.DownloadTask task, SingleCourseHolder holder);
    }
}
