/*
 * Keeps one process-wide database handle: getInstance returns the single DBManager, init stores a
 * context, getDaoMaster opens the database with it on first use, and getDaoSession builds one
 * session on top that all callers share. init must run before the first getDaoMaster or
 * getDaoSession, because the helper is built from whatever context is stored at that moment.
 * closeConnection drops helper, session and master, so the next getDaoSession opens everything
 * again.
 */
package com.lorrorex.courser.database.greendao.manager;

import android.content.Context;

import com.lorrorex.courser.database.greendao.dao.DaoMaster;
import com.lorrorex.courser.database.greendao.dao.DaoSession;
import com.lorrorex.courser.database.greendao.upgrade.MyGreenDaoHelper;

/**
 * 数据库管理类: 全进程只打开一次数据库, 所有表管理类共用同一个 DaoSession.
 * init may be called by every table manager; only the first call opens the database.
 */
public class DBManager {
    public static final String DB_NAME = "lorrorex_courser.db";

    private static volatile DBManager instance;

    private Context context;
    private MyGreenDaoHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DBManager() {
    }

    public static DBManager getInstance() {
        // Double-checked locking: the volatile field lets the second check see an instance fully
        // built by another thread, and the lock is only taken while the field is still null.
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化上下文, 只记住第一次传入的应用上下文.
     */
    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            // The application context is preferred because this singleton outlives any activity
            // passed in; later calls and null arguments leave the stored context as it is.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * 获取 DaoMaster, 第一次调用时打开(或升级)数据库.
     */
    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            helper = new MyGreenDaoHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 获取 DaoSession, 所有表共用一个.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    /**
     * 关闭数据库, 下一次 getDaoSession 会重新打开.
     */
    public synchronized void closeConnection() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        daoMaster = null;
    }
}
