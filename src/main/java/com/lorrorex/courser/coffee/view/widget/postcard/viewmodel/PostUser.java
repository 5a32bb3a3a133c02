/*
 * A mutable author holder filled through its setters and passed between pages as a Parcelable.
 * Several getters return one field under different names: getNickname, getNickName and getName all
 * return nick, and getUserId, getLeId and getLeid all return userId. The derived answers come from
 * the raw fields: isTeacher and isHighlighted from userType, getGender from the sex text and
 * isShowable from userId. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lorrorex.courser.coffee.view.widget.postcard.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The author of a post or reply as the post cards show it, filled from the backend's user info
 * (uif). userType is the identity: 1 a teacher, 0 a user of the member system; studentLevel is
 * the member class (1 other card, 2 green member, 3 year card, 4 yellow diamond).
 */
public class PostUser implements Parcelable {
    /**
     * Only IDENTITY_TEACHER is tested here; any other userType, IDENTITY_USER included, makes
     * isTeacher false.
     */
    public static final int IDENTITY_USER = 0;
    public static final int IDENTITY_TEACHER = 1;

    private int userType;
    /**
     * Lists and strings start empty, but the setters store null as given, so a caller that passes
     * null gets null back from getSubjects or getPrivilege.
     */
    private List<String> subjectIcons = new ArrayList<>();
    private String portrait = "";
    private String userId = "";
    private String sex = "";
    private String nick = "";
    private int studentLevel;
    private String studentUrl = "";
    private String memberLevelUrl = "";
    private String teacherId = "";
    private String decorateUrl = "";
    private List<String> libertyUrls = new ArrayList<>();

    public PostUser() {
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returns the raw userType, which is not limited to the two constants.
     */
    public int getIdentityType() {
        return userType;
    }

    public boolean isTeacher() {
        return userType == IDENTITY_TEACHER;
    }

    /**
     * Teachers (and the identity 5 that the reply list colours alike) are written in red.
     */
    public boolean isHighlighted() {
        return userType == IDENTITY_TEACHER || userType == 5;
    }

    public void setSubjectIcons(List<String> subjectIcons) {
        this.subjectIcons = subjectIcons;
    }

    public List<String> getSubjects() {
        return subjectIcons;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getAvatarUrl() {
        return portrait;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The user's lorrorex id (leid), the same value as getUserId.
     */
    public String getLeId() {
        return userId;
    }

    public String getLeid() {
        return userId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 1 male, 2 female, 0 unknown; the backend sends the sex as "1"/"2" (or 男/女).
     */
    public int getGender() {
        // Null and empty text both give 0 before any parse is tried.
        if (TextUtils.isEmpty(sex)) {
            return 0;
        }
        if ("男".equals(sex)) {
            return 1;
        }
        if ("女".equals(sex)) {
            return 2;
        }
        // Any other text is trimmed and read as a number: " 2 " gives 2 and "3" gives 3, since no
        // range is checked, while "unknown" throws inside and gives 0.
        try {
            return Integer.parseInt(sex.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Writes the same field as setNick, so the last call wins.
     */
    public void setNickName(String nickName) {
        this.nick = nickName;
    }

    public String getNickname() {
        return nick;
    }

    public String getNickName() {
        return nick;
    }

    public String getName() {
        return nick;
    }

    public void setStudentLevel(int studentLevel) {
        this.studentLevel = studentLevel;
    }

    /**
     * Returns studentLevel as sent; no value outside the listed classes is rejected here.
     */
    public int getUserClass() {
        return studentLevel;
    }

    public void setStudentUrl(String studentUrl) {
        this.studentUrl = studentUrl;
    }

    /**
     * The student's homepage, opened from the avatar of a non-teacher.
     */
    public String getHomepageUrl() {
        return studentUrl;
    }

    public void setMemberLevelUrl(String memberLevelUrl) {
        this.memberLevelUrl = memberLevelUrl;
    }

    /**
     * The page of the member class, opened from the identity icon.
     */
    public String getIdentityUrl() {
        return memberLevelUrl;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setDecorateUrl(String decorateUrl) {
        this.decorateUrl = decorateUrl;
    }

    public String getDecorationUrl() {
        return decorateUrl;
    }

    public void setLibertyUrls(List<String> libertyUrls) {
        this.libertyUrls = libertyUrls;
    }

    public List<String> getPrivilege() {
        return libertyUrls;
    }

    /**
     * A user with an id; the blank user of an anonymous or missing author is not shown.
     */
    public boolean isShowable() {
        // Both checks are needed because "0" is a non-empty id that still marks no author: null,
        // "" and "0" give false, and "42" gives true.
        return !TextUtils.isEmpty(userId) && !"0".equals(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeInt(this.userType);
        // The two lists use writeStringList, matched by createStringArrayList on read; a null list
        // is written as null and read back as null.
        dest.writeStringList(this.subjectIcons);
        dest.writeString(this.portrait);
        dest.writeString(this.userId);
        dest.writeString(this.sex);
        dest.writeString(this.nick);
        dest.writeInt(this.studentLevel);
        dest.writeString(this.studentUrl);
        dest.writeString(this.memberLevelUrl);
        dest.writeString(this.teacherId);
        dest.writeString(this.decorateUrl);
        dest.writeStringList(this.libertyUrls);
    }

    protected PostUser(Parcel in) {
        // Reads in the exact order writeToParcel wrote; a new field must go at the same position
        // in both methods, or every later field shifts.
        this.userType = in.readInt();
        this.subjectIcons = in.createStringArrayList();
        this.portrait = in.readString();
        this.userId = in.readString();
        this.sex = in.readString();
        this.nick = in.readString();
        this.studentLevel = in.readInt();
        this.studentUrl = in.readString();
        this.memberLevelUrl = in.readString();
        this.teacherId = in.readString();
        this.decorateUrl = in.readString();
        this.libertyUrls = in.createStringArrayList();
    }

    /**
     * The static CREATOR that the Parcelable mechanism finds by name; it builds each instance
     * through the protected Parcel constructor.
     */
    public static final Creator<PostUser> CREATOR = new Creator<PostUser>() {
        @Override
        public PostUser createFromParcel(Parcel source) {
            return new PostUser(source);
        }

        @Override
        public PostUser[] newArray(int size) {
            return new PostUser[size];
        }
    };
}
