/*
 * Stores and looks up downloaded PDF lessons through greenDAO, scoped to the LEID of the user held
 * in the Session cache. The constructor initialises the shared DBManager singleton with the given
 * context, and every method then works through its DAO session. User-scoped lookups fall back to
 * an empty list or null when no user is cached, while insert, delete, the row count and the
 * load-all helpers ignore the user.
 */
package com.lorrorex.courser.database.greendao.download;

import android.content.Context;
import android.database.Cursor;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.database.greendao.bean.PDF;
import com.lorrorex.courser.database.greendao.dao.PDFDao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

public class DBPDFManager {

    private Context mContext;
    DBManager dbManager;

    public DBPDFManager(Context context) {
        mContext = context;
        dbManager = DBManager.getInstance();
        // Must precede any getDaoSession call; each instance re-runs init on the same shared
        // singleton.
        dbManager.init(mContext);
    }

    /**
     * 保存PDF课
     */
    public void insert(PDF pdf) {
        // A PDF with an existing primary key replaces the stored row rather than raising a
        // constraint error.
        dbManager.getDaoSession().insertOrReplace(pdf);
    }

    /**
     * 删除PDF课
     */
    public void delete(PDF pdf) {
        dbManager.getDaoSession().delete(pdf);
    }

    public List<PDF> pageQuery(int page, int pageSize) {
        UserInfoDetail info = Session.initInstance().getUserInfo();
        if (info == null) {
            // No cached user means no LEID filter, so nothing is returned.
            return new ArrayList<>();
        } else {
            // Pages start at 1: page 2 with pageSize 10 gives offset 10 and at most 10 rows,
            // newest id first.
            return dbManager.getDaoSession().queryBuilder(PDF.class).where(PDFDao.Properties.Leid.eq(info.leid)).orderDesc(PDFDao.Properties.Id).offset((page - 1) * pageSize).limit(pageSize).list();
        }
    }


    public PDF queryOneByResId(Integer resId) {
        //默认从用户信息缓存中取当前用户
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null)
            return null;
        // Matches on both user and resource id; when more than one row matches, the first
        // unordered result wins.
        List<PDF> list = dbManager.getDaoSession().queryBuilder(PDF.class).where(
                PDFDao.Properties.Leid.eq(user.leid),
                PDFDao.Properties.Rid.eq(resId)
        ).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public PDF queryOneByResUrl(String resUrl) {
        //默认从用户信息缓存中取当前用户
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null)
            return null;
        // Same lookup keyed on the resource URL; an unmatched URL yields null.
        List<PDF> list = dbManager.getDaoSession().queryBuilder(PDF.class).where(
                PDFDao.Properties.Leid.eq(user.leid),
                PDFDao.Properties.ResUrl.eq(resUrl)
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
        // This total covers all users' PDF rows, since no LEID condition is applied.
        long rowSize = dbManager.getDaoSession().queryBuilder(PDF.class).count();
        return rowSize;
    }

    /**
     * 游标转成实体Model
     */
    private PDF parseCursorToBean(Cursor cursor) {
        PDF model = new PDF();
        model.setLeid(cursor.getString(cursor.getColumnIndex("LEID")));
        model.setRid(cursor.getLong(cursor.getColumnIndex("RID")));
        model.setResUrl(cursor.getString(cursor.getColumnIndex("RES_URL")));
        model.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
        model.setPrid(cursor.getLong(cursor.getColumnIndex("PRID")));

        model.setTrid(cursor.getLong(cursor.getColumnIndex("TRID")));
        model.setCateid(cursor.getInt(cursor.getColumnIndex("CATEID")));
        model.setCsid(cursor.getLong(cursor.getColumnIndex("CSID")));
        model.setTstcut(cursor.getString(cursor.getColumnIndex("TSTCUT")));
        // NEED_CERTIFICATE is kept as an integer; values above zero map to true.
        model.setNeedCertificate(cursor.getInt(cursor.getColumnIndex("NEED_CERTIFICATE")) > 0);
        model.setAuthUserData(cursor.getString(cursor.getColumnIndex("AUTH_USER_DATA")));
        return model;
    }

    public List<PDF> queryAllPDFModel() {
        List<PDF> modelList = null;
        try {
            // Exceptions are printed and swallowed, leaving modelList null.
            modelList = dbManager.getDaoSession().loadAll(PDF.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    public boolean delAllPDFModel(Class<PDF> entityClass) {
        // Stays false for an empty table, a null load or an exception; only a non-empty table that
        // reached deleteAll yields true.
        boolean isDeleteAll = false;
        try {
            List<PDF> modelList = queryAllPDFModel();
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
