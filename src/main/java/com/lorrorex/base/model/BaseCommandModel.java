/*
 * Abstract base that only ties command models to the Loadable interface.
 */
package com.lorrorex.base.model;

import com.lorrorex.base.Loadable;

public abstract class BaseCommandModel implements Loadable {
}
