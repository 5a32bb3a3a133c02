/*
 * Extends the shared lesson values with what an interactive group live room uses: player settings,
 * a third-party configuration string, room owner and student details, chat room, notice and a
 * LiveRoomHanWuShiConf value. The private constructor is reached only through the nested Builder,
 * whose build() forwards fourteen shared values to BaseJumpParam and keeps the rest here.
 * Sub-class info is not a Builder field, so on a built object it stays null until setSubClassInfo
 * is called.
 */
package com.lorrorex.courser.studycenter.bean;

import android.support.annotation.Nullable;

import com.lorrorex.courser.bean.live.LiveRoomChatRoomConf;
import com.lorrorex.courser.bean.live.LiveRoomConfStudent;
import com.lorrorex.courser.bean.live.LiveRoomHanWuShiConf;
import com.lorrorex.courser.bean.live.LiveRoomNoticeConf;
import com.lorrorex.courser.bean.live.LiveRoomSubClassInfo;
import com.lorrorex.courser.bean.live.TXLiveConfigInfo;
import com.lorrorex.courser.bean.studycenter.Teacher;

import java.util.List;

/**
 * Description 分组互动
 */

public class SplitInteractive extends BaseJumpParam {


	/**
	 * This class keeps its own serialization version, separate from BaseJumpParam's, and each one
	 * is checked when a stored object is read back.
	 */
	private static final long serialVersionUID = -3900434826584667475L;
	private TXLiveConfigInfo tencentLiveConf;     //腾讯TXLivePlayer设置视图
	private String liveConfThird; //第三方sdk配置
	private LiveRoomConfStudent mLiveRoomStudent; //房间的房主和自己的相关信息（互动班信息）
	private LiveRoomChatRoomConf mChatRoom;
	private LiveRoomNoticeConf mNoticeConf; //直播间的公告（互动班）

	/**
	 * Private, so the Builder is the only caller. The argument order must match the call in
	 * build(), because neighbours share types: lessonId and classId are adjacent longs, and
	 * chatRoom and noticeConf sit among other object parameters, so a swap of equal types compiles
	 * without error.
	 */
	private SplitInteractive(long productId, String productName, String subjectId, String subjectName, long lessonId, long classId, String lessonName, String rsturd, String leId, boolean userBan, boolean liveRoomIsBan, String userJoinLiveRoomId, @Nullable List<Teacher> teachers,
							 long liveStartTime,
							 LiveRoomConfStudent liveRoomStudent,
							 TXLiveConfigInfo tencentLiveConf, String liveConfThird,
							 LiveRoomChatRoomConf chatRoom, LiveRoomNoticeConf noticeConf,LiveRoomHanWuShiConf hanwushiConf) {
		super(productId, productName, subjectId, subjectName, lessonId, classId, lessonName, rsturd, leId, userBan, liveRoomIsBan, userJoinLiveRoomId, teachers, liveStartTime);
		this.tencentLiveConf = tencentLiveConf;
		this.liveConfThird = liveConfThird;
		this.mLiveRoomStudent = liveRoomStudent;
		this.mChatRoom = chatRoom;
		this.mNoticeConf = noticeConf;
		// Assigns a field declared below the constructor; Java allows this because field
		// declarations are visible throughout the class body.
		this.hanwushiConf=hanwushiConf;
	}
	/**
	 * Set only through the constructor, so it is null when the Builder's setHanwushiConf was never
	 * called.
	 */
	private LiveRoomHanWuShiConf hanwushiConf;
	public LiveRoomHanWuShiConf getHanwushiConf() {
		return hanwushiConf;
	}
	public String getLiveConfThird() {
		return liveConfThird;
	}

	public TXLiveConfigInfo getTencentLiveConf() {
		return tencentLiveConf;
	}

	public LiveRoomConfStudent getLiveRoomStudent() {
		return mLiveRoomStudent;
	}

	public LiveRoomChatRoomConf getChatRoom() {
		return mChatRoom;
	}

	public LiveRoomNoticeConf getNoticeConf() {
		return mNoticeConf;
	}


	/**
	 * Outside both the constructor and the Builder, this is the one field of this class that
	 * changes after construction, so readers must handle null until setSubClassInfo runs.
	 */
	private LiveRoomSubClassInfo mSubClassInfo;

	public LiveRoomSubClassInfo getSubClassInfo() {
		return mSubClassInfo;
	}

	public void setSubClassInfo(LiveRoomSubClassInfo subClassInfo) {
		this.mSubClassInfo = subClassInfo;
	}

