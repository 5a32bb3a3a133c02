/*
 * Keeps the list of screenshots for a new error note, fills it from picker and editor events, and
 * turns it into a create request for the view. Event handlers run on the main thread. They append
 * to or patch the shared screenshot list, then ask the view to redraw it. createNote builds the
 * request at once when every shot already has a remote image URL. Otherwise it first uploads the
 * local files on a pool thread, writes the returned URLs back into the matching shots, and builds
 * the request on the Handler's thread. The constructor registers with the default EventBus, and
 * load() is the call that removes the sticky selection event and unregisters.
 */
package com.lorrorex.courser.errorbook.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ThreadPoolManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract.EditView;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract.ImagePresenter;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract.ScreenShotView;
import com.lorrorex.courser.errorbook.model.ErrorNoteDetailModel;
import com.lorrorex.courser.errorbook.util.ImageCompressor;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteCreateSucceedEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailUpdateEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteEditPicEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteSelectPicEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteCreatePresenter implements ScreenShotView {
    private static final String TAG = "NoteCreate";

    /**
     * Shared by every handler and by the upload path; order matters, since submitCreateRequest
     * numbers the shots by their position here.
     */
    private List<ScreenShotInNoteDetail> screenshots = new ArrayList<>();
    /**
     * Rebuilt on each submitCreateRequest call; it holds the last request handed to the view.
     */
    private ErrorNoteCreateRequestBean createRequest;
    private String annotation;
    private EditView view;
    private ImagePresenter model;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the presenter; the upload callback uses it to get back onto that thread.
     */
    private Handler handler = new Handler();

    public NoteCreatePresenter(EditView ev) {
        view = ev;
        model = new ErrorNoteDetailModel();
        // From this registration on, a pending sticky ErrorNoteSelectPicEvent can be delivered to
        // this instance.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so a selection posted before this presenter existed is still received; each image is
     * appended with its local path, image URL and thumbnail URL, and the stored event is cleared
     * only in load().
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteSelectPicEvent event) {
        if (null != event && null != event.imageList) {
            for (ErrorNoteSelectPicEvent.Image image : event.imageList) {
                ScreenShotInNoteDetail shot = new ScreenShotInNoteDetail.Builder()
                        .setLocalPath(image.localPath)
                        .setImgUrl(image.imageUrl)
                        .setThumbnailUrl(image.thumbUrl)
                        .build();
                screenshots.add(shot);
            }
            view.showScreenShots(screenshots);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteEditPicEvent event) {
        if (event == null || event.data == null) return;
        // Only events whose key is this class's full name are handled, so edits meant for other
        // screens are ignored.
        if (event.getEventKey() == null
                || !event.getEventKey().equals(getClass().getName())) {
            return;
        }
        boolean hasOld = false;
        // The first shot whose image URL or local path equals originUrl gets the new URLs; an
        // empty originUrl never matches, so such an edit is appended as a new shot instead.
        for (ScreenShotInNoteDetail shot : screenshots) {
            if (!TextUtils.isEmpty(event.originUrl) &&
                    (event.originUrl.equals(shot.getImgUrl())
                            || event.originUrl.equals(shot.getLocalPath()))) {
                shot.setImgUrl(event.data.getUrl());
                shot.setThumbnailUrl(event.data.getThumbnailUrl());
                hasOld = true;
                break;
            }
        }
        if (!hasOld) {
            ScreenShotInNoteDetail shot = new ScreenShotInNoteDetail.Builder()
                    .setThumbnailUrl(event.data.getThumbnailUrl())
                    .setImgUrl(event.data.getUrl())
                    .build();
            screenshots.add(shot);
        }
        view.showScreenShots(screenshots);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        if (event == null) return;
        if (event.getEventKey() == null
                || !event.getEventKey().equals(getClass().getName())) {
            return;
        }
        List<String> paths = event.photos;
        // A null or empty photo list returns without touching the view.
        if (paths == null || paths.size() <= 0) return;
        boolean ok = false;
        // Empty paths are skipped, and the view is refreshed only if at least one shot was added;
        // for example, paths ["", "/a.jpg"] add one shot and redraw once.
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                ScreenShotInNoteDetail shot = new ScreenShotInNoteDetail.Builder()
                        .setLocalPath(path)
                        .build();
                screenshots.add(shot);
                ok = true;
            }
        }
        if (ok) {
            view.showScreenShots(screenshots);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteCreateSucceedEvent event) {
        if (null != event) {
            // NoteTagsPresenter posts this after a successful create, and it hands control back to
            // the view.
            view.submitNote();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteDetailUpdateEvent event) {
        // Only key "1" redraws the list here; NoteDetailPresenter reacts to key "0" of the same
        // event.
        if (null != event && String.valueOf(1).equals(event.getEventKey())) {
            view.showScreenShots(screenshots);
        }
    }

    @Override
    public void showScreenShotEmpty(){

    }

    @Override
    public void createNote() {
        if (screenshots != null && screenshots.size() > 0) {
            boolean hasLocalImage = false;
            for (ScreenShotInNoteDetail shot : screenshots) {
                // A shot without a remote image URL still needs uploading, so one such shot is
                // enough to take the upload path.
                if (TextUtils.isEmpty(shot.getImgUrl())) {
                    hasLocalImage = true;
                    break;
                }
            }
            if (hasLocalImage) {
                // The view's loading is dismissed before the upload is queued as a
                // ThreadPoolManager task, so uploadImages runs off the calling thread.
                view.dismissLoading();
                ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        uploadImages();
                    }
                });
            } else {
                submitCreateRequest();
            }
        } else {
            // An empty list shows an error toast instead of building a request.
            view.showToast("请选择图片", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public List<String> getImagePaths(){
        List<String> list = new ArrayList<>();
        for(ScreenShotInNoteDetail shot : screenshots) {
            if(shot != null){
                if(!TextUtils.isEmpty(shot.getImgUrl())){
                    list.add(shot.getImgUrl());
                }else if(!TextUtils.isEmpty(shot.getLocalPath())){
                    list.add(shot.getLocalPath());
                }
            }
        }
        return list;
    }

    @Override
    public void removeScreenShot(ScreenShotInNoteDetail shot) {
        // Removal uses the element's equals; the view is redrawn even if the shot was not in the
        // list, as long as the list is non-empty.
        if (screenshots != null && screenshots.size() > 0) {
            screenshots.remove(shot);
            view.showScreenShots(screenshots);
        }
    }

    @Override
    public void handleExit() {
        // With screenshots the tag picker opens next; with none the view submits straight away.
        if (screenshots != null && screenshots.size() > 0) {
            view.openTagPicker();
        } else {
            view.submitNote();
        }
    }

    /**
     * Runs on the thread that calls it: directly from createNote, or on the Handler's thread after
     * an upload.
     */
    private void submitCreateRequest() {
        annotation = view.getContent();
        createRequest = new ErrorNoteCreateRequestBean();
        List<ErrorNoteCreateRequestBean.ScreenshotsBean> shots = new ArrayList<>();
        // shotIndex is the 1-based list position, and a null entry is skipped but still uses up
        // its index; for example, [a, null, c] gives indexes 1 and 3.
        for (int i = 0; i < screenshots.size(); i++) {
            ScreenShotInNoteDetail shot = screenshots.get(i);
            if (null != shot) {
                ErrorNoteCreateRequestBean.ScreenshotsBean shotBean = new ErrorNoteCreateRequestBean.ScreenshotsBean();
                shotBean.setImageUrl(shot.getImgUrl());
                shotBean.setThumbnailUrl(shot.getThumbnailUrl());
                shotBean.setShotIndex(i+1);
                shots.add(shotBean);
            }
        }
        createRequest.setScreenshots(shots);
        createRequest.setAnnotation(annotation);
        view.showCreateRequest(createRequest);
    }

    /**
     * Runs on a pool thread; it only collects and hands off files, and every view call it makes is
     * posted back through the Handler.
     */
    private void uploadImages() {
        if (screenshots != null && screenshots.size() > 0) {
            List<File> files = new ArrayList<>();
            for (ScreenShotInNoteDetail shot : screenshots) {
                // Only shots that have a local file and no remote URL are uploaded; shots already
                // uploaded keep their URLs.
                if (!TextUtils.isEmpty(shot.getLocalPath()) && TextUtils.isEmpty(shot.getImgUrl())) {
                    File file = new File(shot.getLocalPath());
                    // images of 1 MB or more are compressed before upload
                    if (file.length() >= 1024 * 1024) {
                        // If compression yields no existing file, the shot is left out of this
                        // upload and keeps its empty image URL.
                        File compressed = ImageCompressor.compressImage(shot.getLocalPath(), 30);
                        if (null != compressed && compressed.exists()) {
                            shot.setLocalCompressedPath(compressed.getAbsolutePath());
                            files.add(compressed);
                        }
                    } else {
                        // Smaller files are sent as they are; the original path is stored as the
                        // compressed path so the result matching below treats both cases alike.
                        shot.setLocalCompressedPath(shot.getLocalPath());
                        files.add(file);
                    }
                }
            }
            // The callback only edits the shot list itself and sends all view work through
            // postToUi.
            model.uploadFiles(files, new Callback<ErrorNoteUploadedFile>() {
                @Override
                public void onAccept(ErrorNoteUploadedFile result) {
                    for (ImageUploadedData uploadFileBean : result.getRpbd()) {
                        for (ScreenShotInNoteDetail shot : screenshots) {
                            if (shot != null && shot.getLocalCompressedPath() != null) {
                                // Results are matched by bare file name, the last segment after
                                // '/' of the uploaded file's path, against the server's original
                                // name; for example, "/sdcard/x/img_1.jpg" gives "img_1.jpg", and
                                // two shots with the same file name both take the same URLs.
                                String[] name = shot.getLocalCompressedPath().split("/");
                                String fileName = name[name.length - 1];
                                if (!TextUtils.isEmpty(fileName) && fileName.equals(uploadFileBean.getOriginalName())) {
                                    shot.setImgUrl(uploadFileBean.getUrl());
                                    shot.setThumbnailUrl(uploadFileBean.getThumbnailUrl());
                                }
                            }
                        }
                    }
                    postToUi(new Runnable() {
                        @Override
                        public void run() {
                            view.clearInput();
                            // Builds the request only after the URLs are written back, so the
                            // request carries the uploaded image URLs.
                            submitCreateRequest();
                        }
                    });
                }

                @Override
                public void onReject(final ErrorNoteUploadedFile errorBean) {
                    postToUi(new Runnable() {
                        @Override
                        public void run() {
                            view.clearInput();
                            // A null error bean still clears the input and shows an error toast
                            // with empty text.
                            String msg = "";
                            if (errorBean != null) {
                                msg = errorBean.msg;
                            }
                            view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
                        }
                    });
                }
            });
        }
    }

    private void postToUi(Runnable runnable){
        handler.post(runnable);
    }

    @Override
    public void load() {
        // Drops the stored selection so a later presenter does not receive the same images again,
        // then stops all event delivery to this instance.
        EventBus.getDefault().removeStickyEvent(ErrorNoteSelectPicEvent.class);
        EventBus.getDefault().unregister(this);
    }

}
