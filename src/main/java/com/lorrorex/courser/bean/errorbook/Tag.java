/*
 * Plain holder of a tag id and name in public mutable fields. toString prints both in quotes, e.g.
 * Tag{id='3', tagName='math'}.
 */
package com.lorrorex.courser.bean.errorbook;

import android.support.annotation.NonNull;

public class Tag {
    public String id;
    public String tagName;

    public Tag(String id, String tagName) {
        this.id = id;
        this.tagName = tagName;
    }

    @NonNull
    @Override
    public String toString() {
        return "Tag{" +
                "id='" + id + '\'' +
                ", tagName='" + tagName + '\'' +
                '}';
    }
}
