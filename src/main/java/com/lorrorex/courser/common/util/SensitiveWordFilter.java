/*
 * Keeps one process-wide filter whose word tree lives in SensitiveWordsUtils. init hands
 * loadLocalWords and then pullNewWords to the app executor, so the tree is first built from the
 * database and built again only after a pull that saved words. Every lookup checks the ready flag
 * first, so SensitiveWordsUtils is never asked before a tree exists. The pull timestamp is kept in
 * shared preferences and moves forward only after the server's words were saved.
 */
package com.lorrorex.courser.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.sensitiveword.SensitiveWordsResponse;
import com.lorrorex.courser.database.greendao.bean.SensitiveWord;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 敏感词过滤: 词库存在本地数据库(敏感词表), init 时先用本地词建树, 再按上次拉取的时间戳从后台增量拉取新词,
 * 存库后重建. Lookups before the tree exists find nothing.
 */
public class SensitiveWordFilter {
    private static final String PREF_TIMESTAMP = "sensitive_words_timestamp";
    private static final SensitiveWordFilter INSTANCE = new SensitiveWordFilter();

    /**
     * volatile so that the write from the executor thread is seen by lookups on other threads
     * without extra locking.
     */
    private volatile boolean ready;

    private SensitiveWordFilter() {
    }

    public static SensitiveWordFilter getInstance() {
        return INSTANCE;
    }

    /**
     * Runs in the background: loads the stored words, then pulls the words added since the last
     * pull.
     */
    public void init() {
        CourserApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loadLocalWords();
                pullNewWords();
            }
        });
    }

    /**
     * Collects the non-empty words into a set, which also drops duplicates, and rebuilds the tree
     * from it. It is synchronized, so builds from repeated init calls or from a finished pull run
     * one after another.
     */
    private synchronized void loadLocalWords() {
        List<SensitiveWord> words = DaoUtil.getDBSensitiveWordInstance().listAll();
        Set<String> set = new HashSet<>();
        if (words != null) {
            for (SensitiveWord word : words) {
                if (!TextUtils.isEmpty(word.getWord())) {
                    set.add(word.getWord());
                }
            }
        }
        SensitiveWordsUtils.initWordTree(set);
        ready = true;
    }

    private void pullNewWords() {
        // Defaults to 0 when no pull has stored a timestamp yet; the value is formatted into the
        // URL as the point to pull from.
        long timestamp = CourserApplication.getContext()
                .getSharedPreferences(PREF_TIMESTAMP, 0).getLong(PREF_TIMESTAMP, 0);
        String url = String.format(Locale.US, ApiUrls.sensitiveWords, timestamp);
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                SensitiveWordsResponse result = new Gson().fromJson(response.body().string(), SensitiveWordsResponse.class);
                if (result == null || result.words == null) {
                    return;
                }
                // Words are saved before the timestamp is stored. A body that Gson cannot parse
                // throws into the RuntimeException catch, so the old timestamp stays and the next
                // init asks for the same range again.
                DaoUtil.getDBSensitiveWordInstance().save(result.words);
                CourserApplication.getContext().getSharedPreferences(PREF_TIMESTAMP, 0).edit()
                        .putLong(PREF_TIMESTAMP, result.timestamp).apply();
                loadLocalWords();
            } finally {
                // Closes the response on every path, including the early returns for a failed call
                // or an empty result.
                response.close();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否包含敏感词; 词库还没加载或文本为空时为 false.
     */
    public boolean containsSensitiveWord(String text) {
        if (!ready || TextUtils.isEmpty(text)) {
            return false;
        }
        return SensitiveWordsUtils.containsSensitiveWord(text);
    }

    /**
     * Second name for containsSensitiveWord, with the same rules.
     */
    public boolean containsSensitiveWords(String text) {
        return containsSensitiveWord(text);
    }

    /**
     * 找出文本中的敏感词.
     */
    public Set<String> findSensitiveWords(String text) {
        if (!ready || TextUtils.isEmpty(text)) {
            return new HashSet<>();
        }
        return SensitiveWordsUtils.findSensitiveWords(text);
    }
}
