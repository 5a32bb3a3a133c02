/*
 * Wraps the greenDAO session from the shared DBManager with create, read, update and delete
 * operations on Car rows. The constructor initializes DBManager with the given context, so every
 * later method can call getDaoSession directly. Single and batch inserts use insertOrReplace, so a
 * Car whose key already exists overwrites the stored row. Both delete methods first check the
 * table through the query methods and report false when nothing was there to delete.
 */
package com.lorrorex.courser.database.greendao.operatingtable;

import android.content.Context;
import android.widget.Toast;

import com.lorrorex.courser.database.greendao.bean.Car;
import com.lorrorex.courser.database.greendao.dao.CarDao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBCarManager {
    private Context mContent;
    private DBManager dbManager;

    /**
     * Runs init on the shared DBManager before any method reaches for the session; DaoUtil creates
     * one instance lazily with its stored context.
     */
    public DBCarManager(Context context) {
        this.mContent = context;
        dbManager = DBManager.getInstance();
        dbManager.init(mContent);
    }


    /**
     * 插入一条数据
     *
     * @param car
     * @return
     */
    public boolean insertCarModel(Car car) {
        // insertOrReplace returns the row id, and -1 is treated as failure; any exception from the
        // session reaches the caller instead of becoming false.
        long result = dbManager.getDaoSession().insertOrReplace(car);
        return result != -1;
    }


    /**
     * 插入多条数据
     *
     * @param carList
     * @return
     */
    public boolean insertCarListModel(final List<Car> carList) {
        boolean flag = false;
        try {
            // runInTx wraps every insert in one transaction, so an exception part way through
            // rolls back the earlier rows of the list and lands in the catch below, giving false.
            dbManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Car car : carList) {
                        dbManager.getDaoSession().insertOrReplace(car);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }


    /**
     * 删除单条记录
     *
     * @param car
     */
    public boolean delCarModel(Car car) {
        if (car != null) {
            try {
                // The row is looked up by the car's id first; a missing row skips the delete and
                // ends in false.
                Car result = queryCarModel(car.getId());
                if (result != null) {
                    dbManager.getDaoSession().delete(car);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Besides returning false, shows a short toast through the stored context.
                Toast.makeText(mContent, "删除数据异常", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    /**
     * 删除所有数据集合
     *
     * @param entityClass
     * @return
     */
    public boolean delAllCarModel(Class<Car> entityClass) {
        try {
            List<Car> result = queryAllCarModel();
            // A null or empty result from queryAllCarModel, which swallows its own errors, makes
            // this return false without touching the table.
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

    /**
     * 更新单条数据
     *
     * @param car
     */
    public boolean updateCarModel(Car car) {
        try {
            dbManager.getDaoSession().update(car);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询单条记录
     *
     * @param key
     * @return
     */
    public Car queryCarModel(long key) {
        // load returns null when no row has this key.
        return dbManager.getDaoSession().load(Car.class, key);
    }

    /**
     * 查询加载所有数据
     *
     * @return
     */
    public List<Car> queryAllCarModel() {
        List<Car> list = null;
        try {
            list = dbManager.getDaoSession().loadAll(Car.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 排序查询
     *
     * @param asc 是否升序
     */
    public void orderBy(boolean asc) {
        QueryBuilder<Car> builder = dbManager.getDaoSession().queryBuilder(Car.class);
        if (asc) {
            builder.orderAsc(CarDao.Properties.Id);
        } else {
            builder.orderDesc(CarDao.Properties.Id);
        }
    }
}
