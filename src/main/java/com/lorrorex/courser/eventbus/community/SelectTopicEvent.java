/*
 * Carries one selected topic, typed as the bean nested inside Topic.RpbdBean; build stores the
 * reference in the public topicBean field unchanged.
 */
package com.lorrorex.courser.eventbus.community;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.community.Topic;

public class SelectTopicEvent extends EventBase
{

    public Topic.RpbdBean.CotBean topicBean;

    public static SelectTopicEvent build(Topic.RpbdBean.CotBean topicBean)
    {
        SelectTopicEvent selectTopicEvent = new SelectTopicEvent();
        selectTopicEvent.topicBean = topicBean;
        return selectTopicEvent;
    }

}
