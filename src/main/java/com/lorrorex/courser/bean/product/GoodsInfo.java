/*
 * Carries the descriptive, pricing, timing and display fields of one product, plus small helpers
 * that turn raw fields into booleans or display text. isCollect and isShowStartTime test a stored
 * value, LessonOpenTimeBean.getText builds the opening-time label, and toString renders a subset
 * of the fields as text. The nested DiustBean and BiustBean each hold an image url with two size
 * numbers.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo implements Serializable {
    public String title;//商品名
    public String goodsTitle;
    public List<String> lasb;//辅助标签
    public boolean isiv;//是否有预习卡
    public boolean iscm;
    public List<String> lage;//适应年级
    public int iclt;//是否收藏(1是)
    public String ptdil;//难度
    public List<DiustBean> diust;//分享信息
    public List<BiustBean> biust;//banner信息
    public int slct;//商品样式选择
    public int invt;//是否公开
    public int prid;//商品id
    public int tstat;// 课程状态
    public String gdvd;//介绍视频
    public int ibty;//商品的跳转类型
    public String tip;//标签文本内容
    public String spul;//商品的跳转地址
    public long tstm;// 开课时间
    public long tedm;// 终止报名时间
    public String gdtp;//商品类型编码
    public String goodsType;//商品类型
    public int potm;//是否有推送提醒
    public int price;
    public boolean canBuyOnly;
    public int tftl;//学费档次
    public long lvstm;// 直播开课时间
    public long lvetm;// 直播课结束时间
    public long lessonId;
    public int tftls;
    public LessonOpenTimeBean lessonOpenTime;

    /**
     * 商品售卖方式
     *
     * @see ProductSaleModeType
     */
    @ProductSaleModeType
    @SerializedName("saleModeType")
    public String saleModeType;

    public int showCourseOutline;


    /**
     * 是否展示倒计时
     */
    public boolean showCountdown = false;

    /**
     * 是否展示开课时间
     */
    public boolean isShowStartTime() {
        // Exact, case-sensitive match; an empty or null timeShowType returns false.
        return "lessonOpenTime".equals(timeShowType);
    }
    /**
     * 时间展示类型，为 lessonOpenTime 时展示开课时间
     */
    public String timeShowType = "";
    /**
     * 课节类型
     */
    public String lessonType = "";


    /**
     * Only the exact value 1 counts as collected, so an iclt of 0, 2 or any negative number
     * returns false.
     */
    public boolean isCollect() {
        return iclt == 1;
    }

    /**
     * Holds the opening-time window and its ready-made display string; getText uses only the
     * display string, not the two long bounds.
     */
    public static class LessonOpenTimeBean implements Serializable {
        public String openTimeDisplay = "";
        public long lessonOpenTimeFrom;
        public long lessonOpenTimeTo;

        /**
         * Puts the fixed label in front of openTimeDisplay; with the default empty string the
         * result is just the label, and a null display is rendered as the text null.
         */
        public String getText() {
            return "开课时间：" + openTimeDisplay;
        }
    }

    @Override
    public String toString() {
        // Lists only some fields: goodsTitle, iscm, lage, lessonId, lessonOpenTime and
        // saleModeType, among others, are left out, and goodsType is printed under the label
        // cateid.
        return "GoodsInfo{" +
                "lasb=" + lasb +
                ", title='" + title + '\'' +
                ", iclt=" + iclt +
                ", ptdil='" + ptdil + '\'' +
                ", diust=" + diust +
                ", biust=" + biust +
                ", gdtp=" + gdtp +
                ", slct=" + slct +
                ", isiv=" + isiv +
                ", invt=" + invt +
                ", cateid='" + goodsType + '\'' +
                ", prid=" + prid +
                ", gdvd='" + gdvd + '\'' +
                ", ibty=" + ibty +
                ", tip='" + tip + '\'' +
                ", spul='" + spul + '\'' +
                ", potm=" + potm +
                ", price=" + price +
                ", canBuyOnly=" + canBuyOnly +
                ", tstat=" + tstat +
                ", tstm=" + tstm +
                ", tedm=" + tedm +
                ", tftl=" + tftl +
                ", lvstm=" + lvstm +
                ", lvetm=" + lvetm +
                ", tftls=" + tftls +
                '}';
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing GoodsInfo; it holds one
     * image url with weight and height values.
     */
    public class DiustBean implements Serializable {
        public String url;
        public int weight;
        public int height;
    }


    /**
     * Same shape as DiustBean but a separate type, so values of one cannot be placed in a list of
     * the other without conversion.
     */
    public class BiustBean implements Serializable {
        public String url;
        public int weight;
        public int height;
    }
}
