/*
 * Feeds image folders to a list view, one row per folder showing its name, a formatted photo count
 * and a cover picture. The cover is the folder's first photo, using its thumbnail path when one is
 * known and its full path otherwise. A cached bitmap is shown at once; otherwise a placeholder is
 * shown and a background decode is started, and loadCallback applies the result later. Each row's
 * image view is tagged with the cover path, so a late result is matched to its row.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.R;

import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
    final String TAG = this.getClass().getSimpleName();

    Activity activity;
    List<AlbumBucket> albums;
    ImageLoader imageLoader;
    /**
     * Runs after a decode, with args[0] being the path that was loaded. Rows are recycled while
     * decodes run, so the bitmap is applied only if the view's tag still equals that path;
     * otherwise a scrolled-away row would get another folder's cover.
     */
    ImageLoader.ImageLoadCallback loadCallback = new ImageLoader.ImageLoadCallback() {

        @Override
        public void onImageLoaded(ImageView view, Bitmap bitmap,
                                  Object... args) {
            if (view != null && bitmap != null) {
                String url = (String) args[0];
                if (url != null && url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    };

    public AlbumListAdapter(Activity activity, List<AlbumBucket> albums) {
        this.activity = activity;
        this.albums = albums;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return this.albums != null ? this.albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so row data comes only from the albums list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView count;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // The child views are looked up once per inflated row and kept in a ViewHolder stored as
        // the row's tag, so a recycled row's tag is always its holder.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(this.activity, R.layout.view_album_list_item,
                    null);

            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.count = (TextView) view.findViewById(R.id.count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AlbumBucket album = this.albums.get(position);

        holder.count.setText(String.format(
                this.activity.getString(R.string.photo_album_count_format),
                album.count));
        holder.name.setText(album.name);

        // An empty or null photo list clears the image, so a recycled row does not keep the
        // previous folder's cover.
        if (album.photos != null && album.photos.size() > 0) {

            String thumbnail = album.photos.get(0).thumbnailPath;
            String path = album.photos.get(0).path;

            if (!TextUtils.isEmpty(thumbnail)) {
                path = thumbnail;
            }

            holder.image.setTag(path);
            Bitmap bitmap = imageLoader.getBitmap(path);
            if (bitmap == null) {
                // loadCallback only swaps the bitmap, so a cover that arrives late keeps the
                // placeholder's CENTER_INSIDE scale type.
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.image.setImageResource(R.drawable.pic_default_item);
                imageLoader.load(holder.image, path, loadCallback);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageBitmap(bitmap);
            }
        } else {
            holder.image.setImageBitmap(null);
        }

        return view;
    }
}
