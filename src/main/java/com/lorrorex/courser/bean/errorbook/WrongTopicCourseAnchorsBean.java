/*
 * Gson response model whose rpbd is a list of entries, each giving a playType, a topicId and a
 * shotTime.
 */
package com.lorrorex.courser.bean.errorbook;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class WrongTopicCourseAnchorsBean extends BaseData {

    public List<Rpbd> rpbd;

    public static class Rpbd {

        public String playType;
        public String topicId;
        public long shotTime;
    }
}
