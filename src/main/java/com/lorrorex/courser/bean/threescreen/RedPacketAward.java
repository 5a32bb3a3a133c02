/*
 * The payload bean holds one count with a setter; a count that was never sent reads as 0, the same
 * as an emptied packet.
 */
package com.lorrorex.courser.bean.threescreen;

import com.lorrorex.base.bean.BaseDataV2;

/**
 * 红包领取结果: cnt 是领到的金币数, 0 表示红包已被抢完.
 */
public class RedPacketAward extends BaseDataV2<RedPacketAward.DataBean> {

    public static class DataBean {
        private int cnt;

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }
    }
}
