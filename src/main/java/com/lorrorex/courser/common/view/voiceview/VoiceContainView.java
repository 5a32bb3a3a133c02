/*
 * Builds its rows from scratch on each setVoiceData call: one TextView per VoiceBean, stacked
 * vertically, showing getAudioLength formatted by DateTimeUtils.formatSeconds. Each row's click
 * handler reads the listener field at click time, so setOnViewClickListener works whether it is
 * called before or after the data.
 */
package com.lorrorex.courser.common.view.voiceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.VoiceBean;
import com.lorrorex.base.util.DateTimeUtils;

import java.util.List;

/**
 * The recorded voices of an answer, one row each showing its length; tapping a row reports its
 * position (the answer screen then opens the recorder on it).
 */
public class VoiceContainView extends LinearLayout {

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }

    /**
     * May be null; clicks are then dropped.
     */
    private OnViewClickListener listener;

    public VoiceContainView(Context context) {
        this(context, null);
    }

    public VoiceContainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setVoiceData(Context context, List<VoiceBean> voices) {
        // Old rows are cleared first, so repeated calls replace the rows rather than append to
        // them.
        removeAllViews();
        // Null and empty lists both hide the whole view, so no empty box takes up space.
        if (voices == null || voices.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int padding = getResources().getDimensionPixelSize(R.dimen.x20);
        for (int i = 0; i < voices.size(); i++) {
            // Copied into a final local for the click handler; it is the index into voices.
            final int position = i;
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundResource(R.drawable.voice_contain_item_bg);
            row.setTextColor(getResources().getColor(R.color.cl_131313));
            row.setText(DateTimeUtils.formatSeconds(voices.get(i).getAudioLength()));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClick(v, position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The first row sits flush at the top and later rows are spaced by half the padding,
            // rounded down: a 20 px padding gives 10 px gaps, and 21 px also gives 10 px.
            params.topMargin = i == 0 ? 0 : padding / 2;
            addView(row, params);
        }
    }
}
