/*
 * Drives a question detail screen. The question is fetched first and its answer list second, and
 * the view gets the question body with its answers only after both arrive. loadDetail and
 * loadAnswers share this two-step chain; they differ in the call made at the start and in whether
 * the view is told hideLoading or refreshAnswers before the data is shown. Each of the other
 * public methods makes one request through the model or an AnswerDataSource and maps the outcome
 * to a view call chosen by a boolean flag. Their failures go to handleFailure, which shows an
 * error toast. Every callback casts the untyped LoginCheckCallback payload to the bean type it
 * expects.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.AnswerListBean;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.QuestionDetailBean;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.bean.community.SaveReplySuccessBean;
import com.lorrorex.courser.community.contract.QuestionDetailContract;
import com.lorrorex.courser.community.data.AnswerDataSource;

/**
 * 类描述:
 * 问题详情页逻辑控制
 */
public class QuestionDetailPresenter implements QuestionDetailContract.Presenter {
    private QuestionDetailContract.View2 view;
    private QuestionDetailContract.Model model;
    /**
     * Used by toggleFollow and toggleAnswerCollect. submitReply builds its own AnswerDataSource
     * instead.
     */
    private AnswerDataSource answerDataSource;

    public QuestionDetailPresenter(QuestionDetailContract.View2 view) {
        super();
        this.view = view;
        // The model is the data-layer class with the same simple name as this presenter, so its
        // full package is written out to avoid the name clash.
        model = new com.lorrorex.courser.community.data.QuestionDetailPresenter();
        answerDataSource = new AnswerDataSource();
    }

