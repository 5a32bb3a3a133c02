/*
 * Persists PDFV2 records in a fourteen-column SQLite table through greenDAO's AbstractDao, which
 * calls back into this class to move values in both directions. On writes, AbstractDao prepares an
 * insert or update statement, and one of the two bindValues overloads fills its parameters from
 * the entity's getters. On reads, readEntity turns a cursor row into a new PDFV2 or refills an
 * existing one. The Properties ordinals, the CREATE TABLE column order, the bind positions and the
 * cursor offsets all describe the same sequence, so a column added or moved must change in all
 * four places. After an insert the generated row id is copied back into the entity, so later saves
 * update that row.
 */
package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.PDFV2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PDFV2 entities to rows of PDFV2, keyed by the Long _id column.
 */
public class PDFV2Dao extends AbstractDao<PDFV2, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, since those build
     * their SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "PDFV2";

    /**
     * Properties of entity PDFV2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity reads at offset plus that
         * number; true marks _id as the primary key, which is why getKey and hasKey both go
         * through getId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Leid = new Property(1, String.class, "leid", false, "LEID");
        public final static Property GoodsId = new Property(2, Long.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(3, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property GoodsType = new Property(4, String.class, "goodsType", false, "GOODS_TYPE");
        public final static Property ClassId = new Property(5, Long.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(6, String.class, "className", false, "CLASS_NAME");
        public final static Property LessonId = new Property(7, Long.class, "lessonId", false, "LESSON_ID");
        public final static Property LessonName = new Property(8, String.class, "lessonName", false, "LESSON_NAME");
        public final static Property ResourceId = new Property(9, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ResourceName = new Property(10, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ResourceUrl = new Property(11, String.class, "resourceUrl", false, "RESOURCE_URL");
        /**
         * Declared as primitive int, so the column is NOT NULL and the entity never holds null
         * here; every other field is a nullable wrapper type.
         */
        public final static Property ResourceType = new Property(12, int.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property DownloadTime = new Property(13, Long.class, "downloadTime", false, "DOWNLOAD_TIME");
    }


    public PDFV2Dao(DaoConfig config) {
        super(config);
    }

    public PDFV2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PDFV2" (...), so
        // running it against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means a row inserted with a null id gets a fresh rowid that SQLite
        // never reuses, even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"PDFV2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEID\" TEXT," + // 1: leid
                "\"GOODS_ID\" INTEGER," + // 2: goodsId
                "\"GOODS_NAME\" TEXT," + // 3: goodsName
                "\"GOODS_TYPE\" TEXT," + // 4: goodsType
                "\"CLASS_ID\" INTEGER," + // 5: classId
                "\"CLASS_NAME\" TEXT," + // 6: className
                "\"LESSON_ID\" INTEGER," + // 7: lessonId
                "\"LESSON_NAME\" TEXT," + // 8: lessonName
                "\"RESOURCE_ID\" TEXT," + // 9: resourceId
                "\"RESOURCE_NAME\" TEXT," + // 10: resourceName
                "\"RESOURCE_URL\" TEXT," + // 11: resourceUrl
                "\"RESOURCE_TYPE\" INTEGER NOT NULL ," + // 12: resourceType
                "\"DOWNLOAD_TIME\" INTEGER);"); // 13: downloadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error; with
        // true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PDFV2\"";
        db.execSQL(sql);
    }

    /**
     * Called for each insert or update; positions are 1-based, so bind position n holds the column
     * whose Property ordinal is n - 1, for example position 14 for DownloadTime at ordinal 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PDFV2 entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as SQL NULL rather than keeping the value bound for the previous entity
        // on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, which on insert lets AUTOINCREMENT choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leid = entity.getLeid();
        if (leid != null) {
            stmt.bindString(2, leid);
        }
 
        Long goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(3, goodsId);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(4, goodsName);
        }
 
        String goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindString(5, goodsType);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(6, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(8, lessonId);
        }
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(9, lessonName);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(10, resourceId);
        }
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(11, resourceName);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(12, resourceUrl);
        }
 
        // Bound unconditionally because getResourceType returns a primitive; this is what keeps
        // the NOT NULL constraint on RESOURCE_TYPE satisfied.
        stmt.bindLong(13, entity.getResourceType());
 
        Long downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindLong(14, downloadTime);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the raw Android statement type;
     * AbstractDao uses whichever matches its database wrapper, so the two bodies must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PDFV2 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leid = entity.getLeid();
        if (leid != null) {
            stmt.bindString(2, leid);
        }
 
        Long goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(3, goodsId);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(4, goodsName);
        }
 
        String goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindString(5, goodsType);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(6, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(8, lessonId);
        }
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(9, lessonName);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(10, resourceId);
        }
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(11, resourceName);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(12, resourceUrl);
        }
 
        stmt.bindLong(13, entity.getResourceType());
 
        Long downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindLong(14, downloadTime);
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor; it is nonzero when other
     * columns come first, e.g. offset 3 reads _id from column 3 and DOWNLOAD_TIME from column 16.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PDFV2 readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so SQL NULL becomes Java null rather
        // than whatever the typed getter yields for NULL; only resourceType skips the check
        // because its column cannot be NULL.
        PDFV2 entity = new PDFV2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // goodsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goodsName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goodsType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // classId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // className
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lessonId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lessonName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // resourceId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // resourceName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // resourceUrl
            cursor.getInt(offset + 12), // resourceType
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // downloadTime
        );
        return entity;
    }
     
    /**
     * Refills an existing instance instead of allocating one; every field is set, so no value from
     * the entity's previous state survives.
     */
    @Override
    public void readEntity(Cursor cursor, PDFV2 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoodsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGoodsName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoodsType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setClassName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLessonId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLessonName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setResourceId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResourceName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResourceUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResourceType(cursor.getInt(offset + 12));
        entity.setDownloadTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /**
     * rowId is SQLite's rowid of the new row, which for an INTEGER PRIMARY KEY column is the _id
     * itself; for example, the first insert into an empty table gives rowId 1 and the entity's id
     * becomes 1, so a later hasKey returns true.
     */
    @Override
    protected final Long updateKeyAfterInsert(PDFV2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing, whereas hasKey below dereferences its
     * argument and so needs a non-null entity.
     */
    @Override
    public Long getKey(PDFV2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PDFV2 entity) {
        return entity.getId() != null;
    }

    /**
     * True lets AbstractDao run update and refresh on PDFV2 entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
