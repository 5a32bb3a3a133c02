/*
 * Maps VideoV2 objects to rows of the VIDEO_V2 SQLite table through greenDAO's AbstractDao, which
 * calls the hooks here to create and drop the table, bind an entity's fields into insert and
 * update statements, and turn cursor rows back into entities. Each of the 17 columns has one fixed
 * position shared by the Properties ordinals, the CREATE TABLE column order, the bind indices
 * (position plus one) and the cursor offsets, so adding or moving a column means changing all four
 * in step. The Long id is the row key; when it is null on insert, SQLite picks the row id and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.VideoV2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoV2Dao extends AbstractDao<VideoV2, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally, so a rename has to
     * change those strings as well as this constant.
     */
    public static final String TABLENAME = "VIDEO_V2";

   
    /**
     * Each Property gives the column's position, Java type, entity field name, primary-key flag
     * and SQL column name; queries built from these refer to columns by that name and position.
     */
    public static class Properties {
        /**
         * Only the id is flagged as primary key, and it maps to the "_id" column rather than an
         * upper-cased field name like the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Leid = new Property(1, String.class, "leid", false, "LEID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property GoodsId = new Property(3, Long.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(4, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property GoodsType = new Property(5, String.class, "goodsType", false, "GOODS_TYPE");
        public final static Property ClassId = new Property(6, Long.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(7, String.class, "className", false, "CLASS_NAME");
        public final static Property LessonId = new Property(8, Long.class, "lessonId", false, "LESSON_ID");
        public final static Property LessonName = new Property(9, String.class, "lessonName", false, "LESSON_NAME");
        public final static Property Rid = new Property(10, Long.class, "rid", false, "RID");
        public final static Property Rsturd = new Property(11, String.class, "rsturd", false, "RSTURD");
        public final static Property FileDuration = new Property(12, Long.class, "fileDuration", false, "FILE_DURATION");
        public final static Property DownloadTime = new Property(13, Long.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property Position = new Property(14, Long.class, "position", false, "POSITION");
        /**
         * The only primitive field, so it can never be null; it is stored as an INTEGER holding 0
         * or 1.
         */
        public final static Property NeedCertificate = new Property(15, boolean.class, "needCertificate", false, "NEED_CERTIFICATE");
        public final static Property AuthUserData = new Property(16, String.class, "authUserData", false, "AUTH_USER_DATA");
    }


    public VideoV2Dao(DaoConfig config) {
        super(config);
    }
    
    public VideoV2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, SQLite raises an error for the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id the table's row id, and AUTOINCREMENT keeps ids of deleted
        // rows from being handed out again. NEED_CERTIFICATE is the only NOT NULL column, matching
        // its primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_V2\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEID\" TEXT," + // 1: leid
                "\"URL\" TEXT," + // 2: url
                "\"GOODS_ID\" INTEGER," + // 3: goodsId
                "\"GOODS_NAME\" TEXT," + // 4: goodsName
                "\"GOODS_TYPE\" TEXT," + // 5: goodsType
                "\"CLASS_ID\" INTEGER," + // 6: classId
                "\"CLASS_NAME\" TEXT," + // 7: className
                "\"LESSON_ID\" INTEGER," + // 8: lessonId
                "\"LESSON_NAME\" TEXT," + // 9: lessonName
                "\"RID\" INTEGER," + // 10: rid
                "\"RSTURD\" TEXT," + // 11: rsturd
                "\"FILE_DURATION\" INTEGER," + // 12: fileDuration
                "\"DOWNLOAD_TIME\" INTEGER," + // 13: downloadTime
                "\"POSITION\" INTEGER," + // 14: position
                "\"NEED_CERTIFICATE\" INTEGER NOT NULL ," + // 15: needCertificate
                "\"AUTH_USER_DATA\" TEXT);"); // 16: authUserData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error instead of being
        // skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_V2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoV2 entity) {
        // Bindings on a statement persist between executions, so without this clear a null field
        // would be skipped below and silently keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which on an INTEGER PRIMARY KEY column makes
        // SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leid = entity.getLeid();
        if (leid != null) {
            stmt.bindString(2, leid);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        Long goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(4, goodsId);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(5, goodsName);
        }
 
        String goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindString(6, goodsType);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(7, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(8, className);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(9, lessonId);
        }
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(10, lessonName);
        }
 
        Long rid = entity.getRid();
        if (rid != null) {
            stmt.bindLong(11, rid);
        }
 
        String rsturd = entity.getRsturd();
        if (rsturd != null) {
            stmt.bindString(12, rsturd);
        }
 
        Long fileDuration = entity.getFileDuration();
        if (fileDuration != null) {
            stmt.bindLong(13, fileDuration);
        }
 
        Long downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindLong(14, downloadTime);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(15, position);
        }
        // Always bound because the field is primitive, giving true as 1 and false as 0, which
        // satisfies the NOT NULL constraint.
        stmt.bindLong(16, entity.getNeedCertificate() ? 1L: 0L);
 
        String authUserData = entity.getAuthUserData();
        if (authUserData != null) {
            // Parameter 17 is the last column; parameter numbers run one above the Properties
            // ordinals, e.g. ordinal 16 binds at 17.
            stmt.bindString(17, authUserData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoV2 entity) {
        // Same binding as the DatabaseStatement overload but on Android's SQLiteStatement
        // directly; both must keep identical indices and null handling or rows written through one
        // path would differ from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leid = entity.getLeid();
        if (leid != null) {
            stmt.bindString(2, leid);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        Long goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(4, goodsId);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(5, goodsName);
        }
 
        String goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindString(6, goodsType);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(7, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(8, className);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(9, lessonId);
        }
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(10, lessonName);
        }
 
        Long rid = entity.getRid();
        if (rid != null) {
            stmt.bindLong(11, rid);
        }
 
        String rsturd = entity.getRsturd();
        if (rsturd != null) {
            stmt.bindString(12, rsturd);
        }
 
        Long fileDuration = entity.getFileDuration();
        if (fileDuration != null) {
            stmt.bindLong(13, fileDuration);
        }
 
        Long downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindLong(14, downloadTime);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(15, position);
        }
        // As in the other overload, the boolean is written unconditionally as 1 or 0.
        stmt.bindLong(16, entity.getNeedCertificate() ? 1L: 0L);
 
        String authUserData = entity.getAuthUserData();
        if (authUserData != null) {
            stmt.bindString(17, authUserData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column at the given offset; a NULL _id yields a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoV2 readEntity(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's 17 columns start, so a joined query can
        // place them after other columns; e.g. with offset 5, leid is read from column 6 and
        // authUserData from column 21. Nullable columns become null when the cursor holds NULL,
        // while needCertificate is true for any nonzero stored value.
        VideoV2 entity = new VideoV2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // goodsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goodsName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // goodsType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // classId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // className
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lessonId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lessonName
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // rid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rsturd
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // fileDuration
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // downloadTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // position
            cursor.getShort(offset + 15) != 0, // needCertificate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // authUserData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoV2 entity, int offset) {
        // Refills an existing object in place and sets every field, writing null where the column
        // is NULL, so no value from the object's earlier state survives the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoodsId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGoodsName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodsType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setClassName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLessonId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLessonName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRsturd(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileDuration(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDownloadTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPosition(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // Any nonzero stored number reads as true, matching the 1 or 0 written by bindValues.
        entity.setNeedCertificate(cursor.getShort(offset + 15) != 0);
        entity.setAuthUserData(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoV2 entity, long rowId) {
        // rowId is the row id the insert produced; since _id is that row id, an entity inserted
        // with a null id, for example, gets the number SQLite chose, such as 42, and later updates
        // and deletes find the row by it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoV2 entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoV2 entity) {
        // An entity counts as keyed once its id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update stored VideoV2 rows, which binds the entity
        // again through bindValues.
        return true;
    }
    
}
