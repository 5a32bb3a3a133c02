/*
 * Keeps VideoV2 rows through the DaoSession of the DBManager instance, with single-row writes and
 * several lookups. Most reads take leid from the user info in Session, return an empty list or
 * null when no user is logged in, and use either greenDAO query builders or raw SQL on VIDEO_V2.
 * The raw-SQL reads map each cursor row to a bean with parseCursorToBean. queryAllVideoModel and
 * delAllVideoModel work on the whole table without a leid filter.
 */
package com.lorrorex.courser.database.greendao.download;

import android.content.Context;
import android.database.Cursor;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.dao.VideoV2Dao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

public class DBVideoV2Manager {

    private Context mContext;

    DBManager dbManager;

    /**
     * Each construction calls init on the DBManager instance with the given context before any
     * query uses its session.
     */
    public DBVideoV2Manager(Context context) {
        mContext = context;
        dbManager = DBManager.getInstance();
        dbManager.init(mContext);
    }

    /**
     * insertOrReplace overwrites a row with the same primary key instead of adding a second one.
     */
    public void insert(VideoV2 videoModel) {
        dbManager.getDaoSession().insertOrReplace(videoModel);
    }

    public void delete(VideoV2 videoModel) {
        dbManager.getDaoSession().delete(videoModel);
    }

    public void update(VideoV2 videoModel) {
        dbManager.getDaoSession().update(videoModel);
    }

