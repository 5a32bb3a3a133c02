/*
 * Lists every reply of an evaluation as EvaluateReplyItemView rows in a vertical container.
 * setData takes the bean's rep list, or null when the bean or the list is missing. bindData then
 * rebuilds all rows or hides the whole view. Its layout is inflated in onFinishInflate, so the
 * view must come from XML before setData.
 */
package com.lorrorex.courser.product.widget.assessment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.PcatBean;

import java.util.List;

public class EvaluateReplyView extends RelativeLayout {
    private LinearLayout container;
    private PcatBean bean;
    private LayoutInflater inflater;
    private List<PcatBean.RepBean> replies;

    public EvaluateReplyView(Context context) {
        super(context);
    }

    public EvaluateReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_evaluate_reply, this, false);
        addView(view);
        inflater = LayoutInflater.from(getContext());
        container = (LinearLayout) view.findViewById(R.id.evaluateReplaysContainer);
    }

    public void setData(PcatBean bean) {
        this.bean = bean;
        // If the bean or its rep is null, the list is cleared and the view is hidden.
        if (bean != null && bean.rep != null) {
            replies = bean.rep;
        } else {
            replies = null;
        }
        bindData();
    }

    private void bindData() {
        // A null or empty list hides the view without removing old rows; the next non-empty bind
        // replaces them.
        if (replies == null || replies.size() == 0) {
            setVisibility(GONE);
            return;
        }

        container.removeAllViews();
        for (int i = 0; i < replies.size(); i++) {
            PcatBean.RepBean reply = replies.get(i);
            // The item layout's root must be an EvaluateReplyItemView for this cast. It is
            // inflated without a parent, so its margins come only from the params below.
            EvaluateReplyItemView view = (EvaluateReplyItemView) inflater.inflate(R.layout.view_evaluate_reply_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first row gets 12 dp above, later rows get 14 dp, and only the last row gets 12
            // dp below. A single reply gets 12 dp at the top and the bottom.
            layoutParams.setMargins(0, i == 0 ? DisplayUtils.dpToPx(getContext(), 12) : DisplayUtils.dpToPx(getContext(), 14), 0, i
                    == replies.size() - 1 ? DisplayUtils.dpToPx(getContext(), 12) : 0);
            view.setData(reply);
            container.addView(view, layoutParams);
        }
        setVisibility(VISIBLE);
    }
}
