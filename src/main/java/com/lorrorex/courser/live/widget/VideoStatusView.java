/*
 * Shows one status panel over a video area: full-screen loading, small loading, progress, no
 * network, no video, no course, class over or record-no-network, most of them in landscape and
 * portrait variants. showState clears every panel through hideAllStates and then shows the one
 * that matches the full-screen flag and the PlayState. Refresh, back and retry clicks are
 * forwarded to two listeners set by the owner. setOrientation stores the orientation; for value 1
 * it insets the landscape container to a centred 16:9 area and shows llRight, and showState
 * re-applies llRight from the stored value.
 */
package com.lorrorex.courser.live.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.courser.R;
import com.lorrorex.courser.live.listener.RecordNoNetListener;
import com.lorrorex.courser.live.listener.RefreshVideoListener;
import com.lorrorex.courser.threescreen.widget.FullScreenLoadingProgress;
import com.lorrorex.courser.threescreen.widget.SmallScreenLoadingProgress;

public class VideoStatusView extends RelativeLayout {
    @BindView(R.id.video_player_no_net_landscape)
    RelativeLayout videoPlayerNoNetLandscape;
    @BindView(R.id.video_prepare_start_only_loading)
    FullScreenLoadingProgress videoPrepareStartOnlyLoading;
    // 加载中
    @BindView(R.id.video_prepare_start_only_small_loading)
    SmallScreenLoadingProgress video_prepare_start_only_small_loading;
    @BindView(R.id.video_player_progressbar)
    LinearLayout          videoPlayerProgressbar;
    @BindView(R.id.no_video_page_landscape)
    RelativeLayout        noVideoPageLandscape;
    @BindView(R.id.video_player_no_course_landscape)
    RelativeLayout        videoPlayerNoCourseLandscape;
    @BindView(R.id.video_player_no_course_porit)
    RelativeLayout        videoPlayerNoCoursePorit;
    @BindView(R.id.video_player_no_net_porit)
    RelativeLayout        videoPlayerNoNetPorit;
    @BindView(R.id.no_video_page_porit)
    RelativeLayout        noVideoPagePorit;
    @BindView(R.id.record_not_net)
    ConstraintLayout      recordNotNet;
    @BindView(R.id.video_player_class_over_porit)
    RelativeLayout        videoPlayerClassOverPorit;
    @BindView(R.id.video_player_class_over_landscape)
    RelativeLayout        videoPlayerClassOverLandscape;
    @BindView(R.id.layout_landscape)
    LinearLayout layout_landscape;
    @BindView(R.id.llRight)
    LinearLayout llRight;

    /**
     * Only the value 1 changes behaviour; any other value hides llRight.
     */
    int orientation = 2;
    private Context           context;
    private View              rootView;
    private RefreshVideoListener refreshListener;
    private RecordNoNetListener recordNoNetListener;

