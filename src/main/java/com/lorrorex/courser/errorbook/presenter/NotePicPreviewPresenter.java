/*
 * Drives a paged screenshot preview for error-book notes. It builds one flat list of screenshots
 * from a source picked by type: the shared course screen list (1), the shared error-note list (2),
 * or the shared note screenshots handed over by setMarkRange. It then tells the view which
 * screenshot to show and fetches further 20-item pages as the user nears the end. It toggles a
 * topic's key-point mark through the model and listens on EventBus for edited pictures and note
 * updates, patching both its own list and the AppState lists. Background work posts its view calls
 * through the handler, highlightMarkPoint must set type before setMarkText, and load ends the
 * session by posting a merge event and unregistering.
 */
package com.lorrorex.courser.errorbook.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ThreadPoolManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDeleteScreenPicBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteListBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteMarkPointResponse;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.screen.ScreenListBean;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract;
import com.lorrorex.courser.errorbook.contract.ErrorNoteListContract;
import com.lorrorex.courser.errorbook.contract.ErrorNotePicPreviewContract;
import com.lorrorex.courser.errorbook.model.ErrorNoteEditModel;
import com.lorrorex.courser.errorbook.model.ErrorNoteListModel;
import com.lorrorex.courser.errorbook.model.ErrorNotePicPreviewModel;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailUpdateEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteEditPicEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteNeedUpdateEvent;
import com.lorrorex.courser.eventbus.errorbook.MergeCourseErrorListEvent;
import com.lorrorex.courser.eventbus.errorbook.MergeSubjectErrorListEvent;
import com.lorrorex.courser.studycenter.contract.ScreenContract;
import com.lorrorex.courser.studycenter.impl.ScreenModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the view's calls through the MarkPointHandler contract and, from construction until
 * load, also receives EventBus events.
 */
public class NotePicPreviewPresenter implements ErrorNotePicPreviewContract.MarkPointHandler {

    /**
     * Gets all UI output; results computed on worker or EventBus threads reach it only through
     * handler posts.
     */
    private ErrorNotePicPreviewContract.PreviewView view;

    /**
     * Sends the mark and cancel requests and performs loadMarkPoints when the session ends.
     */
    private ErrorNotePicPreviewContract.PreviewPresenter model;

    /**
     * Fetches further course screen pages when type is 1.
     */
    private ScreenContract.ScreenPresenter screenListModel;

    /**
     * Created lazily inside the worker task of uploadEditedPic on its first use.
     */
    private ErrorNoteEditContract.EditDataPresenter subjectModel;

    /**
     * Created lazily on the first call to loadMoreSubject.
     */
    private ErrorNoteListContract.ErrorNoteListPresenter errorListModel;

    /**
     * Picks the data source: 1 reads and patches the AppState screen list, 2 the AppState error
     * notes, and 3 keeps changes local and posts ErrorNoteDetailUpdateEvent on load.
     */
    private int type;

    /**
     * Set by setMarkRange and mapped in postMergeEvent to the keyPoint string "1", "2" or "0".
     */
    private int subType;

    /**
     * Flat preview list with one entry per screenshot, so a topic with three shots fills three
     * slots. After setMarkRange it is the AppState note screenshots list itself, so edits here
     * also show there. Worker, EventBus background and main threads all read and change it.
     */
    private List<ScreenShotInNoteDetail> screenshots;

    /**
     * Position the view is showing. removeMarkPoint sets it, the update handlers clamp it after
     * removals, and postMergeEvent reads it.
     */
    private int currentIndex;

    /**
     * Number of 20-item pages held. setMarkText seeds it, each non-empty load-more adds one, and
     * the next request asks for page + 1.
     */
    private int page;

    /**
     * Stops a second mark or cancel request while one is pending; both callbacks of each request
     * clear it.
     */
    private boolean marking;

    /**
     * Bound to the Looper of the thread that built the presenter, so posted runnables run there.
     */
    private Handler handler;

    /**
     * sendTime of the last applied ErrorNoteNeedUpdateEvent; older events are dropped.
     */
    private long lastUpdateTime;

    /**
     * Turns false when a page comes back empty. Nothing in this class sets it back to true, so
     * later load-more calls return at once.
     */
    private boolean hasMore = true;

    /**
     * queryOwner, queryId, queryKey, keyword and subjectId are stored by saveMarkPoint. All except
     * queryKey are replayed in loadMoreSubject so later pages follow the same filter; subjectId
     * also goes into the subject merge event.
     */
    private long queryOwner;

    private long queryId;

    private String queryKey;

    private String keyword;

    private int subjectId;

    /**
     * Must run on a thread that has a Looper, since the handler is tied to it. The EventBus
     * registration made here is only undone in load.
     */
    public NotePicPreviewPresenter(ErrorNotePicPreviewContract.PreviewView view) {
        this.view = view;
        this.model = new ErrorNotePicPreviewModel();
        this.screenListModel = new ScreenModel();
        this.handler = new Handler(Looper.myLooper());
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ErrorNoteEditPicEvent event) {
        if (event == null || event.data == null || event.getEventKey() == null) {
            return;
        }
        // Handles only events whose key equals this class's fully qualified name, so the same
        // event type sent for other screens is ignored.
        if (!getClass().getName().equals(event.getEventKey())) {
            return;
        }
        MyLogger.d("NoteEditPic", event.getEventKey());
        // Type 3 only patches the local list; types 1 and 2 go through uploadEditedPic, which also
        // calls the model and syncs the AppState lists.
        if (type != 3) {
            uploadEditedPic(event);
        } else {
            updatePicInList(event);
        }

    }

