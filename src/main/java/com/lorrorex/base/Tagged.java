package com.lorrorex.base;

/**
 * Marks the views of a contract, optionally typed with the presenter that drives them; it declares
 * no members.
 */
public interface Tagged<T> {
}
