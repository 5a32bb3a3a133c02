package com.lorrorex.courser.bean.main;

import java.util.List;

/**
 * Holds a subset of GoodsInformation's fields. price, potm and prid are int here but long there.
 */
public class GoodsInfo {

    public int cateid;
    public String latp; //推荐语

    public int plct;// 有可使用优惠券 0没有 1有
    public int price;//单个商品单价
    public int potm;// 优惠协议过期时间
    public int prid;// 商品id

    public List<Teacher> tdal;

    public String cover;// 封面

    public int slct; // 选座商品

    //年级
    public List<String> lage;
    //学科
    public List<String> lasb;
    //学习空间
    public List<String> ladc;

    public class Teacher {
        public int tid;
        public String tnme;
        public String tion;//老师头像
    }

    public String title;
}
