/*
 * Shows one reply as "name：content" together with the reply's date. It looks up its children
 * directly on itself, so it expects to be the root of an inflated layout that already holds them.
 * setData with null hides the view, and a non-null reply makes it visible again.
 */
package com.lorrorex.courser.product.widget.assessment;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.PcatBean;

public class EvaluateReplyItemView extends LinearLayout {
    private TextView contentView;
    private TextView dateView;
    private PcatBean.RepBean replyBean;

    public EvaluateReplyItemView(Context context) {
        super(context);
    }

    public EvaluateReplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateReplyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EvaluateReplyItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View view = LayoutInflater.from(context).inflate(R.layout.view_evaluate_reply_item, this, false);
        addView(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.evaluateReplyItemContent);
        dateView = (TextView) findViewById(R.id.evaluateReplyItemDate);
    }

    public void setData(PcatBean.RepBean bean) {
        this.replyBean = bean;
        bindData();
    }

    private void bindData() {
        if (replyBean == null) {
            setVisibility(GONE);
            return;
        }

        String replyName = replyBean.rna;
        if (TextUtils.isEmpty(replyName)) {
            // An empty name falls back to a fixed placeholder name, which also sets the span
            // length below.
            replyName = "小明";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(replyName);
        // A full-width colon separates name and content. A null rco is appended by StringBuilder
        // as the text "null".
        sb.append("：");
        sb.append(replyBean.rco);

        if (replyBean.rtp == 0) {
            contentView.setText(sb.toString());
        } else {
            int textColor = getResources().getColor(R.color.cl_ffff5546);
            SpannableString spannableString = new SpannableString(sb.toString());
            // Only the name is coloured: for name "Li" and content "ok", the text is "Li：ok" and
            // the span covers 0 to 2. An rtp of 0 leaves the line plain.
            spannableString.setSpan(new ForegroundColorSpan(textColor), 0, replyName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
        }

        dateView.setText(DateTimeUtils.getYYMMDDStr(Long.valueOf(replyBean.rti)));

        setVisibility(VISIBLE);
    }
}
