/*
 * Serves a fixed image library to queries under the media authority once install has registered it
 * through Robolectric. Every non-thumbnail query gets the same four rows, whatever its selection
 * or sort. Thumbnail queries get an empty cursor with the requested columns. Rows are shaped to
 * the caller's projection, so a screen sees only the columns it asks for. Inserts, updates and
 * deletes change nothing.
 */
package com.lorrorex.courser.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The phone's photo library for the album screens: a "media" provider answering the image and
 * thumbnail queries with four photos, three in the camera album and one among the screenshots.
 */
public class DevicePhotos extends ContentProvider {

    /**
     * This index order is the row order of every query, with ids 1 to 3 in bucket b1. Tests refer
     * to these entries to check which photos were picked.
     */
    public static final String[] CAMERA = {"/sdcard/DCIM/Camera/still_life.jpg", "/sdcard/DCIM/Camera/sketch.jpg", "/sdcard/DCIM/Camera/palette.jpg"};
    /**
     * The only row in bucket b2, with id 4.
     */
    public static final String SCREENSHOT = "/sdcard/Pictures/Screenshots/notes.png";

    /** registers the library under the media authority */
    public static void install() {
        // The provider info carries only the authority, so resolver calls to MediaStore URIs are
        // answered by this class.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(DevicePhotos.class).create(info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor takes the caller's columns as given, so each row must be built to the same
        // length and order.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any URI containing "thumbnails" gets the columns but no rows.
        if (uri.toString().contains("thumbnails")) {
            return cursor;
        }
        // The selection, its arguments and the sort order are ignored. Every query gets all four
        // rows, camera first, then the screenshot.
        for (int i = 0; i < CAMERA.length; i++) {
            cursor.addRow(row(projection, String.valueOf(i + 1), "b1", CAMERA[i], "Camera"));
        }
        cursor.addRow(row(projection, "4", "b2", SCREENSHOT, "Screenshots"));
        return cursor;
    }

    /**
     * Fills each requested column from the given values. DISPLAY_NAME is the part after the last
     * slash, for example still_life.jpg for the first camera path. Any other column is null.
     */
    private static Object[] row(String[] projection, String id, String bucketId, String path, String bucketName) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case MediaStore.Images.Media._ID: row[i] = id; break;
                case MediaStore.Images.Media.BUCKET_ID: row[i] = bucketId; break;
                case MediaStore.Images.Media.DATA: row[i] = path; break;
                case MediaStore.Images.Media.DISPLAY_NAME: row[i] = path.substring(path.lastIndexOf('/') + 1); break;
                case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = bucketName; break;
                default: row[i] = null;
            }
        }
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
