/*
 * Plain marker object, not an EventBase subclass; build returns a new instance.
 */
package com.lorrorex.courser.eventbus.my;

/**
 * 个人资料界面的eventbus消息类
 */
public class UserProfileEvent {
    public UserProfileEvent() {
    }
    public static UserProfileEvent build() {
        return new UserProfileEvent();
    }
}
