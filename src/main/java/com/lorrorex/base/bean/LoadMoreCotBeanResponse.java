/*
 * tot counts every item on the server while cot holds only this page, so comparing the items
 * loaded so far with tot shows whether more pages remain; the getters return the public fields.
 */
package com.lorrorex.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A paged list answer: rpbd.tot is the total count on the server, rpbd.cot the items of this page.
 */
public class LoadMoreCotBeanResponse<T> extends BaseData {
    public CotBean<T> rpbd;

    public CotBean<T> getRpbd() {
        return rpbd;
    }

    public static class CotBean<T> implements Serializable {
        public int tot;
        public List<T> cot;

        public int getTot() {
            return tot;
        }

        public List<T> getCot() {
            return cot;
        }
    }
}
