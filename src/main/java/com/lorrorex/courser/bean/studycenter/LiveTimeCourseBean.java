/*
 * Holds one entry of the rpbd list in LiveTimeCourse as public fields, with nested TrbsBean
 * entries in trbs. The class and TrbsBean both implement Serializable, so a whole entry can be
 * serialized. getTeachersName turns trbs into a display string.
 */
package com.lorrorex.courser.bean.studycenter;

import java.io.Serializable;
import java.util.List;

public class LiveTimeCourseBean implements Serializable
{
	public int csid;
	public int prid;
	public String prnme;
	public List<TrbsBean> trbs;
	public long tsen;
	public long tsta;
	public int trid;
	public int pnum;
	public String goodsType;
	public String className;
	public int sltas;
	public int tctp;
	public boolean pens;
	public boolean ishvo;
	public boolean haveVideo;
	public boolean ishda;
	public boolean haveData;
	public String rsturd;
	public int rid;
	public int tstcut;
	public String cstt;

	public static class TrbsBean implements Serializable
	{
		public int tid;
		public String tnme;
		public String tion;
	}

	/**
	 * Joins the tnme of at most the first three trbs entries, adding two spaces after each. For
	 * example, entries A, B, C, D give "A  B  C  ", with the trailing spaces kept. A null trbs, or
	 * an empty one, gives an empty string.
	 */
	public String getTeachersName()
	{
		String result = "";
		if (trbs != null)
		{
			int i = 0;
			for (TrbsBean trbsBean : trbs)
			{
				if (i < 3)
				{
					result += trbsBean.tnme + "  ";
					i++;
				}
				else
				{
					break;
				}
			}
		}
		return result;
	}
}
