/*
 * Mutable holder of one live lesson with public fields; the only derived value is the text that
 * getTeachersName builds from teachersName.
 */
package com.lorrorex.courser.bean.studycenter;

import java.util.Iterator;
import java.util.List;

public class LiveLessonBean {
    public long lessonId;
    public long goodsId;
    public long classId;
    public String goodsName;
    public String lessonName;
    public long liveStartTime;
    public long liveEndTime;
    public String goodsType;
    public List<String> subjectsName;
    public List<String> teachersName;
    public int lessonType;
    public String className;
    public int liveStatus;
    public int lessonPlanStatus;
    /*直播展示按钮*/
    public String liveButtonStatus;

    public boolean hasData;
    public boolean hasVideo;
    public String scheduleDate;
    public boolean isToday;
    public String resourceUrlId;

    // Joins at most the first three teacher names, each followed by two spaces.
    public String getTeachersName() {
        String teacherNames = "";
        int index = 0;
        // A null list yields an empty string; [A, B, C, D] yields "A  B  C  ", trailing spaces
        // included, and D is never read.
        if (teachersName != null) {
            Iterator<String> iterator = teachersName.iterator();
            while (iterator.hasNext()) {
                // The count is checked before next(), so the loop ends without consuming a fourth
                // element.
                if (index < 3) {
                    teacherNames += iterator.next() + "  ";
                    index++;
                } else {
                    break;
                }
            }
        }
        return teacherNames;
    }
}
