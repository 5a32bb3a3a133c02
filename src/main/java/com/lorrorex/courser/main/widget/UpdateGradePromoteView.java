/*
 * Banner announcing a grade promotion, with two guess buttons and a close icon. setPromoteText
 * fills the grade name into a fixed congratulation sentence. All three buttons share this view's
 * onClick, which forwards the tapped view to the registered OnPromoteClickListener, so the caller
 * tells them apart by view id.
 */
package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UpdateGradePromoteView extends FrameLayout implements View.OnClickListener {

    private TextView promoteText;
    private TextView guessRight;

    public UpdateGradePromoteView(@NonNull Context context) {
        this(context, null);
    }

    public UpdateGradePromoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateGradePromoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout's children are added to this view, and the lookups
        // below search them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_update_grade_promote, this, true);
        promoteText = rootView.findViewById(R.id.promote_text);
        guessRight = rootView.findViewById(R.id.guess_right);
        TextView guessError = rootView.findViewById(R.id.guess_error);
        ImageView closeView = rootView.findViewById(R.id.close);
        guessRight.setOnClickListener(this);
        guessError.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The three registered ids share one branch; any other id skips the listener and only
        // reaches the tracking call.
        switch (v.getId()) {
            case R.id.guess_right:
            case R.id.guess_error:
            case R.id.close:
                // The listener is read at click time and may be null, in which case the tap is
                // only tracked.
                if (null != listener) {
                    listener.onGuessClick(v);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setPromoteText(String gradeName) {
        // The name is concatenated into the fixed sentence, so a null gradeName appears as the
        // text null.
        promoteText.setText("恭喜你进入" + gradeName + "！");
    }

    public interface OnPromoteClickListener {
        void onDone();
        void onGuessClick(View v);
    }

    /**
     * Null until setOnViewClickListener is called; a later call replaces it.
     */
    private OnPromoteClickListener listener;

    public void setOnViewClickListener(OnPromoteClickListener listener) {
        this.listener = listener;
    }
}
