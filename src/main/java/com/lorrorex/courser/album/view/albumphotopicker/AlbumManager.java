/*
 * Builds the device's image folders from the media store and caches them for the process.
 * loadAlbums first maps every image id to its thumbnail path. It then walks all images newest
 * first, grouping them by folder id into AlbumBucket objects and attaching each photo's thumbnail
 * path from that map. getAlbums loads on request or when nothing is loaded yet, and returns the
 * folders with camera folders first. init must supply a context before any query, since every
 * query uses its content resolver.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumManager {
    static private AlbumManager instance;

    final String TAG = this.getClass().getSimpleName();

    ContentResolver resolver;
    Context context;

    HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
    HashMap<String, AlbumBucket> albumMap = new HashMap<String, AlbumBucket>();

    private boolean loaded = false;

    private AlbumManager() {
    }

    /**
     * Created lazily on first call; the one instance and its cached folders are shared by all
     * callers.
     */
    public static AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    /**
     * Only the first context is kept; later calls change nothing.
     */
    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context;
            resolver = context.getContentResolver();
        }
    }

    private void clearCache() {
        if (thumbnailPaths != null) {
            thumbnailPaths.clear();
        }
        if (albumMap != null) {
            albumMap.clear();
        }
    }

    private void loadThumbnails() {
        String[] projection = {MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};

        Cursor cursor = resolver
                .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        projection, null, null, null);

        readThumbnails(cursor);
        cursor.close();
    }

    /**
     * Keys are the image id as a decimal string so they match the _ID strings read in loadAlbums;
     * a second row for the same image replaces the first path.
     */
    private void readThumbnails(Cursor cursor) {
        if (cursor.moveToFirst()) {
            int columnID = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int columnImageID = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int columnPath = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                cursor.getInt(columnID);
                int imageID = cursor.getInt(columnImageID);
                String path = cursor.getString(columnPath);

                thumbnailPaths.put("" + imageID, path);
            } while (cursor.moveToNext());
        }
    }

    private void loadAlbums() {
        // Clearing first lets a reload drop folders of deleted images. Thumbnails must be read
        // before the image rows because each photo looks up its thumbnail as it is built.
        clearCache();

        loadThumbnails();

        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Newest first, so each folder's photo list starts with its newest image, which the folder
        // list shows as the cover.
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursor.moveToFirst()) {
            int columnID = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int columnPath = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int columnImageName = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int columnBucketName = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int columnBucketID = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

            cursor.getCount();

            do {
                String id = cursor.getString(columnID);
                cursor.getString(columnImageName);
                String path = cursor.getString(columnPath);
                String bucketName = cursor.getString(columnBucketName);
                String bucketID = cursor.getString(columnBucketID);

                // The first image seen for a folder id creates the bucket and fixes its name;
                // count grows with every image, so it equals the size of photos.
                AlbumBucket bucket = albumMap.get(bucketID);
                if (bucket == null) {
                    bucket = new AlbumBucket();
                    albumMap.put(bucketID, bucket);
                    bucket.photos = new ArrayList<PhotoItem>();
                    bucket.name = bucketName;
                }
                bucket.count++;

                PhotoItem photoItem = new PhotoItem();
                photoItem.id = id;
                photoItem.path = path;
                // Null when the media store has no thumbnail for this image.
                photoItem.thumbnailPath = thumbnailPaths.get(id);
                bucket.photos.add(photoItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Set even when no images were found, so an empty library is not queried again until a
        // reload is asked for.
        loaded = true;
    }

    synchronized public List<AlbumBucket> getAlbums(boolean reload) {
        if (reload || (!reload && !loaded)) {
            loadAlbums();
        }
        List<AlbumBucket> list = new ArrayList<AlbumBucket>();
        // HashMap order is unspecified, so non-camera folders come out in no set order; each
        // camera folder is inserted at index 0, so with several the last one iterated comes first.
        for (Map.Entry<String, AlbumBucket> entry : albumMap.entrySet()) {

            AlbumBucket album = entry.getValue();
            if (album != null) {
                String bucketName = album.name;
                // camera albums go to the top of the list
                if (!TextUtils.isEmpty(bucketName)
                        && (bucketName.equalsIgnoreCase("camera") || bucketName
                        .equals("相机"))) {
                    list.add(0, album);
                } else {
                    list.add(album);
                }
            }
        }
        return list;
    }


    /**
     * Returns null when no row has that id or the query returns no cursor.
     */
    String getImagePath(String imageId) {
        String path = null;
        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{imageId}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

}
