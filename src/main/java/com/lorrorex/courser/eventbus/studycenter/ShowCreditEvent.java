/*
 * Event that bundles a credit reward with an optional ShowCommentEvent. The constructor stores all
 * three arguments as given, so hasCommentEvent is set independently of whether commentEvent is
 * null.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.my.credit.CreditReward;

/**
 * Desc ${用于显示学分奖励的提示}
 */

public class ShowCreditEvent extends EventBase {

    public CreditReward creditReward;
    public boolean hasCommentEvent;
    public ShowCommentEvent commentEvent;

    public ShowCreditEvent(CreditReward creditReward,boolean hasCommentEvent,ShowCommentEvent commentEvent) {
        this.creditReward = creditReward;
        this.hasCommentEvent = hasCommentEvent;
        this.commentEvent = commentEvent;
    }
}
