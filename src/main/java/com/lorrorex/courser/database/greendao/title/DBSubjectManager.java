/*
 * Manages Subject rows through the shared greenDAO session, initialized with the context in the
 * constructor. Bulk inserts run in one transaction and log each subject name; single inserts and
 * the New_coming change use insertOrReplace, so existing keys are overwritten. Deletions look rows
 * up first and log the remaining row count afterwards, and reads load all rows, load one by key,
 * or list them ordered by SortId. Most methods catch exceptions, log them and return false or null
 * instead of throwing.
 */
package com.lorrorex.courser.database.greendao.title;

import android.content.Context;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.database.greendao.bean.Subject;
import com.lorrorex.courser.database.greendao.dao.SubjectDao;
import com.lorrorex.courser.database.greendao.manager.DBManager;

import java.util.List;

public class DBSubjectManager {
    private Context mContext;

    DBManager dbManager;

    public DBSubjectManager(Context context) {
        this.mContext = context;
        dbManager = DBManager.getInstance();
        dbManager.init(mContext);
    }

    /**
     * 插入多条数据
     *
     * @param subjects
     * @return
     */
    public boolean insertSubjectList(final List<Subject> subjects) {
        boolean flag = false;
        try {
            // All inserts share one transaction; an exception rolls them back and makes the method
            // return false.
            dbManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < subjects.size(); i++) {
                        dbManager.getDaoSession().insertOrReplace(subjects.get(i));
                        // Logs at error level for every subject inserted, so a list of n subjects
                        // produces n log lines.
                        MyLogger.e("DbSubjectManager", "插入--" + subjects.get(i).getSubjectName());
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
     * 插入一条数据
     *
     * @param subject
     * @return
     */
    public boolean insertSubjectModel(Subject subject) {
        // insertOrReplace returns the row id and -1 counts as failure; exceptions are not caught
        // here.
        long result = dbManager.getDaoSession().insertOrReplace(subject);
        return result != -1;
    }

    /**
     * 删除所有数据集合
     *
     * @param entityClass
     * @return
     */
    public boolean delAllSubjectList(Class<Subject> entityClass) {
        try {
            List<Subject> result = queryAllModel();
            if (null != result && result.size() > 0) {
                dbManager.getDaoSession().deleteAll(entityClass);
                // queryAllModel runs again after deleteAll only to log the remaining row count.
                MyLogger.e("删除后的数据长度---", queryAllModel().size() + "");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean delSubjectModel(Subject subject) {
        if (subject != null) {
            try {
                // The subject's sortId is passed to queryModel, which loads by primary key; the
                // loaded row, not the argument, is what gets deleted.
                Subject result = queryModel(subject.getSortId());
                if (result != null) {
                    dbManager.getDaoSession().delete(result);
                    MyLogger.e("删除后的数据长度---", queryAllModel().size() + "");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.e("DBSubjectManager", "删除数据异常");
                return false;
            }
        }
        return false;
    }

    /**
     * 查询加载所有数据
     *
     * @return
     */
    public List<Subject> queryAllModel() {
        List<Subject> list = null;
        // Returns null rather than an empty list when loading fails.
        try {
            list = dbManager.getDaoSession().loadAll(Subject.class);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.e("DBSubject", "查询出现问题");
        }
        return list;
    }

    /**
     * 查询单条记录
     *
     * @param key
     * @return
     */
    public Subject queryModel(long key) {
        return dbManager.getDaoSession().load(Subject.class, key);
    }

    /**
     * 修改字段New_coming
     */
    public void changeComming(int video_subject_id) {
        try {
            // unique returns null when no subject has this video_subject_id and throws when
            // several do; the throw is caught and logged below.
            Subject sub = dbManager.getDaoSession().getSubjectDao()
                    .queryBuilder().where(SubjectDao.Properties.Video_subject_id.eq(video_subject_id)).unique();
            if (sub != null) {
                // Only the in-memory flag changes here; the following insertOrReplace writes it
                // back to the row with the same key.
                sub.setNew_coming(false);
            }
            dbManager.getDaoSession().getSubjectDao().insertOrReplace(sub);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.e("DBSubject", "changeComming出现问题");
        }
    }

    /**
     * 查询数据按照SortId排序
     *
     * @return
     */
    public List<Subject> getListBySort() {
        List<Subject> subjects = null;
        try {
            // Orders ascending by SortId, so the smallest SortId comes first; null is returned if
            // the query fails.
            subjects =  dbManager.getDaoSession().getSubjectDao()
                    .queryBuilder().orderAsc(SubjectDao.Properties.SortId).list();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.e("DBSubject", "changeComming出现问题");
        }
        return subjects;
    }
}
