/*
 * Validates and publishes a new post, optionally inside a topic, with audio and images, through
 * PostPublishModel. submitTopic substitutes an empty TopicViewModel when none is given and rejects
 * blank or overlong text with a toast before any network call. It then converts the audio path and
 * image paths into files. View calls are bracketed: onPublishStart comes before the request, and
 * onPublishEnd comes at the end of both callbacks.
 */
package com.lorrorex.courser.coffee.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.coffee.LikeBaseDataBean;
import com.lorrorex.courser.coffee.contract.TopicPublishContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.model.PostPublishModel;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TopicPublishPresenter implements TopicPublishContract.TopicPublishPresenter {

    private TopicPublishContract.TopicPublishView view;
    private TopicPublishContract.TopicPublishModel model;

    public TopicPublishPresenter(TopicPublishContract.TopicPublishView view) {
        this.view = view;
        this.model = new PostPublishModel();
    }

    @Override
    public void load() {

    }

    @Override
    public void submitTopic(TopicViewModel topic, String inputContent,
                            int magicFaceId, String audioPath,
                            final List<String> images, final boolean fromCamera) {
        // A missing topic becomes one built from four empty strings, so getTopicId below is never
        // called on null.
        if (topic == null) {
            topic = new TopicViewModel("", "", "", "");
        }

        // A validation failure returns before onPublishStart, so the view never enters the
        // publishing state.
        if (!validateContent(inputContent)) return;

        view.onPublishStart();

        model.publishTopic(topic.getTopicId(), inputContent, magicFaceId,
                toFile(audioPath), buildImageFiles(images, fromCamera), fromCamera,
                new Callback<LikeBaseDataBean>() {

                    @Override
                    public void onAccept(LikeBaseDataBean t) {
                        view.onPublishFailed();
                        view.onPublishSuccess(t.rpbd);
                        view.onPublishEnd();
                    }

                    @Override
                    public void onReject(LikeBaseDataBean t) {
                        // Uses the server message when the bean carries one, else the fixed
                        // network toast. The instanceof test is also false for null.
                        if (t instanceof LikeBaseDataBean && !TextUtils.isEmpty(t.msg)) {
                            view.showToast(t.msg, ToastManager.TOAST_TYPE.ERROR);
                            view.onPublishFailed();
                        } else {
                            view.showToast("网络不给力", ToastManager.TOAST_TYPE.ERROR);
                            view.onPublishFailed();
                        }
                        view.onPublishEnd();
                    }
                }
        );
    }

    private boolean validateContent(String inputContent) {
        // Content is trimmed before both checks, so whitespace-only input counts as empty. A null
        // inputContent would throw here.
        if (TextUtils.isEmpty(inputContent.trim())) {
            view.showToast("发帖内容不能为空", null);
            return false;
        }

        // The limit comes from CoffeeUtils for the view's context. If it were 140, then 141
        // trimmed characters would be refused and 140 would pass.
        boolean overflowMaxInput = inputContent.trim().length()
                > CoffeeUtils.getMaxInputLength(view.getViewContext());
        if (overflowMaxInput) {
            view.showToast("最多可输入" +
                    CoffeeUtils.getMaxInputLength(view.getViewContext()) + "个汉字", ToastManager.TOAST_TYPE.ATTENTION);
            return false;
        }
        return true;
    }

    /**
     * Only an empty path maps to null; unlike ReplyPresenter, this does not check whether the file
     * exists.
     */
    private File toFile(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) return null;
        return new File(imagePath);
    }

    /**
     * Always returns a list: empty for null or empty input, otherwise one file per path in the
     * same order.
     */
    private List<File> buildImageFiles(List<String> images, boolean fromCamera) {
        List<File> imageFiles = new ArrayList<>();
        if (images == null || images.size() == 0) {
            return imageFiles;
        }

        for (String image : images) {
            File file;
            // Camera images are always compressed with 30. Gallery images are compressed with 100
            // only when the path has more than one dot, and are used as they are otherwise.
            if (fromCamera) {
                file = CoffeeUtils.compressImage(image, 30);
            } else {
                if (hasMultipleExtensions(image)) {
                    file = CoffeeUtils.compressImage(image, 100);
                } else {
                    file = new File(image);
                }
            }
            imageFiles.add(file);
        }
        return imageFiles;
    }

    private boolean hasMultipleExtensions(String filename) {
        // Splits on literal dots: "a.b.jpg" gives 3 parts and returns true, while "a.jpg" gives 2
        // and returns false. Dots in directory names count as well.
        String[] split = filename.split("\\.");
        return split.length > 2;
    }
}
