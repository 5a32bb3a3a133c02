/*
 * Stores, updates and queries downloaded recorded-video lessons through greenDAO, scoped to the
 * LEID of the user in the Session cache. The constructor initialises the shared DBManager
 * singleton, and every method then uses its DAO session, either through QueryBuilder or through
 * raw SQL on the VIDEO table whose rows parseCursorToBean maps back to entities. Videos are
 * grouped into course cards by PRID, and category 7 is the one where card queries also narrow by
 * PRID. Most user-scoped queries return empty results unless a cached user is logged in.
 */
package com.lorrorex.courser.database.greendao.download;

import android.content.Context;
import android.database.Cursor;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.database.greendao.bean.Video;
import com.lorrorex.courser.database.greendao.dao.VideoDao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBVideoManager {

    private Context mContext;
    DBManager dbManager;

    public DBVideoManager(Context context) {
        mContext = context;
        dbManager = DBManager.getInstance();
        // Must run before any session use; each new instance re-runs it on the shared singleton.
        dbManager.init(mContext);
    }


    /**
     * 保存录播课
     */
    public void insert(Video Video) {
        // Inserts the video, or replaces the stored row when its primary key already exists.
        dbManager.getDaoSession().insertOrReplace(Video);
    }

    /**
     * 删除录播课
     */
    public void delete(Video Video) {
        dbManager.getDaoSession().delete(Video);
    }

    public void update(Video video) {
        // update writes to an existing row located by primary key, unlike insert, which can also
        // create one.
        dbManager.getDaoSession().update(video);
    }

    public List<Video> pageQuery(int cateId, long prid, int page, int pageSize) {
        UserInfoDetail info = Session.initInstance().getUserInfo();
        // A missing or logged-out user yields an empty page.
        if (info == null || !info.getLoginState()) {
            return new ArrayList<>();
        } else {
            QueryBuilder<Video> queryBuilder = dbManager.getDaoSession().queryBuilder(Video.class);
            // 分类7的课程卡片额外按PRID过滤
            if (cateId == 7) {
                // greenDAO combines successive where calls with AND, so for category 7 a row must
                // match prid, the user and the category together.
                queryBuilder.where(VideoDao.Properties.Prid.eq(prid));
            }
            return queryBuilder.where(VideoDao.Properties.Leid.eq(info.leid),
                    VideoDao.Properties.Cateid.eq(cateId))
                    .orderDesc(VideoDao.Properties.Id).offset((page - 1) * pageSize).limit(pageSize).list();
        }
    }

    public List<Video> queryCourseCard(int cateId, int page, int pageSize) {
        List<Video> list = new ArrayList<>();
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            return list;
        }

        // cateId, pageSize and the offset are ints concatenated into the SQL text, while the LEID
        // is bound as the argument to LIKE; page 2 with pageSize 10 yields limit 10 offset 10.
        // Grouping by PRID returns one row per course card.
        String sql = "select * from VIDEO where LEID like ? and CATEID = " + cateId + " group by PRID order by _id desc" + " limit " + pageSize + " offset " + (page - 1) * pageSize;
        Cursor cursor = dbManager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(user.leid)});
        while (cursor != null && cursor.moveToNext()) {
            // Each grouped row is turned into a Video before the cursor is closed.
            list.add(parseCursorToBean(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public int getCourseCardCount() {
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            return 0;
        }
        int i = 0;
        // Category 7 is fixed here; every PRID group is one card.
        String sql = "select * from VIDEO where LEID like ? AND CATEID = 7 group by PRID";
        Cursor cursor = dbManager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(user.leid)});
        // The count comes from stepping through the grouped rows, one per distinct PRID.
        while (cursor != null && cursor.moveToNext()) {
            i++;
        }
        if (cursor != null) {
            cursor.close();
        }
        return i;
    }

    public List<Video> getSingleCourseCount(int cateId, long prid) {
        UserInfoDetail info = Session.initInstance().getUserInfo();
        if (info == null || !info.getLoginState()) {
            return new ArrayList<>();
        } else {

            QueryBuilder<Video> queryBuilder = dbManager.getDaoSession().queryBuilder(Video.class);
            // 分类7的课程卡片额外按PRID过滤
            if (cateId == 7) {
                queryBuilder.where(VideoDao.Properties.Prid.eq(prid));
            }
            // Same filters as pageQuery but unpaged and unordered; the rows themselves are
            // returned, so a count is the size of the list.
            return queryBuilder.where(VideoDao.Properties.Leid.eq(info.leid),
                    VideoDao.Properties.Cateid.eq(cateId)).list();
        }
    }

    public List<Video> queryByCourseCardId(int cateId, long prid) {
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            return new ArrayList<>();
        } else {

            // Filters on user, category and prid for every category, without the category 7
            // special case of pageQuery.
            return dbManager.getDaoSession().queryBuilder(Video.class).where(VideoDao.Properties.Leid.eq(user.leid), VideoDao.Properties.Cateid.eq(cateId), VideoDao.Properties.Prid.eq(prid)).list();
        }
    }

    public List<Video> queryByResUrl(String resUrl) {
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            return new ArrayList<>();
        } else {

            // Returns every row of this user with the given URL, possibly more than one.
            return dbManager.getDaoSession().queryBuilder(Video.class).where(VideoDao.Properties.Leid.eq(user.leid), VideoDao.Properties.ResUrl.eq(resUrl)).list();
        }
    }

    public Video queryOne(long csid) {
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            return null;
        }

        // When several rows share the csid for this user, the first unordered match is returned.
        List<Video> list = dbManager.getDaoSession().queryBuilder(Video.class).where(
                VideoDao.Properties.Leid.eq(user.leid),
                VideoDao.Properties.Csid.eq(csid)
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
        // Counts every video row in the table, without an LEID filter.
        long rowSize = dbManager.getDaoSession().queryBuilder(Video.class).count();
        return rowSize;
    }

    /**
     * 游标转成实体Model
     */
    private Video parseCursorToBean(Cursor cursor) {
        Video model = new Video();
        // Column names are literal upper-case strings that must match the generated VIDEO table.
        model.setLeid(cursor.getString(cursor.getColumnIndex("LEID")));
        model.setRid(cursor.getLong(cursor.getColumnIndex("RID")));
        model.setRsturd(cursor.getString(cursor.getColumnIndex("RSTURD")));
        model.setResUrl(cursor.getString(cursor.getColumnIndex("RES_URL")));
        model.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
        model.setCstt(cursor.getString(cursor.getColumnIndex("CSTT")));
        model.setPrid(cursor.getLong(cursor.getColumnIndex("PRID")));
        model.setTrid(cursor.getLong(cursor.getColumnIndex("TRID")));
        model.setCateid(cursor.getInt(cursor.getColumnIndex("CATEID")));
        model.setCsid(cursor.getLong(cursor.getColumnIndex("CSID")));
        model.setTstcut(cursor.getString(cursor.getColumnIndex("TSTCUT")));
        model.setPosition(cursor.getLong(cursor.getColumnIndex("POSITION")));
        // NEED_CERTIFICATE is kept as an integer, and any value above zero reads as true.
        model.setNeedCertificate(cursor.getInt(cursor.getColumnIndex("NEED_CERTIFICATE")) > 0);
        model.setAuthUserData(cursor.getString(cursor.getColumnIndex("AUTH_USER_DATA")));
        return model;
    }

    public List<Video> queryAllVideoModel() {
        List<Video> modelList = null;
        try {
            // Failures are printed and swallowed, so the result is null instead of an exception.
            modelList = dbManager.getDaoSession().loadAll(Video.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    public boolean delAllVideoModel(Class<Video> entityClass) {
        // True only if the table held rows and deleteAll ran; an empty table, a null load or an
        // exception returns false.
        boolean isDeleteAll = false;
        try {
            List<Video> modelList = queryAllVideoModel();
            // Loading every row only checks that there is something to delete.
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
