// Stand-in for OkGo's download table (com.lzy.okgo.db.DownloadManager, not served): one row per
// download task, in SQLite.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one row per download tag in a SQLite database of its own, opened from the context given to
 * OkGo.init and created on first use; get, getAll and query turn rows back into Progress objects,
 * and replace writes or overwrites a row by its tag.
 */
public class DownloadManager {

    private static final String TABLE = "download";
    private static DownloadManager instance;

    private final SQLiteOpenHelper helper;

    private DownloadManager(Context context) {
        helper = new SQLiteOpenHelper(context, "okgo_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, folder TEXT,"
                        + " filePath TEXT, fileName TEXT, fraction REAL, totalSize INTEGER,"
                        + " currentSize INTEGER, status INTEGER, date INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** the shared table (after OkGo.init) */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            Context context = OkGo.getInstance().getContext();
            if (context == null) throw new IllegalStateException("OkGo.init was not called");
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** the entry of a tag, or null */
    public Progress get(String tag) {
        List<Progress> list = query(null, "tag=?", new String[]{tag}, null, null, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** every entry */
    public List<Progress> getAll() {
        return query(null, null, null, null, null, "date ASC", null);
    }

    /** entries matching a query */
    public List<Progress> query(String[] columns, String selection, String[] selectionArgs, String groupBy,
                     String having, String orderBy, String limit) {
        List<Progress> list = new ArrayList<>();
        Cursor cursor = openWriter().query(TABLE, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            while (cursor.moveToNext()) list.add(read(cursor));
        } finally {
            cursor.close();
        }
        return list;
    }

    /** the table name */
    public String getTableName() {
        return TABLE;
    }

    /** the database */
    public SQLiteDatabase openWriter() {
        return helper.getWritableDatabase();
    }

    /** removes every entry */
    public void clear() {
        openWriter().delete(TABLE, null, null);
    }

    public void replace(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("folder", progress.folder);
        values.put("filePath", progress.filePath);
        values.put("fileName", progress.fileName);
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        values.put("date", progress.date);
        openWriter().replace(TABLE, null, values);
    }

    public void delete(String tag) {
        openWriter().delete(TABLE, "tag=?", new String[]{tag});
    }

    private static Progress read(Cursor cursor) {
        Progress progress = new Progress();
        progress.tag = string(cursor, "tag");
        progress.url = string(cursor, "url");
        progress.folder = string(cursor, "folder");
        progress.filePath = string(cursor, "filePath");
        progress.fileName = string(cursor, "fileName");
        int i = cursor.getColumnIndex("fraction");
        if (i >= 0) progress.fraction = cursor.getFloat(i);
        i = cursor.getColumnIndex("totalSize");
        if (i >= 0) progress.totalSize = cursor.getLong(i);
        i = cursor.getColumnIndex("currentSize");
        if (i >= 0) progress.currentSize = cursor.getLong(i);
        i = cursor.getColumnIndex("status");
        if (i >= 0) progress.status = cursor.getInt(i);
        i = cursor.getColumnIndex("date");
        if (i >= 0) progress.date = cursor.getLong(i);
        return progress;
    }

    private static String string(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i >= 0 ? cursor.getString(i) : null;
    }
}
