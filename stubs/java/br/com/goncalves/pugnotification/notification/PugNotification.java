/*
 * STAND-IN for PugNotification (br.com.goncalves.pugnotification), which no registry serves. Only
 * the chain the app calls: with(context).load() ... simple().build(), handing on to Android's own
 * NotificationCompat and NotificationManager so that the notification is really posted.
 */
package br.com.goncalves.pugnotification.notification;

import android.content.Context;

public class PugNotification {
    private final Context context;

    private PugNotification(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    public Load load() {
        return new Load(context);
    }
}
