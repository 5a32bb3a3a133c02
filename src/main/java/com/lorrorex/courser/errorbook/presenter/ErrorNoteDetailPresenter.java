/*
 * Edits one note's annotation text and screenshot list, keeping the baseline in originalDetail and
 * changes in a working copy, editedDetail, whose screenshot list is rebuilt from per-item clones.
 * EventBus handlers registered in the constructor add album photos, replace edited pictures and
 * refresh the key-point flag in the working copy, then redraw the view. Saving first uploads every
 * screenshot that lacks a remote URL on a pool thread, compressing files of 1 MiB or more. It then
 * matches the returned URLs back by file name and posts saveDetail to the main handler, which
 * resets both copies from the server response. load() unregisters this presenter, so no event
 * handler runs after it.
 */
package com.lorrorex.courser.errorbook.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ThreadPoolManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDeleteScreenPicBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailUpdateEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteEditPicEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteEditSucceedEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteNeedUpdateEvent;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract;
import com.lorrorex.courser.errorbook.model.ErrorNoteEditModel;
import com.lorrorex.courser.errorbook.util.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * 笔记详情编辑 Presenter
 */
public class ErrorNoteDetailPresenter implements ErrorNoteEditContract.DetailView {
    private ErrorNoteEditContract.EditView view;
    private ErrorNoteEditContract.EditDataPresenter model;
    /**
     * Baseline as last set or returned by the server; hasUnsavedChanges compares against it, and
     * removeFromOriginal prunes it directly when a stored screenshot is deleted.
     */
    private ErrorNoteDetailData originalDetail;
    /**
     * Working copy that the events and edits change; its screenshot list is a new ArrayList, so
     * adding or removing entries leaves originalDetail's list as it was.
     */
    private ErrorNoteDetailData editedDetail;
    /**
     * Set after a server-side screenshot deletion succeeds, so load() posts an update event even
     * if the note is never saved; cleared after a save that exits.
     */
    private boolean shotsDeleted;
    /**
     * Chooses what a successful save does: true closes the editor (onDetailDeleted), false shows
     * the refreshed detail (onDetailSaved).
     */
    private boolean exitAfterSave;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so the presenter must be
     * built on the main thread for posted view work to run there.
     */
    private Handler mainHandler;

    public ErrorNoteDetailPresenter(ErrorNoteEditContract.EditView editView) {
        this.view = editView;
        this.model = new ErrorNoteEditModel();
        mainHandler = new Handler();
        // 接受事件
        EventBus.getDefault().register(this);
    }

