package com.lorrorex.netlibrary.okgolibs.callback;

import java.io.Serializable;

/**
 * 网络返回对象的基类: what BeanCallback parses a response into.
 */
public abstract class BaseModel implements Serializable {
}
