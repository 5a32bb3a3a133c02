/*
 * Typed response whose payload Data holds weekly and daily statistics. WeeklyStudyStat lists
 * items, each with a name, a double value, a description, a measurement label and a double diff.
 * DailyStudyStat holds a double total, a long lastDays and a list of per-day entries with a day
 * label, a long date and an int duration. All nested classes are static.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class StudyStatisticsData extends BaseDataV2<StudyStatisticsData.Data> {

    public static class Data {
        public WeeklyStudyStat weeklyStudyStat;
        public DailyStudyStat dailyStudyStat;

    }

    public static class WeeklyStudyStat {
        public List<WeeklyStudyItems> weeklyStudyItems;
    }

    public static class WeeklyStudyItems {
        public String studyItem;
        public double studyData;
        public String studyItemDesc;
        public String studyItemMeasurement;
        public double diffData;
    }


    public static class DailyStudyStat {
        public double totalStudyDuration;
        public List<DailyStudyItem> dailyStudyTimeList;
        public long lastDays;

    }

    public static class DailyStudyItem {
        public String studyDay;
        public long studyDate;
        /**
         * The per-day duration is an int while the total is a double; no unit is set here.
         */
        public int studyDuration;
    }


}
