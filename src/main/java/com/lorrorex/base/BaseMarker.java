package com.lorrorex.base;

/**
 * Marks the models and presenters of a contract; it declares no members.
 */
public interface BaseMarker {
}
