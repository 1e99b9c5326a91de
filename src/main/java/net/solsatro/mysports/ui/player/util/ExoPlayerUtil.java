/*
 * Static helpers for ExoPlayer playback. They build a MediaSource from a URL, picking the DASH,
 * HLS or progressive factory by the type inferred from the URI, mute and unmute a player, and
 * create one load control that is cached and reused. Times here are in milliseconds.
 */
package net.solsatro.mysports.ui.player.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import net.solsatro.mysports.R;
import net.solsatro.mysports.app.MySportsApp;

import timber.log.Timber;

public class ExoPlayerUtil {

    /**
     * 10 × 60 × 1000 = 600,000 ms, ten minutes.
     */
    public static long LIMIT_MOVING_TIME = 10*60*1000;
    /**
     * Both step sizes are 5 × 1000 = 5,000 ms.
     */
    public static long movingLongTime = 5 * 1000,movingShortTime = 5 * 1000;
    /**
     * The volume restored by setUnMute; setMute sets 0 without changing this, so unmuting returns
     * to this level.
     */
    static float currentVolume = 1f;
    private static DefaultLoadControl dlc;

    /** The length that a seek is capped at; an unknown length (C.TIME_UNSET) caps nothing. */
    public static long seekLimit(long length) {
        return length == C.TIME_UNSET ? Long.MAX_VALUE : length;
    }

    /**
     * Uses the application context and a user agent built from the app name; each call creates a
     * new bandwidth meter.
     */
    static DataSource.Factory getDataSourceFactory(){
        Context context = MySportsApp.getAppContext();
        return new DefaultDataSourceFactory(
                context,
                Util.getUserAgent(context, context.getString(R.string.app_name)),
                new DefaultBandwidthMeter());
    }

    public static MediaSource buildMediaSource(String url){
        Uri uri = Uri.parse(url);

        DataSource.Factory dataSourceFactory = getDataSourceFactory();
        // Inferred from the URI path: a path ending in .mpd gives DASH, .m3u8 gives HLS, and most
        // other paths give OTHER; SmoothStreaming paths reach the default case and throw.
        int type = Util.inferContentType(uri);
        Timber.d("ContentType: "+type);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                // Any type not handled above fails at once instead of returning a source that
                // cannot play.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * A null player is ignored here and in setUnMute.
     */
    public static void setMute(SimpleExoPlayer simpleExoPlayer){
        if(simpleExoPlayer != null){
            simpleExoPlayer.setVolume(0);
        }
    }

    public static void setUnMute(SimpleExoPlayer simpleExoPlayer){
        if(simpleExoPlayer != null){
            simpleExoPlayer.setVolume(currentVolume);
        }
    }

    public static DefaultLoadControl getCustomDefaultLoadControl(){
        // The first call builds the instance and every later call returns the same object.
        if(dlc != null){
            return dlc;
        }
        // An unset byte target follows the selected tracks. Time thresholds win over size, so
        // loading continues until 1.5 s is buffered even past the byte target. Buffering tops out
        // at 20 × 60 × 1000 = 1,200,000 ms. Playback starts, or resumes after a rebuffer, once
        // 1,000 ms is buffered.
        dlc =  new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true,
                C.DEFAULT_BUFFER_SEGMENT_SIZE))
                        .setTargetBufferBytes(C.LENGTH_UNSET)
                                .setPrioritizeTimeOverSizeThresholds(true)
                .setBufferDurationsMs(1500,
                        20*60*1000,1000,1000)
                .createDefaultLoadControl();
        return dlc;
    }
}
