package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.BaseModel;

/**
 * <p>描述：所有的Bean对象都需要继承此类</p>
 */

public abstract class BaseBean extends BaseModel {

}
