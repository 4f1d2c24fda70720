/*
 * Builds a notification with the system chat icon, the given title and text, and the intent fired
 * on tap. From Android 8.0 on it first registers the channel push, named after the app, at default
 * importance and builds on that channel; older versions use the builder without a channel.
 */
package core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.m104giver.R;

public class NotificationBuilder {
    private static final String CHANNEL_ID = "push";

    public static Notification build(Context context, PendingIntent intent, String title, String body) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Registering an existing channel id again is allowed, so each build call can repeat
            // it.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(intent)
                .build();
    }
}
