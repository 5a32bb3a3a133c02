/*
 * Builds the Chinese display strings shown for a product, choosing the wording from its GoodsType.
 * Each helper exists twice: one reads the older GoodsInformation fields, and the other reads
 * NewGoodsInformation with its nested lessonInfo and goodsEffectiveTime objects. Both versions
 * branch on the same types in the same way. No state is kept; each call reads the bean and returns
 * a new string, with an empty string when no label applies.
 */
package com.lorrorex.courser.common.util;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.product.GoodsType;

/**
 * @Desc 产品显示相关的工具类，在多个地方可复用
 */

public class GoodsDisplayUtils {

    /**
     * 获取产品真实时间描述。使用场景比如列表我学的。
     *
     * @param goodsInformation 产品信息
     */
    public static String getTimeDescription(GoodsInformation goodsInformation) {
        String timeDescription = "";
        GoodsType goodsType = goodsInformation.getGoodType();
        // Every case below, including default, overwrites the initial empty string, so the time
        // text is never left blank by the switch itself.
        switch (goodsType) {
            case VIDEO_GOOD:
                // Video products show their length; tstcut goes through secToTime, so it is
                // handled as a count of seconds.
                timeDescription = "" + DateTimeUtils.secToTime(goodsInformation.tstcut);
                break;
            case LIVE_GOOD:
                // Live products show the start date, its weekday and a start-end clock range, all
                // built by DateTimeUtils from tslst and tslen, joined with double spaces and a
                // hyphen.
                timeDescription = "" + DateTimeUtils.getTimeStrYerMonDat(goodsInformation.tslst) +
                        "  " + DateTimeUtils.getWeek(goodsInformation.tslst) + "  " +
                        DateTimeUtils.getCurrentTimeStrHourMinute(goodsInformation.tslst) + "-"
                        + DateTimeUtils.getCurrentTimeStrHourMinute(goodsInformation.tslen);
                break;
            case COURSE:
            case MULTI_LESSON:
            case COMPOSITE_GOODS:
            case PHYSICAL_GOODS:
                // A tstat of 1 gives a fixed window shown as start date — end date. Any other
                // value is read as a duration in days, so a tftl of 30 yields "购买后30天内有效".
                if (goodsInformation.tstat == 1) {//指定时间-显示为起始和结束时间
                    timeDescription = DateTimeUtils.getTimeStrYerMonDat(goodsInformation.tstm) +" — "+
                            DateTimeUtils.getTimeStrYerMonDat(goodsInformation.tedm);
                } else {//指定时长
                    timeDescription = "购买后" + goodsInformation.tftl+"天内有效";
                }
                break;
            // OFFLINE_SITE and any other unlisted type fall back to the video-style duration text.
            default:
                timeDescription = "" + DateTimeUtils.secToTime(goodsInformation.tstcut);
                break;

        }
        return timeDescription;
    }


    /**
     * 获取产品真实时间描述。使用场景比如列表我学的。
     *
     * @param newGoodsInformation 产品信息
     */
    public static String getTimeDescription(NewGoodsInformation newGoodsInformation) {
        String timeDescription = "";
        GoodsType goodsType = newGoodsInformation.getGoodType();
        switch (goodsType) {
            case VIDEO_GOOD:
                // Same mapping as the GoodsInformation overload, but the duration comes from
                // lessonInfo.fileDuration, so lessonInfo has to be set for video and default
                // types.
                timeDescription = "" + DateTimeUtils.secToTime(newGoodsInformation.lessonInfo.fileDuration);
                break;
            case LIVE_GOOD:
                timeDescription = "" + DateTimeUtils.getTimeStrYerMonDat(newGoodsInformation.lessonInfo.liveStartTime) +
                        "  " + DateTimeUtils.getWeek(newGoodsInformation.lessonInfo.liveStartTime) + "  " +
                        DateTimeUtils.getCurrentTimeStrHourMinute(newGoodsInformation.lessonInfo.liveStartTime) + "-"
                        + DateTimeUtils.getCurrentTimeStrHourMinute(newGoodsInformation.lessonInfo.liveEndTime);
                break;
            case COURSE:
            case MULTI_LESSON:
            case COMPOSITE_GOODS:
            case PHYSICAL_GOODS:
                // goodsEffectiveTime is dereferenced here, so it has to be set for these four
                // types; effectiveTimeType 1 selects the date range and any other value the day
                // count.
                if (newGoodsInformation.goodsEffectiveTime.effectiveTimeType == 1) {//指定时间-显示为起始和结束时间
                    timeDescription = DateTimeUtils.getTimeStrYerMonDat(newGoodsInformation.goodsEffectiveTime.effectiveStartTime) +" — "+
                            DateTimeUtils.getTimeStrYerMonDat(newGoodsInformation.goodsEffectiveTime.effectiveEndTime);
                } else {//指定时长
                    timeDescription = "购买后" + newGoodsInformation.goodsEffectiveTime.effectiveDuration+"天内有效";
                }
                break;
            default:
                timeDescription = "" + DateTimeUtils.secToTime(newGoodsInformation.lessonInfo.fileDuration);
                break;

        }
        return timeDescription;
    }

