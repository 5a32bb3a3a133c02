/*
 * Declares only load, which takes nothing and returns nothing.
 */
package com.lorrorex.base;

/**
 * A model of the live-room contracts; load() lets go of its pending work.
 */
public interface BaseModel<T> {
    void load();
}