    /**
     * On a pool thread, finds the first shot whose remote URL or local path equals originUrl, or
     * whose shot id equals targetId, and gives it the new image and thumbnail URLs. When a shot
     * matches, it posts a view refresh; when none matches, nothing happens.
     */
    private void updatePicInList(final ErrorNoteEditPicEvent event) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                final String originUrl = event.originUrl;
                final String targetId = event.targetId;
                final ImageUploadedData data = event.data;
                boolean updateData = false;
                ScreenShotInNoteDetail entityRef = null;
                // The loop stops at the first match, so at most one shot changes even if several
                // share the URL.
                for (ScreenShotInNoteDetail s : screenshots) {
                    if (!TextUtils.isEmpty(originUrl)
                            && (originUrl.equals(s.getImgUrl()) || originUrl.equals(s.getLocalPath()))) {
                        s.setImgUrl(data.getUrl());
                        s.setThumbnailUrl(data.getThumbnailUrl());
                        updateData = true;
                        entityRef = s;
                        break;
                    }
                    if (!TextUtils.isEmpty(targetId) && targetId.equals(s.getShotId())) {
                        s.setImgUrl(data.getUrl());
                        s.setThumbnailUrl(data.getThumbnailUrl());
                        updateData = true;
                        entityRef = s;
                        break;
                    }

                }

