/*
 * Wraps an ExoPlayer instance that the caller supplies through setVideoPlayer. While no player is
 * set, or after releasePlayer has cleared it, every playback call does nothing and every getter
 * returns 0. playContent remembers the last URL it prepared so that playContentReconnect can
 * prepare that URL again. fastForward and fastRewind both go through setPlayerSeekPosition, which
 * turns negative targets into zero.
 */
package net.solsatro.mysports.ui.player.player2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;

import net.solsatro.mysports.ui.player.util.ExoPlayerUtil;

import timber.log.Timber;

public class VideoPlayer {
    /**
     * Holds the last URL that playContent accepted. It stays empty until then, and in that state
     * playContentReconnect stops at the empty check.
     */
    String videoUrl = "";
    private Context context;
    private SimpleExoPlayer player;

    public VideoPlayer(Context context) {
        this.context = context;
    }

    public void setVideoPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public boolean isPlayerNull() {
        return player == null;
    }

    public long getPlaybackPosition() {
        return isPlayerNull() ? 0 : player.getCurrentPosition();
    }

    public void setPlayerSeekPosition(long milliSec) {
        Timber.d("seekTo:" + milliSec);
        if (isPlayerNull()) return;
        // Negative targets come from fastRewind stepping past the start. They are turned into 0
        // before they reach the player.
        if (milliSec <= 0) {
            milliSec = 0;
        }
        player.seekTo(milliSec);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (isPlayerNull()) return;
        player.setPlayWhenReady(playWhenReady);
    }

    public int getPlayerCurrentWindowIndex() {
        return isPlayerNull() ? 0 : player.getCurrentWindowIndex();
    }

    public long getPlayerCurrentPosition() {
        return isPlayerNull() ? 0 : player.getCurrentPosition();
    }

    public long getPlayerDuration() {
        return isPlayerNull() ? 0 : player.getDuration();
    }

    public void playContent(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (isPlayerNull()) return;
        // The URL is stored only after both guards pass, so a rejected call keeps the previous URL
        // for reconnecting.
        videoUrl = url;
        player.prepare(ExoPlayerUtil.buildMediaSource(url));
        getPlayerCurrentWindowIndex();
        setPlayWhenReady(true);
    }

    public void playContentReconnect() {
        Timber.e("playContentReconnect:" + videoUrl);
        playContent(videoUrl);
    }


    public void seekTo(long trackProgress) {
        if (isPlayerNull()) return;
        player.seekTo(getPlayerCurrentWindowIndex(), trackProgress);
    }

    /**
     * The target is capped at the duration, when it is known. Example: at 55000 ms, moving 10000 ms
     * with a 60000 ms duration seeks to 60000.
     */
    public void fastForward(long movingTime) {
        setPlayerSeekPosition(Math.min(getPlayerCurrentPosition() + movingTime, ExoPlayerUtil.seekLimit(getPlayerDuration())));
    }

    public void fastRewind(long movingTime) {
        // Example: at 5000 ms, rewinding 10000 ms gives -5000, and setPlayerSeekPosition turns
        // that into 0.
        setPlayerSeekPosition(Math.min(getPlayerCurrentPosition() - movingTime, ExoPlayerUtil.seekLimit(getPlayerDuration())));
    }

    public void pausePlayer() {
        if (isPlayerNull()) return;
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    public void resumePlayer() {
        if (isPlayerNull()) return;
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    public void releasePlayer() {
        if (isPlayerNull()) return;
        // Clearing the field after release sends every later call into the null guard, so a
        // released player is never used again.
        player.release();
        player = null;
    }

    public boolean isRunning(){
        boolean isRun = false;
        if (!isPlayerNull()) {
            isRun = player.getPlayWhenReady();
        }
        return isRun;
    }
}
