/*
 * Lists stored lesson videos in a RecyclerView and shows each row's download state from the
 * download library's saved Progress for the video's url. A row shows a selection checkbox in open
 * mode and otherwise can be swiped to reveal a delete button. Binding restores the url's
 * DownloadTask and registers a DownloadCallback that repaints the same holder on progress. The
 * holder keeps url, task and video, so callbacks and the finished-state analytics know what the
 * row currently shows. Clicks go out through CourseActionListener, and the host may call
 * updateDownloadState for a download click. Deleting removes the database row, sometimes the
 * download task, and the list entry, then posts a refresh event.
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
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
import com.lorrorex.courser.player.util.PlayerFormats;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCourseAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list: setVideos copies into it, and getVideos hands out this same
     * instance, so changes a caller makes to it appear after a notify.
     */
    private List<VideoV2> videos = new ArrayList<>();
    private CourseActionListener listener;
    /**
     * Never cleared, so each url that reaches the finished state stays here as long as the adapter
     * lives.
     */
    private final Set<String> trackedSuccessUrls = new HashSet<>();

    /**
     * Copies the elements, so later changes to the argument list do not reach the adapter.
     */
    public void setVideos(List<VideoV2> videos) {
        if (this.videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    /**
     * An empty list is skipped. Otherwise position must be between 0 and size-1, or List.remove
     * throws IndexOutOfBoundsException. The full redraw rebinds every row, which also renews the
     * positions captured by the delete listeners.
     */
    public void removeVideoAt(int position) {
        if (videos != null && videos.size() > 0) {
            videos.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element equal to video by VideoV2.equals. If none matches, the list is
     * unchanged but the views are still redrawn.
     */
    public void removeVideo(VideoV2 video) {
        if (videos != null && videos.size() > 0) {
            videos.remove(video);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts back an empty list if the field was set to null, so onBindViewHolder and
     * pauseAllDownloads can iterate without their own null check.
     */
    public List<VideoV2> getVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_course_manager, parent, false);
        return new SingleCourseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Goes through getVideos so a null field is replaced rather than dereferenced.
        final VideoV2 video = getVideos().get(position);

        if (viewHolder instanceof SingleCourseHolder) {
            bindHolder(position, (SingleCourseHolder) viewHolder, video);
        }
    }

    /**
     * Sets every view and listener again on each call, because holders are recycled; otherwise a
     * listener could keep a previous row's video, task or position.
     */
    private void bindHolder(final int position, final SingleCourseHolder holder, final VideoV2 video) {
        holder.mCourseName.setText(video.getLessonName());
        // The stored duration is multiplied by 1000 before formatting, e.g. 90 becomes 90000. It
        // must be non-null for intValue().
        holder.mDuration.setText(PlayerFormats.formatDuration(video.getFileDuration().intValue() * 1000));

        // The checkbox area is shown only in open mode, and swiping is turned off in that same
        // mode, so selection and swipe-to-delete never apply at the same time.
        holder.mCheckboxContain.setVisibility(video.isOpen() ? View.VISIBLE : View.GONE);
        //是否选中
        holder.mCheckbox.setChecked(video.isSelected());
        //是否可以侧滑
        holder.mSwipeMenuLayout.setSwipeEnable(!video.isOpen());

        //显示下载状态
        final Progress request = DownloadManager.getInstance().get(video.getUrl());
        // Without a request for this url, the row gets no callback and no download click listener.
        // Its url, task and video are then cleared and its download views hidden.
        if (request != null) {
            // Gets a DownloadTask for the saved Progress, so this row can drive and observe the
            // download for its url.
            final DownloadTask downloadTask = OkDownload.restore(request);
            // The callback's tag is the url, and onProgress compares it with the holder's current
            // url. This stops a holder that was recycled for another row from being painted with
            // this download's progress.
            DownloadCallback callback = new DownloadCallback(video.getUrl(), holder);

            downloadTask.register(callback);
            // url, task and video must be set before updateDownloadViews, because its
            // finished-state branch reads holder.getVideo() and holder.getUrl().
            holder.setUrl(video.getUrl());
            holder.setTask(downloadTask);
            holder.setVideo(video);
            updateDownloadViews(holder, request);
            // The row does not start or pause anything itself; the host gets the task and holder
            // and decides, for example by calling updateDownloadState.
            holder.mDownloadState.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDownloadClick(downloadTask, holder);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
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
                if (listener != null) {
                    listener.onVideoClick(v, video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Deletes first and then tells the listener with the delete button as v, so the host can
        // tell this click apart from content and checkbox clicks by the view. position is the
        // value captured at this bind; the redraw in removeVideoAt rebinds the rows that remain.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                deleteVideo(position, video);
                if (listener != null) {
                    listener.onVideoClick(v, video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The checkbox shows video.isSelected() only as of the last bind, so a change in selection
        // appears after the row is rebound.
        holder.mCheckboxContain.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(v, video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void deleteVideo(int position, VideoV2 video) {
        // The query must come before delete(video), because the size()==1 test counts this video's
        // own row. For example, two entries sharing one url give size 2 and keep the task and
        // file.
        List<VideoV2> dbVideoV2 = DaoUtil.getDbVideoV2Instance().queryAllByUrl(video.getUrl());
        // the download task is removed only when no other entry uses the same url
        if (dbVideoV2 != null && dbVideoV2.size() == 1) {
            DownloadTask downloadTask = OkDownload.getInstance().getTask(video.getUrl());
            if (downloadTask != null) {
                // remove(true) asks the download library to remove the downloaded file along with
                // the task.
                downloadTask.remove(true);
            }
        }

        DaoUtil.getDbVideoV2Instance().delete(video);
        removeVideoAt(position);
        // Posted after the local removal so subscribers to RefreshEvent can reload their
        // cached-course data.
        EventBus.getDefault().post(RefreshEvent.build("refresh_cache_course"));
    }

    /**
     * Cases 0, 3 and 4 share handleDownloadAction, and case 2 calls restart(). Any other value only
     * refreshes the views.
     */
    public void updateDownloadState(DownloadTask downloadTask, SingleCourseHolder holder) {
        // request is the task's own Progress object, so updateDownloadViews below shows whatever
        // status it holds after the task call.
        Progress request = downloadTask.progress;
        switch (request.status) {
            case 0://没有下载
                handleDownloadAction(downloadTask);
                break;
            case 3://下载暂停
            case 4://下载错误:恢复下载
                handleDownloadAction(downloadTask);
                break;
            case 2://下载中
                downloadTask.restart();
                break;
        }

        updateDownloadViews(holder, request);
    }

    /**
     * Calls pause() when DownloadFileManager reports no file at downloadTask.progress.url, and
     * start() otherwise.
     */
    private void handleDownloadAction(DownloadTask downloadTask) {
        boolean isExist = DownloadFileManager.getInstance().exists(downloadTask.progress.url);
        if (!isExist) {
            downloadTask.pause();
        } else {
            downloadTask.start();
        }
    }

    /**
     * For each listed video that has a live task, unregisters the listener stored under that
     * task's progress tag. Videos with no task are skipped.
     */
    public void pauseAllDownloads() {
        List<VideoV2> list = getVideos();
        for (VideoV2 videoV2 : list) {
            DownloadTask downloadTask = OkDownload.getInstance().getTask(videoV2.getUrl());
            if (downloadTask != null) {
                downloadTask.unRegister(downloadTask.progress.tag);
            }
        }
    }

    /**
     * Paints one row from a Progress: first the size text, then visibility and button state by
     * status. A status outside 0 to 5 changes only the text.
     */
    public void updateDownloadViews(SingleCourseHolder holder, Progress request) {
        String downloadLength = FileFormatterUtil.formatFileSize(CourserApplication.getContext(), request.currentSize);
        String totalLength = FileFormatterUtil.formatFileSize(CourserApplication.getContext(), request.totalSize);

        // When request.totalSize is -1, default_progress replaces the "done/total" text. Both sizes
        // are still formatted first.
        if (request.totalSize != -1) {
            holder.mProgress.setText(downloadLength + "/" + totalLength);
        } else {
            holder.mProgress.setText(R.string.default_progress);
        }

        switch (request.status) {
            case 0://没有下载
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_pause));
                // The fraction times 100 is cut to an int, e.g. 0.456 gives 45.
                holder.mDownloadState.setProgress(((int) (request.fraction * 100)));
                holder.mDownloadState.setState(2);

                break;
            case 1://下载等待
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                // Only the waiting state calls setSource(2); the other states leave the source as
                // it was last set on this recycled button.
                holder.mDownloadState.setSource(2);
                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_wait));
                holder.mDownloadState.setState(3);

                break;
            case 4://下载错误
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_failure));
                holder.mDownloadState.setState(4);

                break;
            case 2://下载中
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.downloading));
                holder.mDownloadState.setProgress(((int) (request.fraction * 100)));
                holder.mDownloadState.setState(1);

                break;
            case 3://下载暂停
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);

                holder.mDownloadState.setCurrentText(CourserApplication.getContext().getString(R.string.download_pause));
                holder.mDownloadState.setProgress(((int) (request.fraction * 100)));
                holder.mDownloadState.setState(2);

                break;
            case 5://下载完成
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.GONE);
                holder.mTotalSize.setVisibility(View.VISIBLE);

                holder.mTotalSize.setText(FileFormatterUtil.formatFileSize(CourserApplication.getContext(), request.totalSize));

                JSONObject json = new JSONObject();
                try {
                    // org.json's put with a null value removes the key, so these null-valued
                    // properties are left out of the event.
                    json.put("page_name", null);
                    // Needs holder.getVideo() to be non-null; bindHolder sets it before calling
                    // this for a restored task.
                    json.put("course_id", String.valueOf(holder.getVideo().getLessonId()));
                    json.put("course_name", holder.getVideo().getLessonName());
                    json.put("course_grade", null);
                    json.put("course_subject", null);
                    json.put("teacher_id", null);
                    json.put("teacher_name", null);
                    json.put("course_type", holder.getVideo().getGoodsType());
                    json.put("product_id", String.valueOf(holder.getVideo().getGoodsId()));
                    json.put("product_name", holder.getVideo().getGoodsName());
                } catch (JSONException ex) {
                    // A JSON failure is only printed; the event is still sent with the fields
                    // already put.
                    ex.printStackTrace();
                }
                // The event is sent once per url for the lifetime of this adapter, not on each rebind.
                if (trackedSuccessUrls.add(holder.getUrl())) {
                    SensorsDataHelper.trackWithProperties("download_success", json);
                }
                break;
        }
    }

    public void setListener(CourseActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the holder it was created for. Only onProgress refreshes views, and onError prints
     * request.exception when it is set.
     */
    private class DownloadCallback extends DownloadListener {
        /**
         * Fixed at construction, even after the holder is recycled for another url.
         */
        private SingleCourseHolder holder;

        DownloadCallback(Object tag, SingleCourseHolder holder) {
            // The url given here becomes the listener's tag, which onProgress compares with the
            // holder's url.
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress request) {
        }

        @Override
        public void onError(Progress request) {
            Throwable throwable = request.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onProgress(Progress request) {
            // only update the holder while it still shows this download
            if (tag == holder.getUrl()) {
                updateDownloadViews(holder, request);
            }
        }

        @Override
        public void onFinish(File file, Progress request) {
        }

        @Override
        public void onRemove(Progress request) {
        }
    }

    /**
     * onVideoClick receives content, delete and checkbox clicks, told apart by v. onDownloadClick
     * receives the row's task and holder.
     */
    public interface CourseActionListener {
        void onVideoClick(View v, VideoV2 video);

        void onDownloadClick(DownloadTask downloadTask, SingleCourseHolder holder);
    }

    /**
     * An inner class, so each holder belongs to one adapter instance. url, task and video are row
     * state set only by bindHolder, and all three are null for rows with no saved download.
     */
    public class SingleCourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipeMenuLayout)
        SwipeMenuLayout mSwipeMenuLayout;
        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.checkboxContain)
        LinearLayout mCheckboxContain;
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
        private VideoV2 video;
        private DownloadTask task;
        private String url;

        public SingleCourseHolder(View view) {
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

        public VideoV2 getVideo() {
            return video;
        }

        public void setVideo(VideoV2 video) {
            this.video = video;
        }
    }
}
