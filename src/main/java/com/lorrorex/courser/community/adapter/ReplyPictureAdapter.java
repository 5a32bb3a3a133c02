/*
 * Shows the pictures picked for a reply as thumbnails, each with a close icon. setImages swaps in
 * the list of paths and refreshes. bindHolder turns each path into a loadable URL, loads it, and
 * reports taps on the picture or the close icon by position to the OnPictureActionListener. The
 * adapter never changes the list itself; a close tap only reports the position.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复图片适配器
 */
public class ReplyPictureAdapter extends RecyclerView.Adapter {
    private Context context;//上下文

    /**
     * Starts empty, so getItemCount returns 0 until setImages is called.
     */
    private List<String> images = new ArrayList<>();

    private OnPictureActionListener listener;

    /**
     * The context is used by ImageLoader.with in bindHolder.
     */
    public ReplyPictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((ViewHolder) holder, position);
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reply_picture, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindHolder(@NonNull ViewHolder holder, final int position) {
        final String fullPath = images.get(position);
        String path;
        // 本地路径补上 file:// 前缀
        if (!fullPath.startsWith("file://")
                && !fullPath.startsWith("http://")
                && !fullPath.startsWith("https://")) {
            path = "file://" + fullPath;
        } else {
            path = fullPath;
        }
        // pic_default_item shows while the image loads.
        ImageLoader.with(context)
                .placeHolder(R.drawable.pic_default_item, true)
                .url(path)
                .into(holder.imageView);
        // Both listeners report the position given to this bind. The listener field is read at
        // click time, so it may be set after binding.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onPictureClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCloseClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Keeps the given list itself, so the caller's later edits show on the next refresh. A null
     * list makes getItemCount throw.
     */
    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        SimpleDraweeView imageView;
        @BindView(R.id.close_icon)
        ImageView closeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for taps on a thumbnail; both methods get the tapped index in the images list.
     */
    public interface OnPictureActionListener {
        /**
         * 图片点击
         */
        void onPictureClick(int position);

        /**
         * 关闭图片
         */
        void onCloseClick(int position);
    }

    public void setListener(OnPictureActionListener listener) {
        this.listener = listener;
    }
}
