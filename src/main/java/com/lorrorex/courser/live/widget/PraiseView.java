/*
 * Shows a praise overlay made of a Lottie animation, a grid of praising users, and a seconds-left
 * label with a close icon. updatePraiseUsers reads the users from the message given to setMessage.
 * It then picks a one-user or multi-user presentation, or hides the view when there is nobody to
 * show. Both presentations keep the grid hidden for the first seconds, then reveal it, and count
 * down once a second on the application's shared main handler. The pending tick is kept in
 * countdownRunnable, so a new show, the animation's end or release can cancel it.
 */
package com.lorrorex.courser.live.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.live.adapter.PraiseUserAdapter;

import java.util.List;

public class PraiseView extends RelativeLayout {

    /**
     * Assigned before initView, which inflates and builds the grid with it.
     */
    private Context context;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.llStudent)
    LinearLayout llStudent;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.listview)
    RecyclerView listview;
    /**
     * Receives the praise users through setData in updatePraiseUsers.
     */
    PraiseUserAdapter adapter;
    NewDanmakuBean message;
    @BindView(R.id.tvTimeCount)
    TextView tvTimeCount;
    /**
     * Seconds left: set to 6 or 10 by the show methods and decremented at the start of each tick,
     * before the label is updated.
     */
    public int countdown = 5;
    /**
     * The most recently posted countdown tick. The removeCallbacks calls pass it so that only this
     * view's pending tick is dropped from the shared handler.
     */
    private Runnable countdownRunnable;

    public PraiseView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.prise_layout, this);
        ButterKnife.bind(view);
        listview.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new PraiseUserAdapter(context);
        listview.setAdapter(adapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only hides the view; the animation and the countdown are not
                // stopped here.
                PraiseView.this.setVisibility(GONE);
            }
        });
    }

    public void setMessage(NewDanmakuBean msg) {
        message = msg;

    }

    public NewDanmakuBean getMessage() {
        return message;
    }

    /**
     * On API 17 and up, getRealSize includes system decorations such as the navigation bar, while
     * the older getSize path reports only the usable area. The result follows the display's
     * current orientation.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }

        return point;
    }


    /**
     * Single-user presentation: one column, an animation that plays once, and a label that starts
     * at 6 seconds. The grid stays invisible until the countdown drops to 4.
     */
    public void showPraiseOne() {
        listview.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);
        listview.setLayoutManager(new GridLayoutManager(context, 1));
        Point point = getScreenSize(getContext());

        RelativeLayout.LayoutParams studentParams = (LayoutParams) llStudent.getLayoutParams();

        // 0.5625 is 9/16, and a height-to-width ratio above it gets the taller margin. Portrait
        // 1080x1920 gives 1.78, so 55dp. Landscape 1920x1080 gives exactly 0.5625, which is not
        // greater, so 1dp. Landscape 2340x1080 gives about 0.46, so 1dp.
        if (((double) point.y) / point.x > 0.5625) {
            studentParams.bottomMargin = DisplayUtils.dip2px(context, 55);
        } else {
            studentParams.bottomMargin = DisplayUtils.dip2px(context, 1);
        }

        animationView.setAnimation("animation/praiseone/data.json");
        animationView.setImageAssetsFolder("animation/praiseone/images");

        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        // Clears the animator listeners left by earlier shows, including the one from
        // showPraiseMore, before this presentation's end handler is added.
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the view and stops this view's countdown.
                setVisibility(GONE);
                if (BaseApplication.getMainHandler() != null) {
                    BaseApplication.getMainHandler().removeCallbacks(countdownRunnable);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // With a repeat count of 0 the animation plays once. onAnimationEnd then hides the view
        // after a single run, whatever the countdown label shows.
        animationView.setRepeatCount(0);
        animationView.playAnimation();

        if (tvTimeCount != null) {
            tvTimeCount.setText("6s后自动关闭");
        }
        if (BaseApplication.getMainHandler() != null) {
            // Trace: the first tick, after 1s, makes the count 5, leaving the grid invisible and
            // the label at 5s. The next ticks give 4 (grid shown), then 3, 2, 1 and 0. At 0 the
            // label stays at 1s and the chain stops. Removing the old tick first keeps an earlier
            // show's chain from ticking alongside this one.
            countdown = 6;
            BaseApplication.getMainHandler().removeCallbacks(countdownRunnable);
            BaseApplication.getMainHandler().postDelayed(countdownRunnable = new Runnable() {
                @Override
                public void run() {


                    countdown--;
                    if (countdown > 4) {
                        listview.setVisibility(INVISIBLE);
                    } else {
                        listview.setVisibility(VISIBLE);
                    }
                    if (tvTimeCount != null) {
                        if (countdown > 0) {
                            tvTimeCount.setText(countdown + "s后自动关闭");
                        } else {
                            tvTimeCount.setText("1s后自动关闭");
                        }
                    }
                    if (countdown > 0) {
                        BaseApplication.getMainHandler().postDelayed(this, 1000);
                    } else {
                        BaseApplication.getMainHandler().removeCallbacks(this);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Multi-user presentation: the grid gets min(size, 5) columns, so 3 users give 3 columns and 8
     * users give 5 columns over two rows. It is called from updatePraiseUsers only with two or
     * more users; GridLayoutManager rejects a span count below 1.
     */
    public void showPraiseMore(int size) {
        listview.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);
        if (size <= 5) {
            listview.setLayoutManager(new GridLayoutManager(context, size));
        } else {
            listview.setLayoutManager(new GridLayoutManager(context, 5));
        }
        Point point = getScreenSize(getContext());
        RelativeLayout.LayoutParams studentParams = (LayoutParams) llStudent.getLayoutParams();
        // Same 9/16 ratio test as showPraiseOne, but with 50dp instead of 55dp in the taller case.
        if (((double) point.y) / point.x > 0.5625) {
            studentParams.bottomMargin = DisplayUtils.dip2px(context, 50);
        } else {
            studentParams.bottomMargin = DisplayUtils.dip2px(context, 1);
        }

        animationView.setAnimation("animation/praisemore/data.json");
        animationView.setImageAssetsFolder("animation/praisemore/images");
        animationView.loop(true);

        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike the single-user case, visibility is left unchanged here. The pending
                // countdown is still cancelled.
                animationView.loop(false);
                if (BaseApplication.getMainHandler() != null) {
                    BaseApplication.getMainHandler().removeCallbacks(countdownRunnable);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The animation keeps repeating, so hiding the view is left to the countdown below rather
        // than to the end handler.
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();

        if (tvTimeCount != null) {
            tvTimeCount.setText("10s后自动关闭");
        }
        if (BaseApplication.getMainHandler() != null) {
            // Trace: the ticks give 9 and then 8 with the grid still invisible, then 7 down to 1
            // with the grid visible. At 0 the view goes GONE and the chain stops, after 10 ticks
            // in all.
            countdown = 10;
            BaseApplication.getMainHandler().removeCallbacks(countdownRunnable);
            BaseApplication.getMainHandler().postDelayed(countdownRunnable = new Runnable() {
                @Override
                public void run() {


                    countdown--;
                    if (countdown >= 8) {
                        listview.setVisibility(INVISIBLE);
                    } else {
                        listview.setVisibility(VISIBLE);
                    }
                    if (tvTimeCount != null) {
                        if (countdown > 0) {
                            tvTimeCount.setText(countdown + "s后自动关闭");
                        } else {
                            tvTimeCount.setText("1s后自动关闭");
                            // If tvTimeCount is null, the else branch below still hides the view
                            // at 0.
                            setVisibility(GONE);
                        }
                    }
                    if (countdown > 0) {
                        BaseApplication.getMainHandler().postDelayed(this, 1000);
                    } else {
                        setVisibility(GONE);
                        BaseApplication.getMainHandler().removeCallbacks(this);
                    }
                }
            }, 1000);
        }
    }

    /**
     * No message, a non-praise message, or a null or empty user list hides the view. A single user
     * goes to showPraiseOne only if that entry and its LeId are non-null. Otherwise the view is
     * made visible with the list loaded, but nothing is started. Two or more users go to
     * showPraiseMore.
     */
    public void updatePraiseUsers() {
        if (message != null && message.isPraise()) {
            List<NewDanmakuBean.UserInfo> userInfos = message.getPraiseUsers();
            if (userInfos != null && userInfos.size() > 0) {
                setVisibility(VISIBLE);
                adapter.setData(userInfos);
                if (userInfos.size() == 1) {
                    if (userInfos.get(0) != null && userInfos.get(0).getLeId() != null) {
                        showPraiseOne();
                    }
                } else {
                    showPraiseMore(userInfos.size());
                }
                // Returning here means the hide below is reached only on the paths that have no
                // users.
                return;
            }
        }
        setVisibility(GONE);
    }

    /**
     * Does nothing once animationView is null, for example after unbind. Otherwise it cancels
     * this view's pending countdown on the shared main handler.
     */
    public void release() {
        if (animationView != null) {
            // Turns off the looping set by showPraiseMore, stops playback, then drops the end
            // handlers added by the show methods.
            animationView.loop(false);
            animationView.cancelAnimation();
            animationView.removeAllAnimatorListeners();
            BaseApplication.getMainHandler().removeCallbacks(countdownRunnable);
        }
    }
}
