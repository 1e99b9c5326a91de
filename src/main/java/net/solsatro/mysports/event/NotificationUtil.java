/*
 * Builds and posts system notifications, with an optional downloaded picture.
 * getBitmapFormImageUrl asks Glide for the image as a Bitmap and reports it, or null on failure,
 * through the one-method IImageLoad callback. The caller passes that bitmap to showNotification,
 * which builds the notification and makes sure its channel exists on Android 8 and later. It posts
 * the notification only if the app holds the notification permission.
 */
package net.solsatro.mysports.event;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privatix.hkhr.util.AppRes;

import net.solsatro.mysports.R;
import net.solsatro.mysports.app.MySportsApp;

import timber.log.Timber;

public class NotificationUtil {

    /**
     * Posts one notification. An existing notification with the same notificationId is replaced.
     */
    public static void showNotification(Context context, PendingIntent pendingIntent, int notificationId, String channelId, String tittle, String bodyText, Bitmap largeIcon) {
        // PRIORITY_MAX, the vibrate pattern and the default sound take effect on versions before
        // Android 8; from then on the channel, created below with default importance, governs
        // them. The pattern alternates off and on times in milliseconds: wait 1 s, vibrate 1 s,
        // wait 1 s, vibrate 1 s, wait 1 s.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(AppRes.getColor(R.color.colorRed, context))
                .setContentTitle(tittle)
                .setContentText(bodyText)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setContentIntent(pendingIntent);

        // With a bitmap, the same image serves as the large icon and as the expanded big picture;
        // without one, the notification shows text only.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
                    .setStyle
                            (new NotificationCompat.BigPictureStyle().bigPicture(largeIcon));
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // Creating a channel whose id already exists does not change its importance, so a
            // later change to this value reaches only fresh installs or a new channel id.
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", importance);
            notificationManager.createNotificationChannel(channel);
        }
        // Without the permission, the method returns silently after the channel is made, so
        // nothing is posted and the caller is not told.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        notificationManager.notify(notificationId, builder.build());
        Timber.e("Notification notify :" + notificationId);
    }

    /**
     * submit starts the load with no view target. Both listener methods return false, so Glide
     * goes on with its own handling of the result after the callback.
     */
    public static void getBitmapFormImageUrl(String imageUrl, IImageLoad iImageLoad) {
        Glide.with(MySportsApp.getAppContext())
                .asBitmap()
                .load(imageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        iImageLoad.finnish(null);
                        Timber.e("LoadFailed!");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        iImageLoad.finnish(resource);
                        Timber.e("Bitmap Ready :" + resource.toString());
                        return false;
                    }
                })
                .submit();
    }
    /**
     * Receives the loaded bitmap, or null when loading failed.
     */
    public interface IImageLoad {
        void finnish(Bitmap bitmap);
    }
}