    /**
     * Any non-null edit-success event closes the editor; unlike the picture events, no event key
     * is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteEditSucceedEvent errorNoteEditSucceedEvent) {
        if (errorNoteEditSucceedEvent != null) {
            this.view.cancelEdit();
        }
    }

    /**
     * Applies an edited picture: the first working screenshot whose remote URL or local path
     * equals originUrl gets the new URL and thumbnail; with no match a new screenshot is appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteEditPicEvent event) {
        // Only events keyed with this class's name are handled, so pictures meant for other
        // screens are ignored.
        if (event == null || event.data == null || event.getEventKey() == null || !event
                .getEventKey().equals(getClass().getName())) {
            return;
        }
        boolean isScreenShotUpdate = false;
        // 查找修改项
        for (ScreenShotInNoteDetail shot : editedDetail.getScreenshots()) {
            // An empty originUrl skips every entry, so the picture is always appended as a new
            // screenshot.
            if (TextUtils.isEmpty(event.originUrl)) {
                continue;
            }
            if (event.originUrl.equals(shot.getImgUrl()) ||
                    event.originUrl.equals(shot.getLocalPath())) {
                shot.setImgUrl(event.data.getUrl());
                shot.setThumbnailUrl(event.data.getThumbnailUrl());
                isScreenShotUpdate = true;
                break;
            }
        }
        // 未找到对应截图时新增
        if (!isScreenShotUpdate) {
            // The new entry has remote URLs but no shot id, so bindScreenShot would later remove
            // it locally without a server call.
            ScreenShotInNoteDetail updatedShot = new ScreenShotInNoteDetail.Builder().setThumbnailUrl(
                    event.data.getThumbnailUrl()).setImgUrl(event.data.getUrl()).build();
            editedDetail.getScreenshots().add(updatedShot);
        }
        view.showScreenShots(editedDetail.getScreenshots());
    }

    /**
     * Appends each non-empty selected path as a local-only screenshot; because it has no image URL
     * yet, startSave will upload it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getClass()
                .getName())) {
            return;
        }
        List<String> photos = event.photos;
        if (photos == null || photos.size() <= 0 || editedDetail == null || editedDetail
                .getScreenshots() == null) {
            return;
        }
        boolean isUpdated = false;
        for (String photoUrl : photos) {
            if (!TextUtils.isEmpty(photoUrl)) {
                editedDetail.getScreenshots().add(new ScreenShotInNoteDetail.Builder().setLocalPath
                        (photoUrl).build());
                isUpdated = true;
            }
        }
        // No redraw when every path was empty.
        if (!isUpdated) {
            return;
        }
        view.showScreenShots(editedDetail.getScreenshots());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteDetailUpdateEvent event) {
        // Only events keyed "2" are handled.
        if (event == null || !String.valueOf(2).equals(event.getEventKey())) {
            return;
        }
        List<ScreenShotInNoteDetail> shotInNoteDetails = AppState.getInstance()
                .getNoteScreenshots();
        if (shotInNoteDetails != null && !shotInNoteDetails.isEmpty()) {
            // The first cached screenshot's key-point flag is copied to both copies so they carry
            // the same value for the tag display.
            editedDetail.setKeyPoint(shotInNoteDetails.get(0).isPoint());
            originalDetail.setKeyPoint(shotInNoteDetails.get(0).isPoint());
            view.showTagInfo(originalDetail);
        }

        view.showScreenShots(editedDetail.getScreenshots());
    }

    @Override
    public void setDetailData(ErrorNoteDetailData detailData) {
        // Assigned before copyDetail, because copyDetail reads screenshots from originalDetail
        // rather than from its argument.
        originalDetail = detailData;
        editedDetail = copyDetail(detailData);
        if (editedDetail != null) {
            view.showDetailInfo(editedDetail);
        }
    }

    /**
     * 深拷贝笔记详情对象
     *
     * @param data 笔记详情
     * @return 拷贝的笔记详情
     */
    private ErrorNoteDetailData copyDetail(ErrorNoteDetailData data) {
        // The screenshot list is replaced below with a new list of item clones, so list changes on
        // the copy do not reach the source.
        ErrorNoteDetailData copyData = (ErrorNoteDetailData) data.clone();
        List<ScreenShotInNoteDetail> screenShotInNoteDetails = new ArrayList<>();
        // Reads originalDetail, so it must be non-null; null entries are dropped, and a null or
        // empty source list yields an empty list, never null.
        if (originalDetail.getScreenshots() != null && originalDetail.getScreenshots().size() > 0) {
            for (ScreenShotInNoteDetail shot : originalDetail.getScreenshots()) {
                if (shot != null) {
                    screenShotInNoteDetails.add((ScreenShotInNoteDetail) shot.clone());
                }
            }
        }
        copyData.setScreenshots(screenShotInNoteDetails);
        return copyData;
    }

    /**
     * 取消编辑时，根据笔记是否修改过通知界面
     */
    @Override
    public void checkBeforeExit() {
        // A changed note goes to view.deleteNote and an unchanged one to view.submitNote.
        if (hasUnsavedChanges()) {
            view.deleteNote();
        } else {
            view.submitNote();
        }
    }

