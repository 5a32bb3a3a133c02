/*
 * Gson-mapped response whose private rpbd holds the cta code, the nst flag and a map from string
 * keys to lists of strings. Three int constants, 0, 1 and 2, are declared next to it.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;
import java.util.Map;

/****
 * 评论点赞状态
 */
public class VideoCommentCheck extends BaseData {
	/**
	 * Three state codes: closed is 0, open is 1, commented is 2.
	 */
	public static final int CommentState_Open=1;
	public static final int CommentState_Close=0;
	public static final int CommentState_Commented=2;

	@SerializedName("rpbd")
	private Rpbd rpbd;

	public Rpbd getRpbd() {
		return rpbd;
	}

	public void setRpbd(Rpbd rpbd) {
		this.rpbd = rpbd;
	}

	public class Rpbd{
		@SerializedName("cta")
		private int cta;
		@SerializedName("nst")
		private boolean nst;

		/**
		 * Keys arrive as JSON object keys, so they stay strings here even when they hold digits.
		 */
		@SerializedName("sta")
		private Map<String,List<String>> sta;

		public int getCta() {
			return cta;
		}

		public void setCta(int cta) {
			this.cta = cta;
		}

		public boolean isNst() {
			return nst;
		}

		public void setNst(boolean nst) {
			this.nst = nst;
		}

		public Map<String, List<String>> getSta() {
			return sta;
		}

		public void setSta(Map<String, List<String>> sta) {
			this.sta = sta;
		}
	}
}
