/*
 * Base class of the red packet dialog states. The constructor calls getLayout() and then init(),
 * so a subclass's field initialisers have not yet run while those two execute. adjustOrientation()
 * picks setLandscape() or setPortrait() from the current configuration and always follows with
 * prepare(). The close timer is the only private state: startCountDown() replaces any running
 * timer, and cancelCountDown() or detaching from the window stops it.
 */
package com.lorrorex.courser.drainageredpacket;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.courser.bean.drainageredpacket.RobRedPacketResponseBean;

/**
 * One state of the red packet dialog (snatch, take, sorry, no packet, records). A state inflates
 * its layout in getLayout(), finds its views in init(), binds the copy for the current orientation
 * in setPortrait()/setLandscape() and its listeners in prepare(). onViewAdded() and refresh() run
 * once the state is shown with its data. startCountDown() closes the state after a while.
 */
public abstract class StatusView<T> extends RelativeLayout {

    /**
     * How long a state stays up after startCountDown() before it asks to be closed.
     */
    protected static final long AUTO_CLOSE_MILLIS = 5000;

    protected Context context;
    protected View layout;
    protected T data;
    protected Controller controller;

    /**
     * Null whenever no countdown is pending; onFinish and cancelCountDown both reset it.
     */
    private CountDownTimer closeTimer;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        layout = getLayout();
        init();
    }

    /**
     * Inflates the state's layout into this view and returns it.
     */
    protected abstract View getLayout();

    protected void init() {
    }

    protected abstract void setPortrait();

    protected abstract void setLandscape();

    protected void prepare() {
    }

    /**
     * Called once the state is in the dialog with its data set.
     */
    public void onViewAdded() {
    }

    /**
     * Reloads what the state shows.
     */
    public void refresh() {
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    /**
     * Binds the views for the current orientation, then the listeners.
     */
    public void adjustOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscape();
        } else {
            setPortrait();
        }
        prepare();
    }

    /**
     * Asks the controller to close this state after AUTO_CLOSE_MILLIS; a second call starts over.
     */
    public void startCountDown() {
        cancelCountDown();
        // The 1000 ms tick interval has no effect because onTick is empty; only onFinish matters,
        // e.g. a call at t=0 reaches onClose() about 5 s later.
        closeTimer = new CountDownTimer(AUTO_CLOSE_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Cleared before onClose(), so a cancelCountDown() or a new startCountDown() made
                // from inside onClose() finds no stale timer.
                closeTimer = null;
                // Without a controller the timer just ends silently.
                if (controller != null) {
                    controller.onClose();
                }
            }
        };
        closeTimer.start();
    }

    public void cancelCountDown() {
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending close once the state leaves the window, so onClose() is not sent for a
        // view that is no longer shown.
        cancelCountDown();
    }

    /**
     * What a state reports to the dialog that holds it.
     */
    public interface Controller {
        void onClose();

        void onRobSuccess(RobRedPacketResponseBean.DataBean data);

        void onRobFailed();

        void onRecordEmpty();
    }
}