                // View calls are posted because this code runs on a thread-pool thread.
                if (updateData) {
                    final ScreenShotInNoteDetail shot = entityRef;
                    Runnable postTask = new Runnable() {
                        @Override
                        public void run() {
                            view.showPreviewImage(shot);
                            view.onMarkSaved();
                        }
                    };
                    handler.post(postTask);
                }


            }
        };
        ThreadPoolManager.getInstance().addAsyncTask(task);

    }

    /**
     * On a pool thread, swaps the URLs of the matching shot and gathers every shot of its topic.
     * It then passes that topic list to subjectModel.deleteScreenShots; on success it syncs the
     * AppState lists and refreshes the view, and on rejection it shows the returned message.
     */
    private void uploadEditedPic(final ErrorNoteEditPicEvent event) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Created here on the worker thread the first time this path runs.
                if (subjectModel == null) {
                    subjectModel = new ErrorNoteEditModel();
                }
                final String originUrl = event.originUrl;
                final String targetId = event.targetId;
                final ImageUploadedData data = event.data;
                boolean updateData = false;
                String topicId = null;
                ScreenShotInNoteDetail entityRef = null;
                for (ScreenShotInNoteDetail s : screenshots) {
                    // The double negations reduce to: targetId is non-empty and equals the shot
                    // id, or originUrl is non-empty and equals the image URL. Unlike
                    // updatePicInList, the local path is not compared.
                    if (!(TextUtils.isEmpty(targetId) || !targetId.equals(s.getShotId()))
                            || !(TextUtils.isEmpty(originUrl) || !originUrl.equals(s.getImgUrl()))) {
                        s.setImgUrl(data.getUrl());
                        s.setThumbnailUrl(data.getThumbnailUrl());
                        updateData = true;
                        entityRef = s;
                        topicId = s.getTopicId();
                        break;
                    }
                }

                // With no match, or a matched shot without a topic id, no request is made and no
                // loading indicator appears.
                if (updateData && topicId != null) {
                    // collect all screenshots of the same topic
                    final List<ScreenShotInNoteDetail> list = new ArrayList<ScreenShotInNoteDetail>();
                    for (ScreenShotInNoteDetail s : screenshots) {
                        if (topicId.equals(s.getTopicId())) {
                            list.add(s);
                        }
                    }
                    Runnable showLoadingTask = new Runnable() {
                        @Override
                        public void run() {
                            view.showLoading();
                        }
                    };
                    // The loading indicator is posted before the request starts.
                    handler.post(showLoadingTask);

                    final ScreenShotInNoteDetail matched = entityRef;
                    // The list holds the same objects as screenshots, so the matched shot already
                    // carries the new URLs when it is sent.
                    subjectModel.deleteScreenShots(topicId, list, new Callback<ErrorNoteDeleteScreenPicBean>() {
                        @Override
                        public void onAccept(ErrorNoteDeleteScreenPicBean data) {
                            // Runs on the callback's thread before the UI post and copies the new
                            // URLs into the AppState list chosen by type.
                            syncByType(list);

                            Runnable postTask = new Runnable() {
                                @Override
                                public void run() {
                                    view.showPreviewImage(matched);
                                    view.onMarkSaved();
                                    view.hideLoading();
                                }
                            };
                            handler.post(postTask);
                        }

                        @Override
                        public void onReject(final ErrorNoteDeleteScreenPicBean bean) {
                            Runnable postTask = new Runnable() {
                                @Override
                                public void run() {
                                    // A null bean yields an empty toast message.
                                    String msg = (bean != null ? bean.msg : "");
                                    view.showToast(msg, ToastManager.TOAST_TYPE.ATTENTION);
                                }
                            };
                            handler.post(postTask);
                        }
                    });
                }

            }
        };
        ThreadPoolManager.getInstance().addAsyncTask(task);

    }

    /**
     * Types other than 1 and 2 have no shared list to sync, so nothing happens for them.
     */
    private void syncByType(List<ScreenShotInNoteDetail> list) {
        switch (type) {
            case 1:
                syncCourseBeans(list);
                break;
            case 2:
                syncSubjectBeans(list);
                break;
        }
    }

    /**
     * For every AppState error note whose topic id matches a shot, copies the shot's URLs onto the
     * screenshot bean with the same shot id. For example, shot (topic T, id 7) updates bean id 7
     * under note T and leaves every other bean alone.
     */
    private void syncSubjectBeans(List<ScreenShotInNoteDetail> list) {
        List<ErrorNoteListBean.DataBean.ContentBean> beans = AppState.getInstance().getErrorNotes();
        if (beans != null && list != null) {
            for (ErrorNoteListBean.DataBean.ContentBean b : beans) {
                for (ScreenShotInNoteDetail s : list) {
                    if (b != null && b.getTopicId() != null && b.getTopicId().equals(s.getTopicId())) {
                        if (b.getScreenshots() != null) {
                            for (ErrorNoteListBean.DataBean.ContentBean.ScreenshotsBean c : b.getScreenshots()) {
                                if (c.getShotId() != null && c.getShotId().equals(s.getShotId())) {
                                    c.setImageUrl(s.getImgUrl());
                                    c.setThumbnailUrl(s.getThumbnailUrl());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same matching as syncSubjectBeans, applied to the AppState course screen list.
     */
    private void syncCourseBeans(List<ScreenShotInNoteDetail> list) {
        List<ScreenListBean.DataBean.ContentBean> beans = AppState.getInstance().getScreenList();
        if (beans != null && list != null) {
            for (ScreenListBean.DataBean.ContentBean b : beans) {
                for (ScreenShotInNoteDetail s : list) {
                    if (b != null && b.getTopicId() != null && b.getTopicId().equals(s.getTopicId())) {
                        if (b.getScreenshots() != null) {
                            for (ScreenListBean.DataBean.ContentBean.ScreenshotsBean c : b.getScreenshots()) {
                                if (c.getShotId() != null && c.getShotId().equals(s.getShotId())) {
                                    c.setImageUrl(s.getImgUrl());
                                    c.setThumbnailUrl(s.getThumbnailUrl());
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Delivered on an EventBus background thread, so the list changes happen off the main thread
     * and every view call below is posted through the handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final ErrorNoteNeedUpdateEvent event) {
        // A null screenshots list means neither setMarkText nor setMarkRange has run yet, so there
        // is nothing to patch.
        if (event == null || event.data == null || event.data.getTopicId() == null || screenshots == null) {
            return;
        }

        // Equal times pass: with lastUpdateTime 1000, an event sent at 999 is dropped and one sent
        // at 1000 is applied.
        if (lastUpdateTime > event.sendTime) {
            // skip events older than the last applied one
            return;
        }

        // The shared AppState list is updated first, then the preview list, which also records
        // lastUpdateTime.
        dispatchUpdate(event);
        applyPreviewUpdate(event);
    }

    /**
     * Type 3 leaves the AppState lists untouched here.
     */
    private void dispatchUpdate(ErrorNoteNeedUpdateEvent event) {
        switch (type) {
            case 1:
                applyCourseUpdate(event);
                break;
            case 2:
                applySubjectUpdate(event);
                break;
        }
    }

    /**
     * Handles only mode 0, rewriting each course entry of the topic; for other modes the course
     * list is left as it is. It also stamps the entry with this presenter's current page count.
     */
    private void applyCourseUpdate(ErrorNoteNeedUpdateEvent event) {
        List<ScreenListBean.DataBean.ContentBean> list = AppState.getInstance().getScreenList();
        if (event.mode == 0) {
            for (ScreenListBean.DataBean.ContentBean bean : list) {
                if (bean.getTopicId() != null && bean.getTopicId().equals(event.data.getTopicId())) {
                    bean.setCurrentPage(page);
                    bean.setPoint(event.data.isKeyPoint());
                    if (event.data.getSource() != null) {
                        // Builds new beans from the event's values instead of storing the event
                        // objects in the shared list.
                        ScreenListBean.DataBean.ContentBean.SourceBean b = new ScreenListBean.DataBean.ContentBean.SourceBean();
                        b.setKeyPoint(event.data.getSource().keyPoint);
                        b.setTagId(event.data.getSource().tagId);
                        b.setTagName(event.data.getSource().tagName);
                        bean.setSource(b);
                    } else {
                        bean.setSource(null);
                    }
                    bean.setSubjectId(event.data.getSubjectId());
                    bean.setSubjectName(event.data.getSubjectName());
                    // Null screenshots or types in the event become empty lists rather than null.
                    if (event.data.getScreenshots() != null) {
                        List<ScreenListBean.DataBean.ContentBean.ScreenshotsBean> arr = new ArrayList<ScreenListBean.DataBean.ContentBean.ScreenshotsBean>();
                        for (ScreenShotInNoteDetail s : event.data.getScreenshots()) {
                            ScreenListBean.DataBean.ContentBean.ScreenshotsBean b = new ScreenListBean.DataBean.ContentBean.ScreenshotsBean();
                            b.setTopicId(s.getTopicId());
                            b.setShotId(s.getShotId());
                            b.setImageUrl(s.getImgUrl());
                            b.setThumbnailUrl(s.getThumbnailUrl());
                            b.setImageIndex(s.getImgIndex());
                            arr.add(b);
                        }
                        bean.setScreenshots(arr);
                    } else {
                        bean.setScreenshots(new ArrayList<ScreenListBean.DataBean.ContentBean.ScreenshotsBean>());
                    }
                    if (event.data.getTypes() != null) {
                        List<ScreenListBean.DataBean.ContentBean.TypesBean> arr = new ArrayList<ScreenListBean.DataBean.ContentBean.TypesBean>();
                        for (WrongTopicTagsBean.Types s : event.data.getTypes()) {
                            ScreenListBean.DataBean.ContentBean.TypesBean b = new ScreenListBean.DataBean.ContentBean.TypesBean();
                            b.setKeyPoint(s.keyPoint);
                            b.setTagId(s.tagId);
                            b.setTagName(s.tagName);
                            arr.add(b);
                        }
                        bean.setTypes(arr);
                    } else {
                        bean.setTypes(new ArrayList<ScreenListBean.DataBean.ContentBean.TypesBean>());
                    }
                    bean.setKeyPoint(event.data.isKeyPoint());
                    bean.setAnnotation(event.data.getAnnotation());

                }
            }
        }
    }

    /**
     * Mode 1 removes every error note of the topic from AppState; mode 0 rewrites its source,
     * subject, screenshots, types, key point and annotation.
     */
    private void applySubjectUpdate(ErrorNoteNeedUpdateEvent event) {
        List<ErrorNoteListBean.DataBean.ContentBean> list = AppState.getInstance().getErrorNotes();
        if (event.mode == 1) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove inside a for-each loop would raise.
            Iterator<ErrorNoteListBean.DataBean.ContentBean> it = list.iterator();
            while (it.hasNext()) {
                ErrorNoteListBean.DataBean.ContentBean bean = it.next();
                if (bean.getTopicId() != null && bean.getTopicId().equals(event.data.getTopicId())) {
                    it.remove();
                }
            }
        } else if (event.mode == 0) {
            for (ErrorNoteListBean.DataBean.ContentBean bean : list) {
                if (bean.getTopicId() != null && bean.getTopicId().equals(event.data.getTopicId())) {
                    if (event.data.getSource() != null) {
                        ErrorNoteListBean.DataBean.ContentBean.SourceBean b = new ErrorNoteListBean.DataBean.ContentBean.SourceBean();
                        b.setKeyPoint(event.data.getSource().keyPoint);
                        b.setTagId(event.data.getSource().tagId);
                        b.setTagName(event.data.getSource().tagName);
                        bean.setSource(b);
                    } else {
                        bean.setSource(null);
                    }
                    bean.setSubjectId(event.data.getSubjectId());
                    bean.setSubjectName(event.data.getSubjectName());
                    if (event.data.getScreenshots() != null) {
                        List<ErrorNoteListBean.DataBean.ContentBean.ScreenshotsBean> arr = new ArrayList<ErrorNoteListBean.DataBean.ContentBean.ScreenshotsBean>();
                        for (int i = 0; i < event.data.getScreenshots().size(); i++) {
                            ScreenShotInNoteDetail s = event.data.getScreenshots().get(i);
                            ErrorNoteListBean.DataBean.ContentBean.ScreenshotsBean b = new ErrorNoteListBean.DataBean.ContentBean.ScreenshotsBean();
                            b.setTopicId(s.getTopicId());
                            b.setShotId(s.getShotId());
                            b.setImageUrl(s.getImgUrl());
                            // Uses a numeric image index when there is one and falls back to the
                            // position: "3" gives 3, while "" or "x" at position 1 gives 1.
                            if ((!TextUtils.isEmpty(s.getImgIndex())) && TextUtils.isDigitsOnly(s.getImgIndex())) {
                                b.setShotIndex(Integer.parseInt(s.getImgIndex()));
                            } else {
                                b.setShotIndex(i);
                            }
                            b.setThumbnailUrl(s.getThumbnailUrl());
                            arr.add(b);
                        }
                        bean.setScreenshots(arr);
                    } else {
                        bean.setScreenshots(new ArrayList<ErrorNoteListBean.DataBean.ContentBean.ScreenshotsBean>());
                    }
                    if (event.data.getTypes() != null) {
                        List<ErrorNoteListBean.DataBean.ContentBean.TypesBean> arr = new ArrayList<ErrorNoteListBean.DataBean.ContentBean.TypesBean>();
                        for (WrongTopicTagsBean.Types s : event.data.getTypes()) {
                            ErrorNoteListBean.DataBean.ContentBean.TypesBean b = new ErrorNoteListBean.DataBean.ContentBean.TypesBean();
                            b.setKeyPoint(s.keyPoint);
                            b.setTagId(s.tagId);
                            b.setTagName(s.tagName);
                            arr.add(b);
                        }
                        bean.setTypes(arr);
                    } else {
                        bean.setTypes(new ArrayList<ErrorNoteListBean.DataBean.ContentBean.TypesBean>());
                    }
                    bean.setKeyPoint(event.data.isKeyPoint());
                    bean.setAnnotation(event.data.getAnnotation());
                }
            }
        }
    }

    /**
     * Copies the note-level fields onto the incoming shots, records the send time, and then
     * rebuilds the topic's slots in the preview list (mode 0) or removes them (mode 1). Finally it
     * posts a refresh that keeps currentIndex inside the new list size.
     */
    private void applyPreviewUpdate(ErrorNoteNeedUpdateEvent event) {

        // Every shot of a note carries the note's mark, course, annotation and date, because the
        // mark result is read per shot.
        if (event.data.getScreenshots() != null) {
            for (ScreenShotInNoteDetail s : event.data.getScreenshots()) {
                s.setPoint(event.data.isKeyPoint());
                s.setCsid(event.data.getCourseId());
                s.setDescription(event.data.getAnnotation());
                s.setCreateDate(event.data.getCreateTime());
            }
        }

        // Recorded before the list changes, so any later event sent earlier than this one is
        // skipped.
        lastUpdateTime = event.sendTime;

        switch (event.mode) {
            // Mode 0 replaces the topic's shots in place, keeping their position in the list.
            case 0:
                boolean find = false;
                int modifyIndex = -1;
                // modifyIndex stops rising once the first match is seen. With [A, B, C(T), D(T),
                // E] and topic T, it ends at 2, C and D are removed, and the new shots go in at 2,
                // giving [A, B, new…, E].
                Iterator<ScreenShotInNoteDetail> it = screenshots.iterator();
                while (it.hasNext()) {
                    if (find == false) {
                        modifyIndex++;
                    }
                    ScreenShotInNoteDetail s = it.next();
                    if (event.data.getTopicId().equals(s.getTopicId())) {
                        it.remove();
                        find = true;
                    }
                }
                // Keeps the insert position in range; with an empty list, modifyIndex stays -1 and
                // becomes 0.
                if (modifyIndex > screenshots.size()) {
                    modifyIndex = screenshots.size();
                }
                if (modifyIndex < 0) {
                    modifyIndex = 0;
                }
                if (event.data.getScreenshots() != null) {
                    screenshots.addAll(modifyIndex, event.data.getScreenshots());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If currentIndex is still inside the list, the same slot is redrawn.
                        // Otherwise it is clamped to the last slot, or to 0 when the list is
                        // empty, and the whole list is sent again.
                        if (screenshots.size() > currentIndex) {
                            view.onMarkSaved();
                            view.showPreviewImage(screenshots.get(currentIndex));
                        } else {
                            currentIndex = screenshots.size() - 1;
                            if (currentIndex < 0) {
                                currentIndex = 0;
                            }
                            if (screenshots.size() > 0) {
                                view.showPreviewList(screenshots, currentIndex);
                                view.showPreviewImage(screenshots.get(currentIndex));
                            } else {
                                view.onMarkSaved();
                            }
                        }
                        // When the list is not empty, the mark result is read from the element at
                        // currentIndex after it has been adjusted above.
                        if (screenshots.size() > 0) {
                            long d = screenshots.get(currentIndex).getCreateDate();
                            boolean p = screenshots.get(currentIndex).isPoint();
                            String m = screenshots.get(currentIndex).getDescription();
                            view.showMarkResult(d, p, m);
                        }
                    }
                });

                break;
            // Mode 1 drops the topic's shots unless type is 1, in which case the preview keeps
            // them.
            case 1:
                if (type != 1) {
                    Iterator<ScreenShotInNoteDetail> iter = screenshots.iterator();
                    while (iter.hasNext()) {
                        ScreenShotInNoteDetail s = iter.next();
                        if (event.data.getTopicId().equals(s.getTopicId())) {
                            iter.remove();
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same clamping as in mode 0; an emptied list instead resets the
                        // index, clears the mark result and calls onMarkFailed.
                        if (screenshots.size() > 0) {
                            if (screenshots.size() > currentIndex) {
                                view.onMarkSaved();
                                view.showPreviewImage(screenshots.get(currentIndex));
                            } else {
                                currentIndex = screenshots.size() - 1;
                                view.showPreviewList(screenshots, currentIndex);
                                view.showPreviewImage(screenshots.get(currentIndex));
                            }
                            long d = screenshots.get(currentIndex).getCreateDate();
                            boolean p = screenshots.get(currentIndex).isPoint();
                            String m = screenshots.get(currentIndex).getDescription();
                            view.showMarkResult(d, p, m);
                        } else {
                            currentIndex = 0;
                            view.onMarkSaved();
                            view.showMarkResult(0, false, "");
                            view.onMarkFailed();
                        }
                    }
                });
                break;
        }

    }

    /**
     * Builds a new list from the source chosen by type and shows it starting at the first shot of
     * topicId, or at 0 if that topic is absent. When the source list is non-empty, the page
     * argument is replaced by ceil(size / 20).
     */
    @Override
    public void setMarkText(String topicId, int page) {
        this.page = page;
        // A new list on every call, so this list is never the AppState object itself.
        screenshots = new ArrayList<ScreenShotInNoteDetail>();
        if (type == 1) {
            List<ScreenListBean.DataBean.ContentBean> list = AppState.getInstance().getScreenList();
            if (list != null && list.size() > 0) {
                // For example, 45 notes give ceil(45 / 20f) = 3 pages, and load-more then asks for
                // page 4.
                this.page = (int) Math.ceil(list.size() / 20f);
            }
            List<ScreenShotInNoteDetail> arr = toDetailsFromCourse(list);
            if (arr != null && arr.size() > 0) {
                screenshots.addAll(arr);
            }
        } else if (type == 2) {
            List<ErrorNoteListBean.DataBean.ContentBean> list = AppState.getInstance().getErrorNotes();
            if (list != null && list.size() > 0) {
                this.page = (int) Math.ceil(list.size() / 20f);
            }
            List<ScreenShotInNoteDetail> arr = toDetailsFromSubject(list);
            if (arr != null && arr.size() > 0) {
                screenshots.addAll(arr);
            }
        }
        int index = 0;
        for (int i = 0; i < screenshots.size(); i++) {
            ScreenShotInNoteDetail s = screenshots.get(i);
            if (s != null && s.getTopicId() != null && s.getTopicId().equals(topicId)) {
                index = i;
                break;
            }
        }
        view.showPreviewList(screenshots, index);
    }

    /**
     * Uses the AppState note screenshots list directly when it is non-empty, so later changes
     * affect it too. An index at or past the end falls back to 0.
     */
    @Override
    public void setMarkRange(int index, int subType) {
        this.subType = subType;
        screenshots = new ArrayList<ScreenShotInNoteDetail>();
        List<ScreenShotInNoteDetail> arr = AppState.getInstance().getNoteScreenshots();
        if (arr != null && arr.size() > 0) {
            screenshots = arr;
        }
        if(index >= screenshots.size()){
            index = 0;
        }
        view.showPreviewList(screenshots, index);
    }

    /**
     * Records the shown position, displays that shot's date, mark and description, and starts a
     * load-more when the user reaches the second-to-last shot.
     */
    @Override
    public void removeMarkPoint(int index) {
        currentIndex = index;
        if (screenshots != null) {
            ScreenShotInNoteDetail s = screenshots.get(index);
            if (s != null) {
                view.showMarkResult(s.getCreateDate(), s.isPoint(), s.getDescription());
            }
        }
        // With 10 shots, index 8 gives 10 == 8 + 2 and triggers a load; index 9 does not, and type
        // 3 never loads more.
        if (screenshots != null && screenshots.size() == index + 2) {
            // need more data
            if (type == 1) {
                loadMoreCourse();
            } else if (type == 2) {
                loadMoreSubject();
            }

        }
    }

    /**
     * Returns the page count held in page rather than a count of marks.
     */
    @Override
    public int getMarkCount() {
        return page;
    }


    /**
     * Flattens notes into one preview entry per screenshot bean, copying the note's course, mark,
     * date and annotation onto each entry. shotId and shotIndex become strings, and a null or
     * empty input gives an empty list.
     */
    private List<ScreenShotInNoteDetail> toDetailsFromSubject(List<ErrorNoteListBean.DataBean.ContentBean> list) {
        List<ScreenShotInNoteDetail> arr = new ArrayList<ScreenShotInNoteDetail>();
        if (list != null && list.size() > 0) {
            arr = new ArrayList<ScreenShotInNoteDetail>();
            for (ErrorNoteListBean.DataBean.ContentBean bean : list) {
                if (bean != null && bean.getScreenshots() != null) {
                    for (ErrorNoteListBean.DataBean.ContentBean.ScreenshotsBean b : bean.getScreenshots()) {
                        ScreenShotInNoteDetail s = new ScreenShotInNoteDetail.Builder()
                                .setTopicId(b.getTopicId())
                                .setCsid(bean.getCourseId())
                                .setShotId(String.valueOf(b.getShotId()))
                                .setImgUrl(b.getImageUrl())
                                .setThumbnailUrl(b.getThumbnailUrl())
                                .setImgIndex(String.valueOf(b.getShotIndex()))
                                .setIsPoint(bean.isKeyPoint())
                                .setCreateDate(bean.getCreateTime())
                                .setDescription(bean.getAnnotation())
                                .build();
                        arr.add(s);
                    }
                }
            }
        }
        return arr;
    }


    /**
     * Course counterpart of toDetailsFromSubject; the image index is passed on as it is.
     */
    private List<ScreenShotInNoteDetail> toDetailsFromCourse(List<ScreenListBean.DataBean.ContentBean> list) {
        List<ScreenShotInNoteDetail> arr = new ArrayList<ScreenShotInNoteDetail>();
        if (list != null && list.size() > 0) {
            arr = new ArrayList<ScreenShotInNoteDetail>();
            for (ScreenListBean.DataBean.ContentBean bean : list) {
                if (bean != null) {
                    for (ScreenListBean.DataBean.ContentBean.ScreenshotsBean b : bean.getScreenshots()) {
                        ScreenShotInNoteDetail s = new ScreenShotInNoteDetail.Builder()
                                .setTopicId(b.getTopicId())
                                .setCsid(bean.getCourseId())
                                .setShotId(String.valueOf(b.getShotId()))
                                .setImgUrl(b.getImageUrl())
                                .setThumbnailUrl(b.getThumbnailUrl())
                                .setImgIndex(b.getImageIndex())
                                .setIsPoint(bean.isKeyPoint())
                                .setCreateDate(bean.getCreateTime())
                                .setDescription(bean.getAnnotation())
                                .build();
                        arr.add(s);
                    }
                }
            }
        }
        return arr;
    }


    /**
     * Toggles the key-point mark of the selected shot's topic: a marked topic is cancelled, an
     * unmarked one is marked. While a request is pending, further taps are ignored.
     */
    @Override
    public void selectMarkPoint(int index) {
        if (screenshots != null && screenshots.size() > 0 && screenshots.get(index) != null) {
            ScreenShotInNoteDetail shot = screenshots.get(index);
            if (!TextUtils.isEmpty(shot.getTopicId())) {
                if (!marking) {
                    marking = true;
                    if (shot.isPoint()) {
                        cancelPoint(shot.getTopicId());
                    } else {
                        markPoint(shot.getTopicId());
                    }
                }
            } else {
                // Reached when the shot has no topic id.
                view.showToast("wrong topic id", ToastManager.TOAST_TYPE.ERROR);
            }
        }

    }

    /**
     * Sends a "mark" request for a single topic. On success it clears the marking flag, flags
     * every shot of the topic, and clears the preview; on failure it shows the returned message.
     */
    private void markPoint(final String topicId) {
        List<String> arr = new ArrayList<String>();
        arr.add(topicId);
        model.requestMarkPoints("mark", arr, new LoginCheckCallback<ErrorNoteMarkPointResponse>() {
            @Override
            public void handleSuccess(ErrorNoteMarkPointResponse data) {
                marking = false;

                updatePointState(topicId, true);

                view.clearPreview();

            }

            @Override
            public void handleFailure(ErrorNoteMarkPointResponse data) {
                marking = false;
                String msg = (data != null ? data.msg : "");
                view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }


    /**
     * Same flow as markPoint, sending "cancel" and clearing the flag on success.
     */
    private void cancelPoint(final String topicId) {
        List<String> arr = new ArrayList<String>();
        arr.add(topicId);
        model.requestMarkPoints("cancel", arr, new LoginCheckCallback<ErrorNoteMarkPointResponse>() {
            @Override
            public void handleSuccess(ErrorNoteMarkPointResponse data) {
                marking = false;

                updatePointState(topicId, false);

                view.clearPreview();


            }

            @Override
            public void handleFailure(ErrorNoteMarkPointResponse data) {
                marking = false;
                String msg = (data != null ? data.msg : "");
                view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * Sets the mark on every preview shot of the topic, redrawing only the one at the view's
     * current index. It then mirrors the mark into the AppState list for type 1 or 2; type 3
     * changes only the local list.
     */
    private void updatePointState(String topicId, boolean point) {
        for (int i = 0; i < screenshots.size(); i++) {
            ScreenShotInNoteDetail s = screenshots.get(i);
            if (topicId != null && topicId.equals(s.getTopicId())) {
                s.setPoint(point);
                if (view.getCurrentIndex() == i) {
                    view.setMarkChecked(!point);
                    view.showPreviewImage(s);
                }
            }
        }


        if (type == 1) {
            List<ScreenListBean.DataBean.ContentBean> list = AppState.getInstance().getScreenList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && list.get(i).getTopicId().equals(topicId)) {
                        list.get(i).setKeyPoint(point);
                    }
                }
            }
        } else if (type == 2) {
            List<ErrorNoteListBean.DataBean.ContentBean> list = AppState.getInstance().getErrorNotes();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && list.get(i).getTopicId().equals(topicId)) {
                        list.get(i).setKeyPoint(point);
                    }
                }
            }
        }

    }

    /**
     * Sets type; it must be called before setMarkText, which branches on it, and before load,
     * which posts by it.
     */
    @Override
    public void highlightMarkPoint(int type) {
        this.type = type;
    }

    /**
     * Only stores the values; they take effect on the next loadMoreSubject.
     */
    @Override
    public void saveMarkPoint(String queryKey, String keyword, long queryId, long queryOwner, int subjectId) {
        this.queryKey = queryKey;
        this.keyword = keyword;
        this.queryId = queryId;
        this.queryOwner = queryOwner;
        this.subjectId = subjectId;
    }

    /**
     * Asks the model to load, posts the merge event built from the current state, then
     * unregisters. After this, no EventBus event reaches the presenter.
     */
    @Override
    public void load() {
        model.loadMarkPoints();
        postMergeEvent();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports where the user stopped. For types 1 and 2 it finds the current shot's topic in the
     * AppState list and posts its position with the page count; for example, a topic at position
     * 12 with 2 pages gives (2, 12). An empty preview posts position 0, and type 3 posts a detail
     * update instead.
     */
    private void postMergeEvent() {
        if (type == 1) {
            if (screenshots != null && screenshots.size() > 0) {
                if (currentIndex < screenshots.size()) {
                    String topicId = screenshots.get(currentIndex).getTopicId();
                    List<ScreenListBean.DataBean.ContentBean> list = AppState.getInstance().getScreenList();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null && topicId.equals(list.get(i).getTopicId())) {
                                EventBus.getDefault().post(MergeCourseErrorListEvent.build(page, i));
                                break;
                            }
                        }
                    }
                }
            } else {
                EventBus.getDefault().post(MergeCourseErrorListEvent.build(page, 0));
            }
        } else if (type == 3) {
            // subType 1 and 2 map to "1" and "2"; any other value gives "0".
            String keyPoint = String.valueOf(0);
            if (subType == 1) {
                keyPoint = String.valueOf(1);
            } else if (subType == 2) {
                keyPoint = String.valueOf(2);
            }
            EventBus.getDefault().post(ErrorNoteDetailUpdateEvent.build(keyPoint));
        } else if (type == 2) {
            if (screenshots != null && screenshots.size() > 0) {
                if (currentIndex < screenshots.size()) {
                    String topicId = screenshots.get(currentIndex).getTopicId();
                    List<ErrorNoteListBean.DataBean.ContentBean> list = AppState.getInstance().getErrorNotes();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null && topicId.equals(list.get(i).getTopicId())) {
                                EventBus.getDefault().post(MergeSubjectErrorListEvent.build(subjectId, page, i));
                                break;
                            }
                        }
                    }
                }
            } else {
                EventBus.getDefault().post(MergeSubjectErrorListEvent.build(subjectId, page, 0));
            }
        }

    }

    /**
     * Requests the next course page, scoped to the course id of the first shot. A non-empty result
     * is appended to both AppState and the preview, and an empty successful one stops further
     * loading.
     */
    private void loadMoreCourse() {
        if (!hasMore) {
            return;
        }
        long currentCourseId = 0;
        if (screenshots != null && screenshots.size() > 0) {
            ScreenShotInNoteDetail s = screenshots.get(0);
            // A missing or non-numeric csid leaves the course id at 0.
            if (s != null && !TextUtils.isEmpty(s.getCsid()) && TextUtils.isDigitsOnly(s.getCsid())) {
                currentCourseId = Long.parseLong(s.getCsid());
            }
        }
        screenListModel.loadScreenList(page + 1, currentCourseId, new Callback<ScreenListBean>() {
            @Override
            public void onAccept(ScreenListBean data) {
                if (data != null && data.isSucceed()) {
                    if (data.getData() != null && data.getData().getCot() != null && data.getData().getCot().size() > 0) {
                        // page grows only when rows arrive, so its value still equals the number
                        // of pages held.
                        page++;
                        List<ScreenShotInNoteDetail> list = toDetailsFromCourse(data.getData().getCot());
                        AppState.getInstance().appendScreenList(data.getData().getCot());
                        screenshots.addAll(list);
                        view.onMarkSaved();
                    } else {
                        hasMore = false;
                    }
                }
            }

            // A rejection changes nothing, so the next trigger asks for the same page again.
            @Override
            public void onReject(ScreenListBean data) {

            }
        });
    }

    /**
     * Subject counterpart of loadMoreCourse. It uses the filters stored by saveMarkPoint and
     * appends the results to the AppState error notes and the preview list.
     */
    private void loadMoreSubject() {

        if (errorListModel == null) {
            errorListModel = new ErrorNoteListModel();
        }
        if (!hasMore) {
            return;
        }
        // The page size of 20 matches the division by 20 in setMarkText, so page + 1 is the next
        // unseen page.
        errorListModel.loadErrorNotes(queryOwner, page + 1, 20, queryId, keyword, subjectId, new Callback<ErrorNoteListBean>() {
            @Override
            public void onAccept(ErrorNoteListBean data) {
                if (data != null && data.isSucceed()) {
                    if (data.getData() != null && data.getData().getCot() != null && data.getData().getCot().size() > 0) {
                        page++;
                        List<ScreenShotInNoteDetail> list = toDetailsFromSubject(data.getData().getCot());
                        AppState.getInstance().appendErrorNotes(data.getData().getCot());
                        screenshots.addAll(list);
                        view.onMarkSaved();
                    } else {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onReject(ErrorNoteListBean data) {

            }
        });

    }

}
