/*
 * Stores and looks up VideoPlayRecord rows through the DaoSession of the DBManager instance.
 * Writes act on the record as given; each read first fetches the current user info from Session
 * and filters by its leid, yielding an empty list or null when no user is logged in. deleteAll is
 * built on queryAll.
 */
package com.lorrorex.courser.database.greendao.download;

import android.content.Context;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.database.greendao.bean.VideoPlayRecord;
import com.lorrorex.courser.database.greendao.dao.VideoPlayRecordDao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

public class DBVideoPlayRecordManager {

    private Context mContext;

    DBManager dbManager;

    /**
     * Each construction calls init on the DBManager instance with the given context before any
     * method uses its session.
     */
    public DBVideoPlayRecordManager(Context context) {
        mContext = context;
        dbManager = DBManager.getInstance();
        dbManager.init(mContext);
    }

    /**
     * greenDAO's insertOrReplace overwrites a row with the same primary key, so this serves both a
     * first save and a re-save.
     */
    public void insert(VideoPlayRecord videoPlayRecord) {
        dbManager.getDaoSession().insertOrReplace(videoPlayRecord);
    }

    public void delete(VideoPlayRecord videoPlayRecord) {
        dbManager.getDaoSession().delete(videoPlayRecord);
    }

    public void deleteAll() {
        // Deletes one row at a time from queryAll's result, so rows with another leid stay; with
        // no logged-in user the list is empty and nothing is removed. For example, three matching
        // records lead to three delete calls.
        List<VideoPlayRecord> allVideo = queryAll();

        if (allVideo != null && allVideo.size() > 0) {
            for (VideoPlayRecord v : allVideo) {
                delete(v);
            }
        }
    }

    public void update(VideoPlayRecord videoPlayRecord) {
        dbManager.getDaoSession().update(videoPlayRecord);
    }

    public List<VideoPlayRecord> queryAll() {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();

        if (userInfo != null && userInfo.getLoginState()) {
            return dbManager.getDaoSession().queryBuilder(VideoPlayRecord.class)
                    .where(
                            VideoPlayRecordDao.Properties.Leid.eq(userInfo.leid)
                    ).list();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * All five columns must match: goods_id is compared with Csid, has_lazy with Prid,
     * final_course_id with Trid and lesson_id with Psnm.
     */
    public VideoPlayRecord queryTargetVideo(long goods_id, long has_lazy, long final_course_id, long lesson_id) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();

        if (userInfo != null && userInfo.getLoginState()) {
            List<VideoPlayRecord> target = dbManager.getDaoSession().queryBuilder(VideoPlayRecord.class)
                    .where(
                            VideoPlayRecordDao.Properties.Leid.eq(userInfo.leid),
                            VideoPlayRecordDao.Properties.Csid.eq(goods_id),
                            VideoPlayRecordDao.Properties.Prid.eq(has_lazy),
                            VideoPlayRecordDao.Properties.Trid.eq(final_course_id),
                            VideoPlayRecordDao.Properties.Psnm.eq(lesson_id)
                    ).list();
            // When several rows match, the first in the returned list is used.
            if (target != null && target.size() > 0) {
                return target.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

}
