/*
 * Keeps the second form of downloaded PDF records, grouped by goods and lesson, through greenDAO,
 * scoped to the LEID of the user in the Session cache. The constructor initialises the shared
 * DBManager singleton, after which QueryBuilder lookups and raw SQL over the PDFV2 table both go
 * through its DAO session. Raw-SQL rows are mapped back to entities by parseCursorToBean using the
 * DAO's column names. Several list queries also require the cached user to be logged in, while
 * queryOneByResUrl and queryOne check only that a user exists.
 */
package com.lorrorex.courser.database.greendao.download;

import android.content.Context;
import android.database.Cursor;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.dao.PDFV2Dao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

public class DBPDFV2Manager {

    private Context mContext;
    DBManager dbManager;

    public DBPDFV2Manager(Context context) {
        mContext = context;
        dbManager = DBManager.getInstance();
        // Runs before any session use; repeated construction re-initialises the same singleton.
        dbManager.init(mContext);
    }

    /**
     * 保存PDF课
     */
    public void insert(PDFV2 pdf) {
        // Replaces a stored row with the same primary key instead of failing.
        dbManager.getDaoSession().insertOrReplace(pdf);
    }

    /**
     * 删除PDF课
     */
    public void delete(PDFV2 pdf) {
        dbManager.getDaoSession().delete(pdf);
    }


    public PDFV2 queryOneByResUrl(String resUrl) {
        //默认从用户信息缓存中取当前用户
        UserInfoDetail user = Session.initInstance().getUserInfo();
        // Without a cached user the lookup cannot be scoped, so null is returned.
        if (user == null)
            return null;
        // Filters on ResourceUrl; if several rows share the URL for this user, only the first
        // unordered one is returned.
        List<PDFV2> list = dbManager.getDaoSession().queryBuilder(PDFV2.class).where(
                PDFV2Dao.Properties.Leid.eq(user.leid),
                PDFV2Dao.Properties.ResourceUrl.eq(resUrl)
        ).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 游标转成实体Model
     */
    private PDFV2 parseCursorToBean(Cursor cursor) {
        PDFV2 model = new PDFV2();
        // Column names come from the generated PDFV2Dao properties, so they follow any renaming in
        // the DAO instead of being hard-coded.
        model.setId(cursor.getLong(cursor.getColumnIndex(PDFV2Dao.Properties.Id.columnName)));
        model.setLeid(cursor.getString(cursor.getColumnIndex(PDFV2Dao.Properties.Leid.columnName)));
        model.setGoodsId(cursor.getLong(cursor.getColumnIndex(PDFV2Dao.Properties.GoodsId.columnName)));
        model.setGoodsName(cursor.getString(cursor.getColumnIndex(PDFV2Dao.Properties.GoodsName.columnName)));
        model.setGoodsType(cursor.getString(cursor.getColumnIndex(PDFV2Dao.Properties.GoodsType.columnName)));
        model.setLessonId(cursor.getLong(cursor.getColumnIndex(PDFV2Dao.Properties.LessonId.columnName)));
        model.setLessonName(cursor.getString(cursor.getColumnIndex(PDFV2Dao.Properties.LessonName.columnName)));
        model.setResourceId(cursor.getString(cursor.getColumnIndex(PDFV2Dao.Properties.ResourceId.columnName)));
        model.setResourceName(cursor.getString(cursor.getColumnIndex(PDFV2Dao.Properties.ResourceName.columnName)));
        model.setResourceUrl(cursor.getString(cursor.getColumnIndex(PDFV2Dao.Properties.ResourceUrl.columnName)));
        model.setResourceType(cursor.getInt(cursor.getColumnIndex(PDFV2Dao.Properties.ResourceType.columnName)));
        model.setDownloadTime(cursor.getLong(cursor.getColumnIndex(PDFV2Dao.Properties.DownloadTime.columnName)));
        return model;
    }

    public List<PDFV2> queryAllPDFModel() {
        List<PDFV2> modelList = null;
        try {
            // Any exception is printed and swallowed, so callers must handle a null list.
            modelList = dbManager.getDaoSession().loadAll(PDFV2.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    public boolean delAllPDFModel(Class<PDFV2> entityClass) {
        // True only when rows existed and deleteAll completed; an empty table, a null load or an
        // exception gives false.
        boolean isDeleteAll = false;
        try {
            List<PDFV2> modelList = queryAllPDFModel();
            if (modelList != null && modelList.size() > 0) {
                dbManager.getDaoSession().deleteAll(entityClass);
                isDeleteAll = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleteAll;
    }

    public List<PDFV2> queryAll() {
        List<PDFV2> list = new ArrayList<>();
        UserInfoDetail user = Session.initInstance().getUserInfo();
        // A cached but logged-out user gets an empty list, the same as no user at all.
        if (user == null || !user.getLoginState()) {
            return list;
        }
        String sql = "select * from PDFV2 where LEID = ? order by _id desc";
        // The LEID is passed as a bind argument, so the user value is never spliced into the SQL
        // text.
        Cursor cursor = dbManager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(user.leid)});
        // Each row becomes an entity before the cursor is closed, so the returned list does not
        // depend on the cursor.
        while (cursor != null && cursor.moveToNext()) {
            list.add(parseCursorToBean(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public List<PDFV2> queryAllCoursesNotes() {
        List<PDFV2> list = new ArrayList<>();
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            return list;
        }
        // Grouping by GOODS_ID returns one row per goods item; SQLite fills the other selected
        // columns from one row of each group, so the row is not chosen by id.
        String sql = "select * from PDFV2 where LEID = ? group by GOODS_ID order by _id desc";
        Cursor cursor = dbManager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(user.leid)});
        while (cursor != null && cursor.moveToNext()) {
            list.add(parseCursorToBean(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public List<PDFV2> queryAllCoursesNotesByGoodsId(Long goodsId) {
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            return new ArrayList<>();
        } else {

            // Returns every record of one goods item for the logged-in user, newest id first, with
            // no paging.
            return dbManager.getDaoSession().queryBuilder(PDFV2.class).where(PDFV2Dao.Properties.Leid.eq(user.leid), PDFV2Dao.Properties.GoodsId.eq(goodsId)).orderDesc(PDFV2Dao.Properties.Id).list();
        }
    }

    public PDFV2 queryOne(Long goods_id, Long lesson_id, String resource_id) {
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null)
            return null;

        // All four keys must match together with the user; the first unordered match is returned,
        // or null when none match.
        List<PDFV2> list = dbManager.getDaoSession().queryBuilder(PDFV2.class).where(
                PDFV2Dao.Properties.Leid.eq(user.leid),
                PDFV2Dao.Properties.GoodsId.eq(goods_id),
                PDFV2Dao.Properties.LessonId.eq(lesson_id),
                PDFV2Dao.Properties.ResourceId.eq(resource_id)
        ).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;


    }

    public List<PDFV2> queryAllByUrl(String resource_url) {
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            return new ArrayList<>();
        } else {

            // Unlike queryOneByResUrl, this returns every match for the URL and also needs a
            // logged-in user.
            return dbManager.getDaoSession().queryBuilder(PDFV2.class).where(PDFV2Dao.Properties.Leid.eq(user.leid), PDFV2Dao.Properties.ResourceUrl.eq(resource_url)).list();
        }
    }
}