    /**
     * Returns every row of the logged-in user whose Url equals url, with no ordering;
     * queryAllByUrl runs the same filter.
     */
    public List<VideoV2> queryByResUrl(String url) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null && userInfo.getLoginState()) {
            return dbManager.getDaoSession().queryBuilder(VideoV2.class)
                    .where(VideoV2Dao.Properties.Leid.eq(userInfo.leid),
                            VideoV2Dao.Properties.Url.eq(url))
                    .list();
        } else {
            return new ArrayList<>();
        }
    }

    public VideoV2 queryOne(long lessonId) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null && userInfo.getLoginState()) {
            // Only leid and LessonId are matched, so when rows from different GoodsId values share
            // a lesson id, whichever comes first in the list is returned.
            List<VideoV2> allVideo = dbManager.getDaoSession().queryBuilder(VideoV2.class)
                    .where(VideoV2Dao.Properties.Leid.eq(userInfo.leid),
                            VideoV2Dao.Properties.LessonId.eq(lessonId))
                    .list();

            if (allVideo != null && allVideo.size() > 0) {
                return allVideo.get(0);
            }

            return null;

        } else {
            return null;
        }
    }

    /**
     * Narrows the lesson lookup by GoodsId as well; the first of several matches is returned.
     */
    public VideoV2 queryOne(long courseId, long lessonId) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();

        if (userInfo != null && userInfo.getLoginState()) {
            List<VideoV2> target = dbManager.getDaoSession().queryBuilder(VideoV2.class)
                    .where(
                            VideoV2Dao.Properties.Leid.eq(userInfo.leid),
                            VideoV2Dao.Properties.GoodsId.eq(courseId),
                            VideoV2Dao.Properties.LessonId.eq(lessonId)
                    ).list();

            if (target != null && target.size() > 0) {
                return target.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads each column by the name greenDAO gives it, so the cursor must come from a query that
     * selects every VIDEO_V2 column, as the select * queries below do.
     */
    private VideoV2 parseCursorToBean(Cursor mCursor) {
        VideoV2 videoModel = new VideoV2();
        videoModel.setId(mCursor.getLong(mCursor.getColumnIndex(VideoV2Dao.Properties.Id.columnName)));
        videoModel.setLeid(mCursor.getString(mCursor.getColumnIndex(VideoV2Dao.Properties.Leid.columnName)));
        videoModel.setGoodsId(mCursor.getLong(mCursor.getColumnIndex(VideoV2Dao.Properties.GoodsId.columnName)));
        videoModel.setGoodsName(mCursor.getString(mCursor.getColumnIndex(VideoV2Dao.Properties.GoodsName.columnName)));
        videoModel.setGoodsType(mCursor.getString(mCursor.getColumnIndex(VideoV2Dao.Properties.GoodsType.columnName)));
        videoModel.setUrl(mCursor.getString(mCursor.getColumnIndex(VideoV2Dao.Properties.Url.columnName)));
        videoModel.setLessonId(mCursor.getLong(mCursor.getColumnIndex(VideoV2Dao.Properties.LessonId.columnName)));
        videoModel.setLessonName(mCursor.getString(mCursor.getColumnIndex(VideoV2Dao.Properties.LessonName.columnName)));
        videoModel.setClassId(mCursor.getLong(mCursor.getColumnIndex(VideoV2Dao.Properties.ClassId.columnName)));
        videoModel.setClassName(mCursor.getString(mCursor.getColumnIndex(VideoV2Dao.Properties.ClassName.columnName)));
        videoModel.setRid(mCursor.getLong(mCursor.getColumnIndex(VideoV2Dao.Properties.Rid.columnName)));
        videoModel.setRsturd(mCursor.getString(mCursor.getColumnIndex(VideoV2Dao.Properties.Rsturd.columnName)));
        videoModel.setFileDuration(mCursor.getLong(mCursor.getColumnIndex(VideoV2Dao.Properties.FileDuration.columnName)));
        videoModel.setDownloadTime(mCursor.getLong(mCursor.getColumnIndex(VideoV2Dao.Properties.DownloadTime.columnName)));
        videoModel.setPosition(mCursor.getLong(mCursor.getColumnIndex(VideoV2Dao.Properties.Position.columnName)));
        // The flag is read as an int; any value above zero becomes true, and zero or a negative
        // value becomes false.
        videoModel.setNeedCertificate(mCursor.getInt(mCursor.getColumnIndex(VideoV2Dao.Properties.NeedCertificate.columnName)) > 0 ? true : false);
        videoModel.setAuthUserData(mCursor.getString(mCursor.getColumnIndex(VideoV2Dao.Properties.AuthUserData.columnName)));
        return videoModel;
    }

    /**
     * 使用查询所有
     */
    public List<VideoV2> queryAllVideoModel() {
        List<VideoV2> list = null;
        try {
            // loadAll returns rows of every leid, not just the current user's.
            list = dbManager.getDaoSession().loadAll(VideoV2.class);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 使用deleteAll(Class<T> type)删除所有,传入要删除对象的类名
     */
    public boolean delAllVideoModel(Class<VideoV2> cls) {
        try {
            // The table is cleared only when queryAllVideoModel finds at least one row; true means
            // deleteAll ran, and false covers an empty table, a null list or an exception.
            List<VideoV2> list = queryAllVideoModel();
            if (list != null && list.size() > 0) {
                dbManager.getDaoSession().deleteAll(cls);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<VideoV2> queryAll() {
        // The list is created up front so that both the logged-out branch and an empty cursor
        // return it empty rather than null.
        List<VideoV2> list = new ArrayList<>();
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();

        if (userInfo != null && userInfo.getLoginState()) {
            // Newest rows first, assuming _id grows with each insert; leid is passed as a bound
            // argument via String.valueOf.
            String sql = "select * from VIDEO_V2 where LEID = ? order by _id desc";
            Cursor mCursor = dbManager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(userInfo.leid)});

            while (mCursor != null && mCursor.moveToNext()) {
                list.add(parseCursorToBean(mCursor));
            }
            if (mCursor != null) {
                // Closed after the loop so the cursor is released once every row has been copied
                // into beans.
                mCursor.close();
            }
            return list;
        } else {
            return list;
        }
    }

    public List<VideoV2> queryAllCourses() {
        List<VideoV2> list = new ArrayList<>();
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();

        if (userInfo != null && userInfo.getLoginState()) {
            // SQLite returns one row per GOODS_ID; the other columns of each group come from a row
            // SQLite picks, so this gives one entry per course, not a particular lesson.
            String sql = "select * from VIDEO_V2 where LEID = ? group by GOODS_ID order by _id desc";
            Cursor mCursor = dbManager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(userInfo.leid)});

            while (mCursor != null && mCursor.moveToNext()) {
                list.add(parseCursorToBean(mCursor));
            }

            if (mCursor != null) {
                mCursor.close();
            }

            return list;
        } else {
            return list;
        }
    }

    /**
     * Same ordering as queryAll (descending Id) but limited to one GoodsId through the query
     * builder.
     */
    public List<VideoV2> queryAllCoursesByGoodsId(long goodsId) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null && userInfo.getLoginState()) {
            return dbManager.getDaoSession().queryBuilder(VideoV2.class)
                    .where(VideoV2Dao.Properties.Leid.eq(userInfo.leid),
                            VideoV2Dao.Properties.GoodsId.eq(goodsId))
                    .orderDesc(VideoV2Dao.Properties.Id)
                    .list();
        } else {
            return new ArrayList<>();
        }
    }

    public List<VideoV2> queryAllByUrl(String path) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();

        if (userInfo != null && userInfo.getLoginState()) {
            return dbManager.getDaoSession().queryBuilder(VideoV2.class)
                    .where(
                            VideoV2Dao.Properties.Leid.eq(userInfo.leid),
                            VideoV2Dao.Properties.Url.eq(path)
                    ).list();

        } else {
            return new ArrayList<>();
        }
    }

    /**
     * This lookup needs only a non-null user info; login state plays no part here. All four
     * values, including rsturd, must match, and the first match is returned.
     */
    public VideoV2 queryOne(Long goodsId, Long lessonId, String rsturd) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo == null) return null;
        List<VideoV2> videoV2s = dbManager.getDaoSession().queryBuilder(VideoV2.class)
                .where(VideoV2Dao.Properties.Leid.eq(userInfo.leid),
                        VideoV2Dao.Properties.GoodsId.eq(goodsId),
                        VideoV2Dao.Properties.LessonId.eq(lessonId),
                        VideoV2Dao.Properties.Rsturd.eq(rsturd))
                .list();

        if (videoV2s != null && videoV2s.size() > 0) {
            return videoV2s.get(0);
        } else {
            return null;
        }
    }


}
