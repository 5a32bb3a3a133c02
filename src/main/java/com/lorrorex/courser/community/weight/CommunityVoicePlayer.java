/*
 * Plays one community voice clip at a time through a single shared AudioPlayer and keeps the
 * tapped row's speaker icon in step with playback. play() stops any running clip, records the new
 * clip and its icon, then plays the file from the external-storage cache folder, or downloads it
 * there first. The download callback plays the file only if that clip is still the current one.
 * The listener starts playback once the player is prepared, and puts the idle icon back when
 * playback completes. resume() lets a rebound view take over the icon of the clip that is still
 * playing.
 */
package com.lorrorex.courser.community.weight;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.ParamRequest;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.sound.AudioPlayer;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class CommunityVoicePlayer {

    /**
     * Created lazily on the first playback and reused afterwards, so the listener is attached only
     * once.
     */
    private AudioPlayer player;
    /**
     * The clip most recently requested; download results and isPlaying() are checked against it.
     */
    private VoiceClip currentVoice;
    /**
     * Icon of the row that started playback. stop() and the completion callback reset this icon,
     * so it must be set before either of them runs.
     */
    private ImageView playingIcon;

    private CommunityVoicePlayer() {
    }

    /**
     * Holder idiom: the instance is built the first time getInstance() touches this class, and
     * class loading makes that happen once.
     */
    private static class VoicePlayerHolder {
        private final static CommunityVoicePlayer instance = new CommunityVoicePlayer();
    }

    public final static CommunityVoicePlayer getInstance() {
        return VoicePlayerHolder.instance;
    }

    /**
     * Moves the animation to the new view only when this same clip is still playing, for example
     * when a list row is rebound; otherwise the view is left as it is.
     */
    public void resume(ImageView imageView, VoiceClip voiceClip) {
        if (player != null && isPlaying(voiceClip)) {
            playingIcon = imageView;
            showPlayingIcon(imageView);
        }
    }

    public void play(ImageView imageView, VoiceClip voiceClip) {
        SensorsDataHelper.track2("special_playvoice");
        if (player != null && player.isPlaying()) {
            // Runs before playingIcon is overwritten, so the previous row's icon goes back to
            // idle.
            stop();
        }
        this.playingIcon = imageView;
        this.currentVoice = voiceClip;
        // Same folder that download() writes to; a clip already fetched once is found here by its
        // file name and skips the network.
        String absPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/courser/.bbs/";
        File voiceFile = new File(absPath, voiceClip.getFileName());
        if (voiceFile.exists()) {
            playPath(voiceFile.getPath());
        } else {
            download(voiceClip);
        }

    }

    public void stop() {
        if (player != null) {
            player.stop();
            showIdleIcon(playingIcon);
        }
    }

    public boolean isPlaying(VoiceClip voiceClip) {
        if (null == voiceClip || player == null) {
            return false;
        }
        // A clip that is still downloading reports false, because the player is not yet playing
        // it.
        return player.isPlaying() && currentVoice.equals(voiceClip);
    }

    private void playPath(String path) {
        startPlayer(path);
        showPlayingIcon(playingIcon);
    }

    private void startPlayer(String path) {
        if (player == null) {
            player = new AudioPlayer(CourserApplication.getContext());
            player.setListener(playerListener);
        }
        // Mode 1 is set on every start and comes back in each listener callback.
        player.setMode(1);
        player.setSourceUri(Uri.parse(path));
        // Playback itself starts later, in onPrepared2.
        player.prepare();
    }

    private void showIdleIcon(ImageView imageView) {
        // A running frame animation is stopped before the static image replaces it.
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).stop();
        }
        imageView.setImageResource(R.drawable.voice);
    }

    private void showPlayingIcon(ImageView imageView) {
        imageView.setImageResource(R.drawable.community_voice_play_anim);
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    private void download(final VoiceClip voiceClip) {
        String absPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/courser/.bbs/";
        File voiceFile = new File(absPath);
        // mkdirs also creates missing parent folders, so the request has a folder to save into.
        if (!voiceFile.exists()) {
            voiceFile.mkdirs();
        }
        // Saves the file under the clip's file name in the cache folder, which matches the lookup
        // in play().
        ParamRequest paramRequest = new ParamRequest(voiceClip.getUrl(), absPath, voiceClip.getFileName());
        paramRequest.tag(this).execute(new LoginCheckCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object result) {
                // Ignores the result if another clip was started during the download; the file
                // stays in the cache for the next play.
                if (voiceClip.equals(currentVoice)) {
                    playPath(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                // Only a centred error toast is shown; the icon keeps whatever state play() gave
                // it.
                ToastManager.getInstance().showToastCenter(CourserApplication.getContext(), "加载失败", ToastManager.TOAST_TYPE.ERROR);
            }

            @Override
            public void onError(Progress response) {
                System.out.println(response);
            }
        });

    }

    private AudioPlayer.PlayerListener playerListener=new AudioPlayer.PlayerListener() {


        @Override
        public void onBuffering(int percent, int mode) {

        }

        @Override
        public void onError2(AudioPlayer audioPlayer, Exception exception, int mode) {

        }

        @Override
        public void onCompleted(AudioPlayer audioPlayer, int mode) {
            // Resets the icon of the row that started the clip that just finished.
            showIdleIcon(playingIcon);
        }

        @Override
        public void onStarted(AudioPlayer audioPlayer, int mode) {

        }

        @Override
        public void onPrepared2(AudioPlayer player, int mode) {
            player.start();
        }

        @Override
        public void onPreparing(AudioPlayer audioPlayer, int mode) {

        }

        @Override
        public void onPaused(AudioPlayer audioPlayer, int mode) {

        }

        @Override
        public void onProgress(AudioPlayer audioPlayer, int current, int total, int mode) {

        }
    };


}
