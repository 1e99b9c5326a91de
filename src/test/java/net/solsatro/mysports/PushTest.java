/*
 * Sends data pushes through the device and checks the notification the app posts and where tapping
 * it leads. message() builds the payload: playlist_type chooses the destination and content_id the
 * item, and the image URL gives the notification a picture. The tap's result is read through
 * opened(), a text naming the top activity and what it shows, and compared with the expected one.
 */
package net.solsatro.mysports;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PushTest extends AppTest {

    @Test
    public void pushShowsItsNotificationWithPictureAndTheTapOpensTheLivePlayer() throws Exception {
        device.launch();
        // Granting the permission lets the app post notifications.
        device.grant(Manifest.permission.POST_NOTIFICATIONS);
        waitFor(() -> device.find("llGuest") != null); // the splash has handed over, so it opens nothing over the tap
        device.push(message("Live now", "Bangladesh vs India", "cricket_live_1", "live_match_cricket"));
        // waitUntil retries until the notifications text is exactly this: one notification on
        // my_channel_01 with title, text and picture.
        waitUntil("notification 1 channel my_channel_01 title \"Live now\" text \"Bangladesh vs India\" picture\nend", device::notifications);

        device.tapNotification(1);
        waitUntil("VideoPlayerActivity http://api.mysports.example:8080/media/hls/stream.m3u8", this::opened);
    }

    @Test
    public void theTapGoesWherePlaylistTypeSays() throws Exception {
        String[][] rows = {
                // playlist_type, content_id, what the tap ends on
                {"vod", "featured_1", "VideoPlayerActivity3 http://api.mysports.example:8080/media/clip.mp4"},
                {"load_external_url", "web_fantasy", "LandingWebViewActivity http://api.mysports.example:8080/web/fantasy.html"},
                {"news_details", "news_1", "NewsDetailsActivity news_1"},
                {"app_activity", "news_1", "HomeActivity tvTittleHome2"},
                {"app_update", "news_1", "HomeActivity again tvTittleHome"},
                {"live_match_cricket", "cricket_live_2", "HomeActivity Subscribe"},
        };
        device.launch();
        device.grant(Manifest.permission.POST_NOTIFICATIONS);
        waitFor(() -> device.find("llGuest") != null); // the splash has handed over, so it opens nothing over the tap
        for (String[] row : rows) {
            // The app keys a notification and its intent by the second it was built in: one push a second.
            device.waitMs(1000 - System.currentTimeMillis() % 1000);
            // The title repeats the playlist type so the expected notification text can be built
            // from the row.
            device.push(message(row[0], "", row[1], row[0]));
            waitUntil("notification 1 channel my_channel_01 title \"" + row[0] + "\" text \"\" picture\nend", device::notifications);
            // Each row's notification is the only one listed when it is tapped.
            device.tapNotification(1);
            waitUntil(row[2], this::opened);
        }
    }

    private static Map<String, String> message(String title, String description, String contentId, String playlistType) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("description", description);
        data.put("content_id", contentId);
        data.put("playlist_type", playlistType);
        // Every push is marked free, has an empty web_url and carries the same banner image.
        data.put("web_url", "");
        data.put("image_url", "http://api.mysports.example:8080/images/banner_video.png");
        data.put("is_premium", "false");
        return data;
    }
}
