/*
 * STAND-IN for PugNotification's Simple (br.com.goncalves.pugnotification): build() posts the
 * notification through NotificationManager (on Android 8+ in the stand-in's own channel).
 */
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class Simple {
    private final Context context;
    private final NotificationCompat.Builder builder;
    private final int notificationId;

    Simple(Context context, NotificationCompat.Builder builder, int notificationId) {
        this.context = context;
        this.builder = builder;
        this.notificationId = notificationId;
    }

    public void build() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(Load.CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(notificationId, builder.build());
    }
}
