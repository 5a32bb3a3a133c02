/*
 * BaseDataV2 response whose payload is a VideoProgressResponse from the credit package.
 */
package com.lorrorex.courser.bean.player;

import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.courser.bean.my.credit.VideoProgressResponse;

public class VideoProgressData extends BaseDataV2<VideoProgressResponse> {
}
