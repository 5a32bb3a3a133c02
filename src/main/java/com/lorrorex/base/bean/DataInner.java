package com.lorrorex.base.bean;

import java.io.Serializable;

/**
 * Base of the body (rpbd) classes of BaseData answers; each subclass declares its own fields.
 */
public class DataInner implements Serializable {
}