	/**
	 * Collects values through chained setters. It also exposes getClassId and getHanwushiConf, so
	 * code that fills it in can read those two back before calling build().
	 */
	public static class Builder {
		private long productId;   //产品id
		private String subjectId; //科目id
		private long lessonId;   //课程id
		private long classId;
		private String lessonName;
		private String rsturd;
		private String leId;     //学生id
		private boolean userBan; //是否被禁言的标识
		private boolean liveRoomIsBan; //直播课程是否已经被加入黑名单
		private String userJoinLiveRoomId; //用户进入直播房间后生成的id
		private LiveRoomConfStudent liveRoomStudent; //房间的房主和自己的相关信息（互动班信息）
		private TXLiveConfigInfo tencentLiveConf;     //腾讯TXLivePlayer设置视图
		private LiveRoomChatRoomConf chatRoom;
		private LiveRoomNoticeConf noticeConf;
		private List<Teacher> teachers;
		private String productName; //产品名字
		private String subjectName;//科目名字
		private long liveStartTime;
		private String liveConfThird; //第三方sdk配置

		public Builder setLiveConfThird(String liveConfThird) {
			this.liveConfThird = liveConfThird;
			return this;
		}

		public Builder setProductId(long productId) {
			this.productId = productId;
			return this;
		}

		public Builder setSubjectId(String subjectId) {
			this.subjectId = subjectId;
			return this;
		}

		public Builder setLessonId(long lessonId) {
			this.lessonId = lessonId;
			return this;
		}

		public Builder setClassId(long classId) {
			this.classId = classId;
			return this;
		}
		/**
		 * Returns the stored class id, or 0 if setClassId has not been called.
		 */
		public long getClassId(){
			return this.classId ;
		}
		public Builder setRsturd(String rsturd) {
			this.rsturd = rsturd;
			return this;
		}

		public Builder setLeId(String leId) {
			this.leId = leId;
			return this;
		}

		public Builder setUserBan(boolean userBan) {
			this.userBan = userBan;
			return this;
		}

		public Builder setLiveRoomIsBan(boolean liveRoomIsBan) {
			this.liveRoomIsBan = liveRoomIsBan;
			return this;
		}

		public Builder setUserJoinLiveRoomId(String userJoinLiveRoomId) {
			this.userJoinLiveRoomId = userJoinLiveRoomId;
			return this;
		}

		public Builder setLiveRoomStudent(LiveRoomConfStudent liveRoomStudent) {
			this.liveRoomStudent = liveRoomStudent;
			return this;
		}

		public Builder setTencentLiveConf(TXLiveConfigInfo tencentLiveConf) {
			this.tencentLiveConf = tencentLiveConf;
			return this;
		}

		public Builder setChatRoom(LiveRoomChatRoomConf chatRoom) {
			this.chatRoom = chatRoom;
			return this;
		}

		public Builder setNoticeConf(LiveRoomNoticeConf noticeConf) {
			this.noticeConf = noticeConf;
			return this;
		}

		public Builder setTeachers(List<Teacher> teachers) {
			this.teachers = teachers;
			return this;
		}

		public Builder setProductName(String productName) {
			this.productName = productName;
			return this;
		}

		public Builder setSubjectName(String subjectName) {
			this.subjectName = subjectName;
			return this;
		}
		public Builder setLessonName(String lessonName) {
			this.lessonName = lessonName ;
			return this;
		}

		public Builder setLiveStartTime(long liveStartTime) {
			this.liveStartTime = liveStartTime;
			return this;
		}

		public LiveRoomHanWuShiConf getHanwushiConf() {
			return hanwushiConf;
		}

		public Builder setHanwushiConf(LiveRoomHanWuShiConf hanwushiConf) {
			this.hanwushiConf = hanwushiConf;
			return this;
		}

		/**
		 * Declared after the methods that use it, which Java permits. It stays null unless
		 * setHanwushiConf is called.
		 */
		private LiveRoomHanWuShiConf hanwushiConf;
		/**
		 * Creates a new SplitInteractive on each call from the current values without validation.
		 * Object references such as the teacher list are shared with every result.
		 */
		public SplitInteractive build() {
			return new SplitInteractive( productId,  productName,
					 subjectId,  subjectName,
					 lessonId,  classId, lessonName, rsturd, leId,
					 userBan,  liveRoomIsBan,
					 userJoinLiveRoomId,  teachers,liveStartTime, liveRoomStudent,
					 tencentLiveConf, liveConfThird, chatRoom, noticeConf,hanwushiConf) ;
		}
	}
}
