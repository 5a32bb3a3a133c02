/*
 * Shows experience videos in a RecyclerView, one row per VideoData.Cot, and opens the video screen
 * when a row is tapped. The adapter owns its list: setVideos replaces the contents and addVideos
 * appends more, and both refresh the view, while clearVideos empties it without a refresh. Each
 * bind fills the title with subject initials, then the grade labels, then a row of teacher names.
 */
package com.lorrorex.courser.experience.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.experience.VideoData;
import com.lorrorex.courser.bean.main.GoodsLabelBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.goodslist.GoodsDescribeLabelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    private boolean showExtra = false;
    /**
     * Never null here; setVideos copies entries into this list rather than keeping the caller's
     * list.
     */
    private List<VideoData.Cot> videos = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    public static final int TYPE_NORMAL = 0, TYPE_LARGE = 1, TYPE_SMALL = 2, TYPE_EMPTY = 3;
    private Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public VideoListAdapter(Context context, boolean showExtra) {
        this.context = context;
        this.showExtra = showExtra;
    }

    public void setVideos(List<VideoData.Cot> videos) {
        // A null argument is ignored and the current rows stay; an empty list clears them.
        if (videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    public void addVideos(List<VideoData.Cot> videos) {
        if (videos != null) {
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the RecyclerView keeps showing the old rows until the
     * next refresh.
     */
    public void clearVideos() {
        if (videos != null) {
            videos.clear();
        }
    }

    /**
     * viewType is not consulted: every row inflates view_experience_item, and getItemViewType
     * always returns TYPE_NORMAL.
     */
    public VideoViewHolder createVideoHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.view_experience_item, null));
    }

    public void bindVideo(VideoViewHolder holder, final int position) {
        // The listener reads videos.get(position) at tap time, using the position captured at
        // bind. It passes rsid, the id parsed as a long, false, and the title. An id that is not a
        // decimal number makes Long.parseLong throw NumberFormatException.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ActivityNavigator.openExperienceVideo(context,videos.get(position).rsid,Long.parseLong(videos.get(position).id),false,videos.get(position).title);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        VideoData.Cot video = videos.get(position);
        if (video == null) {
            return;
        }

        // Each subject is cut to its first character, so "Math" becomes "M"; every entry must be
        // non-empty or substring throws. With no subjects, the title gets an empty prefix instead.
        if (video.subjects != null && video.subjects.size() > 0) {
            List<String> strings = new ArrayList<>();
            for (int index = 0; index < video.subjects.size(); index++) {
                strings.add(video.subjects.get(index).substring(0, 1));
            }
            holder.titleView.setTitle(strings, video.title);
        } else {
            holder.titleView.setTitle("", video.title);
        }

        // Every grade becomes a label of type 0. An empty list is still passed on, so a recycled
        // row drops its previous labels.
        List<GoodsLabelBean> goodsLabelBeans = new ArrayList<>();
        if (video.grades != null && video.grades.size() > 0) {
            for (int index = 0; index < video.grades.size(); index++) {
                GoodsLabelBean goodsLabelBean = new GoodsLabelBean();
                goodsLabelBean.name = video.grades.get(index);
                goodsLabelBean.type = 0;
                goodsLabelBeans.add(goodsLabelBean);
            }
        }
        holder.describeLabel.setData(goodsLabelBeans);

        // Teacher views are rebuilt on each bind; a video with no teachers leaves the layout empty.
        holder.teacherLayout.removeAllViews();
        if (video.teachers != null && video.teachers.size() > 0) {
            for (int index = 0; index < video.teachers.size(); index++) {
                TextView textView = new TextView(context);
                textView.setIncludeFontPadding(false);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(video.teachers.get(index));
                textView.setTextColor(context.getResources().getColor(R.color.cl_888888));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x22));

                // Teachers are separated by 20 px of right padding, and the last one gets none so
                // the row ends flush. Text size is applied in raw pixels from the x22 dimension.
                if (index == video.teachers.size() - 1) {
                    textView.setPadding(0, 0, 0, 0);
                } else {
                    textView.setPadding(0, 0, 20, 0);
                }
                holder.teacherLayout.addView(textView);
            }
        }

    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindVideo(holder, position);
    }

    /**
     * Looks up the four child views once per inflated row, so bindVideo does no findViewById
     * calls.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout teacherLayout;
        public final RelativeLayout itemLayout;
        public final LorrorexTitle titleView;
        public final GoodsDescribeLabelView describeLabel;

        public VideoViewHolder(View itemView) {
            super(itemView);
            teacherLayout = (LinearLayout) itemView.findViewById(R.id.teacherLayout);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.experience_item_layout);
            titleView = (LorrorexTitle) itemView.findViewById(R.id.lorroRexTitle);
            describeLabel = (GoodsDescribeLabelView) itemView.findViewById(R.id.tvDescribeLabel);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
