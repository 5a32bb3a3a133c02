package com.lorrorex.courser.coffee.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

import java.io.File;
import java.util.List;

public interface TopicPublishContract {

    /**
     * Extends Tagged rather than CoffeeView, so it declares its own toast method and
     * getViewContext in place of getContext.
     */
    interface TopicPublishView extends Tagged {

        void onPublishStart();

        /**
         * The post was published; postId is the new post's id.
         */
        void onPublishSuccess(String postId);

        /**
         * The publishing ended without a post (or its answer arrived): the send button is usable
         * again.
         */
        void onPublishFailed();

        void onPublishEnd();

        void showToast(String s, ToastManager.TOAST_TYPE toastType);

        Context getViewContext();
    }

    interface TopicPublishPresenter extends Loadable {

        /**
         * The presenter takes images as String paths; the model takes them as Files.
         */
        void submitTopic(TopicViewModel topic, String postTitle, int parentId, String postContent, List<String> topicImages, boolean isAnonymous);
    }

    interface TopicPublishModel extends BaseMarker {

        /**
         * The first image is passed apart from the rest of the list; the Callback is raw.
         */
        void publishTopic(String postTitle, String postContent, int parentId,
                          File firstImage, List<File> topicImages, boolean isAnonymous, Callback callback);
    }

}
