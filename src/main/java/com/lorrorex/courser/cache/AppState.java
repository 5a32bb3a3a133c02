/*
 * Process-wide singleton that keeps screen and session state in memory: user name and avatar, a
 * draft text, picked photos, paged lists, bitmaps and many flags. The single instance is created
 * when the class loads and is reached through getInstance. Most members are plain getter and
 * setter pairs; setPhotoList copies into a list the singleton owns, the append methods extend
 * whichever list was last set, and clearLists drops three list references. isWifiSwitchOn is the
 * only member that reads stored preferences.
 */
package com.lorrorex.courser.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoItem;
import com.lorrorex.courser.bean.errorbook.ErrorNoteListBean;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.bean.main.CheckShowExperience;
import com.lorrorex.courser.bean.my.FeedBackTypeTagData;
import com.lorrorex.courser.bean.screen.ScreenListBean;
import com.lorrorex.courser.chat.widget.SendFreeGiftInfo;

import java.util.ArrayList;
import java.util.List;

public class AppState {
    /**
     * Created eagerly during class initialization, so getInstance never returns null and needs no
     * lazy check.
     */
    private static AppState instance = new AppState();

    public String userName;
    public String userAvatar;

    private boolean loading = false;
    private boolean loaded;
    private boolean selected = false;
    private String title;
    private String subtitle;
    private boolean enabled;
    private String remark;
    private String summary;
    private List<String> imagePaths;
    private String contentId;
    /**
     * Boxed Long starting at 0L, so getTimestamp returns 0 until it is set; setTimestamp(null)
     * makes it return null.
     */
    private Long timestamp = 0l;

    /**
     * Never reassigned: setPhotoList refills this same object, so a list obtained earlier from
     * getPhotoList sees the new contents.
     */
    private List<PhotoItem> photoList = new ArrayList<>();

    /**
     * Also never reassigned and has no setter; callers change its contents through the list that
     * getChatWidgets returns.
     */
    private List<SendFreeGiftInfo> chatWidgets = new ArrayList<>();

    /**
     * In-memory override that isWifiSwitchOn ORs with the stored wifi_switch preference; it is not
     * saved anywhere.
     */
    private boolean wifiOverride;

    /**
     * locked and hidden are public, so they can be changed directly as well as through their
     * setters.
     */
    public boolean locked;
    public boolean hidden;
    private int pageIndex;
    private String draftText;
    private List<ScreenListBean.DataBean.ContentBean> screenList;
    private List<ErrorNoteListBean.DataBean.ContentBean> errorNotes;
    private List<ScreenShotInNoteDetail> noteScreenshots;
    private boolean showTips = true;
    /**
     * Boxed and null until set; a caller that unboxes getStartPosition, getEndPosition or
     * getStepSize into an int before then gets a NullPointerException.
     */
    private Integer startPosition;
    private Integer endPosition;
    private Integer stepSize;

    /**
     * The singleton keeps each Bitmap reachable until its setter is called with another value or
     * null.
     */
    private Bitmap previewBitmap;
    private Bitmap screenshot;

    private boolean tipShown = true;

    private CheckShowExperience showExperience;

    /**
     * Both guide flags start false; isGuideShown and isSecondGuideShown each OR them together.
     */
    private boolean guideFirst = false;
    private boolean guideSecond = false;

    private FeedBackTypeTagData.Rpbd feedbackTag;