    @Override
    public void loadDetail(final String id) {
        // The view is told showLoadError before the request starts. Later callbacks move it to the
        // detail, empty or clearInput state.
        view.showLoadError();
        // The answer request starts only inside the detail success handler. The two requests
        // therefore run one after the other, and the loaded bean is captured for the second
        // callback.
        model.loadQuestionDetail(id, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                // The payload arrives as Object and is cast here. A payload of any other type
                // would throw ClassCastException.
                onDetailLoaded((QuestionDetailBean) o);
            }

            @Override
            public void onReject(Object o) {
                onDetailError((QuestionDetailBean) o);
            }

            public void onDetailLoaded(final QuestionDetailBean bean) {
                model.loadAnswerList(id, new LoginCheckCallback() {
                    @Override
                    public void onAccept(Object o) {
                        onAnswersLoaded((AnswerListBean) o);
                    }

                    @Override
                    public void onReject(Object o) {
                        onAnswersEmpty((AnswerListBean) o);
                    }

                    public void onAnswersLoaded(AnswerListBean answers) {
                        view.hideLoading();
                        // Reads bean.rpbd and answers.rpbd.cot directly, so a success payload is
                        // expected to carry both bodies.
                        view.showQuestionDetail(bean.rpbd,answers.rpbd.cot);

                    }

                    public void onAnswersEmpty(AnswerListBean answers) {
                        // A failed answer request shows the empty state even though the question
                        // itself loaded.
                        view.showEmpty();
                    }
                });
            }

            public void onDetailError(QuestionDetailBean bean) {
                // An rpco of 2 leads to clearInput instead of the empty state. Any other code, or
                // a null bean, shows the empty state.
                if (bean != null && bean.rpco == 2) {
                    view.clearInput();
                } else {
                    view.showEmpty();
                }
            }
        });
    }

    @Override
    public void loadAnswers(final String id) {
        // Repeats the loadDetail chain without the showLoadError call at the start, and ends with
        // refreshAnswers instead of hideLoading.
        model.loadQuestionDetail(id, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onDetailLoaded((QuestionDetailBean) o);
            }

            @Override
            public void onReject(Object o) {
                onDetailError((QuestionDetailBean) o);
            }

            public void onDetailLoaded(final QuestionDetailBean bean) {
                model.loadAnswerList(id, new LoginCheckCallback() {
                    @Override
                    public void onAccept(Object o) {
                        onAnswersLoaded((AnswerListBean) o);
                    }

                    @Override
                    public void onReject(Object o) {
                        onAnswersEmpty((AnswerListBean) o);
                    }

                    public void onAnswersLoaded(AnswerListBean answers) {
                        view.refreshAnswers();
                        view.showQuestionDetail(bean.rpbd,answers.rpbd.cot);
                    }

                    public void onAnswersEmpty(AnswerListBean answers) {
                        view.showEmpty();
                    }
                });
            }

            public void onDetailError(QuestionDetailBean bean) {
                if (bean != null && bean.rpco == 2) {
                    view.clearInput();
                } else {
                    view.showEmpty();
                }
            }
        });
    }

    @Override
    public void reportAnswer(final String id) {
        // Sends the id to the model's loadMoreAnswers. An empty page leads to setCollected(false);
        // a non-empty page passes the answers to the view and then calls setCollected(true).
        model.loadMoreAnswers(id, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onMoreAnswers((AnswerListBean) o);
            }

            @Override
            public void onReject(Object o) {
                onMoreAnswersError((AnswerListBean) o);
            }

            public void onMoreAnswers(AnswerListBean answers) {
                // A null cot and an empty cot are handled the same way.
                if (answers.rpbd.cot == null || answers.rpbd.cot.size() == 0) {
                    view.setCollected(false);
                } else {
                    view.showAnswers(answers.rpbd.cot);
                    view.setCollected(true);
                }
            }

            public void onMoreAnswersError(AnswerListBean answers) {
                view.showEmpty();
            }
        });
    }

    @Override
    public void submitReply(ReplyRequestBean replyRequestBean) {
        // A new AnswerDataSource is created for each reply rather than reusing the field.
        new AnswerDataSource().saveReply(replyRequestBean, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onSaveSuccess((SaveReplySuccessBean) o);
            }

            @Override
            public void onReject(Object o) {
                onSaveError((SaveReplySuccessBean) o);
            }

            public void onSaveSuccess(SaveReplySuccessBean bean) {
                // The success toast uses a fixed literal instead of a string resource, and
                // hideProgress runs after the toast.
                view.showToast("回复成功", ToastManager.TOAST_TYPE.DONE);
                view.hideProgress();
            }

            public void onSaveError(SaveReplySuccessBean bean) {
                handleFailure(bean);
            }
        });
    }

    @Override
    public void toggleCollect(final String id, final boolean collect) {
        // collect chooses the view call after success: true gives showReplySuccess and false gives
        // showReportSuccess, both with the id.
        model.collectQuestion(id, collect, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onCollectSuccess((CollectionResultBean) o);
            }

            @Override
            public void onReject(Object o) {
                onCollectError((CollectionResultBean) o);
            }

            public void onCollectSuccess(CollectionResultBean bean) {
                if (collect) {
                    view.showReplySuccess(id);
                } else {
                    view.showReportSuccess(id);
                }
            }

            public void onCollectError(CollectionResultBean bean) {
                handleFailure(bean);
            }
        });
    }

    @Override
    public void toggleLike(final String id, final boolean like) {
        // After collectAnswer succeeds, like chooses showLikeMessage when true and
        // showFollowMessage when false.
        model.collectAnswer(id, like, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onLikeSuccess((CollectionResultBean) o);
            }

            @Override
            public void onReject(Object o) {
                onLikeError((CollectionResultBean) o);
            }

            public void onLikeSuccess(CollectionResultBean bean) {
                if (like) {
                    view.showLikeMessage(id);
                } else {
                    view.showFollowMessage(id);
                }
            }

            public void onLikeError(CollectionResultBean bean) {
                handleFailure(bean);
            }
        });
    }

    @Override
    public void likeAnswer(final String id, int type) {
        // type is passed to reportQuestion unchanged. Every success ends in showCollectMessage
        // with the id.
        model.reportQuestion(id, type, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onReportSuccess((CommunityReportResult) o);
            }

            @Override
            public void onReject(Object o) {
                onReportError((CommunityReportResult) o);
            }

            public void onReportSuccess(CommunityReportResult result) {
                view.showCollectMessage(id);
            }

            public void onReportError(CommunityReportResult result) {
                handleFailure(result);
            }
        });
    }

    @Override
    public void toggleFollow(final String id, final boolean follow) {
        // Goes through the answerDataSource field. After success, follow true leads to
        // showDeleteMessage and false to showAnswerMessage.
        answerDataSource.setAnswerCollection(id, follow, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onFollowSuccess((CollectionResultBean) o);
            }

            @Override
            public void onReject(Object o) {
                onFollowError((CollectionResultBean) o);
            }

            public void onFollowSuccess(CollectionResultBean bean) {
                if (follow) {
                    view.showDeleteMessage(id);
                } else {
                    view.showAnswerMessage(id);
                }
            }

            public void onFollowError(CollectionResultBean bean) {
                handleFailure(bean);
            }
        });
    }

    @Override
    public void toggleAnswerCollect(final String id, final boolean like) {
        // Uses setAnswerLike. After success, like true leads to showShareMessage and false to
        // showError, both with the id.
        answerDataSource.setAnswerLike(id, like, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onAnswerCollectSuccess((CollectionResultBean) o);
            }

            @Override
            public void onReject(Object o) {
                onAnswerCollectError((CollectionResultBean) o);
            }

            public void onAnswerCollectSuccess(CollectionResultBean bean) {
                if (like) {
                    view.showShareMessage(id);
                } else {
                    view.showError(id);
                }
            }

            public void onAnswerCollectError(CollectionResultBean bean) {
                handleFailure(bean);
            }
        });
    }

    @Override
    public void load() {

    }


    /**
     * 处理错误情况
     *
     * @param base base
     */
    private void handleFailure(BaseData base) {
        // The server msg is shown when present. A null base or an empty msg falls back to the
        // no_internet_available string resource, read through the view's Context. Shared by the
        // failure paths of submitReply, toggleCollect, toggleLike, likeAnswer, toggleFollow and
        // toggleAnswerCollect.
        if (base != null && !TextUtils.isEmpty(base.msg)) {
            view.showToast(base.msg, ToastManager.TOAST_TYPE.ERROR);
        } else {
            view.showToast(view.getContext().getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
