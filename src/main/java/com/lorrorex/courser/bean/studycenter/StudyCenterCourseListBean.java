/*
 * Maps the study-center course list response: RpbdBean holds paging counters and a list of
 * CotBean. Each CotBean turns its raw fields into display text, colors and drawables for one list
 * row. Most decisions branch first on courseType (1 versus other values) and then on lessonType
 * ("live" or "vod"). Several pairs of methods repeat the same condition, so they must be changed
 * together: getButtonTextColro with getButtonBackground, and getValidityString with
 * getTimeTextColor.
 */
package com.lorrorex.courser.bean.studycenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心中的课程列表Bean实体
 *
 */

public class StudyCenterCourseListBean extends BaseData {

	public RpbdBean rpbd;

	/**
	 * Also treats a response with a null rpbd as a failure, so callers that check isSuccess can
	 * read rpbd without a null check.
	 */
	@Override
	public boolean isSuccess() {
		return super.isSuccess() && rpbd != null;
	}

	/**
	 * Each constant carries a string equal to its own name.
	 */
	public enum CourseType {
		// 所有类型的课程
		all("all"),
		// 未完结的课程
		unFinish("unFinish"), finish("finish");

		private String type;

		CourseType(String type) {
			this.type = type;
		}

		/**
		 * Instance method that returns the stored string. It is separate from the implicit static
		 * CourseType.valueOf(String), which looks a constant up by its name.
		 */
		public String valueOf() {
			return type;
		}
	}

	/** rpbd的封装 */
	public static class RpbdBean {
		public int tot;
		public int cur;
		public int siz;
		/**
		 * Starts as an empty list, so a row list built before parsing is never null. Parsed JSON
		 * that holds a null cot can still replace it.
		 */
		public List<CotBean> cot = new ArrayList<>();

		public static class CotBean {
			//0,1,其他 代表未学习，进行中，已完成，供点播课使用
			private int videoStatus;
			private long lessonId;
			//点播课时长（秒）
			private long fileDuration;
			//商品ID（课套ID）
			private long goodsId;
			//商品名称
			private String goodsName="";
			private int courseType;
			//学科列表
			private List<String> subjectNames=new ArrayList<>();
			//老师id列表
			List<Long> teacherIds=new ArrayList<>();
			private int newOnlineLessonCount;
			private int addLessonCount;

			private String goodsType="";
			private int  finishLessonCount = 0;

			//直播老师
			public List<TeacherInfosBean> teacherInfos;
			private String lessonType ="";

			//直播课程的开始结束时间
			private long liveStartTime;
			private long liveEndTime;

			private int liveStatus; //直播课程状态    1 未开始 2 直播中 3 结束


			private long validEndTime; //有效期截止时间

			public long getGoodsId() {
				return goodsId;
			}

			public String getGoodsName() {
				return goodsName;
			}

			public int getCourseType() {
				return courseType;
			}

			public long getLessonId() {
				return lessonId;
			}

			// 获取课程操作按钮
			public String getButtonText() {
				// When courseType is 1 and lessonType is "live", the label follows liveStatus.
				// With courseType 1 and any other lessonType, it follows videoStatus. Status
				// values outside the listed cases fall to the last label, for example liveStatus 3
				// gives "已结束". Any other courseType shows the finished count, for example 5 gives
				// "已完课5".
				String result;
				if (courseType == 1) {
					if (lessonType.equals("live")) {
						switch (liveStatus){
							case 1:
								result = "未开始";
								break;
							case 2:
								result = "直播中";
								break;
							default:
								result = "已结束";
								break;
						}


					} else {
						switch (videoStatus){
							case 0:
								result = "未学习";
								break;
							case 1:
								result = "进行中";
								break;
							default:
								result = "已完成";
								break;

						}
					}
				}else {
					result = "已完课"+finishLessonCount;
				}
				return result;
			}

			// 设置课程按钮的颜色
			public int getButtonTextColro(Context context) {
				// With courseType 1, the highlight color is used when liveStatus is 2 or
				// videoStatus is 1, whatever the lessonType. Every other courseType always gets
				// the highlight color.
				int result;
				if (courseType == 1) {
					if (liveStatus ==2 || videoStatus ==1) {
						result = context.getResources().getColor(R.color.cl_ff0099ff);
					}else{
						result = context.getResources().getColor(R.color.cl_ff999999);
					}
				} else {
					result = context.getResources().getColor(R.color.cl_ff0099ff);
				}

				return result;
			}


			/**
			 * 根据课程的buttontext的颜色设置背景
			 */
			public Drawable getButtonBackground(Context context) {
				// Uses the same condition as getButtonTextColro, so the border and the text color
				// always match.
				Drawable result;
				if (courseType == 1) {
					result = liveStatus ==2 || videoStatus ==1?context.getResources().getDrawable(R.drawable.shape_0099ff_radio_stroke_x8)
							: context.getResources().getDrawable(R.drawable.shape_cdcdcd_radio_stroke_x8);
				} else {
					result = context.getResources().getDrawable(R.drawable.shape_0099ff_radio_stroke_x8);
				}

				return result;
			}

