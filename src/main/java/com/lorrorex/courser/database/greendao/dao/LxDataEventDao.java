package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.LxDataEvent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LxDataEvent entities to rows of LX_DATA_EVENT, keyed by the Long _id column.
 */
public class LxDataEventDao extends AbstractDao<LxDataEvent, Long> {

    public static final String TABLENAME = "LX_DATA_EVENT";

    /**
     * Properties of entity LxDataEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventData = new Property(1, String.class, "eventData", false, "EVENT_DATA");
        /**
         * A primitive long, matching the NOT NULL column: the value is always written and never
         * read back as null.
         */
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
    }


    public LxDataEventDao(DaoConfig config) {
        super(config);
    }

    public LxDataEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the order of the Properties ordinals and of the cursor reads.
        // TIMESTAMP is third, so it is read at offset + 2.
        db.execSQL("CREATE TABLE " + constraint + "\"LX_DATA_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_DATA\" TEXT," + // 1: eventData
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 2: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LX_DATA_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LxDataEvent entity) {
        // The statement is reused, so bindings are cleared first. Null fields that are skipped
        // then bind as NULL instead of carrying over a previous event's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventData = entity.getEventData();
        if (eventData != null) {
            stmt.bindString(2, eventData);
        }
 
        // A primitive needs no null check. For an event with timestamp 1500, this binds parameter
        // 3 (ordinal 2 + 1) to 1500.
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LxDataEvent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventData = entity.getEventData();
        if (eventData != null) {
            stmt.bindString(2, eventData);
        }
 
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LxDataEvent readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in a wider cursor. With offset 4, id is
        // column 4, eventData is column 5 and timestamp is column 6. Only the nullable columns
        // check isNull.
        LxDataEvent entity = new LxDataEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventData
            cursor.getLong(offset + 2) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LxDataEvent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LxDataEvent entity, long rowId) {
        // The rowId from the insert becomes the id, so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LxDataEvent entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LxDataEvent entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
