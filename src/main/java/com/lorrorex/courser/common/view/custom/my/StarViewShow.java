/*
 * Draws a five-star rating row from the view_my_starviewshow layout. initView finds the five star
 * images and attaches one shared click listener. A click stores that star's position as the score,
 * tells the optional PositionListener the whole-number value and repaints. setScore stores a
 * clamped score from code and repaints too. refreshStars compares the score with each star's
 * position to choose the lit or disabled drawable, so setStarResId takes effect only at the next
 * repaint.
 */
package com.lorrorex.courser.common.view.custom.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.studycenter.util.PositionListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class StarViewShow extends LinearLayout {
    public static final int SCORE_ONE = 1;
    public static final int SCORE_TWO = 2;
    public static final int SCORE_THREE = 3;
    public static final int SCORE_FOUR = 4;
    public static final float SCORE_FIVE = 5;
    private static final int DEFAULT_VALUE = 0;
    PositionListener starListener;
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;
    private float score;
    /**
     * True by default, so construction always wires the click listeners. onClick reads it each
     * time.
     */
    private boolean clickable = true;

    /**
     * Image for stars at or below the score; disabledStarResId marks the rest.
     */
    private int starResId = R.drawable.teacher_star_normal;

    private int disabledStarResId = R.drawable.teacher_star_disabled;

    public StarViewShow(Context context) {
        super(context);
        initView(context);
    }
    public StarViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A single listener shared by all five stars, which it tells apart by view id.
     */
    private View.OnClickListener starClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // If clickable was turned off, the score and the listener are left alone, but the
            // click still reaches the analytics helper.
            if (clickable) {
                switch (v.getId()) {
                    case R.id.starview_icon_first:
                        score = SCORE_ONE;
                        break;
                    case R.id.starview_icon_second:
                        score = SCORE_TWO;
                        break;
                    case R.id.starview_icon_third:
                        score = SCORE_THREE;
                        break;
                    case R.id.starview_icon_fourth:
                        score = SCORE_FOUR;
                        break;
                    case R.id.starview_icon_fifth:
                        score = SCORE_FIVE;
                        break;
                }
                if (starListener != null) {
                    // The score is truncated to an int for the listener. Click paths only ever
                    // store 1 through 5.
                    starListener.onSelected((int) score);
                }
                refreshStars();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public PositionListener getStarListener() {
        return starListener;
    }

    public void setStarListener(PositionListener starListener) {
        this.starListener = starListener;
    }

    public float getScore() {
        return score;
    }

    public void setStarResId(int starResId, int disabledStarResId) {
        this.starResId = starResId;
        this.disabledStarResId = disabledStarResId;
    }

    /**
     * Only the first four stars get this right margin, making it the spacing between stars. The
     * fifth star's margin is not changed.
     */
    public void setStartMargin(int margin) {
        LinearLayout.LayoutParams params = null;

        params = (LinearLayout.LayoutParams) firstStar.getLayoutParams();
        params.rightMargin = margin;
        firstStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) secondStar.getLayoutParams();
        params.rightMargin = margin;
        secondStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) thirdStar.getLayoutParams();
        params.rightMargin = margin;
        thirdStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) fourthStar.getLayoutParams();
        params.rightMargin = margin;
        fourthStar.setLayoutParams(params);
    }

    /**
     * Values of 0 or below become 0, leaving every star disabled. Fractions round down in effect:
     * 4.2 lights four stars, because it is at least 4 but under 5.
     */
    public void setScore(float score) {
        this.score = score <= 0 ? DEFAULT_VALUE : score;
        refreshStars();
    }

    @Override
    public void setClickable(boolean clickable) {
        // false leaves the listeners in place. The stored flag alone makes onClick ignore score
        // changes.
        this.clickable = clickable;
        if (this.clickable) {
            firstStar.setOnClickListener(starClickListener);
            secondStar.setOnClickListener(starClickListener);
            thirdStar.setOnClickListener(starClickListener);
            fourthStar.setOnClickListener(starClickListener);
            fifthStar.setOnClickListener(starClickListener);
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_my_starviewshow, this);
        firstStar = (ImageView) findViewById(R.id.starview_icon_first);
        secondStar = (ImageView) findViewById(R.id.starview_icon_second);
        thirdStar = (ImageView) findViewById(R.id.starview_icon_third);
        fourthStar = (ImageView) findViewById(R.id.starview_icon_fourth);
        fifthStar = (ImageView) findViewById(R.id.starview_icon_fifth);
        // Always true at this point, because field initializers run before the constructor calls
        // initView.
        if (clickable) {
            firstStar.setOnClickListener(starClickListener);
            secondStar.setOnClickListener(starClickListener);
            thirdStar.setOnClickListener(starClickListener);
            fourthStar.setOnClickListener(starClickListener);
            fifthStar.setOnClickListener(starClickListener);
        }
    }

    /**
     * Each star shows the lit image once the score reaches its position. Score 4 lights four stars
     * and leaves the fifth disabled.
     */
    private void refreshStars() {
        firstStar.setImageResource(score >= SCORE_ONE ? starResId : disabledStarResId);
        secondStar.setImageResource(score >= SCORE_TWO ? starResId : disabledStarResId);
        thirdStar.setImageResource(score >= SCORE_THREE ? starResId : disabledStarResId);
        fourthStar.setImageResource(score >= SCORE_FOUR ? starResId : disabledStarResId);
        fifthStar.setImageResource(score >= SCORE_FIVE ? starResId : disabledStarResId);
    }
}
