/*
 * Maps the numbered positions in navigation data onto fixed skin slots such as the bottom tabs,
 * the head bar and the home ad. setNavDataList walks the list and looks up each item's pos with
 * getSkinType. For each match it builds a Skin from the slot's index and name plus the item's two
 * icons. Null items and positions that match no slot are skipped.
 */
package com.lorrorex.courser.database.greendao.bean;

import com.lorrorex.courser.bean.main.splash.NavData;

import java.util.ArrayList;
import java.util.List;

public enum SkinEnum {
    //类型标识， index，key
    TAB1("tab1", 1, "底部tab1"),
    TAB2("tab2", 2, "底部tab2"),
    TAB3("tab3", 3, "底部tab3"),
    TAB4("tab4", 4, "底部tab4"),
    TAB_TEXT("tabText", 5, "底部tab文字"),
    PUSH_TEXT("pushText", 6, "推荐文字"),
    HEADBAR("headBar", 7, "顶部HeadBar"),
    MY_TOP_BG("myTopBg", 8, "我的页顶部背景图"),
    HOME_AD("homeAd", 9, "首页半屏广告"),
    FAST_TEXT_COLOR("fastTextColor", 10, "快捷入口文字颜色"),
    ;


    SkinEnum(String type, int index, String name) {
        this.type = type;
        this.index = index;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so these setters change the value for every user
     * of that constant.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    String type;
    int index;
    String name;

        /**
         * An empty input gives an empty list; a null input list is not accepted, because the loop
         * iterates it directly.
         */
        public static List<Skin> setNavDataList(List<NavData> navDataList) {
        List<Skin> list=new ArrayList<>();
        for (NavData navData: navDataList
                ) {
            if(navData!=null){
                SkinEnum skinEnum=getSkinType(navData.pos);
                if(skinEnum!=null){
                    // The index is used both as the Skin id and as its index; for example, HEADBAR
                    // gives id 7L and index 7.
                    list.add(new Skin(Long.parseLong(String.valueOf(skinEnum.getIndex())),skinEnum.getName(),skinEnum.getIndex(),navData.nicon,navData.hicon));
                }
            }
        }
        return list;
    }

    /**
     * Linear search over all constants by index; values with no constant, such as 0 or 11, return
     * null.
     */
    public static SkinEnum getSkinType(int type){
        for (SkinEnum skinEnum: SkinEnum.values()
                ) {
            if(skinEnum.getIndex()==type){
                return skinEnum;
            }
        }
        return null;
    }


}
