/*
 * Holds playlist-type strings and push topic names, and subscribes this device to the main push
 * topic.
 */
package net.solsatro.mysports.event;

import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

public class FirebaseConfig {

    public final static String TYPE_PLAYLIST_APP_UPDATE = "app_update";
    public final static String TYPE_PLAYLIST_LIVE_MATCH_CRICKET = "live_match_cricket";
    public final static String TYPE_PLAYLIST_LIVE_MATCH_FOOTBALL = "live_match_football";
    public final static String TYPE_PLAYLIST_NEWS_DETAILS = "news_details";
    public final static String TYPE_PLAYLIST_LOAD_EXTERNAL_URL = "load_external_url";
    public final static String TYPE_PLAYLIST_VOD = "vod";
    public final static String TYPE_PLAYLIST_APP_ACTIVITY = "app_activity";

    public static String NotificationTopic = "mysports_2.0_global_push";
    public static String NotificationTopic_develop = "mysports_2.0_global_push_dev";

    /**
     * Subscribes only to NotificationTopic, not the develop topic, as the log line reports. The
     * subscription runs asynchronously, and its result is not checked here.
     */
    public static void subscribeToTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(NotificationTopic);
        Timber.e("NotificationTopic_develop:false");
    }
}
