/*
 * Plain holder for a row with a boxed Long id that may be null and a name; the empty constructor
 * leaves both null until the setters fill them.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: 示例表, 只有 id 和名称.
 */
public class Car {
    private Long id;
    private String name; //名称

    public Car(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Car() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
