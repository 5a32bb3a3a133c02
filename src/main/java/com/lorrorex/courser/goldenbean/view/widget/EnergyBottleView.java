/*
 * Shows collectable energy items floating above a bottle image. setEnergyList inflates one
 * EnergyView per item, places each at one of ten fixed slots, fades it in and starts a handler
 * loop that bobs every uncollected item each frame. Clicking an item removes it from the bobbing
 * set, notifies the listener and animates it along a curve into the bottle while it fades and
 * shrinks; the bottle shakes shortly after. The children must include bottleView and the two cloud
 * layouts. The stopped and started flags, shared by the loop and the flight animation, decide
 * whether frames still run.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.goldenbean.view.widget.path.PathBuilder;
import com.lorrorex.courser.goldenbean.view.widget.path.PathEvaluator;
import com.lorrorex.courser.goldenbean.view.widget.path.PathSegment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * @des 金豆瓶View .
 */
public class EnergyBottleView extends FrameLayout {
    public static final int FRAME_INTERVAL_MS = 16;
    public static final int ANIMATION_DURATION_MS = 2000;
    public static final int FADE_IN_DURATION_MS = 500;
    private final static int MSG_ANIMATE = 1;
    private final static int MAX_BOB_OFFSET = 8;

    private OnEnergyObtainedListener energyListener;
    /**
     * Vertical movement in pixels per frame; each item picks one of these values at random.
     */
    private List<Float> speeds = Arrays.asList(0.3f, 0.2f);
    private Random random = new Random();

    private int itemLayout;
    //固定点坐标显示
    private final static int[][] SLOT_POSITIONS = {
            {R.dimen.x238, 444},
            {R.dimen.x407, 576},
            {R.dimen.x189, 589},
            {R.dimen.x388, 424},
            {R.dimen.x100, 476},
            {R.dimen.x537, 584},
            {R.dimen.x275, 706},
            {R.dimen.x460, 708},
            {R.dimen.x72, 656},
            {R.dimen.x520, 454}
    };
    /**
     * Items still floating: the loop bobs only these, and collectEnergy removes an item before it
     * flies.
     */
    private List<View> energyViews = new ArrayList<>();
    /**
     * Beans from the last setEnergyList, in order; each bean's index picks its view's slot.
     */
    private List<BeanProgressItem> energyBeans = new ArrayList<>();
    private PathBuilder flightPath;

    /**
     * Set in onSizeChanged; while height is still 0, placement puts every item at y 0.
     */
    private int width, height;

    private LayoutInflater inflater;

    public EnergyBottleView(@NonNull Context context) {
        this(context, null);
    }

