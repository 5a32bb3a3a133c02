/*
 * Shows a red packet state whose only action is a close button that asks the controller to close.
 * init finds the portrait and landscape branches and starts the shared countdown, an orientation
 * setter shows one branch and binds that branch's close button, and prepare wires the button. The
 * setters need init to have run first, and prepare needs a setter to have run first, because each
 * uses fields the step before it assigns.
 */
package com.lorrorex.courser.drainageredpacket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.drainageredpacket.StatusView;

public class NoRedPacketView extends StatusView {

    private View portraitLayout;
    private View landscapeLayout;
    private ImageView closeButton;

    public NoRedPacketView(Context context) {
        super(context);
    }

    public NoRedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoRedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.no_red_packet_view, this);
    }

    @Override
    protected void setPortrait() {
        // Only one branch stays visible, and the other is set to GONE so it takes no space.
        portraitLayout.setVisibility(VISIBLE);
        landscapeLayout.setVisibility(GONE);
        closeButton  = layout.findViewById(R.id.iv_close);
    }

    @Override
    protected void setLandscape() {
        portraitLayout.setVisibility(GONE);
        landscapeLayout.setVisibility(VISIBLE);
        closeButton  = layout.findViewById(R.id.iv_close_landscape);
    }

    @Override
    protected void prepare() {
        super.prepare();
        // closeButton is assigned only by setPortrait or setLandscape. If the controller is null,
        // a click does nothing.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.onClose();
                }
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        portraitLayout = layout.findViewById(R.id.rl_porit);
        landscapeLayout = layout.findViewById(R.id.rl_landscape);
        startCountDown();
    }

}
