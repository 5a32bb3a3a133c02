package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class MyLorroRexPlanBean extends BaseData {

	public PcatBean rpbd;

	/**
	 * Same paged shape as in MyFavoriteBean, with LorroRexPlanBean items in cot.
	 */
	public class PcatBean {
		public int tot;
		public int cur;
		public int siz;
		public List<LorroRexPlanBean> cot;
	}
}
