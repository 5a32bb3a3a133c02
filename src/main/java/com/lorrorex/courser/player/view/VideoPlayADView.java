/*
 * Plays an advertisement video above the course player and reports its progress to other
 * components as PlayADEvent posts on the default EventBus. Child views are looked up in bindViews
 * once XML inflation finishes, so every method that touches the buttons or the player needs a view
 * inflated from XML. playLineAd starts playback from the ad resource and moves playState to
 * Playing. Completion, a player error or a tap on the close text all end in onAdFinished, which
 * stops the countdowns, releases the player, posts playFinish and detaches the view. Fullscreen is
 * split between clicks that post playFull or playBack and setFullScreen, which resizes the player
 * using the layout stored by layoutCallback.
 */
package com.lorrorex.courser.player.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.player.ADData;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.eventbus.player.PlayADEvent;
import com.lorrorex.courser.player.util.PeriodicCountdown;
import com.lorrorex.player.core.MediaPlayerFactory;
import com.lorrorex.player.widget.IjkVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayADView extends RelativeLayout implements View.OnClickListener {

    /**
     * Player height in pixels, set once in bindViews from the shorter real screen side.
     */
    private int videoHeight;

    public interface AdLayoutListener {
        boolean checkAdData();
        void onLayoutChanged(RelativeLayout.LayoutParams params, boolean bFullScreen);

    }

    /**
     * Lifecycle held in playState, which checkAdState switches on; playLineAd and onAdFinished are
     * the places that move it past Init.
     */
    public enum AdPlayState {
        Init, Loading, Playing, Pause, Finished, Error
    }

    private IjkVideoView videoView;
    private View progressBar;
    private View noNetView;
    private ImageView backButton;
    private ImageView voiceButton;
    private ImageView fullscreenButton;
    private RelativeLayout parentLayout;
    private View videoLayout;
    private ADData adData;
    /**
     * Public so a host can query and update this view; its string form is the second argument of
     * every PlayADEvent this view posts.
     */
    public AdLayoutListener layoutCallback = new AdLayoutListener() {
        @Override
        public boolean checkAdData() {
            return checkAdState();
        }

        @Override
        public void onLayoutChanged(RelativeLayout.LayoutParams params, boolean bFullScreen) {
            // The params are stored in both cases, but they are applied at once only outside
            // fullscreen; setFullScreen(false) reuses them only while isFullScreen is false.
            savedLayoutParams = params;
            isFullScreen = bFullScreen;
            if (!isFullScreen){
                setLayoutParams(savedLayoutParams);
            }
        }
    };
    /**
     * Optional listener that hears of a player error only after errorListener has already finished
     * the ad.
     */
    private IMediaPlayer.OnErrorListener externalErrorListener;

    /**
     * Drives only the progress-bar visibility in showState and is kept apart from AdPlayState.
     */
    public enum ViewState {
        Init, Loading, Playing, Pause, Finished, Error
    }


    public VideoPlayADView(Context context) {
        super(context);
    }

    public VideoPlayADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnErrorListener( IMediaPlayer.OnErrorListener errorListener ) {
        externalErrorListener = errorListener;
    }

    private boolean isFullScreen;//是否全屏幕
    /**
     * Last layout passed to onLayoutChanged; while it is null, setFullScreen(false) builds a
     * fixed-height layout instead.
     */
    private RelativeLayout.LayoutParams savedLayoutParams;

    public boolean checkAdState(){
        MyLogger.i("VideoPlayADView"," czg checkADData");

        // An active or ended ad answers false and posts its status instead; a Playing ad also
        // switches the controls to fullscreen mode. Init, Loading and Pause fall through to
        // canShowAd.
        switch (playState){
            case Playing:
                fullscreenButton.setVisibility(GONE);
                backButton.setVisibility(VISIBLE);
                EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.playFull,layoutCallback.toString()));
                return false;
            case Finished:
                EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.playFinish,layoutCallback.toString()));
                return false;
            case Error:
                EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.playErr,layoutCallback.toString()));
                return false;
            default:

                return canShowAd();
        }
    }

    public void onReset(){

    }

    public boolean tryShowAd(){

        // Readiness is asked only after the ad is enabled; a disabled ad answers false without
        // checking it.
        if(isAdEnabled()){
            return isVideoReady();
        }

        return  false;

    }

    //播放线下广告
    public boolean playLineAd(){
        MyLogger.i("VideoPlayADView"," czg palyLineAd");
        boolean success = false;
        // Only the resource returned by getOneRess is played; a missing ADData, a null resource or
        // an empty ruri leaves success false.
        if(null != adData && null != adData.getOneRess()) {
            ADData.Ress ress = adData.getOneRess();
            if(null != ress && null != ress.ruri && ress.ruri.length() > 0) {
                playUrl(ress.ruri);
                playState = AdPlayState.Playing;
                success = true;
                EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.play,layoutCallback.toString()));
            }
        }
        // Every failure path marks the state Error and posts playErr, so later checkAdState calls
        // post playErr as well.
        if (!success){
            playState = AdPlayState.Error;
            EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.playErr,layoutCallback.toString()));
        }
        return success;
    }

    public boolean isWifiConnected(){
        MyLogger.i("VideoPlayADView"," czg checkNetwork");
        return NetworkUtils.isWifiConnected(getContext());
    }

    /**
     * Pausing the countdowns with the player keeps their remaining time in step with the video.
     */
    public void pauseAd(){
        if (null != videoView){
            videoView.pause();
        }

        if (null != voiceTimer){
            voiceTimer.pause();
        }

        if (null != closeTimer){
            closeTimer.pause();
        }
    }

    public void resumeAd(){

        // The player restarts only while this view is visible, but both countdowns resume either
        // way.
        if (getVisibility() == View.VISIBLE){
            if (null != videoView){
                videoView.start();
            }
        }

        if (null != voiceTimer){
            voiceTimer.resume();
        }

        if (null != closeTimer){
            closeTimer.resume();
        }

    }
    public void pauseVideo(){
        if (null != videoView){
            videoView.pause();
        }
    }

    public void stopVideo(){
        if (null != videoView){
            // The player is paused before it is released and hidden.
            videoView.pause();
            videoView.release(true);
            videoView.setVisibility(GONE);
        }
    }

    private boolean playUrl(String string){
        return false;
    }

    public boolean isAdEnabled(){
        return false;
    }

    public boolean canShowAd(){
        return false;
    }

    public boolean isVideoReady(){
        return false;
    }

    public boolean isSkippable(){//是否可以跳过
        return false;
    }

    public boolean isFullScreenAllowed(){//是否可以全屏幕
        return false;
    }

    public boolean isTimerRunning(){//是够在打点
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A tap on the video area or the bottom link opens the ad's forward URI. The voice icon's
        // selected state goes with setPlayerAudioMute(1), and each tap flips both together.
        switch (view.getId()) {
            case R.id.video_ad_videoplayview_layout:
            case R.id.video_ad_bottom_link:
                openLink();
                break;
            case R.id.video_ad_title_voice_img:
                if (voiceButton.isSelected()) {
                    voiceButton.setSelected(false);
                    if(null != videoView) {
                        videoView.setPlayerAudioMute(0);
                    }
                } else {
                    voiceButton.setSelected(true);
                    if(null != videoView) {
                        videoView.setPlayerAudioMute(1);
                    }
                }
                break;
            case R.id.video_ad_bottom_fullscreen:
                fullscreenButton.setVisibility(GONE);
                backButton.setVisibility(VISIBLE);
                EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.playFull,layoutCallback.toString()));
                break;
            case R.id.video_ad_title_back_btn:
                fullscreenButton.setVisibility(VISIBLE);
                backButton.setVisibility(GONE);
                EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.playBack,layoutCallback.toString()));

                break;

            // Reachable only after closeTimer's onFinish has attached this listener to the close
            // text.
            case R.id.video_ad_title_dateclose:
                onAdFinished();
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);;
    }

    /**
     * Builds an EntryItem whose forward value is the resource's furi and lets EntryNavigator open
     * it; a missing resource or an empty furi does nothing.
     */
    private void openLink(){
        if (null != adData && null != adData.getOneRess()){
            ADData.Ress ress = adData.getOneRess();
            if (null != ress && null != ress.furi && ress.furi.length() > 0){
                EntryItem item = new EntryItem();
                item.setForward(ress.furi);
                EntryNavigator.navigate(getContext(), item);
            }
        }

    }

    public void restoreSmallScreen(){
        // Nothing happens while the ad is hidden, so a finished ad posts no playBack event.
        if(getVisibility() == View.VISIBLE) {

            fullscreenButton.setVisibility(VISIBLE);
            backButton.setVisibility(GONE);
            EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.playBack,layoutCallback.toString()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after XML inflation, so binding happens here; a view built in code
        // is never bound and its view fields stay null.
        bindViews();
    }

    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
            // While buffering, the spinner shows and both countdowns are held so they do not run
            // down while nothing plays; they resume when buffering ends.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    showState(ViewState.Loading);

                    if (null != voiceTimer){
                        voiceTimer.pause();
                    }

                    if (null != closeTimer){
                        closeTimer.pause();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    showState(ViewState.Playing);

                    if (null != voiceTimer){
                        voiceTimer.resume();
                    }

                    if (null != closeTimer){
                        closeTimer.resume();
                    }
                    break;
            }
            return false;
        }
    };

    private void bindViews() {

        videoLayout = findViewById(R.id.video_ad_videoplayview_layout);
        videoView = (IjkVideoView)findViewById(R.id.video_ad_videoplayview);
        // Every player the video view creates comes from MediaPlayerFactory.createPlayer(false).
        videoView.setPlayerAgent(new IjkVideoView.PlayerAgent() {
            @Override
            protected IMediaPlayer createPlayer() {
                return MediaPlayerFactory.createPlayer(false);
            }
        });


        videoView.setCancelOnTouch(true);
        
        backButton = (ImageView)findViewById(R.id.video_ad_title_back_btn);
        backButton.setOnClickListener(this);
        voiceButton = (ImageView)findViewById(R.id.video_ad_title_voice_img);
        voiceButton.setOnClickListener(this);
        fullscreenButton = (ImageView)findViewById(R.id.video_ad_bottom_fullscreen);
        fullscreenButton.setOnClickListener(this);

        fullscreenButton.setVisibility(GONE);

        voiceText = (TextView)findViewById(R.id.video_ad_title_voice);
        titleView = findViewById(R.id.video_ad_title_view);
        titleView.setVisibility(GONE);
        closeText = (TextView)findViewById(R.id.video_ad_title_dateclose);
        closeText.setVisibility(GONE);

        linkText = (TextView)findViewById(R.id.video_ad_bottom_link);
        linkText.setOnClickListener(this);

        Point screenSize = DeviceUtils.getRealScreenSize(getContext());
        // The shorter side keeps the height the same in either orientation. On a 1080 × 2340
        // screen it is 1080 * 9 / 16 = 9720 / 16 = 607 after integer division; multiplying first
        // means no precision is lost before dividing.
        int smaller = Math.min(screenSize.x, screenSize.y);
        videoHeight = smaller * 9 / 16;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                videoHeight);
        videoView.setLayoutParams(layoutParams);

        // The natural end of the ad video finishes the ad the same way the close text does.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                onAdFinished();
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
            }
        });
        videoView.setOnInfoListener(infoListener);
        videoView.setOnErrorListener(errorListener);
        videoLayout.setOnClickListener(this);

        noNetView = findViewById(R.id.video_player_no_net);

        progressBar = findViewById(R.id.video_player_progressbar);
    }


    /**
     * The ad is torn down before the external listener is called, so that listener sees a hidden,
     * released player.
     */
    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            onAdFinished();
            if ( externalErrorListener != null ) {
                externalErrorListener.onError(iMediaPlayer,i,i1);
            }
            return false;
        }
    };

    /**
     * Shared end point for completion, error and the close tap. The state is set to Finished and
     * both timers stop before the player is hidden and released. playFinish is posted only after
     * that.
     */
    public void onAdFinished(){

        playState = AdPlayState.Finished;
        stopVoiceTimer();
        stopCloseTimer();

        videoView.setVisibility(GONE);
        setVisibility(GONE);
        pauseVideo();
        stopVideo();
        EventBus.getDefault().post(PlayADEvent.build(PlayADEvent.PlayADStatus.playFinish,layoutCallback.toString()));

        // The view detaches itself only when a parent layout has been recorded.
        if (parentLayout != null) {
            parentLayout.removeView(this);
        }
        // Drops the listener that closeTimer attached, so a second tap on the close text cannot
        // run these steps again.
        findViewById(R.id.video_ad_title_dateclose).setOnClickListener(null);
    }

    /**
     * The no-network view is hidden on every call. Finished, Pause and Error leave the progress
     * bar as it was.
     */
    private void showState(ViewState state) {
        noNetView.setVisibility(GONE);
        switch (state) {
            case Init:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Loading:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Playing:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * true stretches only the player to fill this layout. false applies the saved host layout to
     * both this view and the player when one was recorded and isFullScreen is false. Otherwise the
     * player gets a top-aligned layout whose height is the y404 dimension.
     */
    public void setFullScreen(boolean bScreen){

        if (bScreen){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(layoutParams);
            videoView.postInvalidate();
        } else{
            if (null != savedLayoutParams && !isFullScreen){
                setLayoutParams(savedLayoutParams);
                videoView.setLayoutParams(savedLayoutParams);
                videoView.postInvalidate();
                return;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.y404));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            videoView.setLayoutParams(layoutParams);
            videoView.postInvalidate();
        }
    }

    ///控制器部分////
    private View titleView;
    private TextView voiceText;
    private TextView closeText;
    private TextView linkText;
    /**
     * Created fresh by the start methods and set to null when stopped; pause, resume and the info
     * listener skip a null timer.
     */
    private PeriodicCountdown voiceTimer;
    private PeriodicCountdown closeTimer;
    /**
     * Starts at Init, so the first checkAdState call defers to canShowAd.
     */
    private AdPlayState playState = AdPlayState.Init;
    /**
     * Countdown lengths passed as the first argument to PeriodicCountdown.
     */
    private int closeDuration;
    private int voiceDuration;
    private int reservedInt;

    private void startVoiceTimer() {
        // Any running voice countdown is stopped and dropped first, so only one voice timer exists
        // at a time.
        if (voiceTimer != null) {
            voiceTimer.stop();
            voiceTimer = null;
        }

        voiceTimer = new PeriodicCountdown(voiceDuration, 1000) {

            @Override
            public void onTick(long millisUntilFinished, int percent) {
                if (null != voiceText) {
                    // Integer division truncates: with millisUntilFinished at 4999 the text reads
                    // 4.
                    voiceText.setText(""+millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (null != voiceText) {
                    voiceText.setText("0");
                }
            }
        };

        voiceTimer.start();
    }

    private void stopVoiceTimer() {
        if ( voiceTimer != null) {
            voiceTimer.stop();
            voiceTimer = null;
        }
    }

    private void startCloseTimer() {
        // The close text stays unclickable while counting, and an old close timer is stopped
        // first. onFinish attaches the listener that lets onClick call onAdFinished.
        findViewById(R.id.video_ad_title_dateclose).setOnClickListener(null);
        if (closeTimer != null) {
            closeTimer.stop();
            closeTimer = null;
        }

        closeTimer = new PeriodicCountdown(closeDuration,1000) {

            @Override
            public void onTick(long millisUntilFinished, int percent) {

                if (null != closeText) {
                    // Whole seconds left, truncated the same way as the voice countdown.
                    long seconds = millisUntilFinished/1000;
                    closeText.setText(seconds+"秒后关闭");
                }


            }

            @Override
            public void onFinish() {
                if (null != closeText) {
                    closeText.setText("关闭");
                    closeText.setOnClickListener(VideoPlayADView.this);
                }
            }

        };

        closeTimer.start();

    }

    private void stopCloseTimer() {
        if ( closeTimer != null) {
            closeTimer.stop();
            closeTimer = null;
        }
    }

}
