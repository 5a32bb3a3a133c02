/*
 * Persists data events as LxDataEvent rows and reads and deletes them by key. Every method locks
 * on the class object, so calls from all instances and threads reach the DAO one at a time.
 */
package com.lorrorex.courser.database.greendao.manager;

import android.content.Context;

import com.lorrorex.courser.database.greendao.bean.LxDataEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * 数据事件持久化管理
 * 对数据库操作都进行同步处理
 */

public class DBLxDataEventManager {
    private DBManager dbManager;

    public DBLxDataEventManager(Context context) {
        this.dbManager = DBManager.getInstance();
        // The application context goes to init, not the caller's context.
        dbManager.init(context.getApplicationContext());
    }

    /**
     * 插入新数据
     *
     * @param analysisData 需要持久化的统计数据
     * @param timestamp    数据事件时间戳，存入数据库
     * @return 数据插入数据库返回新数据的_id值，如果未能创建数据则返回0
     */
    public long insert(JSONObject analysisData, long timestamp) {

        // Locking on the class rather than on this serialises every instance, since they share the
        // same DBManager.
        synchronized (DBLxDataEventManager.class) {
            LxDataEvent newData = LxDataEvent.create(analysisData, timestamp);
            if (newData != null) {
                // Returns the row id greenDAO assigns to the insert.
                return dbManager.getDaoSession().getLxDataEventDao().insert(newData);
            } else {
                return 0;
            }
        }
    }

    /**
     * 查询所有事件对象
     * @return 返回当前数据库中所有的事件对象
     */
    public List<LxDataEvent> queryAll() {

        synchronized (DBLxDataEventManager.class) {
            // Builds an unfiltered query, so every stored event comes back regardless of
            // timestamp.
            return dbManager.getDaoSession().getLxDataEventDao().queryBuilder().build().list();
        }
    }

    /**
     * 删除对应主键的数据事件
     * @param key 数据事件主键
     */
    public void delete(long key) {

        synchronized (DBLxDataEventManager.class) {
            dbManager.getDaoSession().getLxDataEventDao().deleteByKey(key);
        }
    }
}
