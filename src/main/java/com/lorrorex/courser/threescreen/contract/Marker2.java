/*
 * Declares an empty interface with no methods, used only as a type.
 */
package com.lorrorex.courser.threescreen.contract;

public interface Marker2 {
}
