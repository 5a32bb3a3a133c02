/*
 * Declares no members of its own, so it carries only what BaseData defines.
 */
package com.lorrorex.courser.bean.screen;

import com.lorrorex.base.bean.BaseData;

public class LiveBean extends BaseData {
}
