/*
 * Publishes a question or an answer with optional pictures and voice clips, uploading only the
 * local files before saving the text. publishQuestion splits the supplied media into
 * already-uploaded entries (kept in uploadedImages and uploadedVoices) and local ones (imagePaths
 * and voiceBeans). With nothing local it saves at once. Otherwise it starts the voice uploads and
 * then the image uploads. For answers, each completion callback checks the imagesUploaded and
 * voicesUploaded flags, so the save waits for the last upload to finish. Images are compressed on
 * a worker thread and then sent from the main thread through the application's main handler, and
 * the saving flag stops saveAnswer from submitting twice.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.community.ImageBean;
import com.lorrorex.courser.bean.community.SaveAnswerResult;
import com.lorrorex.courser.bean.community.SaveContent;
import com.lorrorex.courser.bean.community.SaveQuestionResult;
import com.lorrorex.courser.bean.community.UploadImagesResult;
import com.lorrorex.courser.bean.community.UploadVoiceResult;
import com.lorrorex.courser.bean.community.VoiceBean;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.community.contract.PublishContract;
import com.lorrorex.courser.community.data.PublishDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnswerPublishPresenter implements PublishContract.Presenter {
    /**
     * Receives upload failures and save results, while model performs the uploads and saves.
     */
    private PublishContract.View2 view;
    private PublishContract.Model model;

    // 要上传的图片文件
    private List<File> imageFiles;

    // 提交所需要的图片路径
    private List<String> imagePaths = new ArrayList<>();
    private List<VoiceBean> voiceBeans = new ArrayList<>();

    // 上传完成的图片
    private List<ImageBean> uploadedImages = new ArrayList<>();
    /**
     * Starts with the caller's already-remote clips that still appear in voices and grows with
     * each upload result. The uploads count as complete once its size equals the full voices list.
     */
    private List<VoiceBean> uploadedVoices = new ArrayList<>();

    /**
     * Creates its own PublishDataSource as the model, so every upload and save goes through that
     * class.
     */
    public AnswerPublishPresenter(PublishContract.View2 view) {
        this.view = view;
        model = new PublishDataSource();
    }

    @Override
    public void load() {
    }

    // 图片是否上传完成
    private boolean imagesUploaded;

    // 语音是否上传完成
    private boolean voicesUploaded;

    // 是否正在保存答案
    private boolean saving;

    // 当前发布的问答类型
    private int publishType;

    /**
     * 问答:1.问题;2.评论;
     */
    public static final int TYPE_QUESTION = 1;
    /**
     * On the no-upload path, any type other than TYPE_QUESTION is saved as an answer, and
     * selectByType returns null for values other than these two.
     */
    public static final int TYPE_ANSWER = 2;

    /**
     * For example, pictures holding a remote URL U and a local path P, with images holding a bean
     * whose url is U, keeps that bean in uploadedImages and puts only P into imagePaths for
     * upload.
     */
    @Override
    public void publishQuestion(final int type, long userId, String topicId, String questionId, String answerId, String content, List<String> pictures,
                                List<ImageBean> images, List<VoiceBean> voices, List<VoiceBean> voiceUrl, boolean thumb) {
        // Both flags are reset for each publish. voicesUploaded is reset inside uploadVoices
        // instead, which runs only when there are local clips.
        saving = false;
        imagesUploaded = false;
        // Stored so the voice callbacks, which receive no type argument, know whether to save a
        // question or an answer.
        publishType = type;
        final long subjectId = userId;
        // 过滤已经上传过的图片地址
        // 更新新增的图片路径
        uploadedImages.clear();
        if (images != null && images.size() > 0) {
            for (ImageBean bean : images) {
                // Keeps an existing image only if its url is still among pictures, so pictures the
                // user removed are dropped from the saved list.
                if (pictures.contains(bean.url)) {
                    uploadedImages.add(bean);
                }
            }
        }
        imagePaths.clear();
        if (pictures != null && pictures.size() > 0) {
            for (String picture : pictures) {
                // 只取新增的
                if (!picture.startsWith("http://") && !picture.startsWith("https://")) {
                    imagePaths.add(picture);
                }
            }
        }

        // 过滤已经上传过的语音地址
        // 更新新增的语音路径
        uploadedVoices.clear();
        if (voiceUrl != null && voiceUrl.size() > 0) {
            for (VoiceBean bean : voiceUrl) {
                for (VoiceBean voiceBean : voices) {
                    // A clip in voiceUrl is kept only when a clip with the same audio URL is still
                    // in voices; a duplicate in voices adds it once per match.
                    if (TextUtils.equals(bean.getAudioUrl(), voiceBean.getAudioUrl())) {
                        uploadedVoices.add(bean);
                    }
                }
            }
        }
        voiceBeans.clear();
        if (voices != null && voices.size() > 0) {
            for (VoiceBean bean : voices) {
                // 只取新增的
                if (!bean.getAudioUrl().startsWith("http://") && !bean.getAudioUrl().startsWith("https://")) {
                    voiceBeans.add(bean);
                }
            }
        }
        // 没有新增的图片和语音时直接保存，否则先上传
        if ((imagePaths == null || imagePaths.size() == 0) && (voiceBeans == null || voiceBeans.size() == 0)) {
            // Nothing local to upload, so the already-uploaded media lists are saved as they are.
            if (type == TYPE_QUESTION) {
                saveQuestion(subjectId, questionId, topicId, content);
            } else {
                saveAnswer(subjectId, topicId, questionId, answerId, content);
            }
            return;
        } else {
            if (voiceBeans != null && voiceBeans.size() > 0) {
                // Passes the full voices list, not just the local clips, because uploadVoices
                // compares the size of uploadedVoices against it to detect completion.
                uploadVoices(subjectId, topicId, questionId, answerId, content, voices);
            }
            if (imagePaths != null && imagePaths.size() > 0) {
                // Started after the voice uploads without waiting for them; for answers, whichever
                // upload finishes later triggers the save.
                uploadImages(type, subjectId, topicId, questionId, answerId, content, imagePaths, thumb);
            }
        }
    }

    /**
     * 上传图片列表
     *
     * @param type
     * @param subjectId  科目id
     * @param topicId    话题id
     * @param questionId 问题id
     * @param answerId   回答id
     * @param content    内容
     * @param pictures   需要压缩的图片
     * @param thumb      是否使用低分辨率
     */
    private void uploadImages(final int type, final long subjectId, final String topicId, final String questionId, final String answerId, final String content,
                              final List<String> pictures, final boolean thumb) {
        // Compression runs on a new thread, and its result is handed back to the main thread
        // before the network request is made.
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                // 生成要上传的文件列表
                imageFiles = toImageFiles(pictures, thumb);

                // 在 主线程中 发送网络请求
                Runnable main = new Runnable() {
                    @Override
                    public void run() {
                        sendImages(type, subjectId, topicId, questionId, answerId, content, thumb);
                    }
                };
                // Posting to the main handler means sendImages runs only after toImageFiles has
                // assigned imageFiles.
                CourserApplication.getMainHandler().post(main);
            }
        };

        new Thread(run).start();
    }

    /**
     * 上传图片
     *
     * @param type
     * @param subjectId
     * @param topicId
     * @param questionId
     * @param answerId
     * @param content
     */
    private void sendImages(final int type, final long subjectId, final String topicId, final String questionId, final String answerId, final String content, final boolean isThumb) {
        imagesUploaded = false;
        // Images are attached to the question id for questions and to the answer id for answers;
        // any other type gives null.
        String questionId1 = selectByType(type, questionId, answerId);
        model.uploadImages(questionId1, "answer", "IMAGE", imageFiles, new Callback<UploadImagesResult>() {
            @Override
            public void onAccept(UploadImagesResult uploadImagesResult) {
                if (uploadImagesResult != null && uploadImagesResult.isSuccess() && uploadImagesResult.rpbd != null) {
                    // 添加到上传图片的集合中
                    uploadedImages.addAll(uploadImagesResult.rpbd);
                    imagesUploaded = true;
                    // For an answer with local clips, this saves only if the voice uploads have
                    // already finished; otherwise the last voice callback saves instead. A
                    // question is saved here without checking voices.
                    if (type == TYPE_ANSWER) {
                        if (voiceBeans != null && voiceBeans.size() > 0) {
                            if (voicesUploaded) {
                                // 保存答案
                                saveAnswer(subjectId, topicId, questionId, answerId, content);
                            }
                        } else {
                            // 保存答案
                            saveAnswer(subjectId, topicId, questionId, answerId, content);
                        }
                    } else if (type == TYPE_QUESTION) {
                        saveQuestion(subjectId, questionId, topicId, content);
                    }
                } else {
                    // A non-success or empty result is reported to the view, and nothing is saved.
                    view.showUploadImagesResult(uploadImagesResult);
                }
            }

            @Override
            public void onReject(UploadImagesResult uploadImagesResult) {
                view.showUploadImagesResult(uploadImagesResult);
            }
        });
    }

    private void uploadVoices(final long subjectId, final String topicId, final String questionId, final String answerId, final String content, final List<VoiceBean> voices) {
        voicesUploaded = false;
        if (voiceBeans != null && voiceBeans.size() > 0) {
            // 上传语音文件
            for (final VoiceBean voice : voiceBeans) {
                // toFile returns null for an empty URL, and that null is passed on to the model.
                File file = toFile(voice.getAudioUrl());
                model.uploadVoice(voice.getAudioLength(), file, new Callback<UploadVoiceResult>() {
                    @Override
                    public void onAccept(UploadVoiceResult uploadVoiceResult) {
                        if (uploadVoiceResult != null && uploadVoiceResult.isSuccess() && uploadVoiceResult.rpbd != null) {
                            // Copies the length recorded on the local clip onto the returned bean,
                            // so the saved audio details carry it.
                            uploadVoiceResult.rpbd.setAudioLength(voice.getAudioLength());
                            uploadedVoices.add(uploadVoiceResult.rpbd);
                            // For example, voices with one remote clip kept in uploadedVoices and
                            // two local clips reaches size 3 after the second successful upload,
                            // which then sets voicesUploaded. A failed upload leaves the count
                            // short, so no save follows.
                            if (uploadedVoices != null && uploadedVoices.size() == voices.size()) {
                                voicesUploaded = true;
                                if (imagePaths != null && imagePaths.size() > 0) {
                                    // When images are also pending, only an answer whose images
                                    // have already finished is saved here; a question with images
                                    // is saved by the image callback instead.
                                    if (imagesUploaded && publishType == TYPE_ANSWER) {
                                        // 保存答案，如果是语音则可直接保存
                                        saveAnswer(subjectId, topicId, questionId, answerId, content);
                                    }
                                } else if (publishType == TYPE_QUESTION) {
                                    saveQuestion(subjectId, questionId, topicId, content);
                                } else {
                                    // 保存答案，如果是语音则可直接保存
                                    saveAnswer(subjectId, topicId, questionId, answerId, content);
                                }
                            }
                        } else {
                            view.showUploadVoiceResult(uploadVoiceResult);
                        }
                    }

                    @Override
                    public void onReject(UploadVoiceResult uploadVoiceResult) {
                        view.showUploadVoiceResult(uploadVoiceResult);
                    }
                });
            }
        }
    }

    /**
     * 保存答案
     *
     * @param subjectId  科目id
     * @param topicId    话题id
     * @param questionId 问题id
     * @param answerId   答案id
     * @param content    答案内容
     */
    private void saveAnswer(long subjectId, String topicId, String questionId, String answerId, String content) {
        // The flag stops both upload callbacks from saving. It is cleared only by the next
        // publishQuestion call, so a failed save is not retried here.
        if (!saving) {
            saving = true;
            SaveContent saveContent = new SaveContent();
            saveContent.setSubjectId(subjectId);
            saveContent.setTopicId(topicId);
            saveContent.setQuestionId(questionId);
            saveContent.setAnswerId(answerId);
            saveContent.setAnswerTextContent(content);
            // Sends the shared lists directly, so the payload holds both the kept and the freshly
            // uploaded media.
            saveContent.setImageDetailList(uploadedImages);
            saveContent.setAudioDetailRequestList(uploadedVoices);
            String json = GsonUtil.GsonString(saveContent);
            model.saveAnswer(json, new Callback<SaveAnswerResult>() {
                @Override
                public void onAccept(SaveAnswerResult saveAnswerResult) {
                    // rpbd is a boolean here, and success needs both isSuccess and a true rpbd;
                    // any other outcome goes to appendSaveAnswerResult.
                    if (saveAnswerResult != null && saveAnswerResult.isSuccess() && saveAnswerResult.rpbd) {
                        view.showSaveAnswerResult(saveAnswerResult);
                    } else {
                        view.appendSaveAnswerResult(saveAnswerResult);
                    }
                }

                @Override
                public void onReject(SaveAnswerResult saveAnswerResult) {
                    view.appendSaveAnswerResult(saveAnswerResult);
                }
            });
        }
    }

    /**
     * 发布问题
     *
     * @param subjectId  问题所属科目
     * @param questionId 提问的问题Id
     * @param topicId    话题Id
     * @param content    问题的内容
     */
    private void saveQuestion(long subjectId, String questionId, String topicId, String content) {
        // Not guarded by saving, and it carries no voice list; only the text, the ids and
        // uploadedImages are sent.
        SaveContent saveContent = new SaveContent();
        saveContent.setSubjectId(subjectId);
        saveContent.setQuestionId(questionId);
        saveContent.setTopicId(topicId);
        saveContent.setQuestionTextContent(content);
        saveContent.setImageDetailList(uploadedImages);
        String json = GsonUtil.GsonString(saveContent);
        model.saveQuestion(json, new Callback<SaveQuestionResult>() {
            @Override
            public void onAccept(SaveQuestionResult saveQuestionResult) {
                if (saveQuestionResult != null && saveQuestionResult.isSuccess()
                        && !TextUtils.isEmpty(saveQuestionResult.rpbd)) {
                    view.showSaveQuestionResult(saveQuestionResult);
                } else {
                    view.appendSaveQuestionResult(saveQuestionResult);
                }
            }

            @Override
            public void onReject(SaveQuestionResult saveQuestionResult) {
                view.appendSaveQuestionResult(saveQuestionResult);
            }
        });
    }

    /**
     * 获得文件对象
     *
     * @param path
     * @return
     */
    private File toFile(String path) {
        // Returns null for a null or empty path.
        if (!TextUtils.isEmpty(path)) {
            return new File(path);
        }
        return null;
    }

    /**
     * 获取语音文件的列表
     * @param voiceList 语音文件的路径
     * @return
     */
    private List<File> toVoiceFiles(List<VoiceBean> voiceList) {
        // Builds one File per clip's audio URL; null or empty input gives an empty list.
        List<File> files = new ArrayList<>();
        if (voiceList != null && voiceList.size() > 0) {
            for (VoiceBean bean : voiceList) {
                File file = new File(bean.getAudioUrl());
                files.add(file);
            }
        }
        return files;
    }

    /**
     * 压缩图片
     *
     * @param imagePaths
     * @return
     */
    private List<File> toImageFiles(List<String> imagePaths, boolean isteacher) {
        List<File> imageFiles = new ArrayList<>();
        if (imagePaths != null && imagePaths.size() > 0) {
            for (String file : imagePaths) {
                File imageFile;
                // When thumb is set, every image is compressed with 30. Otherwise only paths with
                // more than one dot are compressed, with 100, and the rest are sent as plain
                // files.
                if (isteacher) {
                    imageFile = CoffeeUtils.compressImage(file, 30);
                } else if (hasMultipleExtensions(file)) {
                    // 路径中含有多个点时压缩
                    imageFile = CoffeeUtils.compressImage(file, 100);
                } else {
                    imageFile = new File(file);
                }
                imageFiles.add(imageFile);
            }
        }
        return imageFiles;
    }

    /**
     * 判断路径中是否含有多个点
     *
     * @param path
     * @return 是否多于一个点
     */
    private boolean hasMultipleExtensions(String path) {
        // String.split drops trailing empty strings, so "a.jpg" gives 2 parts (false), "a.b.jpg"
        // gives 3 (true) and "a.b." gives 2 (false).
        String[] parts = path.split("\\.");
        return parts.length > 2;
    }

    /**
     * 选择问答类型
     * @param type 问答类型
     * @param questionId 问题id
     * @param answerId 答案id
     * @return
     */
    private String selectByType(int type, String questionId, String answerId) {
        // Stays null for any type other than the two constants.
        String result = null;
        switch (type) {
            case TYPE_QUESTION:
                result = questionId;
                break;
            case TYPE_ANSWER:
                result = answerId;
                break;
        }
        return result;
    }
}
