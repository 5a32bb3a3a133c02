/*
 * Shows the sorry state of the red packet flow with a text close button that asks the controller
 * to close. init finds the portrait and landscape branches and starts the shared countdown. An
 * orientation setter shows one branch and binds its close button, and prepare attaches the click
 * handler. So the setters need init first, and prepare needs a setter first.
 */
package com.lorrorex.courser.drainageredpacket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.drainageredpacket.StatusView;

public class SorryView extends StatusView {

    private View portraitLayout;
    private View landscapeLayout;
    private TextView closeButton;

    public SorryView(Context context) {
        super(context);
    }

    public SorryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SorryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.sorry_view, this);
    }

    @Override
    protected void setPortrait() {
        // Only one branch stays visible, and the other is set to GONE so it takes no space.
        portraitLayout.setVisibility(VISIBLE);
        landscapeLayout.setVisibility(GONE);
        closeButton = layout.findViewById(R.id.tv_close);
    }

    @Override
    protected void setLandscape() {
        portraitLayout.setVisibility(GONE);
        landscapeLayout.setVisibility(VISIBLE);
        closeButton = layout.findViewById(R.id.tv_close_landscape);
    }

    @Override
    protected void init() {
        portraitLayout = layout.findViewById(R.id.rl_porit);
        landscapeLayout = layout.findViewById(R.id.rl_landscape);
        startCountDown();
    }


    @Override
    protected void prepare() {
        super.prepare();
        // closeButton is null until an orientation setter runs. If the controller is null, a click
        // does nothing.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.onClose();
                }
            }
        });
    }
}
