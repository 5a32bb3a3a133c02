/*
 * create returns a new instance each call; the event carries no data, only its type.
 */
package com.lorrorex.base.event;

/**
 * Posted when the session ends (the server refused the login). It is an EventAlpha, so the pages
 * that rebuild on EventAlpha after a logout receive it too.
 */
public class LogoutEvent extends EventAlpha {

    public static LogoutEvent create() {
        return new LogoutEvent();
    }
}
