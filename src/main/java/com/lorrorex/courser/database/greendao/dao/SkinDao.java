/*
 * Persists Skin rows of five columns (an autoincrement _id, a name, a required integer index and
 * two text values) through greenDAO's AbstractDao. Writes pass through bindValues and reads
 * through readEntity. After an insert the new rowid is copied into the entity's id, so later saves
 * update the same row. Property ordinals, column order, bind positions and cursor offsets must
 * stay in line.
 */
package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.Skin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Skin entities to rows of SKIN, keyed by the Long _id column.
 */
public class SkinDao extends AbstractDao<Skin, Long> {

    public static final String TABLENAME = "SKIN";

    /**
     * Properties of entity Skin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * INDEX is an SQL keyword; it works as a column name because createTable quotes every
         * identifier.
         */
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Normal = new Property(3, String.class, "normal", false, "NORMAL");
        public final static Property Selected = new Property(4, String.class, "selected", false, "SELECTED");
    }


    public SkinDao(DaoConfig config) {
        super(config);
    }

    public SkinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INDEX is NOT NULL to match the primitive int field, while the other non-key columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SKIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"NORMAL\" TEXT," + // 3: normal
                "\"SELECTED\" TEXT);"); // 4: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SKIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Skin entity) {
        // Resets all five parameters to NULL so that a null name, normal or selected is stored as
        // NULL instead of a value left from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // getIndex returns a primitive, so position 3 is always bound and never left NULL.
        stmt.bindLong(3, entity.getIndex());
 
        String normal = entity.getNormal();
        if (normal != null) {
            stmt.bindString(4, normal);
        }
 
        String selected = entity.getSelected();
        if (selected != null) {
            stmt.bindString(5, selected);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the raw Android statement type; both must bind
     * the same five positions in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Skin entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        stmt.bindLong(3, entity.getIndex());
 
        String normal = entity.getNormal();
        if (normal != null) {
            stmt.bindString(4, normal);
        }
 
        String selected = entity.getSelected();
        if (selected != null) {
            stmt.bindString(5, selected);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Skin readEntity(Cursor cursor, int offset) {
        // index is read without an isNull check because its column cannot hold NULL; the key and
        // text columns map NULL to Java null.
        Skin entity = new Skin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // normal
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // selected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Skin entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setNormal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelected(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Copies the new rowid into the entity; e.g. the third insert into a fresh table returns 3 and
     * the Skin's id becomes 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(Skin entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Skin entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; a null id tells AbstractDao the object has not been stored yet.
     */
    @Override
    public boolean hasKey(Skin entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
