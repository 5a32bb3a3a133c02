/*
 * Persists Subject rows through greenDAO's AbstractDao, mapping two booleans, four integers and
 * two text fields plus an autoincrement _id. Booleans are stored as INTEGER 1 or 0 and turned back
 * into booleans on read. Every primitive field maps to a NOT NULL column, so only the id, the
 * subject name and tsup may be NULL. The two bindValues overloads fill insert and update
 * parameters in column order, the readEntity pair rebuilds entities from cursor columns starting
 * at an offset, and updateKeyAfterInsert stores the generated id back on the entity.
 */
package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.Subject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Subject entities to rows of SUBJECT, keyed by the Long _id column.
 */
public class SubjectDao extends AbstractDao<Subject, Long> {

    public static final String TABLENAME = "SUBJECT";

    /**
     * Properties of entity Subject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * boolean.class pairs with the NOT NULL INTEGER column and the 1/0 encoding used in
         * bindValues.
         */
        public final static Property New_coming = new Property(1, boolean.class, "new_coming", false, "NEW_COMING");
        public final static Property Video_subject_id = new Property(2, int.class, "video_subject_id", false, "VIDEO_SUBJECT_ID");
        public final static Property SortId = new Property(3, int.class, "sortId", false, "SORT_ID");
        public final static Property Video_subject_name = new Property(4, String.class, "video_subject_name", false, "VIDEO_SUBJECT_NAME");
        public final static Property Video_subject_image = new Property(5, int.class, "video_subject_image", false, "VIDEO_SUBJECT_IMAGE");
        public final static Property Is_filter = new Property(6, boolean.class, "is_filter", false, "IS_FILTER");
        public final static Property Tsup = new Property(7, String.class, "tsup", false, "TSUP");
        public final static Property Mall_size = new Property(8, int.class, "mall_size", false, "MALL_SIZE");
    }


    public SubjectDao(DaoConfig config) {
        super(config);
    }

    public SubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each NOT NULL column here corresponds to a primitive field, which bindValues always
        // binds, so inserts never leave one NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEW_COMING\" INTEGER NOT NULL ," + // 1: new_coming
                "\"VIDEO_SUBJECT_ID\" INTEGER NOT NULL ," + // 2: video_subject_id
                "\"SORT_ID\" INTEGER NOT NULL ," + // 3: sortId
                "\"VIDEO_SUBJECT_NAME\" TEXT," + // 4: video_subject_name
                "\"VIDEO_SUBJECT_IMAGE\" INTEGER NOT NULL ," + // 5: video_subject_image
                "\"IS_FILTER\" INTEGER NOT NULL ," + // 6: is_filter
                "\"TSUP\" TEXT," + // 7: tsup
                "\"MALL_SIZE\" INTEGER NOT NULL);"); // 8: mall_size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Subject entity) {
        // Only positions 1, 5 and 8 can remain NULL after this reset, because every other position
        // is bound unconditionally below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        stmt.bindLong(2, entity.getNew_coming() ? 1L: 0L);
 
        stmt.bindLong(3, entity.getVideo_subject_id());
 
        stmt.bindLong(4, entity.getSortId());
 
        String video_subject_name = entity.getVideo_subject_name();
        if (video_subject_name != null) {
            stmt.bindString(5, video_subject_name);
        }
 
        stmt.bindLong(6, entity.getVideo_subject_image());
 
        stmt.bindLong(7, entity.getIs_filter() ? 1L: 0L);
 
        String tsup = entity.getTsup();
        if (tsup != null) {
            stmt.bindString(8, tsup);
        }
 
        stmt.bindLong(9, entity.getMall_size());
    }

    /**
     * Same bindings as the DatabaseStatement overload for the raw Android statement type; the two
     * must stay in step, including the 1/0 boolean encoding.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Subject entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getNew_coming() ? 1L: 0L);
 
        stmt.bindLong(3, entity.getVideo_subject_id());
 
        stmt.bindLong(4, entity.getSortId());
 
        String video_subject_name = entity.getVideo_subject_name();
        if (video_subject_name != null) {
            stmt.bindString(5, video_subject_name);
        }
 
        stmt.bindLong(6, entity.getVideo_subject_image());
 
        stmt.bindLong(7, entity.getIs_filter() ? 1L: 0L);
 
        String tsup = entity.getTsup();
        if (tsup != null) {
            stmt.bindString(8, tsup);
        }
 
        stmt.bindLong(9, entity.getMall_size());
    }

    /**
     * Reads _id at the given offset, which is nonzero when this entity's columns follow others in
     * the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Subject readEntity(Cursor cursor, int offset) {
        // Booleans are read as getShort(...) != 0, so any nonzero stored value becomes true, not
        // just 1; e.g. a stored 2 in NEW_COMING reads as true.
        Subject entity = new Subject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // new_coming
            cursor.getInt(offset + 2), // video_subject_id
            cursor.getInt(offset + 3), // sortId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // video_subject_name
            cursor.getInt(offset + 5), // video_subject_image
            cursor.getShort(offset + 6) != 0, // is_filter
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tsup
            cursor.getInt(offset + 8) // mall_size
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Subject entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same decoding as the constructor path: 0 reads false, anything else true.
        entity.setNew_coming(cursor.getShort(offset + 1) != 0);
        entity.setVideo_subject_id(cursor.getInt(offset + 2));
        entity.setSortId(cursor.getInt(offset + 3));
        entity.setVideo_subject_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideo_subject_image(cursor.getInt(offset + 5));
        entity.setIs_filter(cursor.getShort(offset + 6) != 0);
        entity.setTsup(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMall_size(cursor.getInt(offset + 8));
     }
    
    /**
     * The rowid of the inserted row equals _id here, so writing it back lets hasKey report the
     * entity as stored.
     */
    @Override
    protected final Long updateKeyAfterInsert(Subject entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Subject entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; a null id marks a Subject that has not been inserted yet.
     */
    @Override
    public boolean hasKey(Subject entity) {
        return entity.getId() != null;
    }

    /**
     * True lets AbstractDao run update and refresh on Subject entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
