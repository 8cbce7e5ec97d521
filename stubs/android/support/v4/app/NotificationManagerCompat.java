/* Stand-in for the support library's NotificationManagerCompat under its real name: the same as ai. */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class NotificationManagerCompat {
    private final ai manager;

    private NotificationManagerCompat(Context context) {
        manager = ai.a(context);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public void notify(int id, Notification notification) {
        manager.a(id, notification);
    }
}
