/*
 * Holds one danmaku message: its text, sender details, send time, a Type code, and optional praise
 * or ban user lists, font, GIF, quote and poster. The is* methods read the Type code and, for some
 * kinds, compare the signed-in Session user's leid with leId values on this bean or its lists.
 * compareTo orders beans by sendTime, so sorting needs sendTime set on every bean.
 */
package com.lorrorex.courser.bean.danmaku.version2;

import android.text.TextUtils;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.im.model.LXGif;
import com.lorrorex.im.model.LXIMColorFont;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.im.model.LXUserInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Implements the raw Comparable, so compareTo takes Object, and an argument that is not a
 * NewDanmakuBean compares as equal, returning 0.
 */
public class NewDanmakuBean implements Comparable {
	//文本类型================
	private String msg = "";

    //用户信息================
	private String name = "";
	private String portrait = "";
	@LXUserInfo.Role
	private int role;
	private String leId = "";
    private int level;
    private String levelName;
	private LXIMImage poster;

	//发送时间================
	private Long sendTime;

	//弹幕类型================
	@Type
	private int type;

	//点赞用户列表================
	private List<UserInfo> praiseUsers;

	//屏蔽用户列表================
	private List<UserInfo> banUsers;

	//字体 ================
	private LXIMColorFont colorFont;

	//GIF ================
	private LXGif emoji;

    private LXIMQuoted quoted;

