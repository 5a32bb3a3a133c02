/*
 * Purchase notes text plus note images, each with url, weight and height; the outer class is
 * Serializable.
 */
package com.lorrorex.courser.bean.product;

import java.io.Serializable;
import java.util.List;

public class BuyNotesInfo implements Serializable {

    public String buyNotes;
    public List<NoteImageListBean> noteImageList;

    public class NoteImageListBean {

        public String url;
        public int weight;
        public int height;

    }
}
