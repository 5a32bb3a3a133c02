/*
 * Footer row for an evaluation entry, showing a title formatted with the course name. It inflates
 * its own layout in onFinishInflate, so it must come from XML before setData or
 * setBottomLineVisable is called. setShowBottomTitle only takes effect on the next setData,
 * because only bindData reads the flag.
 */
package com.lorrorex.courser.product.widget.assessment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.PcatBean;

public class EvaluateBottomView extends RelativeLayout {
    private TextView titleView;
    private PcatBean bean;
    private View bottomLineView;
    private boolean showBottomTitle = false;

    public EvaluateBottomView(Context context) {
        super(context);
    }

    public EvaluateBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setShowBottomTitle(boolean show) {
        showBottomTitle = show;
    }

    private void initViews() {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // this view's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_evaluate_bottom, this, false);
        addView(view);
        titleView = (TextView) view.findViewById(R.id.evaluateBottomTitle);
        bottomLineView = view.findViewById(R.id.view_bottom);
    }

    public void setData(PcatBean bean) {
        this.bean = bean;
        bindData();
    }

    private void bindData() {
        if (bean == null) {
            return;
        }
        String courseName = bean.cna;
        // A null or empty course name is formatted as an empty string.
        if (TextUtils.isEmpty(courseName)) {
            courseName = "";
        }
        if (showBottomTitle) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        // The text is set even while the title is hidden, so showing it later needs another
        // setData call.
        titleView.setText(String.format(getResources().getString(R.string.evaluateBottomTitle), courseName));
    }

    public void setBottomLineVisable(boolean visable) {
        if (visable) {
            bottomLineView.setVisibility(VISIBLE);
        } else {
            bottomLineView.setVisibility(GONE);
        }
    }
}
