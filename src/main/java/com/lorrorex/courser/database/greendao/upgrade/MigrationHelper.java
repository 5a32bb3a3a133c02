package com.lorrorex.courser.database.greendao.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库升级: 每张表先改名为临时表, 按 DAO 重建新表, 再把新旧表都有的列拷回去, 最后删掉临时表.
 * 旧数据因此在升级后保留; 新增的列为空(NOT NULL 的列取 0).
 */
public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Wraps a raw Android database in greenDAO's StandardDatabase so both entry points share
        // one implementation.
        migrate(new StandardDatabase(db), daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String tempTable = table + TEMP_SUFFIX;
            boolean existed = tableExists(db, table);
            if (existed) {
                // A temporary table left from an earlier run would make the rename fail, so it is
                // dropped first; a table that does not exist yet is simply created.
                db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
            }
            // createTable runs with IF NOT EXISTS, so it must come after the rename: with the old
            // table still under its name, nothing new would be built.
            createTable(db, daoClass);
            if (existed) {
                List<String> oldColumns = getColumns(db, tempTable);
                List<String> notNullColumns = getNotNullColumns(db, table);
                List<String> common = new ArrayList<>();
                List<String> insertColumns = new ArrayList<>();
                List<String> values = new ArrayList<>();
                // Walks the new layout's columns. Example: old columns _id, LEID and new columns
                // _id, LEID, CSID with CSID nullable give INSERT (_id, LEID) SELECT _id, LEID;
                // were CSID NOT NULL without default, it would be inserted as the literal 0.
                // Columns only in the old table are not copied.
                for (String column : config.allColumns) {
                    if (oldColumns.contains(column)) {
                        common.add("\"" + column + "\"");
                        insertColumns.add("\"" + column + "\"");
                        values.add("\"" + column + "\"");
                    } else if (notNullColumns.contains(column)) {
                        insertColumns.add("\"" + column + "\"");
                        values.add("0");
                    }
                }
                // With no shared column there is nothing to copy, and the old rows are lost when
                // the temporary table is dropped.
                if (!common.isEmpty()) {
                    String columns = TextUtils.join(",", insertColumns);
                    db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT "
                            + TextUtils.join(",", values) + " FROM \"" + tempTable + "\"");
                }
                db.execSQL("DROP TABLE \"" + tempTable + "\"");
            }
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            Method method = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
            // The receiver is null because createTable is static, and true asks for IF NOT EXISTS;
            // a DAO without exactly this signature ends in an IllegalStateException.
            method.invoke(null, db, true);
        } catch (Exception e) {
            Log.e(TAG, "createTable failed for " + daoClass.getSimpleName(), e);
            throw new IllegalStateException(e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", table});
            // COUNT(*) gives one row; a missing cursor or row counts as no table.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getNotNullColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            while (cursor != null && cursor.moveToNext()) {
                // Only columns that are NOT NULL and have no default are listed, since those are
                // the ones an INSERT leaving them out would reject.
                if (cursor.getInt(cursor.getColumnIndex("notnull")) != 0
                        && cursor.isNull(cursor.getColumnIndex("dflt_value"))) {
                    columns.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    private static List<String> getColumns(Database db, String table) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the column names.
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            if (cursor != null) {
                return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
