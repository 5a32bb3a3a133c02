/*
 * Declares nothing of its own; it only gives the fulltextsearch model this nested name.
 */
package com.lorrorex.courser.community.contract;

/**
 * The full-text search model under the name its data source implements.
 */
public interface FullTextSearchContract {
    interface FullTextSearchModel extends com.lorrorex.courser.community.contract.fulltextsearch.FullTextSearchModel {
    }
}