			/**
			 * 返回老师的名字
			 * 
			 * @return 老师的名字
			 */
			public String getTeachersName() {
				// Same rule as LiveTimeCourseBean.getTeachersName: the tnme of up to three
				// teacherInfos entries, each followed by two spaces, or an empty string when
				// teacherInfos is null.
				String result = "";
				if (teacherInfos != null) {
					int i = 0;
					for (TeacherInfosBean teacherInfosBean : teacherInfos) {
						if (i < 3) {
							result += teacherInfosBean.tnme + "  ";
							i++;
						} else {
							break;
						}
					}
					
				}
				return result;
			}

			/**
			 * 获得更新的课程
			 *
			 * @return 更新课程的文本，没有时为空串
			 */
			public String getUpdateCourseText() {
				// Only courseType 0 with a positive addLessonCount gives text, for example 3 gives
				// "已更新3". In every other case the result is empty, which hasUpdateCouse relies on.
				String result = "";
				if (courseType == 0 && addLessonCount > 0) {
					result = "已更新" + addLessonCount;
				}
				return result;
			}

			/**
			 * Same rule as getUpdateCourseText, but uses newOnlineLessonCount and the prefix
			 * "新上线".
			 */
			public String getNewCourseText() {
				String result = "";
				if (courseType == 0 && newOnlineLessonCount > 0) {
					result = "新上线" + newOnlineLessonCount;
				}
				return result;
			}

			// 判断是否有新上线的课程
			public boolean hasNewCourse() {
				// True exactly when getNewCourseText returns text, so this always follows that
				// method's condition.
				String newCourseText = getNewCourseText();
				return !TextUtils.isEmpty(newCourseText);
			}

			// 判断是否有更新的课程
			public boolean hasUpdateCouse() {
				String updateCourseText = getUpdateCourseText();
				return !TextUtils.isEmpty(updateCourseText);
			}

			/**
			 * 返回直播课程的时间和有效期的文本
			 */
			public String getTimeText() {
				// Live lessons with courseType 1 show the start as a full date-time and the end as
				// hour and minute only. Every other row shows its validity text instead.
				String result = "";
				if (courseType == 1 && lessonType.equals("live")) {
					result = "直播时间: " + DateTimeUtils.getTimeStrYerMonDatMinSec(liveStartTime) + "-"
									+ DateTimeUtils.getCurrentTimeStrHourMinute(liveEndTime);
				} else {
					result = getValidityString();
				}
				return result;
			}

			/**
			 * The "remaining" text is used only while validEndTime is in the future and fewer than
			 * 7 whole days remain. Otherwise the row shows the absolute end date, and that
			 * includes rows that have already expired.
			 */
			private String getValidityString(){
				String result = "";
				long remaining = validEndTime - System.currentTimeMillis();
				// 1000*60*60*24 is 86,400,000 ms per day, and the division truncates. For example,
				// 3 days left gives 3, so the short form is used. 7.5 days left gives 7, so the
				// absolute date is shown.
				if(remaining>0 && remaining/(1000 * 60 * 60 * 24) <7){
					result = "有效期仅剩" + DateTimeUtils.getRemainTimeStr(remaining);
				}else{
					result = "有效期至: " + DateTimeUtils.getTimeStrYerMonDatMinSec(validEndTime);
				}
				return result;
			}

			public int getTimeTextColor(Context context) {
				int result;
				if (courseType == 1 && lessonType.equals("live")) {
					result = context.getResources().getColor(R.color.cl_ff888888);
				} else {
					// Repeats the check in getValidityString, so the warning color appears exactly
					// when the "remaining" text is shown.
					long remaining = validEndTime - System.currentTimeMillis();
					if(remaining>0 && remaining/(1000 * 60 * 60 * 24) <7){
						result = context.getResources().getColor(R.color.cl_fff6444b);
					}else{
						result = context.getResources().getColor(R.color.cl_ff888888);
					}
				}
				return result;
			}

			public String getVideoTimeText() {
				String result = "";
				if (isShowVideoTime()) {
					// fileDuration is in seconds. For example, 3725 gives hour 1, minute 2, second
					// 5, which becomes "时长1:02:05". 125 gives "时长02:05". The hour is left out
					// below one hour and is never zero-padded.
					long hour = fileDuration / 3600;
					long minute = fileDuration % 3600 / 60;
					long second = fileDuration % 60;
					String hourText = hour < 1 ? "" : hour + ":";
					String minuteText = minute < 10 ? "0"+minute+":" : minute + ":";
					String secondText = second < 10 ? "0"+second+"" : second+"";
					result = "时长" + hourText + minuteText + secondText;

				}
				return result;
			}

			/**
			 * True only for courseType 1 with lessonType "vod"; getVideoTimeText returns an empty
			 * string otherwise.
			 */
			public boolean isShowVideoTime() {
				return courseType == 1 && lessonType.equals("vod");
			}

			public String getGoodsType() {
				return goodsType;
			}



			public static class TeacherInfosBean {

				public long tid;// 老师id
				public String tnme = "";// 老师姓名
				public String tion = "";// 老师头像
				public String tafr = ""; // 老师角色

			}
		}
	}
}