    // ids of the clickable views of the status pages
    @OnClick({2131299979, 2131299972, 2131299980, 2131299973, 2131298424, 2131296393, 2131298397})
    public void onViewClicked(View view) {

        // The four refresh buttons share the refresh listener, while back and refresh go to the
        // record-no-network listener; a missing listener or any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_novideo_refresh_landscape:
            case R.id.tv_nonet_refresh_landscape:
            case R.id.tv_nonet_refresh_porit:
            case R.id.tv_novideo_refresh_porit:
                if (refreshListener != null) {
                    refreshListener.refreshVideo();
                }
                break;
            case R.id.back:
                if (recordNoNetListener != null) {
                    recordNoNetListener.back();
                }
                break;
            case R.id.refresh:
                if (recordNoNetListener != null) {
                    recordNoNetListener.refresh();
                }
                break;

        }
    }

    /**
     * Every constructor calls initView, so the bound views exist as soon as construction ends.
     */
    public VideoStatusView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VideoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public void setOrientation(int orientation) {
        this.orientation = orientation;

        // Value 1 lays out the landscape container; its margins are computed from the screen size.
        if (orientation == 1) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;

            int videoWidth = screenWidth;
            int videoHeight = screenHeight;
            // Swaps the sides so the longer one is treated as the width even while the device
            // reports portrait.
            if (screenWidth < screenHeight) {
                videoWidth = screenHeight;
                videoHeight = screenWidth;
                // measure in landscape: the longer side is the width
                screenWidth = videoWidth;
                screenHeight = videoHeight;
            }
            // Narrower than 16:9 keeps the full width; wider keeps the full height. For 1920x1200
            // the ratio 1.6 gives a height of 1080 and margins top 60, right 0. For 2340x1080 the
            // ratio 2.17 gives a width of 1920, so the right margin is 210 and the top margin 0.
            float radio = screenWidth * 1.0f / screenHeight;
            if (radio < 1.777777778f) {
                videoHeight = (int) (videoWidth / 16.0 * 9);
            } else {
                videoWidth = (int) (videoHeight / 9.0 * 16);
            }
            int topMargin = (int) ((screenHeight - videoHeight) / 2.0);
            int rightMargin = (int) ((screenWidth - videoWidth) / 2.0);
            // On a screen wider than 16:9 whose side margin is smaller than the navigation bar,
            // half the bar height is added. With a 126 px bar, a margin of 60 becomes 123.
            if (rightMargin < getNavigationBarHeight() && radio > 1.777777778f) {
                rightMargin = rightMargin + getNavigationBarHeight() / 2;
            }
            // The container must sit in a RelativeLayout or this cast fails. Only one pair of
            // margins is set; the other pair keeps its earlier value.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout_landscape.getLayoutParams();
            if (topMargin > rightMargin) {
                linearParams.topMargin = topMargin;
                linearParams.bottomMargin = topMargin;
            } else {
                linearParams.leftMargin = rightMargin;
                linearParams.rightMargin = rightMargin;
            }

            llRight.setVisibility(View.VISIBLE);


        } else {
            llRight.setVisibility(View.GONE);


        }


    }

    private int getNavigationBarHeight() {
        Resources resources = getContext().getResources();
        // Reads the platform's navigation bar height dimension by name, in pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationHeight = resources.getDimensionPixelSize(resourceId);
        return navigationHeight;
    }


    private void initView() {
        // Inflating with attachToRoot returns this view, so binding it fills this class's bound
        // fields and click handlers.
        rootView = LayoutInflater.from(context).inflate(R.layout.video_status_layout, this, true);
        ButterKnife.bind(rootView);
    }

    public void showState(boolean isFullScreen, PlayState playState) {
        // llRight is reset on every call because a HIDDEN state may have left it INVISIBLE.
        if(orientation == 1){
            llRight.setVisibility(View.VISIBLE);

        }else{
            llRight.setVisibility(View.GONE);
        }

        // Full screen uses the landscape panels and the full-screen loader; otherwise the portrait
        // panels and the small loader are used, while LOADING uses the same progress bar in both.
        if (isFullScreen) {
            switch (playState) {
                case PREPAREING:
                    hideAllStates();
                    videoPrepareStartOnlyLoading.setVisibility(VISIBLE);
                    break;
                case HIDDEN:
                    hideAllStates();
                    // Made INVISIBLE rather than GONE so the space it takes in the layout is kept.
                    if(orientation == 1){
                        llRight.setVisibility(View.INVISIBLE);

                    }
                    break;
                case LOADING:
                    hideAllStates();
                    videoPlayerProgressbar.setVisibility(VISIBLE);
                    break;
                case CLASS_OVER:
                    hideAllStates();
                    videoPlayerClassOverLandscape.setVisibility(VISIBLE);

                    break;
                case NO_COURSE:
                    hideAllStates();
                    videoPlayerNoCourseLandscape.setVisibility(VISIBLE);
                    break;
                case NO_NET:
                    hideAllStates();
                    videoPlayerNoNetLandscape.setVisibility(VISIBLE);
                    break;
                case NO_VIDEO_STREAME:
                    hideAllStates();
                    noVideoPageLandscape.setVisibility(VISIBLE);
                    break;
                // RECORD_NO_NET is shown only in full screen; when not full screen it falls to
                // default.
                case RECORD_NO_NET:
                    hideAllStates();
                    recordNotNet.setVisibility(VISIBLE);

                    break;
                default:
                    break;
            }
        } else {
            switch (playState) {
                case PREPAREING:
                    hideAllStates();
                    video_prepare_start_only_small_loading.setVisibility(VISIBLE);
                    break;

                case HIDDEN:
                    hideAllStates();
                    break;
                case LOADING:
                    hideAllStates();
                    videoPlayerProgressbar.setVisibility(VISIBLE);
                    break;
                case CLASS_OVER:
                    hideAllStates();
                    videoPlayerClassOverPorit.setVisibility(VISIBLE);
                    break;
                case NO_COURSE:
                    hideAllStates();
                    videoPlayerNoCoursePorit.setVisibility(VISIBLE);
                    break;
                case NO_NET:
                    hideAllStates();
                    videoPlayerNoNetPorit.setVisibility(VISIBLE);
                    break;
                case NO_VIDEO_STREAME:
                    hideAllStates();
                    noVideoPagePorit.setVisibility(VISIBLE);
                    break;
                // REPLY, and RECORD_NO_NET here, change nothing and leave the panel already shown.
                default:
                    break;
            }
        }
    }


    /**
     * 隐藏全部
     */
    private void hideAllStates() {
        // Leaves llRight and the landscape container as they are; only the status panels are
        // hidden.
        videoPlayerNoNetLandscape.setVisibility(GONE);
        noVideoPageLandscape.setVisibility(GONE);
        videoPlayerNoNetPorit.setVisibility(GONE);
        noVideoPagePorit.setVisibility(GONE);
        videoPrepareStartOnlyLoading.setVisibility(GONE);
        video_prepare_start_only_small_loading.setVisibility(GONE);
        videoPlayerNoCourseLandscape.setVisibility(GONE);
        videoPlayerNoCoursePorit.setVisibility(GONE);
        videoPlayerProgressbar.setVisibility(GONE);
        recordNotNet.setVisibility(GONE);
        videoPlayerClassOverPorit.setVisibility(GONE);
        videoPlayerClassOverLandscape.setVisibility(GONE);
    }

    public void setRefreshVideoListener(RefreshVideoListener listener) {
        this.refreshListener = listener;
    }

    public void setRecordNoNetListener(RecordNoNetListener recordNoNetListener) {
        this.recordNoNetListener = recordNoNetListener;
    }

    /**
     * States accepted by showState; REPLY has no panel of its own.
     */
    public enum PlayState {
        HIDDEN, PREPAREING, LOADING, NO_NET, NO_VIDEO_STREAME, REPLY, NO_COURSE, CLASS_OVER, RECORD_NO_NET
    }

}
