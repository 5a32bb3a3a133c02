/*
 * Extends BaseData with a single rpbd string and nothing else.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;


public class UpLoadPictureFileData extends BaseData {


    public String rpbd;
}
