/*
 * Holds the trans list body: a cot list of CotBean and three ints.
 */
package com.lorrorex.courser.bean.my.trans;

import java.util.List;

public class Rpbd {
    public List<CotBean> cot;

    public int cur;

    public int siz;

    public int tot;
}
