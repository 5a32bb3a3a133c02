/*
 * Extends BaseData with two strings and an Rpbd holding a url, a time, a mobile string and a list
 * of nested FeedBackType entries. Each entry has an id, a name and a list of nested
 * FeedBackTypeTag.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;

import java.util.List;


public class FeedBackTypeTagData extends BaseData {

    public Rpbd rpbd;
    public String rpds;
    public String rped;

    public class Rpbd {

        public String url;
        public List<FeedBackType> basis_type_list;
        public String time;

        public String mobile;

        /**
         * This inner class shares its name with the package's Parcelable FeedBackType but is a
         * separate type without Parcelable support, so values must be copied field by field.
         */
        public class FeedBackType {
            public int type_id;
            public String name;
            public List<FeedBackTypeTag> tag_list;

            public class FeedBackTypeTag {
                public int tag_id;
                public String title;
            }
        }
    }
}
