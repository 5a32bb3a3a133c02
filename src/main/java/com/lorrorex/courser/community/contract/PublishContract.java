/*
 * Declares the publishing roles for questions and answers. The Model uploads image files and a
 * voice file and saves a question or an answer, with each result coming back through its own
 * Callback type. View2 has a show method for each result, plus append methods for the two save
 * results. The Presenter exposes a single publishQuestion call that takes every field of the post
 * at once.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.community.ImageBean;
import com.lorrorex.courser.bean.community.SaveAnswerResult;
import com.lorrorex.courser.bean.community.SaveQuestionResult;
import com.lorrorex.courser.bean.community.UploadImagesResult;
import com.lorrorex.courser.bean.community.UploadVoiceResult;
import com.lorrorex.courser.bean.community.VoiceBean;

import java.io.File;
import java.util.List;

public interface PublishContract {
    interface Model extends BaseMarker {

        /**
         * Takes the subject as a String, unlike uploadVoice, which takes an int subject.
         */
        void uploadImages(String subject, String grade, String term, List<File> files, Callback<UploadImagesResult> callback);

        void uploadVoice(int subject, File file, Callback<UploadVoiceResult> callback);

        void saveQuestion(String user_id, Callback<SaveQuestionResult> callback);

        void saveAnswer(String user_id, Callback<SaveAnswerResult> callback);
    }

    interface View2 extends Tagged {
        void showUploadImagesResult(UploadImagesResult result);

        void appendSaveAnswerResult(SaveAnswerResult result);

        void appendSaveQuestionResult(SaveQuestionResult result);

        void showUploadVoiceResult(UploadVoiceResult result);

        void showSaveAnswerResult(SaveAnswerResult result);

        void showSaveQuestionResult(SaveQuestionResult result);
    }

    interface Presenter extends Loadable {
        /**
         * Parameters are positional, with three List<VoiceBean> in a row, so swapping voiceBeen
         * and questionVoiceBeen still compiles; keep the argument order when calling.
         */
        void publishQuestion(int id, long l, String title, String content, String type, String term, List<String> subject, List<ImageBean> imageBeen, List<VoiceBean> voiceBeen, List<VoiceBean> questionVoiceBeen, boolean anonymous);
    }
}
