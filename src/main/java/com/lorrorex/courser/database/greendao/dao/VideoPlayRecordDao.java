/*
 * Reads and writes VideoPlayRecord objects as rows of one SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads copy an
 * entity's fields into insert or update statements by position, and the readEntity methods rebuild
 * entities from a cursor at the same positions. The Properties ordinals, the column order in
 * createTable, the bind indexes and the cursor offsets must all agree: ordinal n is cursor column
 * n and is bound at index n + 1. After an insert, updateKeyAfterInsert writes the new row id back
 * into the entity, so later updates and deletes find it by key.
 */
package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.VideoPlayRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VideoPlayRecord entities to rows of VIDEO_PLAY_RECORD, keyed by the Long _id column.
 */
public class VideoPlayRecordDao extends AbstractDao<VideoPlayRecord, Long> {

    public static final String TABLENAME = "VIDEO_PLAY_RECORD";

    /**
     * Properties of entity VideoPlayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only the key property passes true as the primary-key flag, and its column is _id while
         * the others use upper-case names; query builders name columns through these objects, so a
         * column renamed here but not in createTable breaks queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Leid = new Property(1, String.class, "leid", false, "LEID");
        public final static Property Csid = new Property(2, Long.class, "csid", false, "CSID");
        public final static Property Prid = new Property(3, Long.class, "prid", false, "PRID");
        public final static Property Trid = new Property(4, Long.class, "trid", false, "TRID");
        public final static Property Prgs = new Property(5, String.class, "prgs", false, "PRGS");
        public final static Property Psnm = new Property(6, Long.class, "psnm", false, "PSNM");
    }


    public VideoPlayRecordDao(DaoConfig config) {
        super(config);
    }

    public VideoPlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched and keeps its rows; with false
        // the statement fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted, and an insert with no id bound gets the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PLAY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEID\" TEXT," + // 1: leid
                "\"CSID\" INTEGER," + // 2: csid
                "\"PRID\" INTEGER," + // 3: prid
                "\"TRID\" INTEGER," + // 4: trid
                "\"PRGS\" TEXT," + // 5: prgs
                "\"PSNM\" INTEGER);"); // 6: psnm
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoPlayRecord entity) {
        // The statement may be reused from a previous entity, so old bindings are cleared first; a
        // null field is then left unbound and stored as NULL instead of keeping the last entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the property ordinal: id goes to 1, psnm to
            // 7.
            stmt.bindLong(1, id);
        }
 
        String leid = entity.getLeid();
        if (leid != null) {
            stmt.bindString(2, leid);
        }
 
        Long csid = entity.getCsid();
        if (csid != null) {
            stmt.bindLong(3, csid);
        }
 
        Long prid = entity.getPrid();
        if (prid != null) {
            stmt.bindLong(4, prid);
        }
 
        Long trid = entity.getTrid();
        if (trid != null) {
            stmt.bindLong(5, trid);
        }
 
        String prgs = entity.getPrgs();
        if (prgs != null) {
            stmt.bindString(6, prgs);
        }
 
        Long psnm = entity.getPsnm();
        if (psnm != null) {
            stmt.bindLong(7, psnm);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoPlayRecord entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; the two
        // must change together or rows written through one path would differ from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leid = entity.getLeid();
        if (leid != null) {
            stmt.bindString(2, leid);
        }
 
        Long csid = entity.getCsid();
        if (csid != null) {
            stmt.bindLong(3, csid);
        }
 
        Long prid = entity.getPrid();
        if (prid != null) {
            stmt.bindLong(4, prid);
        }
 
        Long trid = entity.getTrid();
        if (trid != null) {
            stmt.bindLong(5, trid);
        }
 
        String prgs = entity.getPrgs();
        if (prgs != null) {
            stmt.bindString(6, prgs);
        }
 
        Long psnm = entity.getPsnm();
        if (psnm != null) {
            stmt.bindLong(7, psnm);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query,
        // larger when the row holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoPlayRecord readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before reading because getLong on a NULL cell gives 0; a row
        // with CSID NULL yields csid null rather than 0.
        VideoPlayRecord entity = new VideoPlayRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // csid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // prid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // trid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // prgs
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // psnm
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoPlayRecord entity, int offset) {
        // Fills an existing entity in place from the same positions, so an instance already held
        // can be refreshed without building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCsid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPrid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTrid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPrgs(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPsnm(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoPlayRecord entity, long rowId) {
        // rowId is the SQLite row id of the insert, which for an INTEGER PRIMARY KEY column is the
        // _id value itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoPlayRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoPlayRecord entity) {
        // Unlike getKey, this calls a method on entity directly, so it requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
