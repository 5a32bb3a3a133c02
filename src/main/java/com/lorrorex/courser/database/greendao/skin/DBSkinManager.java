/*
 * Reads and writes Skin rows through the shared greenDAO session, which the constructor
 * initializes via DBManager. Skins are written singly with save or in bulk keyed by their Index
 * field, and read back by primary key, where queryValue picks the selected or normal string of one
 * row.
 */
package com.lorrorex.courser.database.greendao.skin;

import android.content.Context;

import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.dao.SkinDao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.List;

public class DBSkinManager {

    private Context mContext;
    DBManager dbManager;

    public DBSkinManager(Context context) {
        this.mContext = context;
        dbManager = DBManager.getInstance();
        dbManager.init(mContext);
    }

    /**
     * 插入单条数据
     *
     * @param skin
     */
    public boolean insertSkin(Skin skin) {
        try {
            // save inserts when the skin has no key and updates the existing row when it has one.
            dbManager.getDaoSession().getSkinDao().save(skin);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 覆盖插入
     *
     * @param skins
     * @return
     */
    public boolean insertSkinList(List<Skin> skins) {
        try {
            // Loops without a transaction, so if one skin fails, those before it stay written
            // while the method returns false.
            for (Skin skin : skins) {
                Skin result = dbManager.getDaoSession().getSkinDao()
                        .queryBuilder().where(SkinDao.Properties.Index.eq(skin.getIndex())).unique();
                if (result != null) {
                    // Copying the stored row's id makes insertOrReplace overwrite that row instead
                    // of adding a second one; for example an incoming skin with Index 3 takes the
                    // id of the stored Index 3 row.
                    skin.setId(result.getId());
                }
                dbManager.getDaoSession().getSkinDao().insertOrReplace(skin);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询单条记录
     *
     * @param key
     * @return
     */
    public Skin queryModel(long key) {
        return dbManager.getDaoSession().load(Skin.class, key);
    }

    /**
     * 查询value
     *
     * @param key
     * @return
     */
    public String queryValue(int key, boolean isSelected) {
        // The int key widens to long and is matched against the primary key, not the Index column.
        Skin skin = queryModel(key);
        if (skin != null) {
            if (isSelected) {
                return skin.getSelected();
            } else {
                return skin.getNormal();
            }
        }
        return null;
    }

    /**
     * 查询加载所有数据
     *
     * @return
     */
    public List<Skin> queryAllSkinModel() {
        List<Skin> list = null;
        try {
            list = dbManager.getDaoSession().loadAll(Skin.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 删除所有数据集合
     *
     * @param entityClass
     * @return
     */
    public boolean delAllSkinModel(Class<Skin> entityClass) {
        try {
            List<Skin> result = queryAllSkinModel();
            // Returns false when the table is already empty or the read failed, since
            // queryAllSkinModel returns null on error.
            if (null != result && result.size() > 0) {
                dbManager.getDaoSession().deleteAll(entityClass);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

}
