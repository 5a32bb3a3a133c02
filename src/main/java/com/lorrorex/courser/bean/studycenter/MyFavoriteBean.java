/*
 * Response whose rpbd holds one page of GoodsInformation items in cot, along with the tot, cur and
 * siz counters.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public class MyFavoriteBean extends BaseData {

	public PcatBean rpbd;

public class PcatBean {
	public int tot;
	public int cur;
	public int siz;
	public List<GoodsInformation> cot;
}
}
