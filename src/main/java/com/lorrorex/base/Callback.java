/*
 * Both methods take the same type T, so a rejection can carry the refused answer.
 */
package com.lorrorex.base;

/**
 * Result of a request: onAccept for a usable answer, onReject for a failed or refused one (the
 * answer may be null).
 */
public interface Callback<T> {
    void onAccept(T t);

    void onReject(T t);
}
