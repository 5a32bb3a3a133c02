/*
 * Stores single words in a one-column table whose text value is also the primary key, with
 * greenDAO's AbstractDao handling SQL and cursor mapping. Because the key is the word rather than
 * a generated rowid, updateKeyAfterInsert ignores the row id, and getKey and hasKey both read
 * getWord.
 */
package com.lorrorex.courser.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorrorex.courser.database.greendao.bean.SensitiveWord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SensitiveWord entities to rows of SENSITIVE_WORD, keyed by the word itself, so saving a word twice keeps one row.
 */
public class SensitiveWordDao extends AbstractDao<SensitiveWord, String> {

    public static final String TABLENAME = "SENSITIVE_WORD";

    /**
     * Properties of entity SensitiveWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Word = new Property(0, String.class, "word", true, "WORD");
    }


    public SensitiveWordDao(DaoConfig config) {
        super(config);
    }

    public SensitiveWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WORD is TEXT PRIMARY KEY NOT NULL, so a plain insert of a word already stored fails with
        // a constraint error and a null word is rejected; insertOrReplace overwrites the existing
        // row instead.
        db.execSQL("CREATE TABLE " + constraint + "\"SENSITIVE_WORD\" (" + //
                "\"WORD\" TEXT PRIMARY KEY NOT NULL);"); // 0: word
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENSITIVE_WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SensitiveWord entity) {
        // If getWord returns null, the parameter stays NULL after clearBindings, and the NOT NULL
        // constraint then refuses the row.
        stmt.clearBindings();
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SensitiveWord entity) {
        stmt.clearBindings();
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SensitiveWord readEntity(Cursor cursor, int offset) {
        SensitiveWord entity = new SensitiveWord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // word
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SensitiveWord entity, int offset) {
        entity.setWord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /**
     * For a text primary key the SQLite rowId is not the key, so it is discarded and the entity's
     * own word is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(SensitiveWord entity, long rowId) {
        return entity.getWord();
    }
    
    @Override
    public String getKey(SensitiveWord entity) {
        if(entity != null) {
            return entity.getWord();
        } else {
            return null;
        }
    }

    /**
     * A null word means no key, so a save would attempt an insert, which the NOT NULL column then
     * rejects.
     */
    @Override
    public boolean hasKey(SensitiveWord entity) {
        return entity.getWord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
