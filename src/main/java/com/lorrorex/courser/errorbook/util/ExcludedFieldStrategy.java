/*
 * Tells Gson to skip any field whose @SerializedName value appears in a fixed list of names. Every
 * class, and every field without that annotation, is kept.
 */
package com.lorrorex.courser.errorbook.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.SerializedName;

public class ExcludedFieldStrategy implements ExclusionStrategy {
    private final String[] excludedFields = {
            "authCause",
            "cardId",
            "courseId",
            "courseTitle",
            "createTime",
            "dn",
            "dnsAnalyse",
            "goodsId",
            "topicId",
            "updateTime",
            "userId",
            "videoId",
            "videoType",
            "playerId",
            "questionId",
            "shotTime",
            "keyPoint",
    };


    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Matching uses the serialized name, not the Java field name. A field without
        // @SerializedName is never skipped, even if its Java name is on the list.
        final SerializedName serializedName = f.getAnnotation(SerializedName.class);
        if (serializedName != null) {
            // A linear scan over the array. Matching is exact and case-sensitive, so "CourseId"
            // would not match "courseId".
            for (String excludedField : excludedFields) {
                if (excludedField.equals(serializedName.value())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
