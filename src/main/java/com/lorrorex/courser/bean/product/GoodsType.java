/*
 * Lists the kinds of goods, each bound to a lowercase wire string; value() returns that string,
 * and parse maps a string back to its constant.
 */
package com.lorrorex.courser.bean.product;

import android.support.annotation.Nullable;

/**
 * Description: 商品类型
 */
public enum GoodsType {

    LIVE_GOOD("live_good"),
    VIDEO_GOOD("video_good"),
    LESSON("lesson"),
    MULTI_LESSON("multi_lesson"),
    COURSE("course"),

    /**
     * 复合商品
     */
    COMPOSITE_GOODS("composite_goods"),

    /**
     * 实体商品
     */
    PHYSICAL_GOODS("physical_goods"),

    OFFLINE_SITE("offline_site"),;
    private String value;

    GoodsType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * Lowercases the input first, so parse("COURSE") returns COURSE, while null or an unknown
     * string such as "courses" returns null. The value() of every constant round-trips through
     * parse, so a new constant needs its own case here or it parses to null.
     */
    @Nullable
    public static GoodsType parse(String value) {
        if (value == null) {
            return null;
        }

        switch (value.toLowerCase()) {
            case "live_good":
                return LIVE_GOOD;

            case "video_good":
                return VIDEO_GOOD;

            case "lesson":
                return LESSON;

            case "multi_lesson":
                return MULTI_LESSON;

            case "course":
                return COURSE;

            case "composite_goods":
                return COMPOSITE_GOODS;

            case "physical_goods":
                return PHYSICAL_GOODS;

            case "offline_site":
                return OFFLINE_SITE;

            default:
                return null;
        }

    }
}
