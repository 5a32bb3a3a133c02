package com.lorrorex.courser.bean.main;

public class GoodsLabelBean {

    /**
     * 标签名 ：
     *lage  年级
     lasb  学科
     ladc　　空间
     type 类型，用于点击标签后获取更多相同标签所展示分页
     *type　　1.  年级：　lage
     2.学科：lasb
     3.学习空间：ladc
     */
    public int type;
    /**
     * Label text. type says which of lage, lasb or ladc the label belongs to.
     */
    public String name;
}
