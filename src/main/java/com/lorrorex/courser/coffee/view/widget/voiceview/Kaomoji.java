/*
 * Holds a fixed table of 40 text emoticons and, on construction, splits it in order into ten
 * arrays of four strings kept in a list. The static table itself is also exposed whole through
 * getEmoticons.
 */
package com.lorrorex.courser.coffee.view.widget.voiceview;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜文字表情
 *
 */

public class Kaomoji {

    // 40个颜文字表情
    private static final String[] EMOTICONS = {
            "(~\uffe3\u25b3\uffe3)~",
            "(\u00b0\u2200\u00b0)\uff89",
            "(\uffe33\uffe3)",
            "\u256e(\uffe3\u25bd\uffe3)\u256d",
            "( \u00b4_\u309d\uff40)",
            "(\uff9f\u0414\uff9f\u2261\uff9f\u0434\uff9f)!?",
            "\u03a3(\uff9f\u0434\uff9f;)",
            "\u03a3( \uffe3\u25a1\uffe3||)",
            "\u03b5=\u03b5=(\u30ce\u2267\u2207\u2266)\u30ce",
            "(\u25cf\uffe3(\uff74)\uffe3\u25cf)",
            "(\u00b4\uff1b\u03c9\uff1b`)",
            "(\uff61\uff65\u03c9\uff65\uff61)",
            "(\uffe3\u03b5(#\uffe3) \u03a3",
            "(\u00b4\uff65_\uff65`)",
            "\uff08\uffe3\u3078\uffe3\uff09",
            "\u30fd(`\u0414\u00b4)\uff89",
            "(\u256f\u00b0\u53e3\u00b0)\u256f(\u2534\u2014\u2534",
            "(\u0e51\u203e \u2200 \u203e\u0e51)",
            "_(:3\u300d\u2220)_",
            "(*\u30fb\u03c9\u30fb)\u2704`\u3072\u02ca",
            "\u0669\u06f9(\u0e51\u2022\u0300\u03c9\u2022\u0301 \u0e51)\u06f6",
            "(\u0e51\u207c\u0334\u0300\u0434\u207c\u0334\u0301\u0e51)",
            "(\u0ca5_\u0ca5)",
            "\u0e51\u4e5b\uff56\u4e5b\u0e51",
            "(*\u2267\u25bd\u2266)",
            "(\u3063\u02d8\u0329\u256d\u256e\u02d8\u0329)\u3063",
            "\ub208_\ub208",
            "(\u00b4 \u25bd\uff40).\u3002\uff4f\u2661",
            "\u2727*\uff61\u0669(\u02ca\u15dc\u02cb*)\u0648\u2727*",
            "(\u2044 \u2044\u2022\u2044\u03c9\u2044\u2022\u2044 \u2044)",
            "(\u00a64[\u2593\u2593]",
            "\u0505(*\u7f52\u25bd\u7f52*\u0505)",
            "(\u256f'-')`\ufe35\u253b\u2501\u253b",
            "\u10da(\u00b4\u06a1`\u10da)",
            "( \u2022\u0300. \u032b \u2022\u0301 )\u2727",
            "\u256e(\uffe3\u22bf\uffe3\")\u256d",
            "(\u256f>\u0434<)\u256f\u207d\u02d9\u00b3\u02d9\u207e",
            "\u256d( \u2032\u2022 o \u2022\u2032 )\u256d\u261e",
            "(\u0e51`\u06a1`)\u256d\uff5e \u2661",
            "(*/\u03c9\uff3c*)"
    };

    /**
     * Filled once by the constructor; each entry is a new array of four strings, so group k holds
     * table indexes 4k to 4k+3.
     */
    private List<String[]> groups = new ArrayList<>();

    /**
     * The group list is complete as soon as the constructor returns.
     */
    public Kaomoji() {
        buildGroups();
    }

    // 每4个表情分为一组
    private void buildGroups() {
        // Indexes 0 to 39 are read directly, so the table must keep at least 40 entries or
        // construction throws ArrayIndexOutOfBoundsException; any entries past index 39 would
        // appear in no group.
        String[] group1 = {EMOTICONS[0], EMOTICONS[1], EMOTICONS[2], EMOTICONS[3]};
        groups.add(group1);
        String[] group2 = {EMOTICONS[4], EMOTICONS[5], EMOTICONS[6], EMOTICONS[7]};
        groups.add(group2);
        String[] group3 = {EMOTICONS[8], EMOTICONS[9], EMOTICONS[10], EMOTICONS[11]};
        groups.add(group3);
        String[] group4 = {EMOTICONS[12], EMOTICONS[13], EMOTICONS[14], EMOTICONS[15]};
        groups.add(group4);
        String[] group5 = {EMOTICONS[16], EMOTICONS[17], EMOTICONS[18], EMOTICONS[19]};
        groups.add(group5);
        String[] group6 = {EMOTICONS[20], EMOTICONS[21], EMOTICONS[22], EMOTICONS[23]};
        groups.add(group6);
        String[] group7 = {EMOTICONS[24], EMOTICONS[25], EMOTICONS[26], EMOTICONS[27]};
        groups.add(group7);
        String[] group8 = {EMOTICONS[28], EMOTICONS[29], EMOTICONS[30], EMOTICONS[31]};
        groups.add(group8);
        String[] group9 = {EMOTICONS[32], EMOTICONS[33], EMOTICONS[34], EMOTICONS[35]};
        groups.add(group9);
        String[] group10 = {EMOTICONS[36], EMOTICONS[37], EMOTICONS[38], EMOTICONS[39]};
        groups.add(group10);
    }

    /**
     * Returns the list itself rather than a copy, so a caller that adds or removes groups changes
     * this instance's state.
     */
    public List<String[]> getGroups() {
        return groups;
    }

    /**
     * Returns the shared static array itself; writing into it changes what every caller sees and
     * what every later Kaomoji instance copies into its groups.
     */
    public static String[] getEmoticons() {
        return EMOTICONS;
    }
}
