/*
 * Plain holder with a nullable id, a name, an int position and two strings, one for the normal
 * state and one for the selected state; setters overwrite the fields directly.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: 换肤表. index 是 SkinEnum 的位置, normal/selected 是普通和选中时的图或颜色.
 */
public class Skin {
    private Long id;
    private String name; //位置名称
    /**
     * int, so it reads 0 when unset and cannot signal absence the way the boxed id can.
     */
    private int index; //SkinEnum 位置
    private String normal; //普通状态
    /**
     * Not a flag: this String is the value for the selected state, unlike the boolean selected
     * fields of the download records.
     */
    private String selected; //选中状态

    public Skin(Long id, String name, int index, String normal, String selected) {
        this.id = id;
        this.name = name;
        this.index = index;
        this.normal = normal;
        this.selected = selected;
    }

    public Skin() {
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

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getNormal() {
        return this.normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getSelected() {
        return this.selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

}
