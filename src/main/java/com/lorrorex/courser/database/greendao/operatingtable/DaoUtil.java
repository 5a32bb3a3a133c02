/*
 * Holds one lazily created instance of each table manager, built on first request from a context
 * stored by init. init must run before any getter, because the getters read the static context
 * when they construct their manager, and the sensitive-word and data-event getters call
 * getApplicationContext on it. Each getter checks the field, takes a class lock, checks again and
 * only then constructs, so concurrent first calls normally produce a single manager. Once created,
 * a manager keeps the context it was given for as long as the static field holds it.
 */
package com.lorrorex.courser.database.greendao.operatingtable;

import android.content.Context;

import com.lorrorex.courser.database.greendao.download.DBAudioManager;
import com.lorrorex.courser.database.greendao.download.DBPDFManager;
import com.lorrorex.courser.database.greendao.download.DBPDFV2Manager;
import com.lorrorex.courser.database.greendao.download.DBVideoManager;
import com.lorrorex.courser.database.greendao.download.DBVideoPlayRecordManager;
import com.lorrorex.courser.database.greendao.download.DBVideoV2Manager;
import com.lorrorex.courser.database.greendao.manager.DBLxDataEventManager;
import com.lorrorex.courser.database.greendao.manager.DBSensitiveWordManager;
import com.lorrorex.courser.database.greendao.skin.DBSkinManager;
import com.lorrorex.courser.database.greendao.title.DBSubjectManager;

public class DaoUtil {
    /**
     * Set by init and read by each getter on first creation; calling init again later does not
     * affect managers already built.
     */
    public static Context context;
    private static DBCarManager dbCarManager;
    private static DBSubjectManager dbSubjectManager;
    private static DBVideoManager dbVideoManager;
    private static DBAudioManager dbAudioManager;
    private static DBPDFManager dbPDFManager;
    private static DBSkinManager dbSkinManager;
    private static DBVideoV2Manager dbVideoV2Manager;
    private static DBPDFV2Manager dbPDFV2Manager;
    private static DBSensitiveWordManager sensitiveWordManager;
    private static DBLxDataEventManager lxDataEventManager;
    private static DBVideoPlayRecordManager dbVideoPlayRecordManager;

    /**
     * Only stores the reference; no manager is created here.
     */
    public static void init(Context context) {
        DaoUtil.context = context;
    }

    /**
     * 单例模式，只保持一个连接，敏感词表.
     *
     * @return 敏感词表管理类
     */
    public static DBSensitiveWordManager getDBSensitiveWordInstance() {
        // The first null check avoids locking once the manager exists; the second, inside the
        // lock, stops a thread that waited on the lock from building a second instance.
        if (null == sensitiveWordManager) {
            // The lock is the DBCarManager class object, the same one getDbCarInstance uses, so
            // first creations in these two getters wait on each other.
            synchronized (DBCarManager.class) {
                if (null == sensitiveWordManager) {
                    // Passes the application context, so the manager holds the application-wide
                    // context and not the one given to init.
                    sensitiveWordManager = new DBSensitiveWordManager(context.getApplicationContext());
                }
            }
        }
        return sensitiveWordManager;
    }

    /**
     * 单例模式，只保持一个连接，Car表
     *
     * @return Car表管理类
     */
    public static DBCarManager getDbCarInstance() {
        if (null == dbCarManager) {
            synchronized (DBCarManager.class) {
                if (null == dbCarManager) {
                    // Receives the stored context unchanged; if init was never called, null is
                    // passed on to the constructor.
                    dbCarManager = new DBCarManager(context);
                }
            }
        }
        return dbCarManager;
    }

    /**
     * 单例模式，只保持一个连接，Subject表
     *
     * @return Subject表管理类
     */
    public static DBSubjectManager getDbSubjectInstance() {
        if (null == dbSubjectManager) {
            synchronized (DBSubjectManager.class) {
                if (null == dbSubjectManager) {
                    dbSubjectManager = new DBSubjectManager(context);
                }
            }
        }
        return dbSubjectManager;
    }

    /**
     * 单例模式，只保持一个连接，视频表V2
     *
     * @return 视频表管理类
     */
    public static DBVideoV2Manager getDbVideoV2Instance() {
        if (null == dbVideoV2Manager) {
            // These getters lock on DaoUtil.class, so first creations of the video, audio, PDF,
            // skin and play-record managers wait on one another, while the Subject getter locks on
            // DBSubjectManager.class instead.
            synchronized (DaoUtil.class) {
                if (null == dbVideoV2Manager) {
                    dbVideoV2Manager = new DBVideoV2Manager(context);
                }
            }
        }
        return dbVideoV2Manager;
    }

    /**
     * 单例模式，只保持一个连接，视频表
     *
     * @return
     */
    public static DBVideoManager getDbVideoInstance() {
        if (null == dbVideoManager) {
            synchronized (DaoUtil.class) {
                if (null == dbVideoManager) {
                    dbVideoManager = new DBVideoManager(context);
                }
            }
        }
        return dbVideoManager;
    }

    /**
     * 单例模式，只保持一个连接，音频表
     *
     * @return
     */
    public static DBAudioManager getDbAudioInstance() {
        if (null == dbAudioManager) {
            synchronized (DaoUtil.class) {
                if (null == dbAudioManager) {
                    dbAudioManager = new DBAudioManager(context);
                }
            }
        }
        return dbAudioManager;
    }

    /**
     * 单例模式，只保持一个连接，PDF表
     *
     * @return
     */
    public static DBPDFV2Manager getDbPDFV2Instance() {
        if (null == dbPDFV2Manager) {
            synchronized (DaoUtil.class) {
                if (null == dbPDFV2Manager) {
                    dbPDFV2Manager = new DBPDFV2Manager(context);
                }
            }
        }
        return dbPDFV2Manager;
    }

    /**
     * 单例模式，只保持一个连接，PDF表
     *
     * @return
     */
    public static DBPDFManager getDbPDFInstance() {
        if (null == dbPDFManager) {
            synchronized (DaoUtil.class) {
                if (null == dbPDFManager) {
                    dbPDFManager = new DBPDFManager(context);
                }
            }
        }
        return dbPDFManager;
    }

    /**
     * 单例模式，只保持一个连接，换肤表
     *
     * @return
     */
    public static DBSkinManager getDbSkinInstance() {
        if (null == dbSkinManager) {
            synchronized (DaoUtil.class) {
                if (null == dbSkinManager) {
                    dbSkinManager = new DBSkinManager(context);
                }
            }
        }
        return dbSkinManager;
    }

    /**
     * 单例模式，只保持一个连接，视频播放记录表
     */
    public static DBVideoPlayRecordManager getDBVideoPlayRecordInstance() {
        if (null == dbVideoPlayRecordManager) {
            synchronized (DaoUtil.class) {
                if (null == dbVideoPlayRecordManager) {
                    dbVideoPlayRecordManager = new DBVideoPlayRecordManager(context);
                }
            }
        }
        return dbVideoPlayRecordManager;
    }

    /**
     * 单例模式，只保持一个连接，数据事件表
     */
    public static DBLxDataEventManager getDBLxDataEventInstance() {
        // Unlike the other getters, the lock is taken on every call before the null check, so each
        // call synchronizes; the inner block re-enters the same monitor.
        synchronized (DBLxDataEventManager.class) {
            if (null == lxDataEventManager) {
                synchronized (DBLxDataEventManager.class) {
                    if (null == lxDataEventManager) {
                        lxDataEventManager = new DBLxDataEventManager(context.getApplicationContext());
                    }
                }
            }
        }
        return lxDataEventManager;
    }
}
