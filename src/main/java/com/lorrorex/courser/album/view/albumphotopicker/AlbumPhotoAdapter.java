/*
 * Binds a grid of album photos to a RecyclerView and lets the user tick them up to a limit,
 * numbering each tick in the order it was made. Selection state is kept in step by the click
 * handler across four places: the selected flag and order key on each PhotoItem, the
 * selectedPositions list in tick order, the selectedPaths map and selectedCount. Each bind reads
 * that state to draw the badge number and the dimming. Each accepted click updates the state,
 * posts a message to the caller's Handler, then refreshes the affected rows. Until setMaxCount is
 * called with a positive value, no photo can be ticked.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AlbumPhotoAdapter extends RecyclerView.Adapter {

    private List<PhotoItem> photos;

    private Activity activity;

    private ImageLoader manager;

    private PhotoWallAdapter.SelectCountListener selectListener = null;

    private Handler handler;

    final String TAG = getClass().getSimpleName();


    /**
     * Used as a set of selected file paths: each path maps to itself, is added on tick and is
     * removed on untick.
     */
    public Map<String, String> selectedPaths = new HashMap<>();

    /**
     * Compared against maxCount on every tap; setSelectedCount overwrites it without touching any
     * other selection state.
     */
    private int selectedCount = 0;

    /**
     * Zero until setMaxCount is called, so by default every tap on an unticked photo is refused
     * with message 1.
     */
    private int maxCount = 0;

    /**
     * Adapter positions of ticked photos in tick order; index i holds the photo whose badge shows
     * i + 1.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();

    private int selectedResId;

    private int unselectedResId;

    /**
     * Colour applied as a filter over ticked thumbnails.
     */
    private int selectedColor;

    public AlbumPhotoAdapter(Activity activity, List<PhotoItem> photos, Handler handler) {
        this.activity = activity;
        this.photos = photos;
        this.manager = ImageLoader.getInstance();
        this.handler = handler;
        // Builds selectedPositions from photos already flagged selected, so a list passed in with
        // earlier picks shows their numbers on the first bind.
        rebuildSelectedPositions();
        selectedResId = R.drawable.photo_album_picker_picture_checkbox_selector;
        unselectedResId = R.drawable.checkbox_round_black_nonhook;
        selectedColor = this.activity.getResources().getColor(R.color.cl_66000000);
    }

    /**
     * Orders selected photos by their order key, which the TreeMap compares as strings. Example:
     * keys "1", "2" and "3" on photos at positions 8, 3 and 5 yield [8, 3, 5]. When two photos
     * share a key, only the later position is kept.
     */
    public void rebuildSelectedPositions() {
        selectedPositions.clear();
        Map<String, Integer> selectedPositionHashMap = new TreeMap<>();
        int count = photos.size();
        for (int i = 0; i < count; i++) {
            PhotoItem photoItem = photos.get(i);
            if (photoItem.selected) {
                selectedPositionHashMap.put(photoItem.getOrderKey(), i);
            }
        }
        for (Map.Entry<String, Integer> photoItem : selectedPositionHashMap.entrySet()) {
           selectedPositions.add(photoItem.getValue());
        }
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;

    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Drops every entry equal to position, walking backwards so a removal never shifts an index
     * not yet visited. It then renumbers the remaining photos' order keys 1..n so the badges stay
     * gapless. Example: removing 7 from [4, 7, 2] gives [4, 2], with photo 4 keyed "1" and photo 2
     * keyed "2".
     */
    private void removeSelectedPosition(Integer position) {
        for (int i = selectedPositions.size() -1; i>=0; i--) {
            if (selectedPositions.get(i).equals(position)) {
                selectedPositions.remove(i);
            }
        }
        for (int i = 0; i < selectedPositions.size(); i++) {
            photos.get(selectedPositions.get(i)).setOrderKey("" + (i + 1));
        }
    }

    /**
     * Empties only the position list; photo flags, order keys, selectedPaths and selectedCount are
     * left as they are.
     */
    public void clearSelectedPositions() {
       if (selectedPositions != null && selectedPositions.size() > 0) {
           selectedPositions.clear();
       }
    }

    @NonNull
    public PhotoViewHolder inflateItemHolder(@NonNull ViewGroup parent, int viewType) {
        //获取photoView视图
        View view = LayoutInflater
                .from(activity)
                .inflate(R.layout.view_album_photo_wall_item, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindHolder(@NonNull PhotoViewHolder holder, int position) {
        PhotoItem item = photos.get(position);
        if (null != item) {
            bindPhotoToHolder(holder, item, position);
        }
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView selectedText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            selectedText = (TextView) itemView.findViewById(R.id.selectedImage);
        }
    }

    @Override
    public int getItemCount() {
        return null != photos ? photos.size() : 0;
    }

    private void bindPhotoToHolder(PhotoViewHolder holder, final PhotoItem photo, final int position) {
        // Decodes the thumbnail at the grid cell size and center-crops it, so large originals are
        // not held at full resolution.
        Glide.with(activity).asBitmap().load(photo.path).apply(new RequestOptions().override(activity.getResources().getDimensionPixelSize(R.dimen.media_image_grid_size),
                activity.getResources().getDimensionPixelSize(R.dimen.media_image_grid_size)).centerCrop()).into(holder.image);
        final PhotoViewHolder holder2 = holder;
        holder2.selectedText.setBackgroundResource(photo.selected ? selectedResId : unselectedResId);
        // Badge text is the 1-based index of this position in selectedPositions; an unticked photo
        // gets an empty badge.
        if (selectedPositions.size() == 0) {
            holder2.selectedText.setText("");
        } else {
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (position == selectedPositions.get(i).intValue() && photo.selected) {
                    holder2.selectedText.setText(i + 1 + "");
                } else if (!photo.selected) {
                    holder2.selectedText.setText("");
                }
            }
        }
        if (photo.selected) {
             holder.image.setColorFilter(selectedColor);
        } else {
            holder.image.setColorFilter(null);
        }
        holder2.image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                String path = photos.get(position).path;
                // Below the limit a tap toggles the photo. A new tick appends its position and
                // takes the new list size as its order key; an untick removes the position and
                // renumbers the rest.
                if (selectedCount < maxCount) {
                    photo.selected = !photo.selected;
                    if (photo.selected) {
                        selectedCount = selectedCount + 1;
                        if (selectListener != null) {
                            selectListener.onSelectCountChanged(selectedCount);
                        }
                        selectedPaths.put(path, path);
                        selectedPositions.add(position);
                        photo.setOrderKey("" + selectedPositions.size());
                    } else {
                        if (!photo.selected) {
                            selectedCount = selectedCount - 1;
                            if (selectListener != null) {
                                selectListener.onSelectCountChanged(selectedCount);
                            }
                            selectedPaths.remove(path);
                            removeSelectedPosition(position);
                            photo.setOrderKey("");
                        }
                    }
                    // Redraws this cell at once, before the rebind requested at the end of the
                    // click.
                    holder2.selectedText.setBackgroundResource(photo.selected ? selectedResId : unselectedResId);
                    holder2.selectedText.setText(photo.selected ? photo.getOrderKey() : "");
                    if (photo.selected) {
                        holder.image.setColorFilter(selectedColor);
                    } else {
                        holder.image.setColorFilter(null);
                    }
                } else if (selectedCount >= maxCount) {
                    if (!photo.selected) {
                        Message.obtain(handler, 1).sendToTarget();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    photo.selected = !photo.selected;
                    selectedCount = selectedCount - 1;
                    selectedPaths.remove(path);
                    removeSelectedPosition(position);
                    photo.setOrderKey(null);
                    holder2.selectedText.setBackgroundResource(unselectedResId);
                    holder.image.setColorFilter(null);
                }
                // Message 0 follows every accepted tap. Every ticked row is refreshed because an
                // untick renumbers their badges, and the tapped row is refreshed too once it is no
                // longer ticked.
                Message.obtain(handler, 0).sendToTarget();
                for (Integer posi : selectedPositions) {
                    notifyItemChanged(posi);
                }
                if (!selectedPositions.contains(position)) {
                    notifyItemChanged(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }
}
