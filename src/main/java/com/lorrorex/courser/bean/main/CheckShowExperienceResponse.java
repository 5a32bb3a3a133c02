/*
 * Typed response whose BaseDataV2 payload is a single CheckShowExperience object.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseDataV2;

public class CheckShowExperienceResponse extends BaseDataV2<CheckShowExperience> {
}
