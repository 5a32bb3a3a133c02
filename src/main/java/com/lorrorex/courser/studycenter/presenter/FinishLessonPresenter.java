/*
 * Fetches a lesson's finish-credit result and its comment check on a background thread, then posts
 * at most one event on the main thread over EventBus. If a credit reward was granted, it posts a
 * ShowCreditEvent, which may carry a comment event. Otherwise, if the comment check asks for one,
 * it posts a bare ShowCommentEvent. Both fetches are blocking OkGo GET requests parsed with Gson,
 * and each returns null on failure, so a failed request simply means "no reward" or "no comment".
 * The repository is touched only by load().
 */
package com.lorrorex.courser.studycenter.presenter;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.my.credit.CreditReward;
import com.lorrorex.courser.bean.my.credit.FinishLessonCreditResponse;
import com.lorrorex.courser.bean.studycenter.VideoCommentCheck;
import com.lorrorex.courser.eventbus.studycenter.ShowCommentEvent;
import com.lorrorex.courser.eventbus.studycenter.ShowCreditEvent;
import com.lorrorex.courser.studycenter.contract.VideoCommentCheckContract;
import com.lorrorex.courser.studycenter.impl.CommentCheckModel;
import com.lzy.okgo.OkGo;

import java.util.Locale;
import java.util.concurrent.Executors;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FinishLessonPresenter implements VideoCommentCheckContract.VideoCommentCheckModel {

    private CommentCheckModel repository = new CommentCheckModel();

    private Callback<VideoCommentCheck> commentCheckCallback;

    @Override
    public void checkFinishLesson(final String lessonId) {
        // Both fetches block on network I/O, so they run off the caller's thread. Each call to
        // checkFinishLesson creates its own single-thread executor, and the two requests run one
        // after the other inside it.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FinishLessonCreditResponse response = fetchFinishLessonCredit(lessonId);
                // The comment check is always fetched with type 1, whatever the credit result,
                // because both branches below read it.
                final VideoCommentCheck commentCheck = fetchCommentCheck(lessonId, 1);

                // The credit branch needs AppConfig.isGaokaoProduct() to be false and the
                // response, its data and rewardResult all to be present and true. A null anywhere
                // in that chain falls through to the comment-only branch.
                if (!AppConfig.isGaokaoProduct() && response != null && response.getData() != null
                        && response.getData().rewardResult) {
                    final CreditReward data = response.getData();
                    // This is the same test the else branch uses: rpbd present, getCta() equal to
                    // 1 and isNst() true. When it holds here, the comment event travels inside the
                    // credit event instead of being posted separately.
                    final boolean buildComment = commentCheck != null && commentCheck.getRpbd() != null
                            && commentCheck.getRpbd().getCta() == 1 && commentCheck.getRpbd().isNst();
                    final ShowCommentEvent comment = buildComment ? ShowCommentEvent.buildComment(commentCheck.getRpbd()) : null;

                    // Posting through the main handler makes EventBus deliver on the main thread,
                    // because default subscribers run on the thread that posts.
                    CourserApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ShowCreditEvent(data, buildComment, comment));
                        }
                    });
                } else if (commentCheck != null && commentCheck.getRpbd() != null
                        && commentCheck.getRpbd().getCta() == 1 && commentCheck.getRpbd().isNst()) {
                    CourserApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(ShowCommentEvent.buildComment(commentCheck.getRpbd()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Formats lessonId into ApiUrls.finishLessonCreditTip using the default locale, runs a
     * synchronous GET, and parses the body as FinishLessonCreditResponse. It returns null when the
     * body is null or when the request, the read or the parse throws. It blocks, so it must not
     * run on the main thread.
     */
    public FinishLessonCreditResponse fetchFinishLessonCredit(String lessonId) {
        String url = String.format(Locale.getDefault(), ApiUrls.finishLessonCreditTip, lessonId);
        Response response;
        try {
            response = OkGo.get(url).execute();
            if (response.body() != null) {
                String json = response.body().string();
                Gson gson = new Gson();
                return gson.fromJson(json, FinishLessonCreditResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same blocking GET-and-parse steps for the comment-check endpoint, with videoId and
     * type formatted into ApiUrls.vcommentCheck. It returns null on an empty body or any
     * exception.
     */
    public VideoCommentCheck fetchCommentCheck(String videoId, int type) {
        String url = String.format(ApiUrls.vcommentCheck, videoId, type);
        Response response;
        try {
            response = OkGo.get(url).execute();
            if (response.body() != null) {
                String json = response.body().string();
                Gson gson = new Gson();
                return gson.fromJson(json, VideoCommentCheck.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cancels any request the CommentCheckModel has outstanding; it starts no fetch.
     */
    @Override
    public void load() {
        if (repository != null) {
            repository.cancelRequest();
        }
    }
}
