/*
 * Shows an evaluation's text and its tags as chips in a FlexboxLayout. setData stores the bean and
 * rebinds at once, and a null bean leaves the current content untouched. Child views come from a
 * layout inflated in onFinishInflate, so this view must be inflated from XML before setData.
 */
package com.lorrorex.courser.product.widget.assessment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.PcatBean;

public class EvaluateContentView extends RelativeLayout {
    private TextView contentView;
    private FlexboxLayout tagContainer;
    private PcatBean bean;
    private LayoutInflater inflater;

    public EvaluateContentView(Context context) {
        super(context);
    }

    public EvaluateContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_evaluate_content, this, false);
        addView(view);
        contentView = (TextView) view.findViewById(R.id.evaluateContent);
        tagContainer = (FlexboxLayout) view.findViewById(R.id.evaluateTag);
    }

    public void setData(PcatBean bean) {
        this.bean = bean;
        bindData();
    }

    private void bindData() {
        if (bean == null) {
            return;
        }

        // Null or empty text hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(bean.con)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(bean.con);
            contentView.setVisibility(VISIBLE);
        }

        if (bean.tag != null && bean.tag.size() > 0) {
            // Chips are rebuilt from scratch on every bind with a non-empty tag list. With a null
            // or empty list the old chips stay, but the container is hidden.
            tagContainer.removeAllViews();
            boolean hasTag = false;
            for (int i = 0; i < bean.tag.size(); i++) {
                String text = bean.tag.get(i);
                // Empty strings are skipped. hasTag records whether at least one chip was added,
                // so a list of only empty strings also hides the container.
                if (!TextUtils.isEmpty(text)) {
                    // Inflated without a parent, so the layout's own root params are dropped. The
                    // Flexbox params below give each chip 10 dp top and right margins.
                    TextView textView = (TextView) inflater.inflate(R.layout.view_evaluate_content_tag, null);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 10), 0);
                    layoutParams.k = 0;
                    textView.setText(text);
                    tagContainer.addView(textView, layoutParams);
                    hasTag = true;
                }
            }
            if (hasTag)
                tagContainer.setVisibility(VISIBLE);
            else
                tagContainer.setVisibility(GONE);
        } else {
            tagContainer.setVisibility(GONE);
        }
    }
}
