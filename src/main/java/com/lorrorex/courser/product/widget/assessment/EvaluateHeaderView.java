/*
 * Binds the header of one evaluation: decoration image, circular avatar, user name, date, a reply
 * control and a credit-level label. Child views come from a layout inflated in onFinishInflate, so
 * the view must come from XML before setData. setShowReply must be called before setData, because
 * only bindData reads the flag when deciding whether the reply controls are shown and clickable.
 * Clicks on those controls reach onClick, which checks the tag set during binding and either shows
 * a toast or opens the detail screen for the bean's cid.
 */
package com.lorrorex.courser.product.widget.assessment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.PcatBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EvaluateHeaderView extends RelativeLayout implements View.OnClickListener {
    private SimpleDraweeView decorationView;
    private SimpleDraweeView userIconView;
    private TextView userNameView;
    private TextView dateView;
    private View replyView;
    private ImageView replyImageView;
    private TextView replyTextView;
    private PcatBean bean;
    private RatingLabelView ratingLabelView;
    private boolean showReply = false;

    public EvaluateHeaderView(Context context) {
        super(context);
    }

    public EvaluateHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EvaluateHeaderView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_evaluate_header, this, false);
        addView(view);
        userIconView = (SimpleDraweeView) view.findViewById(R.id.evaluateHeaderUserIcon);
        userNameView = (TextView) view.findViewById(R.id.evaluateHeaderUserName);
        dateView = (TextView) view.findViewById(R.id.evaluateHeaderUserDate);
        replyView = view.findViewById(R.id.evaluateHeaderReply);
        replyImageView = (ImageView) view.findViewById(R.id.evaluateHeaderReplyImg);
        replyTextView = (TextView) view.findViewById(R.id.evaluateHeaderReplyText);
        ratingLabelView = (RatingLabelView) view.findViewById(R.id.rating_label_view);
        decorationView = (SimpleDraweeView) view.findViewById(R.id.evaluateHeaderUserDecoration);
    }

    public void setData(PcatBean bean) {
        this.bean = bean;
        bindData();
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    private void bindData() {
        if (bean == null) {
            return;
        }
        ImageLoader.with(getContext()).url(bean.durl).scale(6)
                .into(decorationView);
        // One drawable serves as the placeholder, loading and error image, so a failed avatar load
        // looks the same as no avatar.
        ImageLoader.with(getContext()).url(bean.uic)
                .asCircle(getContext().getResources().getColor(R.color.cl_000000))
                .placeHolder(R.drawable.my_unloaded_portrait, true)
                .loading(R.drawable.my_unloaded_portrait)
                .error(R.drawable.my_unloaded_portrait)
                .into(userIconView);

        String userName = bean.una;
        // A null or empty name falls back to a fixed placeholder name.
        if (TextUtils.isEmpty(userName)) {
            userName = "小明";
        }

        // An rtp of 0 shows plain text. Any other value colours the whole name with cl_ffff5546
        // through a span from 0 to userName.length().
        if (bean.rtp == 0) {
            userNameView.setText(userName);
        } else {
            SpannableString spannableString = new SpannableString("" + userName);
            int textColor = getResources().getColor(R.color.cl_ffff5546);
            ForegroundColorSpan colorSpanTheme = new ForegroundColorSpan(textColor);
            spannableString.setSpan(colorSpanTheme, 0, userName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userNameView.setText(spannableString);
        }

        dateView.setText(DateTimeUtils.getYYMMDDStr(Long.valueOf(bean.cti)));

        // Reply controls are live only when showReply is set and the bean's rsi is true. In every
        // other case the row is hidden and all three listeners are cleared, so a rebound header
        // keeps no earlier click target.
        if (showReply) {
            if (bean.rsi) {
                replyView.setVisibility(VISIBLE);
                replyTextView.setTextColor(getResources().getColor(R.color.cl_099fff));
                replyImageView.setBackgroundResource(R.drawable.reply_icon);
                replyView.setOnClickListener(this);
                replyImageView.setOnClickListener(this);
                replyTextView.setOnClickListener(this);
                // All three controls carry the tag because onClick reads the tag of whichever one
                // was tapped.
                replyView.setTag("yes");
                replyImageView.setTag("yes");
                replyTextView.setTag("yes");
            } else {
                replyView.setVisibility(GONE);
                replyView.setOnClickListener(null);
                replyImageView.setOnClickListener(null);
                replyTextView.setOnClickListener(null);
            }
        } else {
            replyView.setVisibility(GONE);
            replyView.setOnClickListener(null);
            replyImageView.setOnClickListener(null);
            replyTextView.setOnClickListener(null);
        }

        bindRatingLabel();

    }

    /**
     * The label gets the bean's creditLevel text, and an empty creditLevel hides it inside
     * RatingLabelView. Its background comes from creditBackgroundColor, or #ffc7cbff when that is
     * empty. Color.parseColor throws IllegalArgumentException for a string it cannot parse. A
     * marginTop of 0 leaves the label with no vertical margin.
     */
    private void bindRatingLabel() {
        if (ratingLabelView != null) {
            String backgroundColor = "#ffc7cbff";
            if (TextUtils.isEmpty(bean.creditBackgroundColor)) {
                backgroundColor = "#ffc7cbff";
            } else {
                backgroundColor = bean.creditBackgroundColor;
            }
            ratingLabelView.setData(bean.creditLevel, Color.parseColor(backgroundColor), 0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluateHeaderReply:
            case R.id.evaluateHeaderReplyImg:
            case R.id.evaluateHeaderReplyText:
                // A tag of "no" shows a centred toast refusing a further reply. Any other tag
                // opens the detail screen with the bean's cid.
                if (v.getTag().equals("no")) {
                    ToastManager.getInstance().showToastCenter(getContext(), "老师的回复已经超过5条了哦，不能再回复了");
                } else {
                    ActivityNavigator.openRefundDetail(getContext(), this.bean.cid);
                }
                break;
        }
        // Click tracking through SensorsDataAutoTrackHelper runs for every click, after the branch
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
