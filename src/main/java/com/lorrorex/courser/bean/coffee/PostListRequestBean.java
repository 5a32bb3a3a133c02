/*
 * Request body for the post list, serialised by Gson. The fields carry no SerializedName, so each
 * field name is itself the JSON key, and renaming a field changes the request.
 */
package com.lorrorex.courser.bean.coffee;

/**
 * 帖子列表请求
 */
public class PostListRequestBean
{
    public String       rqds;
    public int          ver;
    public String       rqed;
    public int          tsrq;
    public RqbdBean     rqbd;

    public static class RqbdBean
    {

        /**
         * tId : 0
         * sId :
         * qplt : latest
         * pgable : {"page":1,"size":20}
         */

        public String tId;
        public String sId;
        public String qplt;
        public PgableBean pgable;
        /**
         * Paging block; the sample asks for page 1 with 20 entries per page.
         */
        public static class PgableBean
        {
            /**
             * page : 1
             * size : 20
             */
            public int page;
            public int size;
        }
    }
}
