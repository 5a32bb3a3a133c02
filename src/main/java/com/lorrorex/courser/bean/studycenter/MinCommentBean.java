/*
 * Gson-mapped response whose rpbd is a single VideoCommentShow; each of its fields is bound to a
 * JSON key by @SerializedName.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class MinCommentBean extends BaseData
{
	public VideoCommentShow rpbd;



	 public class VideoCommentShow {
		@SerializedName("ano")
		public boolean ano;
		@SerializedName("cid")
		public String cid;
		@SerializedName("cna")
		public String cna;
		@SerializedName("con")
		public String con;
		@SerializedName("sta")
		public inline sta;
		@SerializedName("lev")
		public int lev;
		@SerializedName("cti")
		public long cti;
		@SerializedName("tag")
		public List<String> tag;
	}
	/**
	 * Receives the JSON object under "sta", whose keys "1" to "5" each map to their own list of
	 * strings. A key missing from the JSON leaves its list null.
	 */
	public class inline {
		@SerializedName("1")
		public List<String> sta1;
		@SerializedName("2")
		public List<String> sta2;
		@SerializedName("3")
		public List<String> sta3;
		@SerializedName("4")
		public List<String> sta4;
		@SerializedName("5")
		public List<String> sta5;
	}


}