    public String getMsg() {
		return msg;
	}

	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}

	public
	@LXUserInfo.Role
	int getRole() {
		return role;
	}

	/**
	 * Returns true for any role other than 0; a bean never given a role keeps the int default 0
	 * and reads as not a teacher.
	 */
	public boolean isTeacher() {
        return (role != 0);
	}

	/**
	 * Unboxes the Long sendTime, so it throws NullPointerException when setSendTime was never
	 * called or was given null.
	 */
	public long getSendTime() {
		return sendTime;
	}

	public String getLeId() {
		return leId;
	}

	public
	@Type
	int getType() {
		return type;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setRole(@LXUserInfo.Role int role) {
		this.role = role;
	}

	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

	public void setLeId(String leId) {
		this.leId = leId;
	}

	public void setType(@Type int type) {
		this.type = type;
	}

	public List<UserInfo> getPraiseUsers() {
		return praiseUsers;
	}

	public void setPraiseUsers(List<UserInfo> praiseUsers) {
		this.praiseUsers = praiseUsers;
	}

	public List<UserInfo> getBanUsers() {
		return banUsers;
	}

	public void setBanUsers(List<UserInfo> banUsers) {
		this.banUsers = banUsers;
	}

	public LXIMColorFont getColorFont() {
		return colorFont;
	}

	public void setColorFont(LXIMColorFont colorFont) {
		this.colorFont = colorFont;
	}


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

	public LXGif getEmoji() {
		return emoji;
	}

	public void setEmoji(LXGif emoji) {
		this.emoji = emoji;
	}

    public LXIMQuoted getQuoted() {
        return quoted;
    }

    public void setQuoted(LXIMQuoted quoted) {
        this.quoted = quoted;
    }

	public LXIMImage getPoster() {
		return poster;
	}

	public void setPoster(LXIMImage poster) {
		this.poster = poster;
	}

	/**
	 * Codes for the type field; CLASS retention keeps the annotation in class files for tooling
	 * checks but out of reach of reflection at runtime.
	 */
	@Retention(RetentionPolicy.CLASS)
	public @interface Type {
		
		/** 发文字*/
		int TYPE_TEXT = 1;

		/** 发gif*/
		int TYPE_GIF = 11;

        /** 发引用消息*/
        int TYPE_QUOTED_TEXT = 9;

        /** 发图片*/
        int TYPE_IMAGE = 10;

		/** 点赞*/
		int TYPE_PRAISE = 7;

		/** 进入课程*/
		int TYPE_JOIN_ROOM = 10000;

		/** 离开课程*/
		int TYPE_LEAVE_ROOM = 10001;

		/** 礼物（已废弃）*/
		int TYPE_GIFT_OLD = 10002;

		/** 禁言所有人*/
		int TYPE_BAN_ALL = 10003;

		/** 取消禁言所有人*/
		int TYPE_RELIVE_ALL = 10004;

		/** 禁言单个人*/
		int TYPE_BAN_ONE = 10005;

		/** 取消禁言单个人*/
		int TYPE_RELIVE_ONE = 10006;

        /** 禁言课堂中all*/
        int TYPE_BAN_CLASS_ROOM = 10010;

        /** 取消禁言课堂中all*/
        int TYPE_RELIVE_CLASS_ROOM = 10011;
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof NewDanmakuBean) {
			// Sorts in ascending send time: a bean sent at 1000 comes before one sent at 2000,
			// because Long.compareTo returns a negative value; both sendTime values must be
			// non-null.
			return this.sendTime.compareTo(((NewDanmakuBean)o).sendTime);
		}
		return 0;
	}

	public boolean isPraise() {
		return Type.TYPE_PRAISE == type;
	}

	public boolean isPraiseMine() {
		// Only a logged-in session can match; otherwise the method returns false without scanning
		// praiseUsers.
		if (Session.initInstance().isLogin()) {
			if (Type.TYPE_PRAISE == type && praiseUsers != null) {
				for (UserInfo userInfo : praiseUsers) {
					// The current user's detail is read again for each entry, and a null detail
					// makes that entry not match.
					UserInfoDetail detail = Session.initInstance().getUserInfo();
					if (detail != null && detail.leid.equals(userInfo.leId)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isBannedAll() {
		return Type.TYPE_BAN_ALL == type;
	}

    public boolean isBannedClassRoom() {
        return Type.TYPE_BAN_CLASS_ROOM == type;
    }

	public boolean isBannedMyself() {
		// True only for a TYPE_BAN_ONE message whose banUsers holds an entry with leId equal to
		// the session user's leid.
		if (Type.TYPE_BAN_ONE == type && banUsers != null) {
			if (Session.initInstance() != null && Session.initInstance().getUserInfo() != null) {
				for (UserInfo userInfo : banUsers) {
					if (userInfo!=null && userInfo.leId != null) {
						if (userInfo.leId.equals(Session.initInstance().getUserInfo().leid)) {
							return true;
						}
					} else {
						return false;
					}
				}
			}
		}
		return false;
	}

	public boolean isReliveMyself() {
		// Same check as isBannedMyself but for TYPE_RELIVE_ONE messages, so the users whose ban is
		// lifted are also read from banUsers.
		if (Type.TYPE_RELIVE_ONE == type && banUsers != null) {
			if (Session.initInstance() != null && Session.initInstance().getUserInfo() != null) {
				for (UserInfo userInfo : banUsers) {
					if (userInfo!=null && userInfo.leId != null) {
						if (userInfo.leId.equals(Session.initInstance().getUserInfo().leid)) {
							return true;
						}
					} else {
						return false;
					}
				}
			}
		}
		return false;
	}

	public boolean isReliveAll() {
		return Type.TYPE_RELIVE_ALL == type;
	}

    public boolean isReliveClassRoom() {
        return Type.TYPE_RELIVE_CLASS_ROOM == type;
    }

	public boolean isMineMessage() {
		if (Session.initInstance() != null
				&& Session.initInstance().getUserInfo() != null) {
			// TextUtils.equals treats two nulls as equal and null against non-null as unequal, so
			// a null session leid matches only a bean whose leId is null, not the default empty
			// string.
			return TextUtils.equals(Session.initInstance().getUserInfo().leid, leId);
		} else {
			return false;
		}
	}

	/**
	 * Entry type for praiseUsers and banUsers; the is* checks compare only its leId against the
	 * session user's leid.
	 */
	public static class UserInfo {
		private String name = "";
		private String portrait = "";
		private String userJoinId = "";
		private String leId = "";

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPortrait() {
			return portrait;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}

		public String getLeId() {
			return leId;
		}

		public void setLeId(String leId) {
			this.leId = leId;
		}
	}
}