    /**
     * 检测笔记是否修改过 1 检测文字是否改变 2 检测图片是否改变
     *
     * @return 笔记修改标记
     */
    private boolean hasUnsavedChanges() {
        // Returns at the first difference, checked in order: annotation text, screenshot count,
        // shot ids by position, then image and thumbnail URLs by position.
        boolean isChanged = false;
        if (originalDetail == null || editedDetail == null) {
            // 仅一方为空时视为已修改
            isChanged = originalDetail == null != (editedDetail == null);
            return isChanged;
        }
        // A null view text and a null original annotation are both treated as empty (the latter
        // set in place), so null versus "" is not a change.
        String editedContent = this.view.getContent();
        if (editedContent == null) {
            editedContent = "";
        }

        if (originalDetail.getAnnotation() == null) {
            originalDetail.setAnnotation("");
        }
        if (!editedContent.equals(originalDetail.getAnnotation())) {
            isChanged = true;
            return isChanged;
        }
        //检测图片修改
        if (originalDetail != null && editedDetail != null) {
            if (originalDetail.getScreenshots() != null && originalDetail.getScreenshots() !=
                    null) {
                // E.g. one original shot and two after an album pick returns true here; equal
                // sizes also keep the positional get calls below in bounds.
                if (originalDetail.getScreenshots().size() != editedDetail.getScreenshots().size()) {
                    isChanged = true;
                    return isChanged;
                }
            }
            if (originalDetail != null && editedDetail != null) {
                if (originalDetail.getScreenshots() != null && editedDetail.getScreenshots() !=
                        null) {
                    // A null id, URL or thumbnail on the original side is skipped, so only values
                    // the original holds can flag a change.
                    for (int index = 0; index < originalDetail.getScreenshots().size(); index++) {
                        ScreenShotInNoteDetail originalShot = originalDetail.getScreenshots().get(index);
                        ScreenShotInNoteDetail editedShot = editedDetail.getScreenshots().get(index);
                        if (originalShot.getShotId() != null && !originalShot.getShotId()
                                .equals(editedShot.getShotId())) {
                            isChanged = true;
                            return isChanged;
                        }
                    }

                    for (int i = 0; i < originalDetail.getScreenshots().size(); i++) {
                        ScreenShotInNoteDetail originalShot = originalDetail.getScreenshots().get(i);
                        ScreenShotInNoteDetail editedShot = editedDetail.getScreenshots().get(i);
                        if (originalShot.getImgUrl() != null && !originalShot.getImgUrl().equals
                                (editedShot.getImgUrl())) {
                            isChanged = true;
                            return isChanged;
                        }
                        if (originalShot.getThumbnailUrl() != null && !originalShot
                                .getThumbnailUrl().equals(editedShot.getThumbnailUrl())) {
                            isChanged = true;
                            return isChanged;
                        }
                    }
                }
            }

        }

        return isChanged;
    }


    @Override
    public void bindScreenShot(final ScreenShotInNoteDetail screenShot) {
        // Nothing happens for a null screenshot.
        if (screenShot == null) {
            return;
        }
        // A shot without an id exists only locally and is dropped from the working copy at once; a
        // stored shot is deleted on the server first.
        if (TextUtils.isEmpty(screenShot.getShotId())) {
            editedDetail.getScreenshots().remove(screenShot);
            view.showScreenShots(editedDetail.getScreenshots());
        } else {
            view.dismissLoading();
            // The server delete uses the shot's topic id and shot id.
            model.deleteScreenShot(screenShot.getTopicId(), screenShot.getShotId(),
                    new Callback<ErrorNoteDeleteScreenPicBean>() {
                        @Override
                        public void onAccept(ErrorNoteDeleteScreenPicBean data) {
                            editedDetail.getScreenshots().remove(screenShot);
                            // Removed from the baseline too, so the deletion alone does not count
                            // as an unsaved change.
                            removeFromOriginal(screenShot);
                            shotsDeleted = true;
                            view.showTagInfo(originalDetail);
                            view.showScreenShots(editedDetail.getScreenshots());
                            view.clearInput();

                        }

                        @Override
                        public void onReject(ErrorNoteDeleteScreenPicBean data) {
                            // On failure both lists stay unchanged.
                            view.clearInput();
                        }
                    });
        }
    }

