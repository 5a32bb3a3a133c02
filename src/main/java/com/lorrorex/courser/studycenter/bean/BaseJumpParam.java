/*
 * Holds the identifiers and state of one lesson and its live room as a single Serializable value.
 * The package-private constructor fixes the core values, and most of those have getters only;
 * classId and the two ban flags can also be replaced later. Every other field starts as null, 0 or
 * false and is filled in afterwards through its setter, so readers must allow for those defaults.
 */
package com.lorrorex.courser.studycenter.bean;

import android.support.annotation.Nullable;

import com.lorrorex.courser.bean.studycenter.Teacher;

import java.io.Serializable;
import java.util.List;

/**
 * Description 基础跳转
 */

public class BaseJumpParam implements Serializable {


	/**
	 * Fixed stream version for Java serialization; changing it makes objects written with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3777605873073192556L;
	private long  productId ;   //产品id
	private String subjectId ; //科目id
	private long lessonId ;   //课程id
	private long classId ;
	private String lessonName ;
	private String rsturd ;
	private String mLeId ;     //学生id
	private boolean mUserBan ; //是否被禁言的标识
	private boolean mLiveRoomIsBan ; //直播课程是否已经被加入黑名单
	private String mUserJoinLiveRoomId ; //用户进入直播房间后生成的id

	/**
	 * May be null because the constructor accepts a null list, so callers of getTeacherList must
	 * check before iterating. When this object is serialized, the list and each Teacher in it are
	 * written too.
	 */
	@Nullable
	private List<Teacher> mTeacherList;

	private String productName ; //产品名字
	private String subjectName ;//科目名字
	private long mLiveStartTime;
	private @LessonCategory String lessonCategory;
	private String userJoinUuid;
	private long joinChatTime;
	private String liveRoomId;
	/**
	 * The constructor fills mLeId, not this field; this one stays null unless setStudentId is
	 * called.
	 */
	@Deprecated
	private String studentId;
	private int role;
	private String subSellerId;
	private boolean isClassRoomBan;
	private String liveCameraSwitch; //整班课摄像头开关
	private String subClassLiveCameraSwitch; //小班课摄像头开关

	/**
	 * Plain int with no range check here; it stays 0 until setLiveMode is called, while the
	 * LiveMode constants run from 1 to 5.
	 */
	private int liveMode;

	/**
	 * Package-private, so only code in this package, such as the NormalLive and SplitInteractive
	 * constructors, can create instances. References are stored as given, so later changes to the
	 * caller's teacher list show through getTeacherList.
	 */
	BaseJumpParam(long productId, String productName,
						 String subjectId, String subjectName,
						 long lessonId, long classId, String lessonName, String rsturd, String leId, boolean userBan, boolean liveRoomIsBan,
						 String userJoinLiveRoomId,
						 @Nullable List<Teacher> teachers,
						 long liveStartTime) {
		this.productId = productId ;
		this.productName = productName;
		this.subjectId = subjectId ;
		this.subjectName = subjectName;
		this.lessonId = lessonId ;
		this.classId = classId ;
		this.lessonName = lessonName ;
		this.rsturd = rsturd ;
		this.mLeId = leId ;
		this.mUserBan = userBan ;
		this.mLiveRoomIsBan = liveRoomIsBan ;
		this.mUserJoinLiveRoomId = userJoinLiveRoomId ;
		this.mTeacherList = teachers;
		this.mLiveStartTime = liveStartTime;
	}

	public long getProductId() {
		return productId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public long getLessonId() {
		return lessonId;
	}

	public long getClassId() {
		return classId;
	}

	/**
	 * Besides the two ban flags, this is the only constructor-set value that can be changed after
	 * construction.
	 */
	public void setClassId(long classId) {
		this.classId = classId;
	}

	public String getLessonName() {
		return lessonName;
	}

	public String getRsturd() {
		return rsturd;
	}

	public String getLeId() {
		return mLeId;
	}
	public boolean isUserBan(){ //学生是否被禁言
		return mUserBan ;
	}
	public void setLiveMode(int liveMode) {
		this.liveMode = liveMode;
	}

	public int getLiveMode() {
		return liveMode;
	}

	public void setUserBan(boolean mUserBan) {
		this.mUserBan = mUserBan;
	}

	public boolean isLiveRoomIsBan() {
		return mLiveRoomIsBan;
	}

	public void setLiveRoomIsBan(boolean liveRoomIsBan) {
		this.mLiveRoomIsBan = liveRoomIsBan;
	}

	public String getUserJoinLiveRoomId() {
		return mUserJoinLiveRoomId;
	}

	@Nullable
	public List<Teacher> getTeacherList() {
		return mTeacherList;
	}
	public String getProductName(){
		return productName ;
	}
	public String getSubjectName(){
		return subjectName;
	}
	public long getLiveStartTime() {
		return mLiveStartTime;
	}

	public String getUserJoinUuid() {
		return userJoinUuid;
	}

	public void setUserJoinUuid(String userJoinUuid) {
		this.userJoinUuid = userJoinUuid;
	}
	public long getJoinChatTime() {
		return joinChatTime;
	}

	public void setJoinChatTime(long joinChatTime) {
		this.joinChatTime = joinChatTime;
	}
	public String getLessonCategory() {
		return lessonCategory;
	}

	public void setLessonCategory(String lessonCategory) {
		this.lessonCategory = lessonCategory;
	}

	public String getLiveRoomId() {
		return liveRoomId;
	}

	public void setLiveRoomId(String liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public boolean isClassRoomBan() {
		return isClassRoomBan;
	}

	public void setClassRoomBan(boolean classRoomBan) {
		isClassRoomBan = classRoomBan;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getSubSellerId() {
		return subSellerId;
	}

	public void setSubSellerId(String subSellerId) {
		this.subSellerId = subSellerId;
	}

	public String getLiveCameraSwitch() {
		return liveCameraSwitch;
	}

	public void setLiveCameraSwitch(String liveCameraSwitch) {
		this.liveCameraSwitch = liveCameraSwitch;
	}

	public String getSubClassLiveCameraSwitch() {
		return subClassLiveCameraSwitch;
	}

	public void setSubClassLiveCameraSwitch(String subClassLiveCameraSwitch) {
		this.subClassLiveCameraSwitch = subClassLiveCameraSwitch;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
