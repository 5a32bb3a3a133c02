/*
 * Rating panel placed in a dialog for a lesson comment, shown either as an editable form or as a
 * read-only view of a submitted rating. In form mode, picking a star score loads that score's tag
 * list. Tags and text (at most 140 characters) feed selectedTags and the edit box, and
 * updateSubmitState enables submit only for a score plus some tag or text. Read-only mode shows
 * the stored score, text, tags and anonymity flag with input turned off. Submitting trims the
 * text, hands it to the DataLoadListener with commentId, score and tags, and dismisses the dialog
 * given to setParentDialog.
 */
package com.lorrorex.courser.studycenter.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.MinCommentBean;
import com.lorrorex.courser.common.view.custom.my.StarView;
import com.lorrorex.courser.studycenter.util.DataLoadListener;
import com.lorrorex.courser.studycenter.util.PositionListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReviewView extends RelativeLayout implements View.OnClickListener {

    LayoutInflater inflater;
    Button submitButton;
    ImageView cancelButton;
    StarView starView;
    FlexboxLayout tagLayout;
    EditText contentEdit;
    TextView contentText;
    TextView numText;
    LinearLayout anonymousContainer;
    CheckBox anonymousCheck;
    ScrollView rootScroll;

    int[] scoreValues;

    int reviewStatus;

    DataLoadListener reviewListener;



    MinCommentBean notReviewedData;
    MinCommentBean reviewedData;
  /**
   * Set by either setHas... method and passed unchanged to the listener on submit.
   */
  public  long  commentId;//评论id

    /**
     * Dialog that submit and the close icon dismiss, only when it is set and showing.
     */
    private Dialog parentDialog;

    //已经选中的评价内容标签
    public List<String> selectedTags = new ArrayList<>();

    public ReviewView(Context context) {
        super(context);
        initViews();
    }

    public ReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public DataLoadListener getReviewListener() {
        return reviewListener;
    }

    public void setReviewListener(DataLoadListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    private void initViews() {


        inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search them.
        inflater.inflate(R.layout.view_review, this);

        rootScroll = (ScrollView) findViewById(R.id.slRoot);
        submitButton = (Button) findViewById(R.id.btSubmit);
        cancelButton = (ImageView) findViewById(R.id.imgCancel);
        starView = (StarView) findViewById(R.id.starLevel);
        tagLayout = (FlexboxLayout) findViewById(R.id.evaluateTag);
        contentEdit = (EditText) findViewById(R.id.etContent);
        contentText = (TextView) findViewById(R.id.tvContent);
        numText = (TextView) findViewById(R.id.tvNum);
        anonymousContainer = (LinearLayout) findViewById(R.id.llAno);
        anonymousCheck = (CheckBox) findViewById(R.id.cbAno);

        // Lets a long submitted comment scroll inside the read-only TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // While a finger is down on the edit box, the parent may not take over the gesture, so the
        // box can scroll its own text. The flag is lifted on ACTION_UP. Returning false keeps the
        // EditText's normal touch handling.
        contentEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

    }

    /**
     * Does nothing until notReviewedData is set, which setHasNotReviewedData does just before
     * calling this.
     */
    void showNotReviewed() {
        if (notReviewedData != null) {
            contentEdit.setVisibility(VISIBLE);
            contentText.setVisibility(GONE);

            // Starts disabled with grey text; updateSubmitState turns it on once the input
            // qualifies.
            submitButton.setEnabled(false);
            submitButton.setText("提交");
            submitButton.setTextColor(0xff999999);

            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Deleting inside afterTextChanged re-enters this method with the shortened
                    // text, so the counter ends on the right value. Example: pasting up to 150
                    // characters cuts the last 10 and shows 0 left.
                    if (s.length() > 140) {
                        ToastManager.getInstance().showToastCenter(getContext(), "输入已超过140个字符", ToastManager.TOAST_TYPE.DONE);
                        s.delete(140, s.length());
                    }
                    numText.setText(String.valueOf(140 - s.length()));

                    updateSubmitState();
                }
            });

            // A score of 0 with clickable stars means nothing is chosen yet, which keeps submit
            // disabled.
            starView.setScore(0);
            starView.setClickable(true);
            // Each new score replaces the tag set, so earlier picks are cleared, and addTags
            // rebuilds the views unselected. Scores 1 to 5 pick sta1 to sta5.
            starView.setStarListener(new PositionListener() {
                @Override
                public void onSelected(int position) {
                    if (selectedTags != null) {
                        selectedTags.clear();
                    } else {
                        selectedTags = new ArrayList<>();
                    }
                    if (tagLayout != null) {
                        switch (position) {
                            case 1: {
                                addTags(notReviewedData.rpbd.sta.sta1);
                                break;
                            }
                            case 2: {
                                addTags(notReviewedData.rpbd.sta.sta2);
                                break;
                            }
                            case 3: {
                                addTags(notReviewedData.rpbd.sta.sta3);
                                break;
                            }
                            case 4: {
                                addTags(notReviewedData.rpbd.sta.sta4);
                                break;
                            }
                            case 5: {
                                addTags(notReviewedData.rpbd.sta.sta5);
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    updateSubmitState();
                }
            });

            anonymousCheck.setEnabled(true);
            anonymousCheck.setChecked(false);

        }
    }

    /**
     * Read-only mode: the stored level fills the stars and also picks which tag list to show, with
     * the stored tags highlighted.
     */
    void showReviewed() {
        if (reviewedData != null) {
            contentEdit.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            submitButton.setEnabled(false);
            submitButton.setText("您的评价已提交");
            submitButton.setTextColor(0xff999999);
            contentText.setText(reviewedData.rpbd.con);
            numText.setText(contentText.getText().length() + "");

            numText.setVisibility(GONE);

            starView.setScore(reviewedData.rpbd.lev);

            starView.setClickable(false);

            if (tagLayout != null) {
                switch (reviewedData.rpbd.lev) {
                    case 1: {
                        addTagsWithSelection(reviewedData.rpbd.tag, reviewedData.rpbd.sta.sta1);
                        break;
                    }
                    case 2: {
                        addTagsWithSelection(reviewedData.rpbd.tag, reviewedData.rpbd.sta.sta2);
                        break;
                    }
                    case 3: {
                        addTagsWithSelection(reviewedData.rpbd.tag, reviewedData.rpbd.sta.sta3);
                        break;
                    }
                    case 4: {
                        addTagsWithSelection(reviewedData.rpbd.tag, reviewedData.rpbd.sta.sta4);
                        break;
                    }
                    case 5: {
                        addTagsWithSelection(reviewedData.rpbd.tag, reviewedData.rpbd.sta.sta5);
                        break;
                    }

                }
            }

            // Disabled, but still showing the stored anonymous choice.
            anonymousCheck.setEnabled(false);
            anonymousCheck.setChecked(reviewedData.rpbd.ano);
        }
    }

    /**
     * Builds selectable tag views for the editable form. An empty list hides the layout, and empty
     * strings are skipped.
     */
    public void addTags(List<String> tags) {
        if (tags.size() > 0) {
            tagLayout.setVisibility(VISIBLE);
            tagLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {

                final String tag = tags.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    final TextView tagView = (TextView) inflater.inflate(R.layout.view_evaluate_content_tag, null);
                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 10), 0);
                    lp.k = 0;

                    tagView.setText(tag);
                    tagView.setTextColor(0xff999999);

                    tagView.setBackgroundResource(R.drawable.selector_tag_review_bg);

                    // Toggles the tag. A selected tag turns red and joins selectedTags; a
                    // deselected one turns grey and leaves it. The submit state is then checked
                    // again.
                    tagView.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (tagView.isSelected()) {
                                tagView.setSelected(false);
                                tagView.setTextColor(0xff999999);
                                if (selectedTags != null && selectedTags.contains(tag)) {
                                    selectedTags.remove(tag);
                                }
                            } else {
                                tagView.setSelected(true);
                                tagView.setTextColor(0xffff3433);
                                if (selectedTags == null) {
                                    selectedTags = new ArrayList<>();
                                }
                                selectedTags.add(tag);
                            }

                            updateSubmitState();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });


                    tagLayout.addView(tagView, lp);
                }
            }


        } else {
            tagLayout.setVisibility(GONE);
        }

    }

    /**
     * Read-only variant: the parameter selectedTags hides the field, the views get no click
     * listener, and tags found in the stored list get red text and the reviewed background.
     */
    public void addTagsWithSelection(List<String> selectedTags, List<String> tags) {
        if (tags.size() > 0) {
            tagLayout.setVisibility(VISIBLE);
            tagLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {

                final String tag = tags.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    TextView tagView = (TextView) inflater.inflate(R.layout.view_evaluate_content_tag, null);
                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 10), 0);
                    lp.k = 0;

                    tagView.setText(tag);
                    if (selectedTags != null && selectedTags.size() > 0 && selectedTags.contains(tag)) {
                        tagView.setTextColor(0xffff3433);
                        tagView.setBackgroundResource(R.drawable.selector_tag_reviewed_bg);
                    } else {
                        tagView.setTextColor(0xff999999);
                        tagView.setBackgroundResource(R.drawable.selector_tag_review_bg);
                    }
                    tagLayout.addView(tagView, lp);
                }
            }


        } else {
            tagLayout.setVisibility(GONE);
        }
    }

    /**
     * Submit needs a score above 0, at most 140 characters, and at least one tag or any text.
     * Example: score 3 with no tags and empty text stays disabled; typing one character enables
     * it. Text made only of spaces enables it here but is rejected in onClick.
     */
    public void updateSubmitState() {
        if (starView.getScore() > 0) {
            if (contentEdit.getText().length() > 140) {
                submitButton.setEnabled(false);
                submitButton.setTextColor(0xff999999);
            } else {
                if (selectedTags.size() > 0 || contentEdit.getText().length() > 0) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(0xffffffff);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(0xff999999);
                }
            }

        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(0xff999999);
        }
    }

    /**
     * The data is set before showNotReviewed runs, because that method returns without it.
     */
    public void setHasNotReviewedData(MinCommentBean data, long commentId) {
        notReviewedData = data;
        this.commentId = commentId;
        showNotReviewed();
    }

    /**
     * The data is set before showReviewed runs, because that method returns without it.
     */
    public void setHasReviewedData(MinCommentBean data, long commentId) {
        reviewedData = data;
        this.commentId = commentId;
        showReviewed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSubmit:
                CourserApplication.getInstance().onEvent("EvaluationPpage_Submit");
                String content = contentEdit.getText().toString();
                // Removes leading and trailing ASCII spaces, ideographic spaces (U+3000) and
                // newlines. The trim() inside also drops other ASCII whitespace, so a mix such as
                // U+3000, a space, "good", a space and a newline becomes "good".
                while (content.startsWith(" ")
                        || content.startsWith("\u3000")
                        || content.startsWith("\n")) {
                    content = content.substring(1, content.length()).trim();
                }
                while (content.endsWith(" ")
                        || content.endsWith("\u3000")
                        || content.endsWith("\n")) {
                    content = content.substring(0, content.length() - 1).trim();
                }
                // Empty text with no tags shows a toast and returns early. The click is tracked
                // here because the tracking call at the end is skipped.
                if (content.length() <= 0 && selectedTags.size() <= 0) {
                    ToastManager.getInstance().showToastCenter(getContext(), "不能发送空白评价哦", ToastManager.TOAST_TYPE.ATTENTION);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    if (reviewListener != null) {
                        if (anonymousCheck.isChecked()) {
                            CourserApplication.getInstance().onEvent("EvaluationPpage_Anonymous");
                        }

                        // The star score is passed as an int together with the trimmed text and
                        // the current tag list.
                        reviewListener.onResult(anonymousCheck.isChecked(), content, commentId, (int) starView.getScore(), selectedTags);
                    }

                    // The dialog is dismissed after a valid submit whether or not a listener is
                    // set.
                    if (parentDialog != null && parentDialog.isShowing()) {
                        parentDialog.dismiss();
                    }

                }


                break;
            case R.id.imgCancel:
                // Closing is logged only when the dialog is actually showing.
                if (parentDialog != null && parentDialog.isShowing()) {
                    CourserApplication.getInstance().onEvent("EvaluationPpage_Close");
                    parentDialog.dismiss();
                }
                break;
        }
        // Runs for every click except the early return for an empty review.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    /**
     * Attach and detach only defer to RelativeLayout.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
