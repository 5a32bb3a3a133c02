package com.lorrorex.courser.bean.question;

import com.lorrorex.base.bean.BaseData;

/**
 * 提交答题的结果: result 为 1 表示答对, goldCoinCnt 是答对奖励的金币数.
 */
public class AnswerRespondBean extends BaseData {

    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {
        private int result;
        private int goldCoinCnt;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getGoldCoinCnt() {
            return goldCoinCnt;
        }

        public void setGoldCoinCnt(int goldCoinCnt) {
            this.goldCoinCnt = goldCoinCnt;
        }
    }
}
