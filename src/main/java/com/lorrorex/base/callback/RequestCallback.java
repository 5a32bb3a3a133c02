package com.lorrorex.base.callback;

import com.lorrorex.base.net.LoginCheckCallback;

/**
 * Callback of a request whose answers are also checked for a lost login (see LoginCheckCallback).
 */
public abstract class RequestCallback<T> extends LoginCheckCallback<T> {
}
