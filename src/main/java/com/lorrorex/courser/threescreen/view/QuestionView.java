/*
 * Shows an in-class quiz question pushed as RtmMessageData, collects the learner's choice, grades
 * it locally against the problem's correct list and posts the answer to ApiUrls.answerProblem. A
 * host calls setData to show a question and onTimeout when time runs out. Taps arrive through
 * onClick: a type 4 tap submits at once, while other types wait for the trailing submit button.
 * Grading goes through getAnswerResult and showResult, which store resultType and build
 * commitButton, and then through submitAnswer, whose callbacks read resultType to choose between a
 * plain correct card, a gold coin animation or leaving the local feedback in place. Feedback
 * closes on a five-second ValueAnimator countdown, and the countingDown and countdownCancelled
 * flags let a new question interrupt it.
 */
package com.lorrorex.courser.threescreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.MediaPlayerHelper;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.question.AnswerBean;
import com.lorrorex.courser.bean.question.AnswerRespondBean;
import com.lorrorex.courser.bean.rtm.RtmMessageData;
import com.lorrorex.courser.eventbus.question.QuestionSubmitEvent;
import com.lorrorex.courser.eventbus.question.QuestionTimeOutEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.lx_gold.view.ChatGoldContainView;
import com.lorrorex.lx_gold.view.GoldCoinView;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端随堂测试题出题视图
 */
public class QuestionView extends LinearLayout implements View.OnClickListener {

    /**
     * Fired only from the submitAnswer success path, when the server reports result 1 and a
     * positive gold coin count.
     */
    private OnAnswerCompleteListener answerCompleteListener;
    public static final int STATUS_ANSWERING = 0;// 答题中
    public static final int STATUS_RESULT = 1;// 答案反馈中

    /**
     * 是否答题中
     */
    private boolean answering;

    /**
     * Passed negated to GoldCoinView.show, so that argument is true only when the view is not full
     * screen.
     */
    private boolean fullScreen;
    /**
     * Emptied and refilled on every showQuestion call; it holds the optional type label followed
     * by optionsLayout.
     */
    private MovableView answerLayout;// 题目及选项布局
    /**
     * Copied into the request body by getRequestBody.
     */
    private int answerScene;// 答题场景
    /**
     * Kept so that a new submission cancels the previous request before replacing it.
     */
    private BaseRequest<AnswerRespondBean> pendingRequest;
    /**
     * Set from currentProblem.correct in fillOptions and used by onTimeout to show the correct
     * answer.
     */
    private List<String> correctAnswers;// 正确答案
    /**
     * Holds letters for types 0 to 3 and "1" or "2" for type 4. It is cleared on each new
     * question, on close and on timeout, and its contents become the select field of the request.
     */
    private List<String> selectedAnswers;
    /**
     * Created by each showResult call and reused by showCorrectFeedback; the countdown writes its
     * remaining seconds into this view's text.
     */
    private TextView commitButton;
    private ValueAnimator countdownAnimator;// 答案反馈页面倒计时动画
    /**
     * True while countdown ticks are updating the close button; setData reads it to decide whether
     * a new question must cut the countdown short.
     */
    private boolean countingDown;// 倒计时反馈页面是否在显示
    private LinearLayout feedbackLayout;// 答案反馈布局
    private LinearLayout optionsLayout;// 选项布局
    private RelativeLayout questionContainer;// 答题布局
    /**
     * Set by showQuestion from problemType "0" to "4"; an unknown problemType leaves the previous
     * value in place.
     */
    private int questionType = 0;// 题型
    /**
     * 1 means correct, 2 wrong and 3 unanswered, as set in showResult; the network callbacks in
     * submitAnswer read it after local grading.
     */
    private int resultType;// 答题结果反馈
    private RtmMessageData currentProblem;
    /**
     * Millisecond timestamps; getRequestBody sends (endTime - startTime) / 1000, so 12,345 ms
     * becomes 12 seconds.
     */
    private long startTime;
    private long endTime;
    private GoldCoinView goldCoinView;
    private ChatGoldContainView curveEndView;
    private Context context;
    /**
     * Set by setData while a countdown runs; the next animator tick sees it, cancels the animator,
     * hides the feedback and resets both flags.
     */
    private boolean countdownCancelled;// 是否取消了倒计时反馈

