/*
 * Shows picked photo paths in a RecyclerView followed by one add tile. photoPaths keeps an empty
 * entry as its last element: getItemViewType maps that entry to type 1, the add tile, and every
 * other path to type 0, a photo with a delete button. setPhotos and addPhoto both keep that
 * trailing entry in place. Taps are only reported to a PhotoActionListener with the tapped
 * position, so removing or picking photos is left to the caller. The add tile hides once the list
 * holds four entries, that is three photos plus the empty one.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPhotoAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Ends with an empty entry after any setPhotos or addPhoto call; right after construction it
     * is empty and shows no add tile.
     */
    private List<String> photoPaths = null;

    private PhotoActionListener listener = null;

    public FeedbackPhotoAdapter(Context context) {
        this.context = context;
        photoPaths = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself and appends the empty entry to it, so the caller's list is
     * changed too; a null argument makes the add call throw.
     */
    public void setPhotos(List<String> photoPaths) {
        if (photoPaths != null && photoPaths.size() > 0) {
            for (int i = 0; i < photoPaths.size(); i++) {
                if (photoPaths.get(i).equals("")) {
                    photoPaths.remove(i);
                }
            }
        }
        this.photoPaths = photoPaths;
        this.photoPaths.add("");
        notifyDataSetChanged();
    }

    public void addPhoto(String photoPath) {
        if (photoPaths != null && photoPaths.size() > 0) {
            // Drops the trailing empty entry before appending, so ["a", ""] becomes ["a", "b", ""]
            // after addPhoto("b").
            photoPaths.remove(photoPaths.size() - 1);
        }
        this.photoPaths.add(photoPath);
        this.photoPaths.add("");
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end return -1, which createHolder handles the same way as the add
        // tile.
        if (photoPaths.size() - 1 < position) {
            return -1;
        }
        if (photoPaths != null && photoPaths.get(position).equals("")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FeedbackPhotoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FeedbackPhotoHolder createHolder(ViewGroup parent, int viewType) {
        FeedbackPhotoHolder holder;
        // Type 0 inflates the photo layout with photoView and deleteButton; any other type
        // inflates the add button layout and leaves those two fields null.
        if (viewType == 0) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.view_feedback_photo_itemview, parent, false);
            holder = new FeedbackPhotoHolder(convertView);
            holder.photoView = (SimpleDraweeView) convertView.findViewById(R.id.photo_imageView);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_btn_container);
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.view_photo_add_button, parent, false);
            holder = new FeedbackPhotoHolder(convertView);
            holder.addButton = (RelativeLayout) convertView.findViewById(R.id.add_photo_layout);
        }
        return holder;
    }

    public void bindViewHolder(FeedbackPhotoHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            // The listeners capture the bind-time position, which stays correct only because every
            // change here calls notifyDataSetChanged and rebinds the rows.
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhotoClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            String imagePath = photoPaths.get(position);
            if (!imagePath.startsWith("file://")) {
                imagePath = "file://" + imagePath;
            }
            holder.photoView.setImageURI(imagePath);
        } else {
            holder.addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {

                        listener.onAddClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // A size of 4 means three photos plus the trailing entry, so the add tile hides at
            // three photos.
            if (photoPaths.size() == 4) {
                holder.addButton.setVisibility(View.GONE);
            } else {
                holder.addButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    public static class FeedbackPhotoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photoView;

        ImageView deleteButton;

        RelativeLayout addButton;

        public FeedbackPhotoHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Every callback receives the adapter position of the tapped item, whatever the parameter is
     * named.
     */
    public static interface PhotoActionListener {
        void onPhotoClick(int viewId);

        void onDeleteClick(int viewId);

        void onAddClick(int viewId);
    }
}
