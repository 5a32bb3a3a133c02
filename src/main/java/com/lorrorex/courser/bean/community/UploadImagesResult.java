/*
 * Upload response whose rpbd holds the returned list of ImageBean entries.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class UploadImagesResult extends BaseData {
    public List<ImageBean> rpbd;
}
