/*
 * Plain holder pairing a numeric id with a display name, with getters and setters only.
 */
package com.lorrorex.courser.product.presenter;

public class IdAndName {

    /**
     * id
     */
    private long id;

    /**
     * 名称
     */
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
