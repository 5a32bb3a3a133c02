/*
 * Abstract base that only ties request models to the BaseMarker interface.
 */
package com.lorrorex.base.model;

import com.lorrorex.base.BaseMarker;

public abstract class BaseRequestModel implements BaseMarker {

}