    public EnergyBottleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnergyBottleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemLayout = R.layout.view_energy;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onLayout runs on every layout pass, and startClouds guards itself so the cloud
        // animations begin only once.
        startClouds();
    }

    private boolean cloudsStarted;

    private void startClouds() {
        if (cloudsStarted) {
            return;
        }
        // Requires descendants with the ids cloudLayout1 and cloudLayout2.
        View cloudLayout1 = findViewById(R.id.cloudLayout1);
        Animation cloudOneAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cloud_one);
        cloudOneAnim.setInterpolator(new LinearInterpolator());
        cloudLayout1.startAnimation(cloudOneAnim);

        View cloudLayout2 = findViewById(R.id.cloudLayout2);
        Animation cloudTwoAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cloud_two);
        cloudTwoAnim.setInterpolator(new LinearInterpolator());
        cloudLayout2.startAnimation(cloudTwoAnim);
        cloudsStarted = true;
    }

    private ImageView bottleView;
    private Point targetPoint, startPoint;
    private int bottleBottomMargin;

    /**
     * Works out where a flying item ends up. Example: with height 1000, a bottle 300 high, bottom
     * margin 50 and an item 80 high, the bottle top is at 650. targetPoint.y is 650 - 40 = 610,
     * and startPoint.y is 670. Both points are centered horizontally for the item's width.
     */
    private void computeAnchors(EnergyView energyView) {
        bottleView = findViewById(R.id.bottleView);
        FrameLayout.LayoutParams params = (LayoutParams) bottleView.getLayoutParams();
        bottleBottomMargin = params.bottomMargin;
        targetPoint = new Point((width - energyView.getWidth()) / 2
                , height - bottleView.getHeight() - bottleBottomMargin - energyView.getHeight() / 2);
        startPoint = new Point((width - energyView.getWidth()) / 2, targetPoint.y + 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sets stopped so the next pending frame returns without scheduling another.
        stopLoop();
    }

    public interface OnEnergyObtainedListener {
        void onObtained(BeanProgressItem energyBean);
    }

    /**
     * Removes the floating views and pending messages. stopped is set so a frame already running
     * does not reschedule, and started is reset so startLoop can begin anew. Flying items are no
     * longer in energyViews; they remove themselves when their animation ends.
     */
    private void clearEnergy() {
        stopped = true;
        started = false;
        for (int i = 0; i < energyViews.size(); i++) {
            removeView(energyViews.get(i));
        }
        energyViews.clear();
        animHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置漂浮数据
     *
     * @param energyList
     */
    public void setEnergyList(final List<BeanProgressItem> energyList) {
        // Null or empty input leaves the current items untouched.
        if (energyList == null || energyList.isEmpty()) {
            return;
        }
        // Deferred to the UI thread's message queue; placement relies on height having been set by
        // onSizeChanged.
        post(new Runnable() {
            @Override
            public void run() {
                setDatas(energyList);
            }
        });
    }

    private void setDatas(@NonNull List<BeanProgressItem> list) {
        // Order matters: clearEnergy sets stopped, so it must be cleared before startLoop or the
        // first frame would return at once.
        clearEnergy();
        stopped = false;
        addEnergyViews(list);
        assignSpeeds();
        startLoop();
    }

    /**
     * Each bean is added to energyBeans just before its view is created, so indexOf there returns
     * its position. A bean that appears twice gets its first index and shares that slot.
     */
    private void addEnergyViews(@NonNull List<BeanProgressItem> list) {
        energyBeans.clear();
        for (int i = 0; i < list.size(); i++) {
            BeanProgressItem energyBean = list.get(i);
            energyBeans.add(energyBean);
            EnergyView itemView = createEnergyView(energyBean);
            energyViews.add(itemView);
            showView(itemView);
        }
    }

    @NonNull
    private EnergyView createEnergyView(BeanProgressItem energyBean) {
        EnergyView itemView = (EnergyView) inflater.inflate(itemLayout, this, false);
        TextView water = itemView.findViewById(R.id.tv_water);
        TextView title = itemView.findViewById(R.id.name);
        itemView.setTag(energyBean);
        title.setText(energyBean.getName());
        water.setText(String.valueOf(energyBean.getValue()));
        // Random initial direction, so items do not all bob in step.
        itemView.setTag(R.string.isUp, random.nextBoolean());
        placeEnergyView(itemView, energyBeans.indexOf(energyBean));
        itemView.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;
            private long clickTime;

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Ignores clicks within 1500 ms of the last accepted one. lastClickTime starts at
                // 0, so the first click is always accepted, and the analytics call runs for every
                // click.
                clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 1500) {
                    lastClickTime = clickTime;
                    collectEnergy((EnergyView) v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return itemView;
    }

    private void showView(View itemView) {
        addView(itemView);
        // Starts invisible at zero scale and grows to full size over FADE_IN_DURATION_MS.
        itemView.setAlpha(0);
        itemView.setScaleX(0);
        itemView.setScaleY(0);
        itemView.animate().alpha(1).scaleX(1)
                .scaleY(1).setDuration(FADE_IN_DURATION_MS).start();
    }

    private void collectEnergy(EnergyView itemView) {
        // A collected view is no longer in the list, so a second click on a flying item does
        // nothing.
        if (!energyViews.remove(itemView)) {
            return;
        }
        Object bean = itemView.getTag();
        if (bean != null && bean instanceof BeanProgressItem) {
            BeanProgressItem natureEnergyBean = (BeanProgressItem) bean;
            if (energyListener != null) {
                energyListener.onObtained(natureEnergyBean);
            }
        }
        itemView.setTag(R.string.original_y, itemView.getY());
        flyToBottle(itemView);
    }

    private void placeEnergyView(View view, int index) {
        // Slots wrap around, so index 10 reuses slot 0. The y is measured up from the bottom: with
        // height 940, slot 0 gives 940 - 444 = 496.
        index = index % SLOT_POSITIONS.length;
        view.setX(getContext().getResources().getDimensionPixelSize(SLOT_POSITIONS[index][0]));
        view.setY((float) (height - ((double) SLOT_POSITIONS[index][1] / 940) * height));
        // The bobbing limits are measured from this stored y.
        view.setTag(R.string.original_y, view.getY());
    }

    private void assignSpeeds() {
        for (int i = 0; i < energyViews.size(); i++) {
            View view = energyViews.get(i);
            setSpd(view);
        }
    }

    private void setSpd(View view) {
        float spd = speeds.get(random.nextInt(speeds.size()));
        view.setTag(R.string.spd, spd);
    }

    public void setOnObtainEnergyListener(OnEnergyObtainedListener listener) {
        this.energyListener = listener;
    }

    private void moveEnergyViews() {
        for (int i = 0; i < energyViews.size(); i++) {
            View view = energyViews.get(i);
            // The spd, original_y and isUp tags must all be set before the loop runs, because each
            // cast needs its tag.
            float currSpd = (float) view.getTag(R.string.spd);
            float originalY = (float) view.getTag(R.string.original_y);
            boolean isUp = (boolean) view.getTag(R.string.isUp);
            float newTop = isUp ? view.getY() - currSpd : view.getY() + currSpd;
            // Keeps each item within MAX_BOB_OFFSET px of its original y. Past the lower limit it
            // turns upward; past the upper limit it turns downward and picks a new random speed.
            // Example: with original 500 and speed 0.3, moving down from 507.9 gives 508.2, which
            // is clamped to 508 and reversed.
            float offset = newTop - originalY;
            if (offset > MAX_BOB_OFFSET) {
                newTop = originalY + MAX_BOB_OFFSET;
                view.setTag(R.string.isUp, true);
            } else if (offset < -MAX_BOB_OFFSET) {
                newTop = originalY - MAX_BOB_OFFSET;
                setSpd(view);
                view.setTag(R.string.isUp, false);
            }
            view.setY(newTop);
        }
    }

    private void setAlphaScale(View v, float alpha) {
        v.setAlpha(alpha);
        v.setScaleY(alpha);
        v.setScaleX(alpha);
    }

    @SuppressLint("HandlerLeak")
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each frame moves the floating items and schedules the next one FRAME_INTERVAL_MS
            // later, so setting stopped ends the chain at the next frame.
            if (stopped) {
                return;
            }
            moveEnergyViews();
            animHandler.sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_INTERVAL_MS);
        }
    };

    private boolean started;

    private void startLoop() {
        // Prevents a second, concurrent chain of frames; clearEnergy resets started.
        if (started) {
            return;
        }
        animHandler.sendEmptyMessage(MSG_ANIMATE);
        started = true;
    }

    private void stopLoop() {
        stopped = true;
        animHandler.removeCallbacksAndMessages(this);
    }

    private boolean stopped;


    /**
     * Anchors are recomputed from the clicked item's size on each collection, and this also finds
     * bottleView before the delayed shakeBottle uses it.
     */
    private void flyToBottle(EnergyView itemView) {
        Point current = currentPosition(itemView);
        computeAnchors(itemView);
        // targetPoint ends the curve, and startPoint, 60 px below it, is the final point of the
        // straight segment.
        setPath(itemView, current, targetPoint, startPoint);
        animateAlongPath(itemView, "fab", flightPath);
    }

    @NonNull
    private Point currentPosition(EnergyView view) {
        int x = (int) view.getX();
        int y = (int) view.getY();
        return new Point(x, y);
    }

    public void setPath(View view, Point start, Point org, Point top) {
        flightPath = new PathBuilder();
        flightPath.moveTo(start.x, start.y);
        // Curve from start to org whose second control point lies midway in x and 200 px above the
        // lower of the two points, then a straight line to top. Example: start (100, 300) and org
        // (330, 610) give the control point (215, 410).
        int xDiff = (start.x+org.x)/2;
        int yDiff = Math.max(start.y,org.y);
        flightPath.cubicTo(start.x, start.y, xDiff, yDiff -200, org.x, org.y);
        flightPath.lineTo(top.x, top.y);
    }

    private void animateAlongPath(final EnergyView view, String property, PathBuilder path) {
        // The flight's starting y, used to scale alpha during the curved part.
        final float org = view.getY();
        ObjectAnimator anim = ObjectAnimator.ofObject(
                view, property, new PathEvaluator(), path.getSegments().toArray());
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (stopped) {
                    return;
                }
                try {
                    PathSegment fab = (PathSegment) animation.getAnimatedValue();
                    float alpha;
                    // Alpha and scale go from 1 at the starting y to 0.8 at targetPoint, then from
                    // 0.8 to 0 as the item drops to startPoint. Example with start 300, target 610
                    // and end 670: at y 455 alpha is 0.8 + (-155 / -310) * 0.2 = 0.9, and at y 640
                    // it is 0.8 * (-30 / -60) = 0.4.
                    if (fab.y < targetPoint.y) {
                        alpha = 0.8f + ((fab.y - targetPoint.y) / (org - targetPoint.y)) * 0.2f;
                    } else {
                        alpha = 0.8f * ((fab.y - startPoint.y) / (targetPoint.y - startPoint.y));
                    }
                    MyLogger.d("energy_bottle", "(" + fab.y + "," + targetPoint.y + ")");
                    setAlphaScale(view, alpha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The item is no longer in energyViews, so clearEnergy would not remove it; the
                // flight removes it here.
                removeView(view);
            }
        });
        anim.setDuration(ANIMATION_DURATION_MS);
        // The bottle shakes 350 ms into the ANIMATION_DURATION_MS flight.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shakeBottle();
            }
        }, 350);
        anim.start();
    }

    private void shakeBottle() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottle_anim);
        bottleView.startAnimation(anim);
    }

}
