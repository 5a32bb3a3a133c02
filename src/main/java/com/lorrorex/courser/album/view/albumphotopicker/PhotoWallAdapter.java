/*
 * Shows a grid of photos that the user can tick up to maxCount, numbering ticked photos in the
 * order they were chosen. selectedPositions holds the adapter positions of ticked photos in that
 * order, and a tile's number is its index there plus one. Each PhotoItem also stores that number
 * as a string. A tap toggles the photo, updates selectedCount, selectedPaths and
 * selectedPositions, reports the new count to the listener, messages the handler and redraws the
 * grid. With the default maxCount of zero, no photo can be ticked until setMaxCount is called.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PhotoWallAdapter extends BaseAdapter {
    final String TAG = this.getClass().getSimpleName();

    private SelectCountListener selectCountListener = null;

    public interface SelectCountListener {
        void onSelectCountChanged(int selectCount);
    }


    /**
     * 记录所有被选中图片 的路径
     */
    public Map<String, String> selectedPaths = new HashMap<String, String>();
    /**
     * 记录图片的选择的数量
     */
    private int selectedCount = 0;
    /**
     * 最多选择的数量
     */
    private int maxCount = 0;

    private Activity activity;
    private List<PhotoItem> photos;
    private ImageLoader imageLoader;
    private Handler handler;

    private int selectedResId;
    private int unselectedResId;
    private int selectedColor;

    /**
     * Positions of ticked photos in selection order; the number shown on a tile is its index here
     * plus one.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();

    public void setSelectCountListener(SelectCountListener selectCountListener) {
        this.selectCountListener = selectCountListener;
    }

    /**
     * 按图片的选中序号重建选中位置列表
     */
    public void rebuildSelectedPositions() {
        selectedPositions.clear();

        // Orders index strings by length first, then by text, which for plain decimal numbers
        // gives numeric order: "2" before "10". Photos with equal index strings share one key, so
        // only the last of them in the photo list keeps its position.
        Map<String, Integer> tempMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.length() != b.length()) {
                    return a.length() - b.length();
                }
                return a.compareTo(b);
            }
        });

        int count = photos.size();
        for (int i = 0; i < count; i++) {
            PhotoItem photoItem = photos.get(i);
            if (photoItem.selected) {
                tempMap.put(photoItem.getSelectedIndex(), i);
            }
        }

        Iterator<Map.Entry<String, Integer>> entries = tempMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            selectedPositions.add(entry.getValue());
        }
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    ImageLoader.ImageLoadCallback loadCallback = new ImageLoader.ImageLoadCallback() {

        @Override
        public void onImageLoaded(ImageView view, Bitmap bitmap, Object... args) {
            if (view != null && bitmap != null) {
                String url = (String) args[0];
                if (url != null && url.equals(view.getTag())) {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageBitmap(bitmap);
                }
            }
        }
    };

    public PhotoWallAdapter(Activity activity, List<PhotoItem> photos,
                            Handler handler) {
        this.activity = activity;
        this.photos = photos;
        this.imageLoader = ImageLoader.getInstance();
        this.handler = handler;

        // Photos already ticked in the given list get their numbering back from the index strings
        // they carry.
        rebuildSelectedPositions();

        this.selectedResId = R.drawable.photo_album_picker_picture_checkbox_selector;
        this.unselectedResId = R.drawable.checkbox_round_black_nonhook;

        this.selectedColor = activity.getResources().getColor(
                R.color.cl_66000000);

    }

    @Override
    public int getCount() {
        return this.photos != null ? this.photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.photos != null ? this.photos.get(position) : null;
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    /**
     * Stored as given and never recomputed from the photos, so the caller must keep it in step
     * with the ticked photos.
     */
    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        private SimpleDraweeView image;
        private TextView selectedMark;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(this.activity,
                    R.layout.view_album_photo_wall_item, null);

            holder.image = (SimpleDraweeView) view.findViewById(R.id.image);
            holder.selectedMark = (TextView) view
                    .findViewById(R.id.selectedImage);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final PhotoItem photo = photos.get(position);
        final String path = photo.path;
        final ViewHolder currentHolder = holder;

        holder.image.setTag(path);

        // 选中序号 = 在选中位置列表中的下标 + 1
        if (selectedPositions.size() == 0) {
            currentHolder.selectedMark.setText("");
        } else {
            // Example: with selectedPositions [7, 3], the tile at position 3 shows "2"; an
            // unticked photo gets an empty mark.
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (position == selectedPositions.get(i) && photo.selected) {
                    currentHolder.selectedMark.setText("" + (i + 1));
                } else if (!photo.selected) {
                    currentHolder.selectedMark.setText("");
                }
            }
        }

        // Tiles are drawn by the com.hss01248.image ImageLoader, not by the shared ImageLoader of
        // this package.
        com.hss01248.image.ImageLoader.loadBigImage(holder.image, path);
        holder.selectedMark
                .setBackgroundResource(photo.selected ? selectedResId
                        : unselectedResId);

        // The filter is cleared for unticked photos because a recycled tile may still carry the
        // dimming of a ticked one.
        if (photo.selected) {
            holder.image.setColorFilter(selectedColor);
        } else {
            holder.image.setColorFilter(null);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The path is read again at tap time, from the photo at the captured position.
                String path = photos.get(position).path;

                // Below the limit, a tap toggles the photo either way.
                if (selectedCount < maxCount) {
                    photo.selected = !photo.selected;

                    if (photo.selected) { //选中
                        selectedCount++;
                        if (selectCountListener != null) {
                            selectCountListener.onSelectCountChanged(selectedCount);
                        }
                        selectedPaths.put(path, path);

                        // Appended at the end, so the new photo's number is the count of ticked
                        // photos, for example "3" when two were already ticked.
                        selectedPositions.add(position);
                        photo.setSelectedIndex("" + selectedPositions.size());

                    } else if (!photo.selected) { //取消选中
                        selectedCount--;
                        if (selectCountListener != null) {
                            selectCountListener.onSelectCountChanged(selectedCount);
                        }

                        selectedPaths.remove(path);

                        // Other photos get their stored index renumbered from list order.
                        // Deselecting the first of three shows the others as 1 and 2.
                        removeSelectedPosition(position);
                        photo.setSelectedIndex("");
                    }

                    currentHolder.selectedMark
                            .setBackgroundResource(photo.selected ? selectedResId
                                    : unselectedResId);

                    currentHolder.selectedMark.setText(photo.selected ? photo.getSelectedIndex()
                            : "");

                    if (photo.selected) {
                        currentHolder.image.setColorFilter(selectedColor);
                    } else {
                        currentHolder.image.setColorFilter(null);
                    }
                } else {
                    // Reached only at or above the limit. Example: with maxCount 9 and nine photos
                    // ticked, tapping an unticked photo sends message 1 and stops; tapping a
                    // ticked one unticks it.
                    if (selectedCount >= maxCount) {
                        /*
                         * 已达上限时，未选中的图片不能再选中，只发送提示消息
                         */
                        if (!photo.selected) {
                            // Returning here skips message 0 and the redraw, since nothing
                            // changed.
                            Message.obtain(handler, 1).sendToTarget();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }

                        /*
                         * 允许反选已选中的图片
                         */
                        photo.selected = !photo.selected;
                        selectedCount--;
                        if (selectCountListener != null) {
                            selectCountListener.onSelectCountChanged(selectedCount);
                        }
                        selectedPaths.remove(path);

                        removeSelectedPosition(position);
                        photo.setSelectedIndex(null);
                        currentHolder.selectedMark.setBackgroundResource(unselectedResId);
                        currentHolder.image.setColorFilter(null);

                    }
                }

                // Message 0 follows every tap that changed a selection; notifyDataSetChanged
                // redraws all tiles so renumbered marks appear.
                Message.obtain(handler, 0).sendToTarget();
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return view;
    }

    /**
     * 可能有重叠index
     *
     * @param postion
     */
    private void removeSelectedPosition(Integer postion) {
        // Walks backward so removing an entry does not skip the next one, and removes every copy
        // of the position. equals compares the Integer values, not object identity. Each remaining
        // photo's stored index is then reset to its place in the list: removing 2 from [5, 2, 9]
        // gives photo 5 "1" and photo 9 "2".
        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
            if (selectedPositions.get(i).equals(postion)) {
                selectedPositions.remove(i);
            }
        }
        for (int j = 0; j < selectedPositions.size(); j++) {
            photos.get(selectedPositions.get(j)).setSelectedIndex("" + (j + 1));
        }

    }

}