    /**
     * Matches by topic id and shot id because originalDetail holds different objects from the
     * working copy; removing through the iterator avoids concurrent modification and drops every
     * match.
     */
    private void removeFromOriginal(ScreenShotInNoteDetail shot) {
        if (originalDetail.getScreenshots() != null && originalDetail.getScreenshots().size() > 0) {
            Iterator<ScreenShotInNoteDetail> iterator = originalDetail.getScreenshots().iterator();
            while (iterator.hasNext()) {
                ScreenShotInNoteDetail next = iterator.next();
                if (next.getTopicId().equals(shot.getTopicId()) &&
                        next.getShotId().equals(shot.getShotId())) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onDetailSaved() {
        // Saves and stays in the editor on success.
        exitAfterSave = false;
        startSave();
    }

    private void startSave() {
        if (editedDetail == null) {
            return;
        }
        // Any screenshot lacking a remote URL sends the whole save through uploadLocalImages on a
        // pool thread, which calls saveDetail after the upload; otherwise the note is saved
        // directly on this thread.
        boolean needUpload = false;
        // 步骤1：上传图片
        for (ScreenShotInNoteDetail screenShot : editedDetail.getScreenshots()) {
            if (TextUtils.isEmpty(screenShot.getImgUrl())) {
                needUpload = true;
                break;
            }
        }
        if (needUpload) {
            view.dismissLoading();
            Runnable imagesRunnable = new Runnable() {
                @Override
                public void run() {
                    uploadLocalImages();
                }
            };
            ThreadPoolManager.getInstance().addAsyncTask(imagesRunnable);
            // saveDetail is then reached only through the upload callback.
            return;
        }
        // 步骤2：保存笔记
        saveDetail();
    }

    @Override
    public void onDetailDeleted() {
        // Same save path, but a successful save closes the editor.
        exitAfterSave = true;
        startSave();
    }

    @Override
    public List<String> getTagNames() {
        // One display path per screenshot, preferring the remote URL over the local path; entries
        // with neither are left out, so the result can be shorter than the list.
        List<String> ressult = new ArrayList<>();
        if (editedDetail == null) {
            return ressult;
        }
        for (ScreenShotInNoteDetail element : editedDetail.getScreenshots()) {
            if (!TextUtils.isEmpty(element.getImgUrl())) {
                ressult.add(element.getImgUrl());
            } else if (!TextUtils.isEmpty(element.getLocalPath())) {
                ressult.add(element.getLocalPath());
            }
        }
        return ressult;
    }

    private void uploadLocalImages() {
        // Runs on a pool thread, so view calls are posted to the main handler.
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                view.dismissLoading();
            }
        });
        if (editedDetail.getScreenshots() == null || editedDetail.getScreenshots().size() <= 0) {
            return;
        }
        List<File> images = new ArrayList<>();
        // 图片压缩
        for (ScreenShotInNoteDetail screenShot : editedDetail.getScreenshots()) {
            // Only entries with a local path and no remote URL are uploaded.
            if (TextUtils.isEmpty(screenShot.getLocalPath()) || !TextUtils.isEmpty(screenShot
                    .getImgUrl())) {
                continue;
            }
            File imageFileOriginal = new File(screenShot.getLocalPath());
            // Files of 1048576 bytes (1 MiB) or more are compressed with argument 30: a
            // 2,000,000-byte file goes through ImageCompressor, a 500,000-byte file is sent as it
            // is.
            if (imageFileOriginal.length() >= 1048576L) {
                File compressedFile = ImageCompressor.compressImage(screenShot.getLocalPath(), 30);
                // If compression yields no file, the shot gets no compressed path and is not
                // uploaded, so it still has no URL when the note is saved.
                if (compressedFile != null && compressedFile.exists()) {
                    screenShot.setLocalCompressedPath(compressedFile.getAbsolutePath());
                    images.add(compressedFile);
                    continue;
                }
            } else {
                // Small files record their own path as the compressed path, so the response
                // matching below works the same for both cases.
                screenShot.setLocalCompressedPath(screenShot.getLocalPath());
                images.add(imageFileOriginal);
            }
        }
        // 上传压缩后的图片
        model.uploadImages(images, new Callback<ErrorNoteUploadedFile>() {
            @Override
            public void onAccept(ErrorNoteUploadedFile data) {
                for (ImageUploadedData element : data.getRpbd()) {
                    for (ScreenShotInNoteDetail screenShot : editedDetail.getScreenshots()) {
                        if (screenShot != null && screenShot.getLocalCompressedPath() != null) {
                            // Matches by the last path segment: /sdcard/a/img_1.jpg gives
                            // img_1.jpg, which must equal the server's original name; two shots
                            // with the same file name would take the same URL.
                            String[] imageParts = screenShot.getLocalCompressedPath().split("/");
                            String fileName = imageParts[imageParts.length - 1];
                            if (!TextUtils.isEmpty(fileName) && fileName.equals(element
                                    .getOriginalName())) {
                                screenShot.setImgUrl(element.getUrl());
                                screenShot.setThumbnailUrl(element.getThumbnailUrl());
                            }
                        }
                    }
                }

                // The save is posted to the main thread because it touches the view.
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        saveDetail();
                    }
                });

            }

