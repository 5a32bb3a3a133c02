/*
 * Adds no members, so implementing ArticleModel is the same as implementing ArticleContract.Model.
 */
package com.lorrorex.courser.community.contract;

/**
 * The article's model under the name its data source implements.
 */
public interface ArticleDetailContract {
    interface ArticleModel extends ArticleContract.Model {
    }
}
