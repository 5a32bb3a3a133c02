/*
 * AnswerModel and View add no members to ReplyContract's Model and View, so one implementation
 * fits both names. Every Presenter call takes the answer id. The defaults forward refresh,
 * loadMore and sendReply to refreshAnswer, loadReplies and submitReply, and forward starAnswer and
 * acceptAnswer to setCollected and setLiked.
 */
package com.lorrorex.courser.community.contract;

/**
 * 回答详情契约: the answer screen's names for the types of ReplyContract.
 */
public interface AnswerDetailContract {

    interface AnswerModel extends ReplyContract.Model {
    }

    interface Presenter {
        void loadAnswerDetail(String answerId);

        void refreshAnswer(String answerId);

        void loadReplies(String answerId);

        void submitReply(String answerId);

        void setCollected(String answerId, boolean collected);

        void setLiked(String answerId, boolean liked);

        void release();

        default void refresh(String answerId) {
            refreshAnswer(answerId);
        }

        default void loadMore(String answerId) {
            loadReplies(answerId);
        }

        default void sendReply(String answerId) {
            submitReply(answerId);
        }

        /**
         * Stars (collects) or unstars the answer.
         */
        default void starAnswer(String answerId, boolean star) {
            setCollected(answerId, star);
        }

        /**
         * Accepts (likes) or unaccepts the answer.
         */
        default void acceptAnswer(String answerId, boolean accept) {
            setLiked(answerId, accept);
        }
    }

    interface View extends ReplyContract.View {
    }
}
