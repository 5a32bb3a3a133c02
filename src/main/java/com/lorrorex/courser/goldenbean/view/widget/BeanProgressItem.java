/*
 * Immutable value object: all three fields are set in the constructor and only read afterwards.
 * toString() lists them for logs; for example, new BeanProgressItem(3, 10, "a") prints
 * BeanProgressItem{id=3, value=10, name='a'}.
 */
package com.lorrorex.courser.goldenbean.view.widget;

/**
 * One floating energy ball of the golden bean bottle: its id (sent when it is collected), how
 * many beans it holds and its name.
 */
public class BeanProgressItem {

    private int id;
    private int value;
    private String name;

    public BeanProgressItem(int id, int value, String name) {
        this.id = id;
        this.value = value;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "BeanProgressItem{id=" + id + ", value=" + value + ", name='" + name + "'}";
    }
}
