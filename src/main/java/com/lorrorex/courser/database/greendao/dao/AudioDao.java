/*
 * Converts between Audio objects and SQLite rows through greenDAO's AbstractDao hooks. The
 * Properties ordinals, the column order in createTable, the 1-based bind indexes in bindValues and
 * the 0-based cursor offsets in readEntity all describe the same thirteen columns, so adding,
 * removing or reordering a column means changing all four together. greenDAO calls bindValues when
 * writing, readEntity when reading query results, and updateKeyAfterInsert after an insert so the
 * object receives the generated _id.
 */
package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.Audio;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Audio entities to rows of AUDIO, keyed by the Long _id column.
 */
public class AudioDao extends AbstractDao<Audio, Long> {

    /**
     * The SQL below quotes the table as "AUDIO" literally, so renaming the table means changing
     * those strings too.
     */
    public static final String TABLENAME = "AUDIO";

    /**
     * Properties of entity Audio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal, which equals the column's position and
         * the cursor offset used in readEntity; true on Id marks the primary key mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Leid = new Property(1, String.class, "leid", false, "LEID");
        public final static Property Rid = new Property(2, Long.class, "rid", false, "RID");
        public final static Property ResUrl = new Property(3, String.class, "resUrl", false, "RES_URL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Prid = new Property(5, Long.class, "prid", false, "PRID");
        public final static Property Rcetp = new Property(6, Long.class, "rcetp", false, "RCETP");
        public final static Property Trid = new Property(7, Long.class, "trid", false, "TRID");
        /**
         * Integer, not Long, so readEntity reads this column with getInt rather than getLong.
         */
        public final static Property Cateid = new Property(8, Integer.class, "cateid", false, "CATEID");
        public final static Property Csid = new Property(9, Long.class, "csid", false, "CSID");
        public final static Property Tstcut = new Property(10, String.class, "tstcut", false, "TSTCUT");
        /**
         * Primitive boolean, so the column is NOT NULL and is stored as 1 or 0.
         */
        public final static Property NeedCertificate = new Property(11, boolean.class, "needCertificate", false, "NEED_CERTIFICATE");
        public final static Property AuthUserData = new Property(12, String.class, "authUserData", false, "AUTH_USER_DATA");
    }


    /**
     * Used without a session; the second constructor also passes the DaoSession to the base class.
     */
    public AudioDao(DaoConfig config) {
        super(config);
    }

    public AudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing database does nothing; with false it fails if AUDIO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row; only NEED_CERTIFICATE
        // is NOT NULL, and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEID\" TEXT," + // 1: leid
                "\"RID\" INTEGER," + // 2: rid
                "\"RES_URL\" TEXT," + // 3: resUrl
                "\"TITLE\" TEXT," + // 4: title
                "\"PRID\" INTEGER," + // 5: prid
                "\"RCETP\" INTEGER," + // 6: rcetp
                "\"TRID\" INTEGER," + // 7: trid
                "\"CATEID\" INTEGER," + // 8: cateid
                "\"CSID\" INTEGER," + // 9: csid
                "\"TSTCUT\" TEXT," + // 10: tstcut
                "\"NEED_CERTIFICATE\" INTEGER NOT NULL ," + // 11: needCertificate
                "\"AUTH_USER_DATA\" TEXT);"); // 12: authUserData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Audio entity) {
        // Clearing first matters because greenDAO reuses the statement: a null field skips its
        // bind, so without this the column would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Indexes here are 1-based, one more than the Property ordinal; a null id is left
            // unbound so SQLite generates the key on insert.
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
 
        String resUrl = entity.getResUrl();
        if (resUrl != null) {
            stmt.bindString(4, resUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Long prid = entity.getPrid();
        if (prid != null) {
            stmt.bindLong(6, prid);
        }
 
        Long rcetp = entity.getRcetp();
        if (rcetp != null) {
            stmt.bindLong(7, rcetp);
        }
 
        Long trid = entity.getTrid();
        if (trid != null) {
            stmt.bindLong(8, trid);
        }
 
        Integer cateid = entity.getCateid();
        if (cateid != null) {
            // The Integer is widened to long because the statement's integer bind is bindLong.
            stmt.bindLong(9, cateid);
        }
 
        Long csid = entity.getCsid();
        if (csid != null) {
            stmt.bindLong(10, csid);
        }
 
        String tstcut = entity.getTstcut();
        if (tstcut != null) {
            stmt.bindString(11, tstcut);
        }
 
        // Always bound, since the column is NOT NULL: true becomes 1 and false 0, and readEntity
        // maps any non-zero value back to true.
        stmt.bindLong(12, entity.getNeedCertificate() ? 1L: 0L);
 
        String authUserData = entity.getAuthUserData();
        if (authUserData != null) {
            stmt.bindString(13, authUserData);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but for a raw Android SQLiteStatement; any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Audio entity) {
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
 
        String resUrl = entity.getResUrl();
        if (resUrl != null) {
            stmt.bindString(4, resUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Long prid = entity.getPrid();
        if (prid != null) {
            stmt.bindLong(6, prid);
        }
 
        Long rcetp = entity.getRcetp();
        if (rcetp != null) {
            stmt.bindLong(7, rcetp);
        }
 
        Long trid = entity.getTrid();
        if (trid != null) {
            stmt.bindLong(8, trid);
        }
 
        Integer cateid = entity.getCateid();
        if (cateid != null) {
            stmt.bindLong(9, cateid);
        }
 
        Long csid = entity.getCsid();
        if (csid != null) {
            stmt.bindLong(10, csid);
        }
 
        String tstcut = entity.getTstcut();
        if (tstcut != null) {
            stmt.bindString(11, tstcut);
        }
 
        stmt.bindLong(12, entity.getNeedCertificate() ? 1L: 0L);
 
        String authUserData = entity.getAuthUserData();
        if (authUserData != null) {
            stmt.bindString(13, authUserData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, which is non-zero when this entity's columns
        // follow others in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Audio readEntity(Cursor cursor, int offset) {
        // Arguments follow the Audio constructor's parameter order, which must match these
        // offsets; each nullable column is checked with isNull first so NULL becomes null rather
        // than 0.
        Audio entity = new Audio( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // prid
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // rcetp
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // trid
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // cateid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // csid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tstcut
            cursor.getShort(offset + 11) != 0, // needCertificate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // authUserData
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Audio entity, int offset) {
        // Fills an existing object instead of allocating one, as greenDAO does when refreshing; it
        // must read the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setResUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRcetp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTrid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCateid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCsid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTstcut(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getShort with != 0 turns the stored 1 or 0 back into a boolean; no isNull check is
        // needed because the column is NOT NULL.
        entity.setNeedCertificate(cursor.getShort(offset + 11) != 0);
        entity.setAuthUserData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Audio entity, long rowId) {
        // Called after an insert with SQLite's rowid, which equals _id for an INTEGER PRIMARY KEY,
        // so the caller's object now carries its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Audio entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Audio entity) {
        // Unlike getKey, this dereferences entity without a null check, so it must not be given
        // null; it reports false while the id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls on this DAO, which locate the row by _id.
        return true;
    }
    
}
