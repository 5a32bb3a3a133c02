/*
 * BaseDataV2 response whose typed payload is an Integer.
 */
package com.lorrorex.courser.bean.player;

import com.lorrorex.base.bean.BaseDataV2;

public class UploadCacheProgressResponse extends BaseDataV2<Integer> {
}
