/*
 * Stores and looks up downloaded audio records through greenDAO, scoped to the LEID of the user
 * held in the Session cache. The constructor binds the shared DBManager singleton and initialises
 * it with the given context, so every later call reaches the database through
 * dbManager.getDaoSession(). Lookups return an empty list or null when no user is cached. Insert,
 * delete, the row count and the load-all helpers act on rows of every user.
 */
package com.lorrorex.courser.database.greendao.download;

import android.content.Context;
import android.database.Cursor;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.database.greendao.bean.Audio;
import com.lorrorex.courser.database.greendao.dao.AudioDao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

public class DBAudioManager {

    /**
     * Kept only so the constructor can hand it to DBManager.init.
     */
    private Context mContext;
    DBManager dbManager;

    public DBAudioManager(Context context) {
        mContext = context;
        dbManager = DBManager.getInstance();
        // init has to run before any getDaoSession call below; each new manager instance repeats
        // it on the same singleton.
        dbManager.init(mContext);
    }

    /**
     * 保存音频
     */
    public void insert(Audio audio) {
        // insertOrReplace overwrites a row with the same primary key instead of failing, so saving
        // an audio that is already stored updates it.
        dbManager.getDaoSession().insertOrReplace(audio);
    }


    public List<Audio> pageQuery(int page, int pageSize) {
        UserInfoDetail info = Session.initInstance().getUserInfo();
        // With no cached user there is no LEID to filter on, so an empty list is returned rather
        // than unfiltered rows.
        if (info == null) {
            return new ArrayList<>();
        } else {
            // page counts from 1: the offset is (page - 1) * pageSize, so page 3 with pageSize 20
            // skips 40 rows and returns up to 20, highest id first.
            return dbManager.getDaoSession().queryBuilder(Audio.class).where(AudioDao.Properties.Leid.eq(info.leid)).orderDesc(AudioDao.Properties.Id).offset((page - 1) * pageSize).limit(pageSize).list();
        }
    }


    /**
     * 删除音频
     */
    public void delete(Audio audio) {
        dbManager.getDaoSession().delete(audio);
    }

    public Audio queryOneByResId(Integer resId) {
        //默认从用户信息缓存中取当前用户
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null)
            return null;
        // Both conditions must hold; if several rows match, the first one returned is used, with
        // no ordering imposed.
        List<Audio> list = dbManager.getDaoSession().queryBuilder(Audio.class).where(
                AudioDao.Properties.Leid.eq(user.leid),
                AudioDao.Properties.Rid.eq(resId)
        ).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public Audio queryOneByResUrl(String resUrl) {
        //默认从用户信息缓存中取当前用户
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null)
            return null;
        List<Audio> list = dbManager.getDaoSession().queryBuilder(Audio.class).where(
                AudioDao.Properties.Leid.eq(user.leid),
                AudioDao.Properties.ResUrl.eq(resUrl)
        ).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取数据库库存课程数量
     */
    public long getRowCount() {
        // Counts every audio row in the table, not only those of the current user.
        long rowSize = dbManager.getDaoSession().queryBuilder(Audio.class).count();
        return rowSize;
    }

    /**
     * 游标转成实体Model
     */
    private Audio parseCursorToBean(Cursor cursor) {
        Audio model = new Audio();
        // Column names are written as literal upper-case strings and must match the generated
        // table's columns.
        model.setLeid(cursor.getString(cursor.getColumnIndex("LEID")));
        model.setRid(cursor.getLong(cursor.getColumnIndex("RID")));
        model.setResUrl(cursor.getString(cursor.getColumnIndex("RES_URL")));
        model.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
        model.setPrid(cursor.getLong(cursor.getColumnIndex("PRID")));

        model.setTrid(cursor.getLong(cursor.getColumnIndex("TRID")));
        model.setCateid(cursor.getInt(cursor.getColumnIndex("CATEID")));
        model.setCsid(cursor.getLong(cursor.getColumnIndex("CSID")));
        model.setTstcut(cursor.getString(cursor.getColumnIndex("TSTCUT")));
        // The certificate flag is stored as an integer, and any value above zero reads as true.
        model.setNeedCertificate(cursor.getInt(cursor.getColumnIndex("NEED_CERTIFICATE")) > 0);
        model.setAuthUserData(cursor.getString(cursor.getColumnIndex("AUTH_USER_DATA")));
        return model;
    }

    public List<Audio> queryAllAudioModel() {
        List<Audio> modelList = null;
        try {
            // A load failure is printed and swallowed, so the caller receives null instead of an
            // exception.
            modelList = dbManager.getDaoSession().loadAll(Audio.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    public boolean delAllAudioModel(Class<Audio> entityClass) {
        // Becomes true only when rows existed and deleteAll ran; an empty table, a null load or an
        // exception leaves it false.
        boolean isDeleteAll = false;
        try {
            List<Audio> modelList = queryAllAudioModel();
            // The full load serves only to test whether there is anything to delete.
            if (modelList != null && modelList.size() > 0) {
                dbManager.getDaoSession().deleteAll(entityClass);
                isDeleteAll = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleteAll;
    }
}