    /**
     * Each constructor keeps the context for creating child views and then inflates the layout
     * through initViews.
     */
    public QuestionView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates view_question directly into this layout and caches the three containers that every
     * show and reset method toggles. selectedAnswers is created here, so later clear calls never
     * see null.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View viewRoot = inflater.inflate(R.layout.view_question, this);
        questionContainer = viewRoot.findViewById(R.id.questionRL);
        answerLayout = viewRoot.findViewById(R.id.answerLL);
        feedbackLayout = viewRoot.findViewById(R.id.feedbackLL);
        selectedAnswers = new ArrayList<>();
    }

    /**
     * 展示问题
     */
    private void showQuestion(RtmMessageData currentProblem) {
        // The answer container is emptied and shown before the label and options row are rebuilt,
        // so no views from a previous question remain.
        if (currentProblem == null) {
            return;
        }
        if (answerLayout.getChildCount() > 0) {
            answerLayout.removeAllViews();
        }
        questionContainer.setVisibility(VISIBLE);
        answerLayout.setVisibility(VISIBLE);
        showAnsweringView();
        // s stays empty for type 4, so no label is added; types 0 to 3 get a label naming the
        // question kind.
        String s = "";
        switch (currentProblem.problemType) {
            case "0":
                s = "单选题";
                questionType = 0;
                break;
            case "1":
                s = "多选题";
                questionType = 1;
                break;
            case "2":
                s = "判断题";
                questionType = 2;
                break;
            case "3":
                s = "选择题";
                questionType = 3;
                break;
            // Type 4 ignores any options sent with the message and always offers exactly 是 and 否,
            // reusing the existing list when there is one.
            case "4":
                questionType = 4;
                if (currentProblem.options == null) {
                    currentProblem.options = new ArrayList<>();
                } else {
                    currentProblem.options.clear();
                }
                currentProblem.options.add("是");
                currentProblem.options.add("否");
                break;
        }
        if (!TextUtils.isEmpty(s)) {
            RelativeLayout.LayoutParams trpLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView topTextView = new TextView(context);
            topTextView.setBackground(getResources().getDrawable(R.drawable.answer_white_trapezoid_bg));
            topTextView.setLayoutParams(trpLayoutParams);
            topTextView.setGravity(Gravity.CENTER);
            topTextView.setText(s);
            answerLayout.addView(topTextView);
        }

        // The options row is pulled up by 2 pixels so that it sits flush under the label
        // background.
        LayoutParams  llParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                ,  ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, -2, 0, 0);
        optionsLayout = new LinearLayout(context);
        optionsLayout.setBackground(getResources().getDrawable(R.drawable.answer_white_bg));
        optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        optionsLayout.setGravity(Gravity.CENTER);
        optionsLayout.setLayoutParams(llParams);
        answerLayout.addView(optionsLayout);
        fillOptions(currentProblem, optionsLayout);
        // Only type 4 cards are reported to analytics when they are shown.
        if (TextUtils.equals(currentProblem.problemType, "4")) {
            trackCardShown(currentProblem.problemId);
        }
    }

    /**
     * Sends a WhetherCard_shown event through SensorsDataHelper. Nickname and grade are added only
     * for a logged-in user with user info, and a JSON failure still lets the event go out with
     * whatever was put before it.
     */
    private void trackCardShown(String cardId) {
        JSONObject properties = new JSONObject();
        try {
            if (Session.initInstance().isLogin() && Session.initInstance().getUserInfo() != null) {
                properties.put("user_nickname", Session.initInstance().getUserInfo().nick);
                properties.put("user_grade", Session.initInstance().getUserInfo().grad + "");
            }
            properties.put("WhetherCard_ID", cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.trackObject("WhetherCard_shown", properties);
    }

    /**
     * 填充选项，选项值以 -2 为键存入 tag
     */
    private void fillOptions(RtmMessageData currentProblem, LinearLayout optionsLayout) {
        // Each option is a TextView whose option value is stored under tag key -2, which onClick
        // reads back. A null problem leaves the row untouched.
        if (currentProblem != null) {
            if (optionsLayout.getChildCount() > 0) {
                optionsLayout.removeAllViews();
            }
            correctAnswers = currentProblem.correct;// 正确选项
            int margin = (int) getResources().getDimension(R.dimen.x15);
            LayoutParams layoutParams = new LayoutParams((int) getResources().getDimension(R.dimen.x72), (int) getResources().getDimension(R.dimen.x72));
            // Type 4 builds only the two answer buttons and no submit button, because a single tap
            // submits.
            if (TextUtils.equals(currentProblem.problemType, "4")) {
                int size = currentProblem.options.size();
                for (int i = 0; i < size; i++) {
                    TextView textView = new TextView(context);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    textView.setText(currentProblem.options.get(i));
                    textView.setBackground(getResources().getDrawable(R.drawable.answer_bg_selecter));
                    textView.setTag(-2, currentProblem.options.get(i));
                    textView.setTextSize(16);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(layoutParams);
                    optionsLayout.addView(textView);
                    textView.setOnClickListener(this);
                }
                return;
            }
            // Other types add one extra child. For three options A, B and C the loop runs i from 0
            // to 3, and child 3 becomes the 提交 submit button, which is always the last child of
            // the row.
            int optionSize = currentProblem.options.size() + 1;
            for (int i = 0; i <= optionSize - 1; i++) {
                TextView textView = new TextView(context);
                if (i == 0) {// 第一个选项左边距为0
                    layoutParams.setMargins(0, margin, margin, margin);
                    // Judgement questions (type 2) show no text: the option T gets the right-mark
                    // background and any other value gets the error-mark background.
                    if (!TextUtils.equals(currentProblem.problemType, "2")) {
                        textView.setText(currentProblem.options.get(i));
                        textView.setBackground(getResources().getDrawable(R.drawable.answer_bg_selecter));
                    } else {
                        textView.setBackground(currentProblem.options.get(i).equals("T") ? getResources().getDrawable(R.drawable.answer_bg_right_selecter) : getResources().getDrawable(R.drawable.answer_bg_error_selecter));
                    }
                    textView.setTag(-2, currentProblem.options.get(i));
                    textView.setTextColor(getResources().getColor(R.color.cl_0099ff));
                } else if (i == optionSize - 1) {// 提交按钮右边距为0
                    layoutParams = new LayoutParams((int) getResources().getDimension(R.dimen.x114),
                            (int) getResources().getDimension(R.dimen.x72));
                    layoutParams.setMargins(margin, margin, 0, margin);
                    textView.setText("提交");
                    textView.setTag(-2, "提交");
                    textView.setBackground(getResources().getDrawable(R.drawable.answer_commit_bg_selecter));
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    layoutParams.setMargins(margin, margin, margin, margin);
                    if (!TextUtils.equals(currentProblem.problemType, "2")) {
                        textView.setText(currentProblem.options.get(i));
                        textView.setBackground(getResources().getDrawable(R.drawable.answer_bg_selecter));
                    } else {
                        textView.setBackground(currentProblem.options.get(i).equals("T") ? getResources().getDrawable(R.drawable.answer_bg_right_selecter) : getResources().getDrawable(R.drawable.answer_bg_error_selecter));
                    }
                    textView.setTag(-2, currentProblem.options.get(i));
                    textView.setTextColor(getResources().getColor(R.color.cl_0099ff));
                }
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(layoutParams);
                optionsLayout.addView(textView);
                textView.setOnClickListener(this);
            }
        }
    }

    /**
     * Taps are ignored unless the options row exists, has children and is on screen, so nothing
     * reacts while only feedback is showing.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // 避免答题反馈界面依然可以点击
        if (optionsLayout != null && optionsLayout.getChildCount() > 0 && optionsLayout.isShown()) {
            // A type 4 tap maps 是 to "1" and 否 to "2", replaces any earlier choice and submits
            // immediately, with no local grading and no submit event; resultType is not updated
            // here.
            if (questionType == 4) {
                // 是否卡
                if (selectedAnswers.size() > 0) {
                    selectedAnswers.clear();
                }
                String answer = "";
                switch ((String) view.getTag(-2)) {
                    case "是":
                        answer = "1";
                        break;
                    case "否":
                        answer = "2";
                        break;
                }
                selectedAnswers.add(answer);
                view.setSelected(true);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }
                endTime = System.currentTimeMillis();
                answering = false;
                resetView();
                submitAnswer();
                ToastManager.getInstance().showToastCenter(context, "选择成功");
            } else {
                // Other types find the tapped child in the row to read its tag. Tags other than A
                // to H, T and 提交 leave option empty.
                for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                    if (view == optionsLayout.getChildAt(i)) {
                        String option = "";
                        switch (((TextView) optionsLayout.getChildAt(i)).getTag(-2).toString()) {
                            case "A":
                                option = "A";
                                break;
                            case "B":
                                option = "B";
                                break;
                            case "C":
                                option = "C";
                                break;
                            case "D":
                                option = "D";
                                break;
                            case "E":
                                option = "E";
                                break;
                            case "F":
                                option = "F";
                                break;
                            case "G":
                                option = "G";
                                break;
                            case "H":
                                option = "H";
                                break;
                            case "T":
                                option = "T";
                                break;
                            case "提交":
                                option = "提交";
                                break;
                        }
                        // The submit tap acts only while the button is enabled and selected.
                        // Grading runs before submitAnswer, so resultType is already set when the
                        // request callbacks read it.
                        if (((TextView) optionsLayout.getChildAt(i)).getTag(-2).toString().equals("提交")) {
                            if (optionsLayout.getChildAt(i).isEnabled() && optionsLayout.getChildAt(i).isSelected()) {
                                endTime = new Date().getTime();
                                resetView();
                                getAnswerResult();
                                submitAnswer();
                                answering = false;
                                EventBus.getDefault().post(QuestionSubmitEvent.build());
                            }
                            break;
                        }
                        // Single choice and judgement (types 0 and 2) replace the previous
                        // selection; multiple choice and choice (types 1 and 3) toggle the tapped
                        // option.
                        if (questionType == 0 || questionType == 2) {
                            clearSelections();
                            selectedAnswers.add(option);
                            optionsLayout.getChildAt(i).setSelected(true);
                            ((TextView) optionsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.white));
                        } else if (questionType == 1 || questionType == 3) {
                            if (selectedAnswers.contains(option)) {
                                selectedAnswers.remove(option);
                                optionsLayout.getChildAt(i).setSelected(false);
                                ((TextView) optionsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.cl_0099ff));
                            } else {
                                selectedAnswers.add(option);
                                optionsLayout.getChildAt(i).setSelected(true);
                                ((TextView) optionsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                        // After every option tap, the last child (the submit button) is enabled
                        // and selected exactly when something is chosen.
                        if (selectedAnswers != null && selectedAnswers.size() > 0) {
                            optionsLayout.getChildAt(optionsLayout.getChildCount() - 1).setEnabled(true);
                            optionsLayout.getChildAt(optionsLayout.getChildCount() - 1).setSelected(true);
                        } else {
                            optionsLayout.getChildAt(optionsLayout.getChildCount() - 1).setEnabled(false);
                            optionsLayout.getChildAt(optionsLayout.getChildCount() - 1).setSelected(false);
                        }
                    }
                }
            }
        }
        // Runs for every click, including ignored ones, so analytics records each tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 公布答案
     */
    private void getAnswerResult() {
        // Hides the options and shows the feedback container before grading. Single-answer types
        // compare only the first selection with the first correct entry.
        showWaitingView();
        //单选、判断
        if (questionType == 0 || questionType == 2) {
            if (selectedAnswers.get(0).equals(currentProblem.correct.get(0))) {
                showResult(1, currentProblem.correct);
            } else {
                showResult(2, currentProblem.correct);
            }
        } else {
            //多选 、选择
            if (selectedAnswers.size() == currentProblem.correct.size()) {
                boolean isCorrect = true;
                for (String answer : selectedAnswers) {
                    if (!currentProblem.correct.contains(answer)) {
                        isCorrect = false;
                        showResult(2, currentProblem.correct);
                        break;
                    }
                }
                if (isCorrect) {
                    showResult(1, currentProblem.correct);
                }
            } else {
                showResult(2, currentProblem.correct);
            }
        }
    }

    /**
     * Stops one short of the child count, so the trailing submit button keeps its own state and
     * colour.
     */
    private void clearSelections() {
        selectedAnswers.clear();
        for (int i = 0; i < optionsLayout.getChildCount() - 1; i++) {
            optionsLayout.getChildAt(i).setSelected(false);
            ((TextView) optionsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.cl_0099ff));
        }
    }

    /**
     * 答案正误反馈
     * 1 答对，2 答错，3 未作答
     * 答错或者超时则显示"正确答案"和关闭按钮
     */
    private void showResult(int resultType, List<String> correctAnswers) {
        // Rebuilds feedbackLayout from scratch on each call and stores resultType for the network
        // callbacks.
        if (feedbackLayout == null) {
            return;
        }
        if (feedbackLayout.getChildCount() > 0) {
            feedbackLayout.removeAllViews();
        }
        feedbackLayout.setVisibility(VISIBLE);
        this.resultType = resultType;
        //正确
        if (resultType == 1) {
            feedbackLayout.setVisibility(GONE);
        } else if (resultType == 2) {//答错
            RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.x300),
                    (int) getResources().getDimension(R.dimen.x300));
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(ivLayoutParams);
            imageView.setBackground(getResources().getDrawable(R.drawable.answer_stop));
            feedbackLayout.addView(imageView);

            RelativeLayout.LayoutParams trpLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView topTextView = new TextView(context);
            // List text such as "[A, C]" becomes "A, C". T is shown as √, and F becomes × only for
            // judgement questions, where F means false rather than an option letter.
            String answer = correctAnswers.toString().replace("[", "").replace("]", "");
            if (answer.contains("T")) {
                answer = answer.replace("T", "√");
            }
            if (answer.contains("F") && TextUtils.equals(currentProblem.problemType, "2")) {
                answer = answer.replace("F", "×");
            }
            topTextView.setText("正确答案：" + answer);
            topTextView.setTextColor(getResources().getColor(R.color.white));
            topTextView.setTextSize(14);
            topTextView.setLayoutParams(trpLayoutParams);
            feedbackLayout.addView(topTextView);
            MediaPlayerHelper.getInstance().start(getContext(), R.raw.answer_error);
        } else if (resultType == 3) {//没答
            RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.x300),
                    (int) getResources().getDimension(R.dimen.x300));
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(ivLayoutParams);
            imageView.setBackground(getResources().getDrawable(R.drawable.answer_error));
            feedbackLayout.addView(imageView);

            RelativeLayout.LayoutParams trpLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView topTextView = new TextView(context);
            String answer = correctAnswers.toString().replace("[", "").replace("]", "");
            if (answer.contains("T")) {
                answer = answer.replace("T", "√");
            }
            if (answer.contains("F") && TextUtils.equals(currentProblem.problemType, "2")) {
                answer = answer.replace("F", "×");
            }
            topTextView.setText("正确答案：" + answer);
            topTextView.setTextColor(getResources().getColor(R.color.white));
            topTextView.setTextSize(14);
            topTextView.setLayoutParams(trpLayoutParams);
            feedbackLayout.addView(topTextView);
            MediaPlayerHelper.getInstance().start(getContext(), R.raw.not_answer);
        }
        // The close button is built for every result type, including 1, because
        // showCorrectFeedback later adds this same view. Tapping it clears the selections and
        // hides everything.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 30, 0, 0);
        commitButton = new TextView(context);
        commitButton.setTextColor(getResources().getColor(R.color.white));
        commitButton.setTextSize(14);
        Drawable commitBg = getResources().getDrawable(R.drawable.answer_commit_bg_selecter);
        commitButton.setBackground(commitBg);
        commitButton.setPadding(40, 20, 40, 20);
        commitButton.setGravity(Gravity.CENTER);
        commitButton.setEnabled(true);
        commitButton.setSelected(true);
        commitButton.setLayoutParams(layoutParams);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                resetView();
                selectedAnswers.clear();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Only wrong and unanswered results show the close button and start the auto-close
        // countdown at once.
        if (resultType == 2 || resultType == 3) {
            feedbackLayout.addView(commitButton);
            startCountdown();
        }
    }

    /**
     * 答案反馈页面倒计时自动收起
     */
    private void startCountdown() {
        // Any running countdown is cancelled first, so only one animator drives the close button
        // text.
        cancelCountdown();
        // Animates from 5 down to 0 linearly over 5000 ms, so the label reads about 关闭 (5S), then
        // (4S) and so on, and the view resets when the value reaches 0.
        countdownAnimator = ValueAnimator.ofInt(5, 0);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.setDuration(5000);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int current = (int) animation.getAnimatedValue();
                // countdownCancelled means setData has shown a new question. This tick then stops
                // the animator and hides only the feedback, leaving the new question's views in
                // place.
                if (!countdownCancelled) {
                    countingDown = true;
                    commitButton.setText("关闭 (" + current + "S)");
                    if (current == 0) {
                        resetView();
                        selectedAnswers.clear();
                        countingDown = false;
                    }
                } else {
                    countdownAnimator.cancel();
                    feedbackLayout.setVisibility(GONE);
                    selectedAnswers.clear();
                    countdownCancelled = false;
                    countingDown = false;
                }
            }
        });
        countdownAnimator.start();
    }

    /**
     * Shows the question and hides the feedback; called at the start of showQuestion.
     */
    private void showAnsweringView() {
        questionContainer.setVisibility(VISIBLE);
        answerLayout.setVisibility(VISIBLE);
        feedbackLayout.setVisibility(GONE);
    }

    /**
     * Hides and clears the question views while keeping the container and the feedback area
     * visible for results.
     */
    private void showWaitingView() {
        questionContainer.setVisibility(VISIBLE);
        answerLayout.setVisibility(GONE);
        feedbackLayout.setVisibility(VISIBLE);
        if (answerLayout != null && answerLayout.getChildCount() > 0) {
            answerLayout.removeAllViews();
        }
    }

    /**
     * Hides all three containers and removes their children. It runs on close, at the end of the
     * countdown, when the coin animation ends and before a submission is sent.
     */
    private void resetView() {
        questionContainer.setVisibility(GONE);
        answerLayout.setVisibility(GONE);
        feedbackLayout.setVisibility(GONE);
        if (answerLayout != null && answerLayout.getChildCount() > 0) {
            answerLayout.removeAllViews();
        }
        if (feedbackLayout != null && feedbackLayout.getChildCount() > 0) {
            feedbackLayout.removeAllViews();
        }
    }

    /**
     * 设置答题视图渲染数据
     *
     * @param questionData 实时消息中定义的随堂测试数据
     */
    public void setData(RtmMessageData questionData, @AnswerScene int answerScene) {
        // Resets the selection, stores the problem and scene, and records the startTime used for
        // the answer duration.
        if (selectedAnswers != null) {
            selectedAnswers.clear();
        }
        this.currentProblem = questionData;
        this.answerScene = answerScene;
        this.startTime = new Date().getTime();
        //如果已经在显示倒计时面板了,显示新的测试题
        if (countingDown) {
            resetView();
            countdownCancelled = true;
        } else {
            countdownCancelled = false;
        }
        showQuestion(currentProblem);
        //设置未答题状态
        answering = true;
    }

    /**
     * 答题超时
     */
    public void onTimeout() {
        // Records endTime. Type 4 cards are closed without submitting anything. For other types,
        // work happens only while the options are still on screen, so a timeout after a manual
        // submit changes no views.
        endTime = new Date().getTime();
        if (questionType == 4) {
            resetView();
            countdownCancelled = false;
            EventBus.getDefault().post(QuestionTimeOutEvent.build());
            if (selectedAnswers != null) {
                selectedAnswers.clear();
            }
        } else {
            if (answerLayout.isShown()) {
                showWaitingView();
                countdownCancelled = false;
                // Shows the unanswered result with the stored correct answers. Because the
                // selections are cleared before submitAnswer, the request always carries select
                // "0".
                showResult(3, correctAnswers);
                EventBus.getDefault().post(QuestionTimeOutEvent.build());
                if (selectedAnswers != null) {
                    selectedAnswers.clear();
                }
                submitAnswer();
            }
        }
        answering = false;
    }


    /**
     * post提交答题结果
     */
    private void submitAnswer() {
        // Replaces any request still in flight, tags the new one with this view and sends the JSON
        // from getRequestBody; the callbacks then decide the final correct feedback.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = new GenericRequest<AnswerRespondBean>(ApiUrls.answerProblem, AnswerRespondBean.class)
                .setTag(QuestionView.this)
                .setContent(getRequestBody())
                .execute(new LoginCheckCallback<AnswerRespondBean>() {
                    // On failure the local grade decides: only a locally correct answer gets the
                    // correct card, because wrong and unanswered feedback is already on screen.
                    @Override
                    public void onFailure(AnswerRespondBean result) {
                        /*出错执行*/
                        // 本地判定答对时展示答对反馈
                        if (resultType == 1) {
                            showCorrectFeedback();
                        }
                    }

                    @Override
                    public void onSuccess(AnswerRespondBean result) {
                        // Type 4 answers have no result to show.
                        if (questionType == 4) {
                            // 是否卡不需要管作答结果
                            return;
                        }
                        // A server result of 1 with coins earned shows the coin animation, which
                        // resets the view when its coin goes away, and notifies the listener.
                        // Result 1 without coins shows the plain correct card.
                        if (result != null && result.isSuccess() && result.getRpbd() != null
                                && result.getRpbd().getResult() == 1) {
                            if (result.getRpbd().getGoldCoinCnt() > 0) {
                                feedbackLayout.setVisibility(VISIBLE);
                                goldCoinView = new GoldCoinView(context);
                                goldCoinView.setBackgroundColor(getResources().getColor(R.color.transparent));
                                goldCoinView.setOnGoldCoinGoneListener(new GoldCoinView.CoinGoneListener() {
                                    @Override
                                    public void onCoinGone(View view) {
                                        resetView();
                                    }
                                });
                                feedbackLayout.addView(goldCoinView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT));
                                String coinCount = "答对了！奖励+" + result.getRpbd().getGoldCoinCnt() + "金币";
                                Spannable coinSpan = new SpannableString(coinCount);
                                // The span colours "+N金币". For 5 coins the text is 答对了！奖励+5金币,
                                // where indices 6 to 9 are "+5金币", so the end is 10. The end is 11
                                // when StringUtils.isBothDigits returns true for the count.
                                int startIndex = 6;
                                int endIndex = StringUtils.isBothDigits(result.getRpbd().getGoldCoinCnt()) ? 11 : 10;
                                coinSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                goldCoinView.show(false, true, !fullScreen, 2000, coinSpan, curveEndView, false);
                                MediaPlayerHelper.getInstance().start(getContext(), R.raw.answer_correct);
                                if (answerCompleteListener != null) {
                                    answerCompleteListener.onAnswerComplete();
                                }
                            } else {
                                showCorrectFeedback();
                            }
                        } else if (resultType == 1) {
                            // 本地判定答对时展示答对反馈
                            showCorrectFeedback();
                        }
                    }
                });
    }

    /**
     * 展示答对反馈
     */
    private void showCorrectFeedback() {
        // Relies on commitButton from the preceding showResult call. It adds the correct image and
        // the close button, then starts the five-second auto-close.
        feedbackLayout.setVisibility(VISIBLE);
        LayoutParams correctLP = new LayoutParams((int) getResources().getDimension(R.dimen.x300),
                (int) getResources().getDimension(R.dimen.x300));
        ImageView correctView = new ImageView(getContext());
        correctView.setBackgroundResource(R.drawable.answer_correct);
        feedbackLayout.addView(correctView, correctLP);
        feedbackLayout.addView(commitButton);
        startCountdown();
        //播放答对音效
        MediaPlayerHelper.getInstance().start(getContext(), R.raw.answer_correct);
    }

    /**
     * Builds the Gson JSON body; duration is the whole number of seconds between setData and the
     * answer or timeout.
     */
    private String getRequestBody() {
        AnswerBean answerBean = new AnswerBean();
        answerBean.setAnswerScene(answerScene);
        answerBean.setBstp(8193);
        answerBean.setDuration((endTime - startTime) / 1000);
        answerBean.setProblemId(currentProblem.problemId);
        String s = "0";
        // Letters become digits by replacement inside the list text: [A, C] gives "[1, 3]" and
        // then "1, 3". T becomes 1; F becomes 2 for judgement questions and 6 otherwise. Type 4
        // values "1" and "2" pass through unchanged, and no selection sends "0".
        if (selectedAnswers != null && selectedAnswers.size() > 0) {
            String answerText = selectedAnswers.toString();
            for (String item : selectedAnswers) {
                switch (item) {
                    case "A":
                        answerText = answerText.replace(item, String.valueOf(1));
                        break;
                    case "B":
                        answerText = answerText.replace(item, String.valueOf(2));
                        break;
                    case "C":
                        answerText = answerText.replace(item, String.valueOf(3));
                        break;
                    case "D":
                        answerText = answerText.replace(item, String.valueOf(4));
                        break;
                    case "E":
                        answerText = answerText.replace(item, String.valueOf(5));
                        break;
                    case "F":
                        answerText = answerText.replace(item, String.valueOf(questionType == 2 ? 2 : 6));
                        break;
                    case "G":
                        answerText = answerText.replace(item, String.valueOf(7));
                        break;
                    case "H":
                        answerText = answerText.replace(item, String.valueOf(8));
                        break;
                    case "T":
                        answerText = answerText.replace(item, String.valueOf(1));
                        break;
                }
            }
            s = answerText.replace("[", "").replace("]", "");
        }
        answerBean.setSelect(s);
        return new Gson().toJson(answerBean);
    }

    /**
     * 获取当前答题状态
     *
     * @return 是否正在答题中
     */
    public boolean isAnswering() {
        // Set to true by setData and to false after a submit tap, a type 4 tap or onTimeout.
        return answering;
    }

    /**
     * Target view passed to GoldCoinView.show for the coin animation.
     */
    public void setCurveEndView(ChatGoldContainView curveEndView) {
        this.curveEndView = curveEndView;
    }

    public void setIsFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * 设置答题完成监听
     *
     * @param answerCompleteListener 答对并获得金币后的回调
     */
    public void setOnAnswerCompleteListener(OnAnswerCompleteListener answerCompleteListener) {
        this.answerCompleteListener = answerCompleteListener;
    }

    /**
     * Stops the countdown so its listener no longer touches views, and releases the shared
     * MediaPlayerHelper.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
        MediaPlayerHelper.getInstance().release();
    }

    private void cancelCountdown() {
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }
    }

    /**
     * Marker annotation applied to the answerScene parameter of setData; it declares no members.
     */
    @interface AnswerScene {
    }

    /**
     * Implemented by the host to react when an answer is confirmed correct with a coin reward.
     */
    public interface OnAnswerCompleteListener {
        void onAnswerComplete();
    }
}