    /**
     * 获取产品显示数量，或者状态，直播状态，视频状态，或者课程的节数
     *
     * @param goodsInformation 产品信息
     */
    public static String getCountOrStatusText(GoodsInformation goodsInformation) {
        String countOrStatus = "";
        GoodsType goodsType = goodsInformation.getGoodType();
        switch (goodsType) {
            case VIDEO_GOOD:
                // getCountText in StringUtils formats the raw play count before "次播放" is appended.
                countOrStatus = StringUtils.getCountText(goodsInformation.plct) + "次播放";
                break;
            case LIVE_GOOD:
                // lvsts codes are 1 not started, 2 live and 3 ended; any other code gives an empty
                // label.
                if (goodsInformation.lvsts == 1) {
                    countOrStatus = "未开始";
                } else if (goodsInformation.lvsts == 2) {
                    countOrStatus = "直播中";
                } else if (goodsInformation.lvsts == 3) {
                    countOrStatus = "已结束";
                } else {
                    countOrStatus = "";
                }
                break;
            case COURSE:
            case MULTI_LESSON:
            case COMPOSITE_GOODS:
            case PHYSICAL_GOODS:
            case OFFLINE_SITE:
                // A zero or negative crsct shows nothing rather than "0次课"; a crsct of 12 yields
                // "12次课".
                if (goodsInformation.crsct > 0) {
                    countOrStatus = goodsInformation.crsct + "次课";
                } else {
                    countOrStatus = "";
                }
                break;
        }
        // The switch has no default, so any type without a case returns the initial empty string.
        return countOrStatus;
    }

    /**
     * 获取产品显示数量，或者状态，直播状态，视频状态，或者课程的节数
     *
     * @param newGoodsInformation 产品信息
     */
    public static String getCountOrStatusText(NewGoodsInformation newGoodsInformation) {
        String countOrStatus = "";
        GoodsType goodsType = newGoodsInformation.getGoodType();
        switch (goodsType) {
            case VIDEO_GOOD:
                // playCount sits on NewGoodsInformation itself, while the live status below is
                // read from lessonInfo.
                countOrStatus = StringUtils.getCountText(newGoodsInformation.playCount) + "次播放";
                break;
            case LIVE_GOOD:
                if (newGoodsInformation.lessonInfo.liveStatus == 1) {
                    countOrStatus = "未开始";
                } else if (newGoodsInformation.lessonInfo.liveStatus == 2) {
                    countOrStatus = "直播中";
                } else if (newGoodsInformation.lessonInfo.liveStatus == 3) {
                    countOrStatus = "已结束";
                } else {
                    countOrStatus = "";
                }
                break;
            case COURSE:
            case MULTI_LESSON:
            case COMPOSITE_GOODS:
            case PHYSICAL_GOODS:
            case OFFLINE_SITE:
                // Same rule as crsct: lessonCount 8 gives "8次课", and 0 gives an empty label.
                if (newGoodsInformation.lessonCount> 0) {
                    countOrStatus = newGoodsInformation.lessonCount + "次课";
                } else {
                    countOrStatus = "";
                }
                break;
        }
        return countOrStatus;
    }
}
