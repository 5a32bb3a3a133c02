/*
 * Shared voice clip player that plays one post clip at a time and animates the icon of the view
 * that started it. play stops any running clip and records the new clip and icon. It then plays a
 * cached copy from the external storage directory, or downloads the clip there and plays it once
 * the download succeeds. The AudioPlayer is created on first use; its listener starts playback
 * once prepared and resets the icon on completion. player, voiceView and voice are shared by every
 * PostVoiceView, and attachView moves the animation onto a newly bound icon for the clip that is
 * playing.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.ParamRequest;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostVoice;
import com.lorrorex.courser.common.util.sound.AudioPlayer;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class VoicePlayer {

    private AudioPlayer player;
    private ImageView voiceView;
    private PostVoice voice;

    public static final VoicePlayer getInstance() {
        // The holder class defers creation until the first call, and class initialisation runs
        // only once, so there is a single instance.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final VoicePlayer instance = new VoicePlayer();
    }

    private VoicePlayer() {
    }

    public void attachView(ImageView view, PostVoice voice) {
        // Does nothing before any clip has played, or when a different clip is playing.
        if (player != null) {
            if (isPlaying(voice)) {
                voiceView = view;
                showPlayingIcon(voiceView);
            }
        }
    }

    public void play(ImageView voiceView, PostVoice voice) {
        // stop runs before voiceView is replaced, so the idle icon is restored on the old view
        // rather than the new one.
        if (player != null && player.isPlaying()) {
            stop();
        }

        this.voiceView = voiceView;
        // voice is recorded before any download starts, so the success callback can compare it
        // against the clip it was fetching.
        this.voice = voice;
        String voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/courser/.bbs/";
        File file = new File(voicePath, voice.getFileName());
        if (file.exists()) {
            playLocalFile(file.getPath());
        } else {
            downloadVoice(voice);
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            // Without a player nothing has played yet, so the icon is left unchanged.
            showIdleIcon(voiceView);
        }
    }

    /**
     * Stops the playing voice when its screen goes away (the screens' form of stop).
     */
    public void stop2() {
        stop();
    }

    public boolean isPlaying(PostVoice voice) {
        if (voice == null || player == null) return false;
        // Matches by equals, so a distinct but equal PostVoice from a re-bound view counts as the
        // playing clip.
        return player.isPlaying() && this.voice.equals(voice);
    }

    private void playLocalFile(String path) {
        startPlayer(path);
        showPlayingIcon(voiceView);
    }

    private void startPlayer(String path) {
        // The player is created once and reused, and the listener is registered only at creation.
        // Playback begins in onPrepared2, not here.
        if (player == null) {
            player = new AudioPlayer(CourserApplication.getContext());
            player.setListener(playerListener);
        }
        player.setMode(1);
        player.setSourceUri(Uri.parse(path));
        player.prepare();
    }

    private void showIdleIcon(ImageView voiceView) {
        Drawable drawable = voiceView.getDrawable();
        // The animation is stopped before the resource is swapped, so the old frames stop running.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animator = (AnimationDrawable) drawable;
            animator.stop();
        }
        voiceView.setImageResource(R.drawable.voice);
    }

    private void showPlayingIcon(ImageView voiceView) {
        voiceView.setImageResource(R.drawable.community_voice_play_anim);
        // The cast requires the playing resource to be an AnimationDrawable; any other drawable
        // type would throw here.
        AnimationDrawable animator = (AnimationDrawable) voiceView.getDrawable();
        animator.start();
    }

    private void downloadVoice(final PostVoice voice) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/courser/.bbs/";
        // The clip is downloaded into the same directory and file name that play checks, so later
        // plays of this clip use the local copy.
        new ParamRequest(voice.getUrl(), path, voice.getFileName()).setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object response) {
                // The response is taken as the saved file's path; a download for an older request
                // is not played.
                if (VoicePlayer.this.voice != voice) return;
                playLocalFile(response.toString());
            }

            @Override
            public void onError(Object error) {
                ToastManager.getInstance().showToastCenter(CourserApplication.getContext(), "加载失败", ToastManager.TOAST_TYPE.ERROR);
            }

            @Override
            public void onProgress(Progress response) {
                System.out.println(response);
            }
        });
    }

    private AudioPlayer.PlayerListener playerListener = new AudioPlayer.PlayerListener() {
        @Override
        public void onStarted(AudioPlayer player, int flag) {

        }

        @Override
        public void onPaused(AudioPlayer player, int flag) {

        }

        @Override
        public void onCompleted(AudioPlayer player, int flag) {
            showIdleIcon(voiceView);
        }

        @Override
        public void onPrepared2(AudioPlayer player, int flag) {
            player.start();
        }

        @Override
        public void onBuffering(int i, int i1) {

        }

        @Override
        public void onPreparing(AudioPlayer player, int flag) {

        }

        @Override
        public void onError2(AudioPlayer player, Exception e, int flag) {

        }

        @Override
        public void onProgress(AudioPlayer player, int i, int i1, int i2) {

        }
    };
}