    /**
     * Private, so getInstance is the only way to obtain an AppState.
     */
    private AppState() {
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public List<PhotoItem> getPhotoList() {
        return photoList;
    }

    /**
     * Clears first, then copies, so a null or empty argument leaves the owned list empty; for [a,
     * b] the list becomes [a, b] whatever it held before.
     */
    public void setPhotoList(List<PhotoItem> list) {
        photoList.clear();
        if (list != null && list.size() > 0) {
            photoList.addAll(list);
        }
    }

    public static AppState getInstance() {
        return instance;
    }

    public List<SendFreeGiftInfo> getChatWidgets() {
        return chatWidgets;
    }

    public boolean isWifiSwitchOn(Context context) {
        // Short-circuits: when wifiOverride is true the preference is not read. Otherwise the
        // value stored under wifi_switch, with default false, is cast to Boolean; for example,
        // override false and stored true gives true.
        return wifiOverride || (Boolean) SharedPrefUtil.getValue(context, "wifi_switch", false);
    }

    public void setWifiOverride(boolean wifiOverride) {
        this.wifiOverride = wifiOverride;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(Integer startPosition) {
        this.startPosition = startPosition;
    }

    public Integer getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(Integer endPosition) {
        this.endPosition = endPosition;
    }

    public Integer getStepSize() {
        return stepSize;
    }

    public void setStepSize(Integer stepSize) {
        this.stepSize = stepSize;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public FeedBackTypeTagData.Rpbd getFeedbackTag() {
        return feedbackTag;
    }

    public void setFeedbackTag(FeedBackTypeTagData.Rpbd tag) {
        feedbackTag = tag;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public void setUserAvatar(String avar) {
        this.userAvatar = avar;
    }

    public void setDraftText(String text) {
        this.draftText = text;
    }

    public String getDraftText() {
        return this.draftText;
    }

    /**
     * After this call, getDraftText returns null until setDraftText is called again.
     */
    public void clearDraftText() {
        this.draftText = null;
    }

    /**
     * Stores the caller's list by reference, so appendScreenList later adds into that same list
     * object.
     */
    public void setScreenList(List<ScreenListBean.DataBean.ContentBean> list) {
        screenList = list;
    }

    /**
     * Does nothing while no list is set, so appended items are dropped until setScreenList runs.
     * Under the List.addAll contract, a null argument throws NullPointerException and an
     * unmodifiable stored list throws UnsupportedOperationException.
     */
    public void appendScreenList(List<ScreenListBean.DataBean.ContentBean> contentBasicBeen) {
        if (screenList != null) {
            screenList.addAll(contentBasicBeen);
        }
    }

    public List<ScreenListBean.DataBean.ContentBean> getScreenList() {
        return screenList;
    }

    public void setErrorNotes(List<ErrorNoteListBean.DataBean.ContentBean> errorNotes) {
        this.errorNotes = errorNotes;
    }

    /**
     * Same rules as appendScreenList: the call is ignored while errorNotes is null, and it adds
     * into the list passed to setErrorNotes.
     */
    public void appendErrorNotes(List<ErrorNoteListBean.DataBean.ContentBean> contentBasicBeen) {
        if (errorNotes != null) {
            errorNotes.addAll(contentBasicBeen);
        }
    }

    public List<ErrorNoteListBean.DataBean.ContentBean> getErrorNotes() {
        return errorNotes;
    }

    public void setNoteScreenshots(List<ScreenShotInNoteDetail> noteScreenshots) {
        this.noteScreenshots = noteScreenshots;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<ScreenShotInNoteDetail> getNoteScreenshots() {
        return noteScreenshots;
    }

    /**
     * Sets screenList, errorNotes and noteScreenshots to null, after which both append methods do
     * nothing until new lists are set; photoList, chatWidgets and the other fields keep their
     * values.
     */
    public void clearLists() {
        if (screenList != null) {
            screenList = null;
        }

        if (errorNotes != null) {
            errorNotes = null;
        }

        if (noteScreenshots != null) {
            noteScreenshots = null;
        }
    }

    public boolean isTipShown() {
        return tipShown;
    }

    public void setTipShown(boolean tipShown) {
        this.tipShown = tipShown;
    }

    public CheckShowExperience getShowExperience() {
        return showExperience;
    }

    public void setShowExperience(CheckShowExperience showExperience) {
        this.showExperience = showExperience;
    }

    public boolean isGuideShown() {
        return guideFirst || guideSecond;
    }

    public void setGuideFirst(boolean shown) {
        this.guideFirst = shown;
    }

    /**
     * Uses the same OR as isGuideShown, so both methods always agree: with guideFirst true and
     * guideSecond false, each returns true.
     */
    public boolean isSecondGuideShown() {
        return guideSecond || guideFirst;
    }

    public void setGuideSecond(boolean shown) {
        this.guideSecond = shown;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }
}
