/*
 * Opens the greenDAO database and, on every schema version change, passes each of nine DAO classes
 * in turn to MigrationHelper.migrate. The old and new version numbers are never read, so the same
 * full sequence runs for every upgrade.
 */
package com.lorrorex.courser.database.greendao.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorrorex.courser.database.greendao.dao.AudioDao;
import com.lorrorex.courser.database.greendao.dao.CarDao;
import com.lorrorex.courser.database.greendao.dao.DaoMaster;
import com.lorrorex.courser.database.greendao.dao.LxDataEventDao;
import com.lorrorex.courser.database.greendao.dao.PDFDao;
import com.lorrorex.courser.database.greendao.dao.PDFV2Dao;
import com.lorrorex.courser.database.greendao.dao.SensitiveWordDao;
import com.lorrorex.courser.database.greendao.dao.VideoDao;
import com.lorrorex.courser.database.greendao.dao.VideoPlayRecordDao;
import com.lorrorex.courser.database.greendao.dao.VideoV2Dao;

/**
 * 我自己的数据库升级类
 */

public class MyGreenDaoHelper extends DaoMaster.OpenHelper {
    public MyGreenDaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 根据需要增加DAO文件进行表的升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These calls run in this fixed order on every upgrade. An entity whose DAO is not listed
        // here is never passed to the migration.
        MigrationHelper.migrate(db, CarDao.class);
        MigrationHelper.migrate(db, PDFDao.class);
        MigrationHelper.migrate(db, PDFV2Dao.class);
        MigrationHelper.migrate(db, AudioDao.class);
        MigrationHelper.migrate(db, VideoDao.class);
        MigrationHelper.migrate(db, VideoV2Dao.class);
        MigrationHelper.migrate(db, VideoPlayRecordDao.class);
        MigrationHelper.migrate(db, LxDataEventDao.class);
        MigrationHelper.migrate(db, SensitiveWordDao.class);
    }
}
