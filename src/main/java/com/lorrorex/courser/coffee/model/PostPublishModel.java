/*
 * Publishes a new post in a module by packing the text, mode, voice file, images and anonymity
 * flag into a post-type PostRequest and starting a PostSubmitter with the caller's Callback.
 */
package com.lorrorex.courser.coffee.model;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.coffee.contract.TopicPublishContract;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.io.File;
import java.util.List;

public class PostPublishModel implements TopicPublishContract.TopicPublishModel{

    public PostPublishModel(){

    }

    /**
     * moduleId becomes the request's section id; the callback is handed to PostSubmitter as is.
     */
    @Override
    public void publishTopic(String moduleId, String content, int mode, File voiceFile, List<File> files, boolean isAnonymous, Callback callback) {
        PostRequest request = new PostRequest(PostItem.SourceType.post, content);
        request.setSectionId(moduleId);
        request.setMode(mode);
        request.setVoiceFile(voiceFile);
        request.setImages(files);
        request.setAnonymous(isAnonymous);
        PostSubmitter submitter = new PostSubmitter(request, callback);
        submitter.start();
    }
}
