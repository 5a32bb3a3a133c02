/*
 * Merges three responses, grur, gusi and gup, into one BottleDetail for the page. Each nested type
 * extends BaseData and overrides isSuccess so that it also requires a non-null rpbd. getPageData
 * reads each part independently, so any part may be missing while the others still fill the
 * result.
 */
package com.lorrorex.courser.bean.goldenbean;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.goldenbean.data.BottleDetail;
import com.lorrorex.courser.goldenbean.data.LeaveInfo;
import com.lorrorex.courser.goldenbean.data.Reply;
import com.lorrorex.courser.goldenbean.view.widget.BeanProgressItem;

import java.util.ArrayList;
import java.util.List;

public class GoldenPageBean {

    public Grur grur;

    public Gusi gusi;

    public Gup gup;

    /**
     * Always returns a new BottleDetail, even when all three parts are null. Each block checks its
     * own part and rpbd directly rather than calling isSuccess.
     */
    public BottleDetail getPageData() {
        BottleDetail bottleDetail = new BottleDetail();
        if (grur != null && grur.rpbd != null) {
            bottleDetail.setRemark(grur.rpbd.nc);
            bottleDetail.setDate(grur.rpbd.curl);
            bottleDetail.setSubtitle(grur.rpbd.surl);
            // When grur.rpbd is present, the replies list is always set, and it is empty if trp is
            // null or empty.
            List<Reply> replies = new ArrayList<Reply>();
            if (grur.rpbd.trp != null && grur.rpbd.trp.size() > 0) {
                for (int i = 0; i < grur.rpbd.trp.size(); i++) {
                    Grur.RpbdBean.TrpBean
                            itemReply = grur.rpbd.trp.get(i);
                    if (itemReply != null) {
                        Reply reply = new Reply();
                        reply.setTime(itemReply.rn);
                        reply.setContent(itemReply.tsf);
                        reply.setAvatar(itemReply.imur);
                        // The label uses the position i in trp, so null entries are skipped but
                        // still use up a number. For a trp of [a, null, b], the labels are Task_1
                        // and Task_3.
                        reply.setTargetName("Task_" + (i + 1));
                        replies.add(reply);
                    }
                }
            }
            bottleDetail.setReplies(replies);
        }

        if (gusi != null && gusi.rpbd != null) {
            bottleDetail.setTitle(gusi.rpbd.hurl);
            // LeaveInfo takes tp, tr and tc in that order. The -1 defaults in Gusi.RpbdBean reach
            // it when those keys are absent.
            LeaveInfo leaveInfo = new LeaveInfo(gusi.rpbd.tp,
                    gusi.rpbd.tr, gusi.rpbd.tc);
            leaveInfo.setMessage(gusi.rpbd.styl);
            leaveInfo.setBottleType(gusi.rpbd.styid);
            bottleDetail.setLeaveInfo(leaveInfo);
        }

        // Unlike replies, images are set only when gup.rpbd has at least one item; otherwise
        // setImages is not called.
        if (gup != null && gup.rpbd != null && gup.rpbd.size() > 0) {
            List<BeanProgressItem> images = new ArrayList<BeanProgressItem>();
            for (Gup.RpbdBean itemTask : gup.rpbd) {
                if (itemTask != null) {
                    // BeanProgressItem receives pcc, ps and pcn in that order, which differs from
                    // their declaration order in Gup.RpbdBean.
                    images.add(new BeanProgressItem(itemTask.pcc, itemTask.ps, itemTask.pcn));
                }
            }
            bottleDetail.setImages(images);
        }
        return bottleDetail;
    }

    public static class Grur extends BaseData {

        public RpbdBean rpbd;

        @Override
        public boolean isSuccess() {
            return super.isSuccess() && rpbd != null;
        }

        public static class RpbdBean {

            /**
             * These empty-string and empty-list defaults stay in place for keys the JSON omits,
             * since Gson creates this class through its no-argument constructor.
             */
            public String nc = "";
            public String surl = "";
            public String curl = "";
            public List<TrpBean> trp = new ArrayList<>();

            public static class TrpBean {

                public String rn = "";
                public String imur = "";
                public String tsf = "";
            }
        }
    }

    public static class Gusi extends BaseData {
        public RpbdBean rpbd;

        @Override
        public boolean isSuccess() {
            return super.isSuccess() && rpbd != null;
        }

        public static class RpbdBean {

            public String lid = "";
            public int tr = -1;
            public int tp = -1;
            public int tc = -1;
            public String hurl = "";
            public String styl = "";
            public int styid = -1;
        }
    }


    public static class Gup extends BaseData {

        public List<RpbdBean> rpbd;
        public String rpds;
        public String rped;

        @Override
        public boolean isSuccess() {
            return super.isSuccess() && rpbd != null;
        }


        public static class RpbdBean {
            public String pcn;
            public int ps;
            public int pcc;
        }
    }
}
