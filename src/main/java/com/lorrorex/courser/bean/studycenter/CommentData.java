package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * rpbd holds a single summary, not a list. Its replies sit in rep, which is null when absent.
 */
public class CommentData extends BaseData {
   public VideoCommentSummaryShow rpbd;

    public class VideoCommentSummaryShow {

        public String cna ;//留言人昵称
        public long cti ;//留言时间
        public String cid ;//留言id
        public List<VideoCommentReplyShow> rep;//回复
        public int rtp ;//0 留言   1  回复
        public int lev ;//留言等级 0  不高亮，1 高亮
        public boolean rsi ;//是否是老娘，就是老师
        public List<String> tag ;//标签
        public String con ;//内容
        public String uic ;//留言人头像
        public String una ;//用户名
    }


    public class VideoCommentReplyShow {

        public String rco ;//提问内容，回复内容
        public long rti ;//回复时间
        public String ric ;//回复老师头像
        public String rna ;//抬头
        public int  rtp ;//0为问题，1为回复
    }
}
