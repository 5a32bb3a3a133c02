/*
 * Finds, masks or replaces banned words in text using a character trie stored in the static
 * wordTree. initWordTree must run before any lookup, since matchLength starts every walk from
 * wordTree. Each node is a raw HashMap whose Character keys lead to child nodes and whose "isEnd"
 * entry is "1" where a word ends. The find and replace methods scan each start position with
 * matchLength, and the replace variants then substitute every occurrence of the found words with
 * String.replace.
 */
package com.lorrorex.courser.common.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordsUtils {

    //只返回最小匹配长度
    public static final int MATCH_SINGLE = 1;
    //遍历所有可能，返回所有可能的匹配长度
    public static final int MATCH_MULTIPLE = 2;

    /**
     * Shared root node; it has no "isEnd" entry, and initWordTree replaces it as a whole rather
     * than adding to it.
     */
    public static HashMap wordTree;

    /**
     * Description:初始化辅助树 <br/>
     */
    public static synchronized void initWordTree(Set<String> sensitiveWordsSet) {
        buildWordTree(sensitiveWordsSet);
    }


    /**
     * 建立敏感词汇树,这样做的目的使敏感词所在字符串索引移动的步数最小,提高效率
     *
     * @param sensitiveWordsSet 敏感词汇列表
     */
    private static void buildWordTree(Set<String> sensitiveWordsSet) {
        // Words sharing a prefix share nodes: "ab" and "abc" give a→b→c with b and c both marked
        // "1". New nodes start at "0", so a longer word added later never unmarks an earlier end.
        // An empty word adds nothing.
        wordTree = new HashMap(sensitiveWordsSet.size());     //初始化词汇树,整个树的大小为敏感词的数量

        for (String word : sensitiveWordsSet) {
            Map nowMap = wordTree;
            for (int i = 0; i < word.length(); i++) {
                char keyChar = word.charAt(i);       //转换成char型
                Object targetMap = nowMap.get(keyChar);       //获取
                if (targetMap != null) {       //如果存在该key，直接赋值
                    nowMap = (Map) targetMap;
                } else {     //不存在则,建立一个map,同时将isEnd设置为0,因为他不是最后一个
                    Map<String, String> newMap = new HashMap<String, String>();
                    newMap.put("isEnd", "0");     //不是最后一个
                    nowMap.put(keyChar, newMap);
                    nowMap = newMap;
                }

                if (i == word.length() - 1) {
                    nowMap.put("isEnd", "1");    //最后一个
                }
            }
        }
    }

    public static boolean containsSensitiveWord(String txt, @MatchType int matchType) {
        boolean flag = false;
        // Keeps scanning after the first hit, so the result is true if any start position matches.
        for (int i = 0; i < txt.length(); i++) {
            int matchFlag = matchLength(txt, i, matchType); //判断是否包含敏感字符
            if (matchFlag > 0) {    //大于0存在
                flag = true;
            }
        }
        return flag;
    }

    public static boolean containsSensitiveWord(String txt) {
        return containsSensitiveWord(txt, MATCH_MULTIPLE);
    }

    public static Set<String> findSensitiveWords(String txt, @MatchType int matchType) {
        Set<String> sensitiveWordSet = new HashSet<>();
        for (int i = 0; i < txt.length(); i++) {
            int length = matchLength(txt, i, matchType);    //判断是否包含敏感字符
            if (length > 0) {    //存在,加入set中
                String sensitiveWord = txt.substring(i, i + length);
                sensitiveWordSet.add(sensitiveWord);
                // Jumps past the match, so overlapping words are not reported: with words
                // {"ab","bc"}, "abc" yields only "ab".
                i = i + length - 1;    //减1的原因，是因为for循环会自增
            }
        }

        return sensitiveWordSet;
    }

    public static Set<String> findSensitiveWords(String txt) {
        return findSensitiveWords(txt, MATCH_MULTIPLE);
    }

    public static String replaceWithMask(String txt, char mask, int matchType) {
        Set<String> set = findSensitiveWords(txt, matchType);

        for (String word : set) {
            String sensitiveWord = word;
            String replaceWord = repeatChar(mask, sensitiveWord.length());
            // String.replace masks every occurrence in the whole text, not only the positions
            // found: {"ab"} in "abcab" with '*' gives "**c**".
            txt = txt.replace(sensitiveWord, replaceWord);
        }

        return txt;
    }

    public static String replaceWithMask(String txt, char mask) {
        return replaceWithMask(txt, mask, MATCH_MULTIPLE);
    }

    public static String replaceSensitiveWords(String txt, String replaceString, int matchType) {

        Set<String> set = findSensitiveWords(txt, matchType);

        for (String word : set) {
            String sensitiveWord = word;
            txt = txt.replace(sensitiveWord, replaceString);
        }

        return txt;
    }

    public static String replaceSensitiveWords(String txt, String replaceString) {
        return replaceSensitiveWords(txt, replaceString, MATCH_MULTIPLE);
    }

    private static String repeatChar(char mask, int length) {
        // Starts from one mask character, so any length of 1 or less yields a single character;
        // found words always have length at least 1.
        String result = String.valueOf(mask);
        for (int i = 1; i < length; i++) {
            result += mask;
        }
        return result;
    }

    /**
     * Walks the trie from beginIndex and returns the length up to the last word end walked, or 0
     * if none. MATCH_SINGLE
     * stops at the first terminal node; any other type keeps going while the path exists. With
     * words {"ab","abc"} and text "abcx", single gives 2 and multiple gives 3.
     */
    private static int matchLength(String txt, int beginIndex, int matchType) {
        boolean flag = false;
        int matchLength = 0;
        int endLength = 0;

        Map nowMap = wordTree;
        for (int i = beginIndex; i < txt.length(); i++) {
            char word = txt.charAt(i);
            nowMap = (Map) nowMap.get(word);
            if (nowMap != null) {
                matchLength++;
                if ("1".equals(nowMap.get("isEnd"))) {
                    flag = true;
                    endLength = matchLength;
                    if (MATCH_SINGLE == matchType) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        // Trims a longer walk back to the last word end. With words {"ab","abcd"} and text "abcx"
        // in multiple mode, the walk covers 3 characters but returns 2; with no end seen it
        // returns 0.
        if (!flag || endLength < matchLength) {
            matchLength = endLength;
        }
        return matchLength;
    }

    // 匹配方式
    @interface MatchType {
    }
}
