/*
 * Annotation holding two int codes, 0 and 1, for curriculum kinds; nothing enforces them.
 */
package com.lorrorex.courser.bean.studycenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface CurriculumType {
    int CARD_CLASSES = 0;
    int SINGLE_CLASS = 1;
}
