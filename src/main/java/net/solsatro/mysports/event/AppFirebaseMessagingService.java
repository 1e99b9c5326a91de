/*
 * Turns each incoming push data message into a notification that opens the app when tapped.
 * onMessageReceived reads seven string keys from the message's data map, passes each through
 * StringUtil.getNotNullString, and hands them to showNotification. showNotification records an
 * analytics event, packs the values as JSON into an Intent for HomeActivity and wraps it in a
 * PendingIntent. It then starts the image download, and NotificationUtil posts the notification
 * from the download callback, after onMessageReceived has already returned.
 */
package net.solsatro.mysports.event;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.privatix.hkhr.util.JsonUtil;
import com.privatix.hkhr.util.StringUtil;

import java.util.Date;
import java.util.Map;

import net.solsatro.mysports.HomeActivity;
import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.data.network.model.NotificationModel;

import timber.log.Timber;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Anything thrown while reading the map or building the notification is logged and
        // swallowed, so one bad message does not end the call with an exception. The later image
        // callback runs outside this try.
        try {
            Timber.e("From: " + remoteMessage.getFrom());
            Timber.e("Message data: " + remoteMessage.getData().toString());
            if (remoteMessage.getData() == null) {
                Timber.e("remoteMessage.getData() == null");
                return;
            }
            Timber.e("===============================================================\n\n");
            Map<String, String> data = remoteMessage.getData();
            String title = data.get("title");
            String description = data.get("description");
            String content_id = data.get("content_id");
            String playlist_type = data.get("playlist_type");
            String web_url = data.get("web_url");
            String image_url = data.get("image_url");
            String is_premium = data.get("is_premium");
            title = StringUtil.getNotNullString(title);
            description = StringUtil.getNotNullString(description);
            content_id = StringUtil.getNotNullString(content_id);
            playlist_type = StringUtil.getNotNullString(playlist_type);
            web_url = StringUtil.getNotNullString(web_url);
            image_url = StringUtil.getNotNullString(image_url);
            is_premium = StringUtil.getNotNullString(is_premium);
            showNotification(title,description,content_id,playlist_type,web_url,image_url,is_premium);
        } catch (Exception exception) {
            Timber.e("Error:" + exception.toString());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    public static void showNotification(String tittle, String description, String contentId, String playlist_type, String web_url, String image_url, String is_premium) {
        FirebaseAnalyticLogEventManager.notificationWhenShowInNotificationBar();
        Context context = MySportsApp.getAppContext();
        // The started activity receives the whole payload as a single JSON string under the
        // intent_data extra, next to the INTENT_FROM marker.
        String notification_data = JsonUtil.getJsonStringFromObject(new NotificationModel(tittle,description,contentId,playlist_type,web_url,image_url,is_premium));
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK empties any existing task for this app, so
        // HomeActivity starts as its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("INTENT_FROM", "FROM_NOTIFICATION");
        intent.putExtra("intent_data",notification_data);
        intent.setAction("1213");
        // Seconds since the epoch, folded into int range. For example, 1,700,000,000,000 ms gives
        // 1,700,000,000, which is below Integer.MAX_VALUE and so stays unchanged. Two messages
        // within one second share an id, and the later one replaces the earlier, its extras too.
        int notificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with this message's
        // extras. On Android 12 and up the intent is immutable; older versions get FLAG_ONE_SHOT,
        // so the intent can be sent just once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT));
        // If the image fails to load, the callback still runs with a null bitmap, so the
        // notification is posted without a picture rather than dropped.
        NotificationUtil.getBitmapFormImageUrl(image_url, largeIcon -> {
            NotificationUtil.showNotification(context, pendingIntent, notificationId, "my_channel_01", tittle, description, largeIcon);
        });
    }
}
