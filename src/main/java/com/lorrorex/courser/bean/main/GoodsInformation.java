package com.lorrorex.courser.bean.main;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.courser.bean.product.GoodsType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class GoodsInformation {

    /**
     * String forms of goodsType values. Compare goodType against these with equals, since it
     * arrives as free text.
     */
    public static final String COMPOSITE_GOODS = "composite_goods";
    public static final String LESSON = "lesson";
    public static final String MULTI_LESSON = "multi_lesson";
    public static final String COURSE = "course";
    public static final String PHYSICAL_GOODS = "physical_goods";

    public boolean gift;//是赠品
    public boolean hasBuy;//是否已购买
    public boolean inCart;
    /**
     * The JSON key is isiv, not the Java name. The field can be renamed freely, but changing the
     * annotation breaks parsing.
     */
    @SerializedName("isiv")
    public boolean isShowStock;//是否显示库存
    public long productTotalPrice; //商品总价 , currPrice * 个数
    public int productChecked; //是否选中 , 0  未选中 , 1 选中

    public long currPrice; //课程,当前课程个数，这次为非后修改的总价,可参考productTotalPrice
    public int quantity; //课程个数,当前课程个数

    public String recommendGoodsTitle;//赠品的推荐语

    public String topDateTitle;//时间前的提示文字

    public int activityCount;
    public long activityItemId;
    public String activityItemTitle;
    public boolean showInventory;

    /**
     * 营销价
     */
    @SerializedName("acpce")
    public int activityPrice;

    public long csid;

    /**
     * Read from key tsct, not wcts.
     */
    @SerializedName("tsct")
    public long wcts;

    /**
     * lessonOpenTimeFrom
     * 开讲时间,开始时间,
     * 若timeShowType为lessonOpenTime,
     * 则根据需求要显示特定显示
     */
    public com.lorrorex.courser.bean.product.GoodsInfo.LessonOpenTimeBean lessonOpenTime;

    public String timeShowType = "";

    /**
     * 无数据/null代表不显示
     * 1.需要显示开讲时间的,
     * 根据timeShowType字段来判断,
     * 值为lessonOpenTime
     */
    public boolean isShowStartTime() {
        // A timeShowType that is unset, "" or null does not make this call fail.
        // Only the exact value lessonOpenTime shows the start time.
        return "lessonOpenTime".equals(timeShowType);
    }


    /**
     * 此字段不为空字符串, 代表是主推批次,
     * 根据具体的活动场景判断该批次是否有活动营销价.
     */
    public String actle;
    public boolean isVolid;

    public boolean renewalGoods;// 是续费商品


    public int actyrd;//报名阅读协议 0 无阅读协议  1有阅读协议
    public int actyts;//报名卖点提示 0 无提示 1有提示
    public String aslbe;// 课程标签

    /**
     * 对应数据库lc_product_ext 表的tctp，具体含义如下：
     0:LESSON_PRODUCT 课时订单商品(其下包含其课时子订单)
     1:LESSON_TOPIC_PRODUCT 钻题订单商品
     2:LIVE_PRODUCT 直播订单商品
     3:ELS_PRODUCT 编导老师
     4:COURSE_PRODUCT 分段
     5:SCHOOL_LIVE_PRODUCT 校内直播订单商品
     6:LIVE_PRODUCT_MOCK 直播订单商品
     */
    public int tctp;
    public long tsacen;//结束时间  单位毫秒
    public long tsacst;//开始时间  单位毫秒

    public long tstm;//路径解析时间
    public int tstcut;//是否是数据卡 0 异型卡，不定宽 不是1 定宽
    public int tstat;

    public int gdtp; // 0  默认

    public int crsct;//课程类型 0 无，1钻石题库，2长期课，3诱饵
    public int priority;       //        |  priority   |  integer |  □  |  推广位位置

    public long price;//单个商品单价
    public int cateid;
    public String latp; //推荐语
    public long tslen;//结束时间  单位毫秒
    public long tslst;//开始时间  单位毫秒
    public int clfig;   //        |  clfig   |  integer    |  课程类别 ,0 正常, 2 转专业,4  拒绝分配恢复回来 ,5 关闭 ,6 转课程 ###
    public long tedm;//最后修改时间
    public int tftl;
    public int tsastt;   //        |  clfig   |  integer    |  价格状态 ,0 停售,1 正常
    public int tsased;//价格结束时间
    public int invt;// 库存
    public long lvetm;//结束时间
    public long lvstm;//开始时间
    public int lvsts;
    public String cover;// 封面
    public int slct; // 选座商品
    public int isrm;// 准备中 0 正常 1准备中
    public int plct;// 有可使用优惠券 0没有 1有
    public long potm;// 优惠协议过期时间
    public long prid;// 商品id
    public long mprice;//活动价格

    public String title;
    public List<Teacher> tdal;
    public List<String> catid;

    //年级
    public List<String> lage;
    //学科
    public List<String> lasb;
    //学习空间
    public List<String> ladc;
    public List<String> schoolNameList;

    public String goodsTitle;

    /**
     * 商品类型 :*    course 课程 ** multi_lesson 多课时 ；**    composite_goods 复合套餐 */
    @SerializedName("goodsType")
    public String goodType;
    /**
     * Expected to hold one of the LiveButtonStatus strings. Nothing enforces this at runtime.
     */
    @LiveButtonStatus
    public String liveButtonStatus;

    /**
     * Never returns null. If GoodsType.parse yields null, the result falls back to COURSE for
     * older orders. A LESSON is refined by tctp: 1 becomes VIDEO_GOOD, 2 becomes LIVE_GOOD, and
     * any other tctp stays LESSON.
     */
    public GoodsType getGoodType() {

        //普通课程订单
        GoodsType goodsType = GoodsType.parse(goodType);
        if (goodsType != null) {
            if (GoodsType.LESSON.equals(goodsType)) {
                if (tctp == 1) {//钻题订单
                    goodsType = GoodsType.VIDEO_GOOD;
                } else if (tctp == 2) {//直播订单
                    goodsType = GoodsType.LIVE_GOOD;
                }
            }
            return goodsType;
        } else {//兼容老课程订单
            return GoodsType.COURSE;
        }
    }

    /**
     * CLASS retention, so this only documents allowed values and cannot be checked reflectively.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface LiveButtonStatus {
        /**
         * 直播未开始,抢报
         */
        String LIVE_NOT_STARTED = "liveNotStarted";
        /**
         * 直播中,点击进直播间
         */
        String LIVING = "living";
        /**
         * 直播结束,看回放
         */
        String PLAY_BACK = "playback";
        /**
         * 直播完成,直播回放课程,且直播时间过去七天以上,按钮改为不可点击,显示“直播结束”
         */
        String LIVE_FINISHED = "liveFinished";
        /**
         * 进直播间
         */
        String JOIN_LIVE_ROOM = "joinLiveRoom";
    }

    public class Teacher {
        public int tid;
        public String tnme;
        public String tion;//老师头像
    }

    /**
     * The lessonOpenTime field above does not use this class. It uses the bean nested in
     * product.GoodsInfo, so changes here do not affect that field.
     */
    public static class LessonOpenTimeBean {
        public long lessonOpenTimeFrom;
        public long lessonOpenTimeTo;
        public String openTimeDisplay = "";

        /**
         * openTimeDisplay defaults to "", so an unset value yields just the label and never the
         * text null.
         */
        public String getText() {
            return "开课时间：" + openTimeDisplay;
        }
    }

}
