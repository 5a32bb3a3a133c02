/*
 * Carries the editable content of one question and its answer. It is Serializable, and Java
 * serialization requires every element type held in its lists to be Serializable too.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description 编辑问题和回答的详细内容
 */
public class EditQuestionAndAnswerBean implements Serializable {

    public String questionId;
    public String topicId;
    public String topicTitle;
    public int subjectId;
    public String answerId;
    public String questionTextContent;
    public String answerTextContent;
    public List<ImageBean> questionImageContent;
    public List<ImageBean> answerImageContent;
    public List<VoiceBean> answerVoiceContent;


    /**
     * Builds a new PostImage list on each call, and a null or empty questionImageContent gives an
     * empty list. Thumbnails come from thumbnailUrl here.
     */
    public List<PostImage> getQuestionImageList(){
        List<PostImage> list = new ArrayList<>();
        if(questionImageContent!=null && questionImageContent.size()>0){
            for(ImageBean ib : questionImageContent){
                PostImage pi = new PostImage(ib.width,ib.height,ib.url,ib.thumbnailUrl);
                list.add(pi);
            }
        }
        return list;
    }
}
