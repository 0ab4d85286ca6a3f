/*
 * Shows a message as a system notification under one fixed channel and one fixed id, so each call
 * replaces whatever an earlier call posted.
 */
package app.renlalix.com.myaccounts.Application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the app's messages, such as a finished backup, as a notification.
 */
public class NewMessageNotification {
    private static final String CHANNEL_ID = "myaccounts";
    private static final int NOTIFICATION_ID = 1;

    public static void notify(Context context, String message, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0 (API 26); the channel takes this call's title
            // as its name, and a repeat call with the same id makes no second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        // The fixed id makes this replace, not stack on, an earlier notification.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
