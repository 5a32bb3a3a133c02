// Stand-in for OkGo's download table (com.lzy.okgo.db.DownloadManager under its short name f.g,
// not served): one row per download task, in SQLite.
package com.lzy.okgo.f;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.j.e;

import java.util.ArrayList;
import java.util.List;

public class g {

    private static final String TABLE = "download";
    private static g instance;

    private final SQLiteOpenHelper helper;

    private g(Context context) {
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
    public static synchronized g g() {
        if (instance == null) {
            Context context = OkGo.getInstance().getContext();
            if (context == null) throw new IllegalStateException("OkGo.init was not called");
            instance = new g(context);
        }
        return instance;
    }

    /** the entry of a tag, or null */
    public e a(String tag) {
        List<e> list = a(null, "tag=?", new String[]{tag}, null, null, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** every entry */
    public List<e> h() {
        return a(null, null, null, null, null, "date ASC", null);
    }

    /** entries matching a query */
    public List<e> a(String[] columns, String selection, String[] selectionArgs, String groupBy,
                     String having, String orderBy, String limit) {
        List<e> list = new ArrayList<>();
        Cursor cursor = b().query(TABLE, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            while (cursor.moveToNext()) list.add(read(cursor));
        } finally {
            cursor.close();
        }
        return list;
    }

    /** the table name */
    public String e() {
        return TABLE;
    }

    /** the database */
    public SQLiteDatabase b() {
        return helper.getWritableDatabase();
    }

    /** removes every entry */
    public void c() {
        b().delete(TABLE, null, null);
    }

    public void replace(e progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.v);
        values.put("url", progress.w);
        values.put("folder", progress.x);
        values.put("filePath", progress.y);
        values.put("fileName", progress.z);
        values.put("fraction", progress.A);
        values.put("totalSize", progress.B);
        values.put("currentSize", progress.C);
        values.put("status", progress.E);
        values.put("date", progress.date);
        b().replace(TABLE, null, values);
    }

    public void delete(String tag) {
        b().delete(TABLE, "tag=?", new String[]{tag});
    }

    private static e read(Cursor cursor) {
        e progress = new e();
        progress.v = string(cursor, "tag");
        progress.w = string(cursor, "url");
        progress.x = string(cursor, "folder");
        progress.y = string(cursor, "filePath");
        progress.z = string(cursor, "fileName");
        int i = cursor.getColumnIndex("fraction");
        if (i >= 0) progress.A = cursor.getFloat(i);
        i = cursor.getColumnIndex("totalSize");
        if (i >= 0) progress.B = cursor.getLong(i);
        i = cursor.getColumnIndex("currentSize");
        if (i >= 0) progress.C = cursor.getLong(i);
        i = cursor.getColumnIndex("status");
        if (i >= 0) progress.E = cursor.getInt(i);
        i = cursor.getColumnIndex("date");
        if (i >= 0) progress.date = cursor.getLong(i);
        return progress;
    }

    private static String string(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i >= 0 ? cursor.getString(i) : null;
    }
}
