/*
 * Stores, clears and lists SensitiveWord rows via the DAO from the DBManager instance's session.
 * save inserts words one by one, skipping blank entries.
 */
package com.lorrorex.courser.database.greendao.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lorrorex.courser.database.greendao.bean.SensitiveWord;
import com.lorrorex.courser.database.greendao.dao.SensitiveWordDao;

import java.util.List;

public class DBSensitiveWordManager {

    private DBManager dbManager;


    public DBSensitiveWordManager(Context context) {
        dbManager = DBManager.getInstance();
        dbManager.init(context);
    }

    public void save(List<String> sensitiveWordList) {

        SensitiveWordDao dao = dbManager.getDaoSession().getSensitiveWordDao();

        int size = sensitiveWordList.size();

        for (int i = 0; i < size; i++) {
            String word = sensitiveWordList.get(i);

            // Null entries and entries that are only whitespace are skipped; other words are
            // stored untrimmed. For example, ["a", " ", null] stores only "a".
            if (word == null || TextUtils.isEmpty(word.trim())) {
                continue;
            }

            dao.insertOrReplace(new SensitiveWord(sensitiveWordList.get(i)));
        }

    }

    public void clear() {
        // Removes every stored word; calling clear before save replaces the whole list.
        dbManager.getDaoSession().getSensitiveWordDao().deleteAll();
    }

    public List<SensitiveWord> listAll() {
        return dbManager.getDaoSession().getSensitiveWordDao().queryBuilder().list();
    }
}
