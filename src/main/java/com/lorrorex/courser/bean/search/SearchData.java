/*
 * Wraps a response whose rpbd field is a plain string array. It offers two views of that array:
 * hot-search tags and search-history entries. Both views walk rpbd in order and use each index as
 * the item's id. Both stop adding once the list passes MAX_NUM. A null or empty rpbd gives an
 * empty list, never null.
 */
package com.lorrorex.courser.bean.search;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.search.tag.SearchHistory;
import com.lorrorex.courser.search.tag.SearchTagResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Search tag data
 */

public class SearchData extends BaseData {
    public String[] rpbd;
    public String rpds;
    public String rped;
    /**
     * Cap used by both list builders. The check "size <= MAX_NUM" still admits an item at size 10,
     * so each list holds up to 11 entries.
     */
    private static final int MAX_NUM = 10;

    /**
     * 热搜的列表
     */
    public List<SearchTagResult.SearchTagItem> getHotDataList(){

        List<SearchTagResult.SearchTagItem> mList = new ArrayList<SearchTagResult.SearchTagItem>();

        if (rpbd != null && rpbd.length> 0) {
            for (int i=0; i< rpbd.length; i++) {
                // SearchTagItem is an inner class of SearchTagResult, so a fresh outer
                // SearchTagResult is created for each item just to construct it.
                SearchTagResult.SearchTagItem searchTagItem = new SearchTagResult().new SearchTagItem();

                // The id is the item's position in rpbd, so the same word gets a different id if
                // the server reorders the array.
                searchTagItem.tagId = i;
                searchTagItem.tagName = rpbd[i];

                // Once the list holds 11 items this test fails for every later element. The loop
                // keeps running but adds nothing more, e.g. 15 words in rpbd give 11 tags.
                if (mList.size() <= MAX_NUM) {
                    mList.add(searchTagItem);
                }
            }
        }
        return mList;
    }

    /**
     * 搜索历史记录
     */
    public List<SearchHistory> getSearchDataList(){
        List<SearchHistory> mList = new ArrayList<SearchHistory>();

        if (rpbd != null && rpbd.length> 0) {
            for (int i=0; i< rpbd.length; i++) {
                SearchHistory searchTagItem = new SearchHistory();

                // Same indexing and 11-item cap as getHotDataList, but this builds SearchHistory
                // entries.
                searchTagItem.key = i;
                searchTagItem.keyword = rpbd[i];

                if (mList.size() <= MAX_NUM) {
                    mList.add(searchTagItem);
                }
            }
        }
        return mList;
    }
}
