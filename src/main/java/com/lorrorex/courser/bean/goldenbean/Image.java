package com.lorrorex.courser.bean.goldenbean;

/**
 * 任务图标、弹窗图片等：图片地址与宽高（像素，未知时为 0），as the campus image.
 */
public class Image extends com.lorrorex.courser.bean.product.Image {
}