            @Override
            public void onReject(final ErrorNoteUploadedFile data) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.clearInput();
                        String msg = data != null ? data.msg : "";
                        view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
                    }
                });
            }
        });
    }

    private void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    private void saveDetail() {
        // 图片全部上传成功，保存笔记
        editedDetail.setAnnotation(view.getContent());
        if (editedDetail.getScreenshots() != null) {
            // Screenshots are numbered 1-based as strings in list order, e.g. three shots get "1",
            // "2" and "3".
            for (int index = 0; index < editedDetail.getScreenshots().size(); index++) {
                int i = index + 1;
                editedDetail.getScreenshots().get(index).setImgIndex(String.valueOf(i));
            }
        }
        model.saveNoteDetail(editedDetail, new Callback<ErrorNoteDetailResponseData>() {
            @Override
            public void onAccept(ErrorNoteDetailResponseData data) {
                // A response body becomes the new baseline and a fresh working copy is cloned from
                // it, so later change checks compare against saved state; a missing body is
                // handled as a failure.
                if (data.getRpbd() != null) {
                    originalDetail = data.getRpbd();
                    editedDetail = copyDetail(originalDetail);
                    view.showTagInfo(originalDetail);
                    view.clearInput();
                    if (exitAfterSave) {
                        shotsDeleted = false;
                        view.cancelEdit();
                    } else {
                        view.showDetail(editedDetail);
                    }

                    // Other screens are told, with the saved detail, that the note changed.
                    EventBus.getDefault().post(ErrorNoteNeedUpdateEvent.build(0, originalDetail));
                } else {
                    onReject(data);
                }
            }

            @Override
            public void onReject(ErrorNoteDetailResponseData data) {
                view.clearInput();
                // A null response shows an empty error message.
                String msg = data != null ? data.msg : "";
                view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }

    @Override
    public void load() {
        // Announces a pending deletion with the current baseline, then unregisters, after which
        // none of the event handlers above fire.
        model.loadInitialData();
        if (shotsDeleted) {
            EventBus.getDefault().post(ErrorNoteNeedUpdateEvent.build(0, originalDetail));
        }
        EventBus.getDefault().unregister(this);
    }
}
