/*
 * Persists Video rows of fifteen columns through greenDAO's AbstractDao: an autoincrement _id, one
 * required boolean, and thirteen nullable text and integer fields. AbstractDao calls bindValues to
 * fill insert and update statements and readEntity to build or refill entities from a cursor.
 * After an insert it takes the generated rowid through updateKeyAfterInsert. Property ordinals 0
 * to 14, createTable's column order, bind positions 1 to 15 and cursor offsets 0 to 14 describe
 * the same sequence, so a change to one must be made to all.
 */
package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.Video;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Video entities to rows of VIDEO, keyed by the Long _id column.
 */
public class VideoDao extends AbstractDao<Video, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable, which spell it out as a literal.
     */
    public static final String TABLENAME = "VIDEO";

    /**
     * Properties of entity Video.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Leid = new Property(1, String.class, "leid", false, "LEID");
        public final static Property Rid = new Property(2, Long.class, "rid", false, "RID");
        public final static Property Rsturd = new Property(3, String.class, "rsturd", false, "RSTURD");
        public final static Property ResUrl = new Property(4, String.class, "resUrl", false, "RES_URL");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Cstt = new Property(6, String.class, "cstt", false, "CSTT");
        public final static Property Prid = new Property(7, Long.class, "prid", false, "PRID");
        public final static Property Trid = new Property(8, Long.class, "trid", false, "TRID");
        /**
         * Cateid is the one Integer-typed field; its value is widened to long when bound and read
         * back with getInt, so only values within int range round-trip.
         */
        public final static Property Cateid = new Property(9, Integer.class, "cateid", false, "CATEID");
        public final static Property Csid = new Property(10, Long.class, "csid", false, "CSID");
        public final static Property Tstcut = new Property(11, String.class, "tstcut", false, "TSTCUT");
        public final static Property Position = new Property(12, Long.class, "position", false, "POSITION");
        /**
         * needCertificate is a primitive boolean, which is why NEED_CERTIFICATE is the one NOT
         * NULL column besides the key.
         */
        public final static Property NeedCertificate = new Property(13, boolean.class, "needCertificate", false, "NEED_CERTIFICATE");
        public final static Property AuthUserData = new Property(14, String.class, "authUserData", false, "AUTH_USER_DATA");
    }


    public VideoDao(DaoConfig config) {
        super(config);
    }

    public VideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick a never-reused _id when a row is inserted with a NULL
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEID\" TEXT," + // 1: leid
                "\"RID\" INTEGER," + // 2: rid
                "\"RSTURD\" TEXT," + // 3: rsturd
                "\"RES_URL\" TEXT," + // 4: resUrl
                "\"TITLE\" TEXT," + // 5: title
                "\"CSTT\" TEXT," + // 6: cstt
                "\"PRID\" INTEGER," + // 7: prid
                "\"TRID\" INTEGER," + // 8: trid
                "\"CATEID\" INTEGER," + // 9: cateid
                "\"CSID\" INTEGER," + // 10: csid
                "\"TSTCUT\" TEXT," + // 11: tstcut
                "\"POSITION\" INTEGER," + // 12: position
                "\"NEED_CERTIFICATE\" INTEGER NOT NULL ," + // 13: needCertificate
                "\"AUTH_USER_DATA\" TEXT);"); // 14: authUserData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false SQLite reports an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * Fills positions 1 to 15 in column order; each nullable field is bound only when non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Video entity) {
        // The reset leaves every parameter NULL, so fields skipped below are written as NULL
        // instead of values from the previous entity bound on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leid = entity.getLeid();
        if (leid != null) {
            stmt.bindString(2, leid);
        }
 
        Long rid = entity.getRid();
        if (rid != null) {
            stmt.bindLong(3, rid);
        }
 
        String rsturd = entity.getRsturd();
        if (rsturd != null) {
            stmt.bindString(4, rsturd);
        }
 
        String resUrl = entity.getResUrl();
        if (resUrl != null) {
            stmt.bindString(5, resUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String cstt = entity.getCstt();
        if (cstt != null) {
            stmt.bindString(7, cstt);
        }
 
        Long prid = entity.getPrid();
        if (prid != null) {
            stmt.bindLong(8, prid);
        }
 
        Long trid = entity.getTrid();
        if (trid != null) {
            stmt.bindLong(9, trid);
        }
 
        Integer cateid = entity.getCateid();
        if (cateid != null) {
            // The Integer is unboxed and widened, since bindLong is the integer bind the statement
            // offers.
            stmt.bindLong(10, cateid);
        }
 
        Long csid = entity.getCsid();
        if (csid != null) {
            stmt.bindLong(11, csid);
        }
 
        String tstcut = entity.getTstcut();
        if (tstcut != null) {
            stmt.bindString(12, tstcut);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(13, position);
        }
 
        // Written as 1 or 0 because SQLite has no boolean type; always bound, so the NOT NULL
        // constraint holds.
        stmt.bindLong(14, entity.getNeedCertificate() ? 1L: 0L);
 
        String authUserData = entity.getAuthUserData();
        if (authUserData != null) {
            stmt.bindString(15, authUserData);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the raw Android statement type; both must bind
     * the same fifteen positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Video entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leid = entity.getLeid();
        if (leid != null) {
            stmt.bindString(2, leid);
        }
 
        Long rid = entity.getRid();
        if (rid != null) {
            stmt.bindLong(3, rid);
        }
 
        String rsturd = entity.getRsturd();
        if (rsturd != null) {
            stmt.bindString(4, rsturd);
        }
 
        String resUrl = entity.getResUrl();
        if (resUrl != null) {
            stmt.bindString(5, resUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String cstt = entity.getCstt();
        if (cstt != null) {
            stmt.bindString(7, cstt);
        }
 
        Long prid = entity.getPrid();
        if (prid != null) {
            stmt.bindLong(8, prid);
        }
 
        Long trid = entity.getTrid();
        if (trid != null) {
            stmt.bindLong(9, trid);
        }
 
        Integer cateid = entity.getCateid();
        if (cateid != null) {
            stmt.bindLong(10, cateid);
        }
 
        Long csid = entity.getCsid();
        if (csid != null) {
            stmt.bindLong(11, csid);
        }
 
        String tstcut = entity.getTstcut();
        if (tstcut != null) {
            stmt.bindString(12, tstcut);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(13, position);
        }
 
        stmt.bindLong(14, entity.getNeedCertificate() ? 1L: 0L);
 
        String authUserData = entity.getAuthUserData();
        if (authUserData != null) {
            stmt.bindString(15, authUserData);
        }
    }

    /**
     * offset locates _id in the cursor; e.g. with offset 2, _id is column 2 and AUTH_USER_DATA
     * column 16.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // Nullable columns pass through isNull so NULL becomes Java null; needCertificate uses
        // getShort(...) != 0, so any nonzero stored value reads as true.
        Video entity = new Video( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rsturd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // resUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cstt
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // prid
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // trid
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // cateid
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // csid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tstcut
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // position
            cursor.getShort(offset + 13) != 0, // needCertificate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // authUserData
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, so nothing from its earlier state is kept.
     */
    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRsturd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCstt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTrid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCateid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCsid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTstcut(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPosition(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setNeedCertificate(cursor.getShort(offset + 13) != 0);
        entity.setAuthUserData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * The rowid equals _id for this INTEGER PRIMARY KEY; e.g. inserting after rows 1 to 4 exist
     * returns 5, which becomes the Video's id.
     */
    @Override
    protected final Long updateKeyAfterInsert(Video entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields null rather than an exception, unlike hasKey, which dereferences its
     * argument.
     */
    @Override
    public Long getKey(Video entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Video entity) {
        return entity.getId() != null;
    }

    /**
     * True lets AbstractDao run update and refresh on Video entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
