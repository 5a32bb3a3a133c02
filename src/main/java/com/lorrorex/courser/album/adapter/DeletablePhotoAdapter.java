/*
 * Adapts a list of photo paths for a ListView or GridView, drawing each entry as an image with a
 * delete button. The caller stores the list with setPhotoPaths or setPhotos and registers an
 * OnPhotoActionListener. getView then reports taps on the photo or the delete button by position.
 * The adapter does not change the list itself; the listener is expected to do that and then
 * refresh the view.
 */
package com.lorrorex.courser.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.filter.adapter.SingleValueAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DeletablePhotoAdapter extends SingleValueAdapter<List<String>> {

    public interface OnPhotoActionListener{
        void onPhotoClick(int position);
        void onDeleteClick(int position);
    }

    /**
     * Returns the path string at that position, the same value as getPhotoPath.
     */
    @Override
    public Object getItem(int position){
        return getPhotoPath(position);
    }

    /**
     * Optional; when it is null, clicks are still tracked but nothing else happens.
     */
    private OnPhotoActionListener listener = null;

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    public DeletablePhotoAdapter(Context context){
        super(context);
    }

    /**
     * The paths to show; the adapter keeps the list itself, so changes to it show after
     * notifyDataSetChanged.
     */
    public void setPhotoPaths(List<String> photoPaths) {
        setValue(photoPaths);
    }

    /**
     * Same effect as setPhotoPaths.
     */
    public void setPhotos(List<String> photoPaths) {
        setValue(photoPaths);
    }

    @Override
    public int getCount() {
        // An unset (null) list counts as empty, so the view shows no rows instead of throwing.
        return value == null ? 0 : value.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getPhotoPath(int position){
        // Gives null when no list is set; an index outside the list throws from List.get.
        return value == null ? null : value.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        View itemView;
        if(null == convertView){
            holder = new PhotoViewHolder();
            // Inflating with a null parent means the layout's own root layout parameters are not
            // applied.
            itemView = LayoutInflater.from(context).inflate(R.layout.view_shared_deletable_photoalbum_itemview, null);
            holder.photo = (SimpleDraweeView) itemView.findViewById(R.id.photo_imageview);
            holder.deleteContainer = itemView.findViewById(R.id.delete_btn_container);
            // The holder stored as the tag lets a recycled view skip the findViewById lookups on
            // later calls.
            itemView.setTag(holder);
        }else{
            itemView = convertView;
            holder = (PhotoViewHolder) itemView.getTag();
        }
        // Both listeners are set again on every call because a recycled view may now show a
        // different position, and each closure captures the current one.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(listener != null){
                    listener.onPhotoClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeleteClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        String photoPath = getPhotoPath(position);

        if (!photoPath.startsWith("file://") && !photoPath.startsWith("http://") && !photoPath.startsWith("https://")) {
            photoPath = "file://" + photoPath;
        }
        ImageLoader.with(context)
                .placeHolder(R.drawable.pic_default_item, true)
                .url(photoPath)
                .into(holder.photo);

        return itemView;
    }

    private final class PhotoViewHolder{
        public SimpleDraweeView photo;
        public View deleteContainer;
    }

}
